/*
 * Builds and shows the app's modal dialogs on top of view-binding layouts, and holds the static
 * click handlers that each dialog's views are wired to. Each create or show method inflates a
 * layout, fills its texts, attaches lambdas that forward to a handler, makes the window background
 * transparent, shows the dialog and widens it to the screen width less a margin. Handlers report
 * the outcome through DialogAction and differ in whether and when they dismiss the dialog. Three
 * static flags hold checkbox and switch state shared by every open dialog, and the NS dialogs
 * reset two of them from a stored preference each time one is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.DialogAlertTipsBinding;
import com.syrovio.fantasy.databinding.DialogDiscardAlertBinding;
import com.syrovio.fantasy.databinding.DialogIntroduceBinding;
import com.syrovio.fantasy.databinding.DialogIntroduceTypeBinding;
import com.syrovio.fantasy.databinding.DialogJoinDiscordBinding;
import com.syrovio.fantasy.databinding.DialogNsAlertBinding;
import com.syrovio.fantasy.databinding.DialogSelectNsfwBinding;
import com.syrovio.fantasy.databinding.DialogSignInGoogleBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

public class DialogHelper {
    /**
     * Switch state of the select dialog. It is set when that dialog opens, flipped by
     * toggleSelectNsfwSwitch, and read by applyNsfwChoice to choose which callback runs.
     */
    public static boolean nsfwSelected = false;
    /**
     * First checkbox of the NS dialogs. It is static, so both NS dialog variants share it, and
     * each build of either dialog overwrites it from the stored preference.
     */
    public static boolean ageConfirmed = false;
    /**
     * Second checkbox of the NS dialogs. Together with ageConfirmed it gates the confirm button,
     * which looks and acts enabled only when both are true.
     */
    public static boolean termsAccepted = false;

    /**
     * Outcome callbacks for a dialog. Both receive the dialog itself, because several handlers
     * below call them without dismissing and leave closing to the implementer.
     */
    public interface DialogAction {
        void onConfirm(AlertDialog dialog);
        void onCancel(AlertDialog dialog);
    }

    /**
     * Runs the cancel callback before dismissing, so the callback still sees a showing dialog. The
     * dismiss is wrapped so that a failure, such as a window no longer attached, is only printed
     * and does not reach the click.
     */
    public static void cancelAndDismissAccount(DialogAction actions, AlertDialog dialog, View v) {
        actions.onCancel(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same order as the cancel path: onConfirm first, then a guarded dismiss.
     */
    public static void confirmAndDismissAccount(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Wired to binding.f of the delete-artwork dialog. The callback runs first, then the guarded
     * dismiss.
     */
    public static void cancelAndDismissArtwork(DialogAction actions, AlertDialog dialog, View v) {
        actions.onCancel(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Wired to binding.g of the delete-artwork dialog, with the same callback-then-dismiss order.
     */
    public static void confirmAndDismissArtwork(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does not dismiss. The sign-in dialog is also not cancelable, so it stays open until the
     * onConfirm implementation closes it.
     */
    public static void confirmSignIn(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
    }

    /**
     * Reverse order from the other cancel handlers: the dialog is dismissed first, so onCancel
     * runs after it has closed.
     */
    public static void dismissThenCancel(AlertDialog dialog, DialogAction actions, View v) {
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        actions.onCancel(dialog);
    }

    /**
     * Neither this nor the confirm handler below dismisses. createConfirmDialog leaves closing to
     * the callbacks, which get the dialog for that purpose.
     */
    public static void cancelFromConfirmDialog(DialogAction actions, AlertDialog dialog, View v) {
        actions.onCancel(dialog);
    }

    public static void confirmFromConfirmDialog(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
    }

    /**
     * Closes the confirm dialog from its close icon without calling either callback, so the caller
     * is not told of this exit.
     */
    public static void dismissQuietly(AlertDialog dialog, View v) {
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Confirms and then dismisses; this is wired to the intro dialog's only button.
     */
    public static void confirmAndDismissIntro(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    public static void confirmAndDismissIntroType(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Confirm path of the Discord dialog: callback first, then a guarded dismiss. dismissDiscord
     * below closes the dialog without any callback.
     */
    public static void confirmAndDismissDiscord(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    public static void dismissDiscord(AlertDialog dialog, View v) {
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Flips the first checkbox of the NS dialog and repaints the confirm button binding.f.
     * Unchecking always greys the button; checking turns it to the main colour only if the second
     * box is already ticked. Example: with both flags false, tapping the first box gives
     * ageConfirmed true and termsAccepted false, so the button stays light; tapping the second box
     * then makes both true and the button turns main purple.
     */
    public static void toggleNsFirstCheck(DialogNsAlertBinding nsBinding, View v) {
        if (ageConfirmed) {
            ageConfirmed = false;
            nsBinding.b.setImageResource(R.mipmap.check_box_unselected);
            nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
        } else {
            ageConfirmed = true;
            nsBinding.b.setImageResource(R.mipmap.check_box_selected);
            // ageConfirmed was just set true, so this test depends only on termsAccepted.
            if (ageConfirmed && termsAccepted) {
                nsBinding.f.setBackgroundResource(R.drawable.main_purple_r10);
            } else {
                nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
            }
        }
    }

    /**
     * Mirror of toggleNsFirstCheck for the second box binding.e; the same two static flags decide
     * how the confirm button looks.
     */
    public static void toggleNsSecondCheck(DialogNsAlertBinding nsBinding, View v) {
        if (termsAccepted) {
            termsAccepted = false;
            nsBinding.e.setImageResource(R.mipmap.check_box_unselected);
            nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
        } else {
            termsAccepted = true;
            nsBinding.e.setImageResource(R.mipmap.check_box_selected);
            if (ageConfirmed && termsAccepted) {
                nsBinding.f.setBackgroundResource(R.drawable.main_purple_r10);
            } else {
                nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
            }
        }
    }

    /**
     * Taps while either box is unticked are ignored, so the button looks and acts disabled at the
     * same time. When both boxes are ticked it stores true under a preference key from
     * StringDecoder.decode and then calls onConfirm without dismissing.
     */
    public static void confirmNsIfChecked(DialogAction actions, AlertDialog dialog, View v) {
        if (ageConfirmed && termsAccepted) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            actions.onConfirm(dialog);
        }
    }

    /**
     * Stores false only when the boxes are not both ticked, so a cancel after ticking both leaves
     * the stored flag unchanged. The dialog is dismissed before onCancel runs.
     */
    public static void dismissNsCancel(AlertDialog dialog, DialogAction actions, View v) {
        if (!(ageConfirmed && termsAccepted)) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        }
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        actions.onCancel(dialog);
    }

    /**
     * Same logic as toggleNsFirstCheck, used by the view variant of the NS dialog. It reads and
     * writes the same static flags.
     */
    public static void toggleAlertFirstCheck(DialogNsAlertBinding nsBinding, View v) {
        if (ageConfirmed) {
            ageConfirmed = false;
            nsBinding.b.setImageResource(R.mipmap.check_box_unselected);
            nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
        } else {
            ageConfirmed = true;
            nsBinding.b.setImageResource(R.mipmap.check_box_selected);
            if (ageConfirmed && termsAccepted) {
                nsBinding.f.setBackgroundResource(R.drawable.main_purple_r10);
            } else {
                nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
            }
        }
    }

    /**
     * Same logic as toggleNsSecondCheck, for the view variant.
     */
    public static void toggleAlertSecondCheck(DialogNsAlertBinding nsBinding, View v) {
        if (termsAccepted) {
            termsAccepted = false;
            nsBinding.e.setImageResource(R.mipmap.check_box_unselected);
            nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
        } else {
            termsAccepted = true;
            nsBinding.e.setImageResource(R.mipmap.check_box_selected);
            if (ageConfirmed && termsAccepted) {
                nsBinding.f.setBackgroundResource(R.drawable.main_purple_r10);
            } else {
                nsBinding.f.setBackgroundResource(R.drawable.light_purple_r10);
            }
        }
    }

    /**
     * Same gate as confirmNsIfChecked: it does nothing until both boxes are ticked, then stores
     * true and confirms without dismissing.
     */
    public static void confirmAlertIfChecked(DialogAction actions, AlertDialog dialog, View v) {
        if (ageConfirmed && termsAccepted) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            actions.onConfirm(dialog);
        }
    }

    /**
     * Same as dismissNsCancel: false is stored only if the boxes are not both ticked, then the
     * dialog is dismissed, then onCancel runs.
     */
    public static void dismissAlertCancel(AlertDialog dialog, DialogAction actions, View v) {
        if (!(ageConfirmed && termsAccepted)) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        }
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        actions.onCancel(dialog);
    }

    /**
     * Flips nsfwSelected and swaps the switch image to match. The flag and the image stay in step
     * because the opening code sets both together.
     */
    public static void toggleSelectNsfwSwitch(DialogSelectNsfwBinding nsfwBinding, View v) {
        if (nsfwSelected) {
            nsfwBinding.f.setImageResource(R.mipmap.new_ui_switch_close_s);
            nsfwSelected = false;
        } else {
            nsfwBinding.f.setImageResource(R.mipmap.new_ui_switch_open_s);
            nsfwSelected = true;
        }
    }

    /**
     * One button yields either outcome: onConfirm when the switch is on, onCancel when it is off.
     * The dialog is not dismissed here.
     */
    public static void applyNsfwChoice(DialogAction actions, AlertDialog dialog, View v) {
        if (nsfwSelected) {
            actions.onConfirm(dialog);
        } else {
            actions.onCancel(dialog);
        }
    }

    /**
     * Closes the select dialog without calling either callback.
     */
    public static void dismissSelectNsfw(AlertDialog dialog, View v) {
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does not dismiss, so onConfirm must close the tips dialog if it should go away.
     */
    public static void confirmAlertTips(DialogAction actions, AlertDialog dialog, View v) {
        actions.onConfirm(dialog);
    }

    public static void dismissAlertTips(AlertDialog dialog, View v) {
        try { dialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds the delete-account confirmation on the shared discard layout and returns it already
     * shown. Cancel (binding.f) and Delete (binding.g, red background) each call their callback
     * and then dismiss. Back or an outside touch closes it without either callback, unless the
     * caller adds a listener to the returned dialog.
     */
    public static AlertDialog createDeleteAccountDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.a(inflater.inflate(R.layout.dialog_discard_alert, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.e.setText(MainApp.getResString(R.string.delete_account));
        binding.d.setText(MainApp.getResString(R.string.sure_delete_account_hint));

        binding.f.setSelected(false);
        binding.f.setText(MainApp.getResString(R.string.cancel));
        binding.f.setOnClickListener(v -> cancelAndDismissAccount(actions, dialog, v));

        binding.g.setSelected(true);
        binding.g.setBackgroundResource(R.drawable.delete_btn_r10);
        binding.g.setText(MainApp.getResString(R.string.delete));
        binding.g.setOnClickListener(v -> confirmAndDismissAccount(actions, dialog, v));

        // The close icon is hidden, so only the two buttons, back, or an outside touch can close
        // this dialog.
        binding.c.setVisibility(View.GONE);

        // A transparent window background leaves the inflated layout's own background as the only
        // one visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        // show() and setLayout share one try block. If show() fails, the resize is skipped and the
        // unshown dialog is still returned.
        try {
            dialog.show();
            // The width is the screen width less dpToPx(32f), and -2 is WRAP_CONTENT for the
            // height. For example, if dpToPx gives 96 px, a 1080 px-wide screen yields a 984 px
            // dialog.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * Delete-artwork variant of the discard layout. Unlike the account dialog, an outside touch
     * does not close it, though back still does because it is cancelable.
     */
    public static AlertDialog createDeleteArtworkDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.a(inflater.inflate(R.layout.dialog_discard_alert, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.e.setText(MainApp.getResString(R.string.delete_artwork));
        binding.d.setText(MainApp.getResString(R.string.sure_delete_hint));

        binding.f.setSelected(false);
        binding.f.setText(MainApp.getResString(R.string.delete));
        binding.f.setOnClickListener(v -> cancelAndDismissArtwork(actions, dialog, v));

        binding.g.setSelected(true);
        binding.g.setText(MainApp.getResString(R.string.cancel));
        binding.g.setOnClickListener(v -> confirmAndDismissArtwork(actions, dialog, v));

        binding.c.setVisibility(View.GONE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * The dialog is not cancelable and ignores outside touches, so only its two buttons end it.
     * binding.c confirms and leaves the dialog open; binding.b dismisses and then cancels.
     */
    public static AlertDialog createSignInGoogleDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogSignInGoogleBinding binding = DialogSignInGoogleBinding.a(inflater.inflate(R.layout.dialog_sign_in_google, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).create();

        binding.c.setOnClickListener(v -> confirmSignIn(actions, dialog, v));
        binding.b.setOnClickListener(v -> dismissThenCancel(dialog, actions, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * General two-button dialog with texts supplied by the caller. Neither button dismisses; the
     * callbacks receive the dialog and must close it. The optional close icon dismisses without a
     * callback, and back also closes the dialog because it is cancelable.
     */
    public static AlertDialog createConfirmDialog(Context context, LayoutInflater inflater, String title, String desc, String cancelText, String confirmText, boolean showClose, DialogAction actions) {
        DialogDiscardAlertBinding binding = DialogDiscardAlertBinding.a(inflater.inflate(R.layout.dialog_discard_alert, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.e.setText(title);
        binding.d.setText(desc);

        binding.f.setSelected(false);
        binding.f.setText(cancelText);
        binding.f.setOnClickListener(v -> cancelFromConfirmDialog(actions, dialog, v));

        binding.g.setSelected(true);
        binding.g.setText(confirmText);
        binding.g.setOnClickListener(v -> confirmFromConfirmDialog(actions, dialog, v));

        // With showClose false the icon is hidden and gets no listener, leaving the two buttons
        // and back as the ways out.
        if (showClose) {
            binding.c.setVisibility(View.VISIBLE);
            binding.c.setOnClickListener(v -> dismissQuietly(dialog, v));
        } else {
            binding.c.setVisibility(View.GONE);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * Returns nothing, so the caller cannot close it later. It ends through its button (confirm,
     * then dismiss), back, or an outside touch; the last two call no callback.
     */
    public static void showIntroDialog(Context context, LayoutInflater inflater, String desc, DialogAction actions) {
        DialogIntroduceBinding binding = DialogIntroduceBinding.a(inflater.inflate(R.layout.dialog_introduce, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.c.setText(desc);
        binding.b.setOnClickListener(v -> confirmAndDismissIntro(actions, dialog, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same pattern as showIntroDialog without a description text. The 24 dp margin makes it wider
     * than the 32 dp dialogs.
     */
    public static void showIntroTypeDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogIntroduceTypeBinding binding = DialogIntroduceTypeBinding.a(inflater.inflate(R.layout.dialog_introduce_type, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.b.setOnClickListener(v -> confirmAndDismissIntroType(actions, dialog, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(24f), -2);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * binding.d confirms and then dismisses; binding.b is made visible and closes the dialog
     * without a callback. Outside touches are ignored, but back still closes it.
     */
    public static AlertDialog createJoinDiscordDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogJoinDiscordBinding binding = DialogJoinDiscordBinding.a(inflater.inflate(R.layout.dialog_join_discord, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.d.setOnClickListener(v -> confirmAndDismissDiscord(actions, dialog, v));

        binding.b.setVisibility(View.VISIBLE);
        binding.b.setOnClickListener(v -> dismissDiscord(dialog, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * Two-checkbox gate before confirming. It first turns part of the unlock text into a link,
     * then restores both boxes from a stored preference, which also resets the shared static
     * flags. Only then does it wire the handlers, so the toggles start from the restored state.
     * Back does nothing because the dialog is not cancelable; binding.d is the way out without
     * confirming.
     */
    public static AlertDialog createNsAlertDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogNsAlertBinding binding = DialogNsAlertBinding.a(inflater.inflate(R.layout.dialog_ns_alert, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).create();

        // If the resource text is shorter than the span end, setSpan throws. The catch prints the
        // error and binding.c keeps the layout's own text, with no link.
        try {
            String unlock = MainApp.getResString(R.string.ns_alert_unlock);
            SpannableStringBuilder span = new SpannableStringBuilder(unlock);
            // Characters 45..58 of the text act as a tappable link
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds an intent from two decoded strings, an action and a URI. Any
                        // failure, including no activity able to handle it, is caught and printed.
                        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "")));
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which allows starting an
                        // activity from a context that may not be an Activity.
                        intent.addFlags(268435456);
                        startActivityWithLog(context, intent);
                    } catch (Throwable t) { t.printStackTrace(); }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode("", "")));
                    ds.setUnderlineText(true);
                }

                // Logs a debug line, returns quietly on a null intent, and otherwise starts the
                // activity from the context passed to the dialog builder.
                public void startActivityWithLog(Context target, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    target.startActivity(intent);
                }
            }, 45, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Highlight colour 0 (transparent) hides the flash a TextView shows on a tapped link.
            // LinkMovementMethod is what makes the ClickableSpan respond to taps.
            binding.c.setHighlightColor(0);
            binding.c.setText(span);
            binding.c.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) { e.printStackTrace(); }

        // The default is false, so with no stored value both boxes start unticked. When the stored
        // value is true, both boxes and the confirm button start in the ticked state.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
            binding.b.setImageResource(R.mipmap.check_box_selected);
            binding.e.setImageResource(R.mipmap.check_box_selected);
            ageConfirmed = true;
            termsAccepted = true;
            binding.f.setBackgroundResource(R.drawable.main_purple_r10);
        } else {
            // The confirm button is not repainted in this branch, so it keeps the background the
            // layout gives it.
            binding.b.setImageResource(R.mipmap.check_box_unselected);
            binding.e.setImageResource(R.mipmap.check_box_unselected);
            ageConfirmed = false;
            termsAccepted = false;
        }

        binding.b.setOnClickListener(v -> toggleNsFirstCheck(binding, v));
        binding.e.setOnClickListener(v -> toggleNsSecondCheck(binding, v));
        binding.f.setOnClickListener(v -> confirmNsIfChecked(actions, dialog, v));
        binding.d.setOnClickListener(v -> dismissNsCancel(dialog, actions, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * Same gate as createNsAlertDialog, with different texts and no link span. It shares the
     * static checkbox flags, so building it resets them for any NS dialog still open.
     */
    public static AlertDialog createNsAlertViewDialog(Context context, LayoutInflater inflater, DialogAction actions) {
        DialogNsAlertBinding binding = DialogNsAlertBinding.a(inflater.inflate(R.layout.dialog_ns_alert, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).create();

        binding.c.setText(MainApp.getResString(R.string.ns_alert_view));
        binding.f.setText(MainApp.getResString(R.string.view_it));
        binding.d.setText(MainApp.getResString(R.string.cancel));

        if (SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
            binding.b.setImageResource(R.mipmap.check_box_selected);
            binding.e.setImageResource(R.mipmap.check_box_selected);
            ageConfirmed = true;
            termsAccepted = true;
            binding.f.setBackgroundResource(R.drawable.main_purple_r10);
        } else {
            binding.b.setImageResource(R.mipmap.check_box_unselected);
            binding.e.setImageResource(R.mipmap.check_box_unselected);
            ageConfirmed = false;
            termsAccepted = false;
        }

        binding.b.setOnClickListener(v -> toggleAlertFirstCheck(binding, v));
        binding.e.setOnClickListener(v -> toggleAlertSecondCheck(binding, v));
        binding.f.setOnClickListener(v -> confirmAlertIfChecked(actions, dialog, v));
        binding.d.setOnClickListener(v -> dismissAlertCancel(dialog, actions, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }

    /**
     * mode must be non-null, since equals is called on it. In the matching mode the confirm text
     * becomes OK and binding.e and binding.d are hidden. That removes the dismiss-only exit and
     * leaves the confirm button as the only way out, since the dialog is also not cancelable.
     */
    public static void showSelectNsfwDialog(Context context, LayoutInflater inflater, String mode, DialogAction actions) {
        DialogSelectNsfwBinding binding = DialogSelectNsfwBinding.a(inflater.inflate(R.layout.dialog_select_nsfw, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).create();

        if (mode.equals(StringDecoder.decode("", ""))) {
            binding.g.setText(MainApp.getResString(R.string.ok));
            binding.e.setVisibility(View.GONE);
            binding.d.setVisibility(View.GONE);
        }

        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            nsfwSelected = true;
            binding.f.setImageResource(R.mipmap.new_ui_switch_open_s);
        } else {
            nsfwSelected = false;
            binding.f.setImageResource(R.mipmap.new_ui_switch_close_s);
        }

        // The switch and the confirm button read and write nsfwSelected; the close button
        // binding.d dismisses without a callback.
        binding.f.setOnClickListener(v -> toggleSelectNsfwSwitch(binding, v));
        binding.g.setSelected(true);
        binding.g.setOnClickListener(v -> applyNsfwChoice(actions, dialog, v));
        binding.d.setOnClickListener(v -> dismissSelectNsfw(dialog, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Single-action tips dialog. The confirm button calls onConfirm without dismissing, and the
     * optional close icon dismisses without a callback. Back closes the dialog; outside touches do
     * not.
     */
    public static AlertDialog createAlertTipsDialog(Context context, LayoutInflater inflater, String title, String message, boolean showClose, String confirmText, DialogAction actions) {
        DialogAlertTipsBinding binding = DialogAlertTipsBinding.a(inflater.inflate(R.layout.dialog_alert_tips, null, false));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(true).create();

        binding.d.setText(title);
        binding.c.setText(message);

        binding.e.setSelected(true);
        binding.e.setText(confirmText);
        binding.e.setOnClickListener(v -> confirmAlertTips(actions, dialog, v));

        if (showClose) {
            binding.b.setVisibility(View.VISIBLE);
            binding.b.setOnClickListener(v -> dismissAlertTips(dialog, v));
        } else {
            binding.b.setVisibility(View.GONE);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(32f), -2);
        } catch (Exception e) { e.printStackTrace(); }
        return dialog;
    }
}
