/*
 * Builds and shows the app's custom AlertDialogs: confirmations, sign-in and Discord prompts,
 * introductions, NSFW consent and switch dialogs, and simple tip dialogs. Each factory inflates a
 * layout, binds it, wires its buttons to a listener, shows the dialog, and then widens the window
 * to the screen width less a margin. Most factories return the dialog so the caller can dismiss it
 * later. The two NS-alert factories share the static checkbox flags, and the NSFW switch dialog
 * shares nsfwEnabled, so these flags reflect whichever dialog last changed them. An artwork-view
 * confirmation can detour through a server request, whose result ArtworkSeeCallback brings back to
 * the main thread before it records the artwork locally.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.database.UserArtworkSeeDB;
import com.syrovio.database.UserArtworkSeeEntity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.DialogAlertTipsBinding;
import com.syrovio.fantasy.databinding.DialogDiscardAlertBinding;
import com.syrovio.fantasy.databinding.DialogIntroduceBinding;
import com.syrovio.fantasy.databinding.DialogIntroduceTypeBinding;
import com.syrovio.fantasy.databinding.DialogJoinDiscordBinding;
import com.syrovio.fantasy.databinding.DialogNsAlertBinding;
import com.syrovio.fantasy.databinding.DialogSelectNsfwBinding;
import com.syrovio.fantasy.databinding.DialogSignInGoogleBinding;
import com.syrovio.fantasy.databinding.DialogUseChatCardAlertBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.List;

public class AppDialogs {

    /**
     * Written by the switch in showSelectNsfwDialog and read by its right button to choose between
     * onPositive and onNegative. It is static and public, so the last choice stays readable after
     * the dialog is gone.
     */
    public static boolean nsfwEnabled = false;
    /**
     * The age checkbox flag, shared by createNsAlertDialog and createArtworkSeeDialogWithOption.
     * Each of them resets it to true when building, so opening a second such dialog also
     * overwrites the first dialog's state.
     */
    public static boolean firstAgreed = false;
    /**
     * The purpose checkbox flag. It is used together with firstAgreed, and the right button acts
     * only when both are true.
     */
    public static boolean secondAgreed = false;

    /**
     * Each callback receives the dialog so the caller can dismiss it. Some factories dismiss after
     * the callback and others leave dismissal to the listener, as noted on each factory.
     */
    public interface DialogActionListener {
        void onPositive(AlertDialog dialog);
        void onNegative(AlertDialog dialog);
    }

    /**
     * Used by the artwork-view dialog. showLoading(true) is called before the server request and
     * showLoading(false) before onPositive or onError; onRequestRejected arrives without a
     * showLoading(false) call.
     */
    public interface NsfwDialogListener {
        void onPositive(AlertDialog dialog);
        void onNegative(AlertDialog dialog);
        void onError(String message);
        void onRequestRejected();
        void showLoading(boolean loading);
    }


    /**
     * The right button is styled as the destructive action and reports onPositive, while the left
     * reports onNegative. Both call the listener first and then dismiss, so the listener still
     * sees a showing dialog. Back or an outside tap cancels the dialog with no callback at all.
     */
    public static AlertDialog createDeleteAccountDialog(
            Context mContext,
            LayoutInflater inflater,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_discard_alert, null, false);
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.dialogTitle.setText(MainApp.getResString(R.string.delete_account));
        binding.dialogContent.setText(MainApp.getResString(R.string.sure_delete_account_hint));

        binding.leftBtn.setSelected(false);
        binding.leftBtn.setText(MainApp.getResString(R.string.cancel));
        binding.leftBtn.setOnClickListener(v -> {
            listener.onNegative(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        binding.rightBtn.setSelected(true);
        binding.rightBtn.setBackgroundResource(R.drawable.delete_btn_r10);
        binding.rightBtn.setText(MainApp.getResString(R.string.delete));
        binding.rightBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        // This variant shows only the two buttons.
        binding.closeBtn.setVisibility(View.GONE);

        // A transparent window background lets the layout's own shaped background show instead of
        // the default dialog frame.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setLayout because the window's layout is set after showing. If
        // showing fails, for example when the context's window is gone, the exception is only
        // printed and the unshown dialog is still returned.
        try {
            dialog.show();
            // Width is the screen width minus 32 dp of margin. For example, on a 1080 px wide
            // screen at density 3, 32 dp is 96 px, so the dialog is 984 px wide. The height wraps
            // the content.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * Uses the same layout as the account dialog but with artwork texts. An outside tap does not
     * close it; back still cancels it with no callback.
     */
    public static AlertDialog createDeleteArtworkDialog(
            Context mContext,
            LayoutInflater inflater,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_discard_alert, null, false);
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.dialogTitle.setText(MainApp.getResString(R.string.delete_artwork));
        binding.dialogContent.setText(MainApp.getResString(R.string.sure_delete_hint));

        // Here the left button carries the delete label and reports onNegative, and the right
        // button carries cancel and reports onPositive. Callers must map the callbacks
        // accordingly.
        binding.leftBtn.setSelected(false);
        binding.leftBtn.setText(MainApp.getResString(R.string.delete));
        binding.leftBtn.setOnClickListener(v -> {
            listener.onNegative(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        binding.rightBtn.setSelected(true);
        binding.rightBtn.setText(MainApp.getResString(R.string.cancel));
        binding.rightBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        binding.closeBtn.setVisibility(View.GONE);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * This dialog cannot be cancelled by back or by an outside tap. The sign-in button does not
     * dismiss, so the listener must close the dialog itself. The close button dismisses first and
     * then reports onNegative.
     */
    public static AlertDialog createSignInGoogleDialog(
            Context mContext,
            LayoutInflater inflater,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_sign_in_google, null, false);
        DialogSignInGoogleBinding binding = DialogSignInGoogleBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();

        binding.signInButton.setOnClickListener(v -> {
            listener.onPositive(dialog);
        });

        binding.closeButton.setOnClickListener(v -> {
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            listener.onNegative(dialog);
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * Neither action button dismisses the dialog, so the listener decides when to close it. With
     * showClose true, the close button dismisses without any callback. Back still cancels because
     * the builder is cancelable.
     */
    public static AlertDialog createGenericDialog(
            Context mContext, LayoutInflater inflater, String title, String content,
            String negativeText, String positiveText, boolean showClose,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_discard_alert, null, false);
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.dialogTitle.setText(title);
        binding.dialogContent.setText(content);

        binding.leftBtn.setSelected(false);
        binding.leftBtn.setText(negativeText);
        binding.leftBtn.setOnClickListener(v -> {
            listener.onNegative(dialog);
        });

        binding.rightBtn.setSelected(true);
        binding.rightBtn.setText(positiveText);
        binding.rightBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
        });

        if (showClose) {
            binding.closeBtn.setVisibility(View.VISIBLE);
            binding.closeBtn.setOnClickListener(v -> {
                try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            });
        } else {
            binding.closeBtn.setVisibility(View.GONE);
        }

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * Returns nothing, so the caller cannot dismiss this dialog. Only the close button reaches the
     * listener, through onPositive followed by a dismiss. Back and outside taps close it silently,
     * and onNegative is never called.
     */
    public static void showIntroduceDialog(
            Context mContext, LayoutInflater inflater, String introduceStr, DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_introduce, null, false);
        DialogIntroduceBinding binding = DialogIntroduceBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.dialogContent.setText(introduceStr);
        binding.closeBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Works like showIntroduceDialog but has no text to set and uses the type layout.
     */
    public static void showIntroduceTypeDialog(
            Context mContext, LayoutInflater inflater, DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_introduce_type, null, false);
        DialogIntroduceTypeBinding binding = DialogIntroduceTypeBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.closeBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            // This dialog uses a 24 dp margin instead of 32, so it comes out slightly wider. On a
            // 1080 px screen at density 3 it is 1080 − 72 = 1008 px.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(24.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Submit reports onPositive and then dismisses. closeDialog only dismisses, so onNegative is
     * never called. Back cancels silently, while an outside tap does nothing.
     */
    public static AlertDialog createJoinDiscordDialog(
            Context mContext,
            LayoutInflater inflater,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_join_discord, null, false);
        DialogJoinDiscordBinding binding = DialogJoinDiscordBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.submitBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        // Visibility is forced here regardless of the layout's default.
        binding.closeDialog.setVisibility(View.VISIBLE);
        binding.closeDialog.setOnClickListener(v -> {
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * A consent dialog that cannot be cancelled, with two checkboxes that start checked and a link
     * inside the content text. The right button reports onPositive only while both flags are true
     * and never dismisses. The left button dismisses and then reports onNegative.
     */
    public static AlertDialog createNsAlertDialog(
            Context mContext,
            LayoutInflater inflater,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_ns_alert, null, false);
        DialogNsAlertBinding binding = DialogNsAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();

        try {
            // The content is built as a span over the resource string. If anything in this block
            // throws, the content view keeps the text from its layout.
            String wholeContent = MainApp.getResString(R.string.ns_alert_unlock);
            SpannableStringBuilder linkSsb = new SpannableStringBuilder(wholeContent);
            // The clickable span covers characters 45 up to, but not including, 58, which is 13
            // characters. If the resource string is shorter than 58 characters, setSpan throws,
            // the catch below handles it, and the link is never attached.
            linkSsb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // The intent action and URI both come from StringDecoder. Any failure in
                        // building or starting the intent is caught, so a tap can silently do
                        // nothing.
                        Intent intent = new Intent(
                                StringDecoder.decode("", ""), Uri.parse((StringDecoder.decode("", ""))));
                        // NEW_TASK lets startActivity work even when mContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivitySafely(mContext, intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link text is drawn underlined in a color parsed from a decoded string,
                    // on top of the default link styling.
                    ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                    ds.setUnderlineText(true);
                }

                // Logs a fixed line, then returns without doing anything if the intent is null.
                // Otherwise it starts the activity through the captured context.
                private void startActivitySafely(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            }, 45, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops the tapped link from flashing a background color.
            binding.dialogContent.setHighlightColor(Color.TRANSPARENT);
            binding.dialogContent.setText(linkSsb);
            // Without LinkMovementMethod, a ClickableSpan inside a TextView never receives taps.
            binding.dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both boxes are pre-checked and the static flags are reset to match, so the button starts
        // in its active style whatever an earlier dialog left behind.
        binding.ageCheckBox.setImageResource(R.mipmap.check_box_selected);
        binding.purposeCheckBox.setImageResource(R.mipmap.check_box_selected);
        firstAgreed = true;
        secondAgreed = true;
        binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);

        // Unchecking always dims the button. Checking restores the active style only if the other
        // box is also checked. For example, with the purpose box already unchecked, re-checking
        // age leaves the button dim.
        binding.ageCheckBox.setOnClickListener(v -> {
            if (firstAgreed) {
                firstAgreed = false;
                binding.ageCheckBox.setImageResource(R.mipmap.check_box_unselected);
                binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
            } else {
                firstAgreed = true;
                binding.ageCheckBox.setImageResource(R.mipmap.check_box_selected);
                if (firstAgreed && secondAgreed) {
                    binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);
                } else {
                    binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
                }
            }
        });

        // This mirrors the age handler with the flags swapped.
        binding.purposeCheckBox.setOnClickListener(v -> {
            if (secondAgreed) {
                secondAgreed = false;
                binding.purposeCheckBox.setImageResource(R.mipmap.check_box_unselected);
                binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
            } else {
                secondAgreed = true;
                binding.purposeCheckBox.setImageResource(R.mipmap.check_box_selected);
                if (firstAgreed && secondAgreed) {
                    binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);
                } else {
                    binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
                }
            }
        });

        // Taps are ignored unless both boxes are checked. The dialog stays open, so the listener
        // must dismiss it.
        binding.rightButton.setOnClickListener(v -> {
            if (firstAgreed && secondAgreed) {
                listener.onPositive(dialog);
            }
        });

        binding.leftButton.setOnClickListener(v -> {
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            listener.onNegative(dialog);
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * Same as the option variant with saveToDb set to true, so the server check may run.
     */
    public static AlertDialog createArtworkSeeDialog(
            Context mContext,
            LayoutInflater inflater,
            final String artwork,
            NsfwDialogListener callback)
    {
        return createArtworkSeeDialogWithOption(mContext, inflater, artwork, true, callback);
    }

    /**
     * Reuses the NS-alert layout with view-specific texts and the same shared checkbox flags.
     * Unlike createNsAlertDialog, it does not build the link span, so the content is plain text.
     */
    public static AlertDialog createArtworkSeeDialogWithOption(
            Context mContext,
            LayoutInflater inflater,
            final String artwork,
            boolean saveToDb,
            NsfwDialogListener callback)
    {
        View dialogView = inflater.inflate(R.layout.dialog_ns_alert, null, false);
        DialogNsAlertBinding binding = DialogNsAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();

        binding.dialogContent.setText(MainApp.getResString(R.string.ns_alert_view));
        binding.rightButton.setText(MainApp.getResString(R.string.view_it));
        binding.leftButton.setText(MainApp.getResString(R.string.cancel));

        binding.ageCheckBox.setImageResource(R.mipmap.check_box_selected);
        binding.purposeCheckBox.setImageResource(R.mipmap.check_box_selected);
        firstAgreed = true;
        secondAgreed = true;
        binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);

        binding.ageCheckBox.setOnClickListener(v -> {
            if (firstAgreed) {
                firstAgreed = false;
                binding.ageCheckBox.setImageResource(R.mipmap.check_box_unselected);
                binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
            } else {
                firstAgreed = true;
                binding.ageCheckBox.setImageResource(R.mipmap.check_box_selected);
                if (firstAgreed && secondAgreed) {
                    binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);
                } else {
                    binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
                }
            }
        });

        binding.purposeCheckBox.setOnClickListener(v -> {
            if (secondAgreed) {
                secondAgreed = false;
                binding.purposeCheckBox.setImageResource(R.mipmap.check_box_unselected);
                binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
            } else {
                secondAgreed = true;
                binding.purposeCheckBox.setImageResource(R.mipmap.check_box_selected);
                if (firstAgreed && secondAgreed) {
                    binding.rightButton.setBackgroundResource(R.drawable.main_purple_r10);
                } else {
                    binding.rightButton.setBackgroundResource(R.drawable.light_purple_r10);
                }
            }
        });

        binding.rightButton.setOnClickListener(v -> {
            if (firstAgreed && secondAgreed) {
                // Looks up whether this artwork is already recorded as seen. The query runs
                // synchronously on the click, which is on the main thread.
                List<UserArtworkSeeEntity> artworkSeeList =
                        UserArtworkSeeDB.getInstance().userArtworkSeeDao().queryUserArtworkSee(artwork);

                boolean shouldSave = SpHelper.getBoolean(StringDecoder.decode("", ""), false);
                // A server request happens only when all three conditions hold. For example, if
                // the stored flag is true, saveToDb is true and the list is empty, the request is
                // made. If the list holds one entry, or saveToDb is false, the dialog reports
                // onPositive immediately.
                boolean queryServer = shouldSave && saveToDb && artworkSeeList.isEmpty();

                // Artworks not yet recorded as seen go through the server first
                if (queryServer) {
                    // Loading is shown before the request. ArtworkSeeCallback turns it off on
                    // success or failure, but not on rejection.
                    callback.showLoading(true);
                    ApiManager.getInstance().requestArtworkView(
                            UserAccountManager.getInstance().getLocalUserId(),
                            UserAccountManager.getInstance().getIdToken(),
                            VipUtil.getModeKey(VipUtil.ChatMode.ARTWORK),
                            new ArtworkSeeCallback(artwork, callback, dialog)
                    );
                } else {
                    // The dialog is not dismissed on this path, so the listener must close it.
                    callback.onPositive(dialog);
                }
            }
        });

        // Dismisses first, then reports onNegative with the now-closed dialog.
        binding.leftButton.setOnClickListener(v -> {
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            callback.onNegative(dialog);
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * The switch dialog cannot be cancelled, and its result depends on the switch position when
     * the right button is tapped. It returns nothing, so only the close button or the listener,
     * through the passed dialog, can close it.
     */
    public static void showSelectNsfwDialog(
            Context mContext,
            LayoutInflater inflater,
            String dialogStyle,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_select_nsfw, null, false);
        DialogSelectNsfwBinding binding = DialogSelectNsfwBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();

        // When dialogStyle matches the decoded constant, a compact variant shows an OK label and
        // hides the content and the close button. A null dialogStyle throws here.
        if (dialogStyle.equals(StringDecoder.decode("", ""))) {
            binding.rightButton.setText(MainApp.getResString(R.string.ok));
            binding.dialogContent.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.GONE);
        }

        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        // The initial switch image and nsfwEnabled follow this stored flag, which is read with
        // true as the default.
        boolean nsfwOn = SpHelper.getBoolean(StringDecoder.decode("", ""), true);
        if (nsfwOn) {
            nsfwEnabled = true;
            binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_open_s);
        } else {
            nsfwEnabled = false;
            binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_close_s);
        }

        // A tap flips only the in-memory flag and the image; nothing is stored from this handler.
        binding.nsSwitch.setOnClickListener(v -> {
            if (nsfwEnabled) {
                binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_close_s);
                nsfwEnabled = false;
            } else {
                binding.nsSwitch.setImageResource(R.mipmap.new_ui_switch_open_s);
                nsfwEnabled = true;
            }
        });

        binding.rightButton.setSelected(true);
        // The button reports onPositive when the switch is on and onNegative when it is off. In
        // both cases it leaves the dialog open.
        binding.rightButton.setOnClickListener(v -> {
            if (nsfwEnabled) {
                listener.onPositive(dialog);
            } else {
                listener.onNegative(dialog);
            }
        });

        // In the compact variant this button is hidden, so the dialog can only close through the
        // listener.
        binding.closeButton.setOnClickListener(v -> {
            try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Has a single action button that reports onPositive without dismissing. An optional close
     * button dismisses silently, and back cancels because the builder is cancelable.
     */
    public static AlertDialog createAlertTipsDialog(
            Context mContext,
            LayoutInflater inflater,
            String title,
            String description,
            boolean showClose,
            String buttonText,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_alert_tips, null, false);
        DialogAlertTipsBinding binding = DialogAlertTipsBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        binding.dialogTitle.setText(title);
        binding.dialogContent.setText(description);

        binding.rightBtn.setSelected(true);
        binding.rightBtn.setText(buttonText);
        // The listener owns dismissal here.
        binding.rightBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
        });

        if (showClose) {
            binding.closeBtn.setVisibility(View.VISIBLE);
            binding.closeBtn.setOnClickListener(v -> {
                try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            });
        } else {
            binding.closeBtn.setVisibility(View.GONE);
        }

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }

    /**
     * Both buttons report to the listener without dismissing, and the close button is hidden. Back
     * cancels the dialog with no callback.
     */
    public static AlertDialog createUseChatCardDialog(
            Context mContext,
            LayoutInflater inflater,
            String content,
            DialogActionListener listener)
    {
        View dialogView = inflater.inflate(R.layout.dialog_use_chat_card_alert, null, false);
        DialogUseChatCardAlertBinding binding = DialogUseChatCardAlertBinding.bind(dialogView);

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        // The single content string goes into the title view. The buttons keep the labels from
        // their layout.
        binding.dialogTitle.setText(content);

        binding.leftBtn.setSelected(false);
        binding.leftBtn.setOnClickListener(v -> {
            listener.onNegative(dialog);
        });

        binding.rightBtn.setSelected(true);
        binding.rightBtn.setOnClickListener(v -> {
            listener.onPositive(dialog);
        });

        binding.closeBtn.setVisibility(View.GONE);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) { e.printStackTrace(); }

        return dialog;
    }


    // Request results may arrive off the main thread, so they are handled on it
    private static class ArtworkSeeCallback implements ApiRequestManager.NsfwCallback {
        /**
         * The artwork key recorded as seen when the request succeeds.
         */
        private final String artwork;
        private final NsfwDialogListener callback;
        private final AlertDialog dialog;

        ArtworkSeeCallback(String artwork, NsfwDialogListener callback, AlertDialog dialog) {
            this.artwork = artwork;
            this.callback = callback;
            this.dialog = dialog;
        }

        /**
         * The result code is ignored. Inserting the artwork means the next tap finds a non-empty
         * list and skips the server. The insert runs on the main thread before loading is hidden
         * and onPositive is called.
         */
        @Override
        public void onSuccess(int code) {
            new Handler(Looper.getMainLooper()).post(() -> {
                UserArtworkSeeEntity entity = new UserArtworkSeeEntity(artwork);
                UserArtworkSeeDB.getInstance().userArtworkSeeDao().insertArtworkSee(entity);
                callback.showLoading(false);
                callback.onPositive(dialog);
            });
        }

        @Override
        public void onFailure(String errorMsg) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // An empty message is replaced with the generic retry text, so onError always
                // receives a non-empty string. errorMsg must not be null, or the posted task
                // throws.
                String msg = errorMsg.isEmpty()
                        ? MainApp.getResString(R.string.try_again_later)
                        : errorMsg;
                callback.showLoading(false);
                callback.onError(msg);
            });
        }

        @Override
        public void onRejected() {
            // Only onRequestRejected is posted, with no showLoading(false), so the listener must
            // clear the loading state itself.
            new Handler(Looper.getMainLooper()).post(callback::onRequestRejected);
        }
    }
}
