/*
 * Discover screen that shows four feature banners, picks their images and button padding by
 * language, and routes taps to the pose, control-net, character and avatar flows. Each banner tap
 * logs an analytics event and then starts an activity, switches the host page, or opens a gender
 * bottom sheet. Picking a gender waits 200 ms, closes the sheet and starts AvatarMakeActivity for
 * a result with request code 97. A RESULT_OK reply to that code opens MineActivity. The sheet and
 * its binding are built once and reused, and every activity launch goes through the two static
 * helpers, which log the call and skip a null intent.
 */
package com.syrovio.fantasy.main.frg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrovio.fantasy.avatar.AvatarMakeActivity;
import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.control.ControlNetActivity;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.databinding.DialogSelectGenderBinding;
import com.syrovio.fantasy.databinding.FragmentAvatarViewV3Binding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.setting.MineActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.DimensionUtils;
import unnamed.LocaleHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class DiscoverFragment extends BaseVMFragment<FragmentAvatarViewV3Binding> {

    /**
     * Created together with genderBinding on the first showGenderDialog call; both stay null until
     * then and are reused afterwards.
     */
    public BottomSheetDialog    bottomSheetDialog;
    public DialogSelectGenderBinding genderBinding;

    /**
     * Attaches an empty argument Bundle; this class reads no argument keys.
     */
    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The layout root is a scrolling container, since fullScroll is called on it directly;
     * FOCUS_DOWN moves to its bottom edge.
     */
    public void scrollToBottom() {
        binding.getRoot().fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        binding = FragmentAvatarViewV3Binding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // Picks one banner image set by comparing the current language with two decoded codes,
        // ignoring case; the first match wins and any other language gets the default images.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.bannerPoseImage.setImageResource(R.mipmap.banner_discover_pose_ja);
            binding.bannerControlImage.setImageResource(R.mipmap.banner_discover_control_net_ja);
            binding.bannerCharacterImage.setImageResource(R.mipmap.banner_discover_character_ja);
            binding.bannerAvatarImage.setImageResource(R.mipmap.banner_discover_avatar_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.bannerPoseImage.setImageResource(R.mipmap.banner_discover_pose_ko);
            binding.bannerControlImage.setImageResource(R.mipmap.banner_discover_control_net_ko);
            binding.bannerCharacterImage.setImageResource(R.mipmap.banner_discover_character_ko);
            binding.bannerAvatarImage.setImageResource(R.mipmap.banner_discover_avatar_ko);
        } else {
            binding.bannerPoseImage.setImageResource(R.mipmap.banner_discover_pose);
            binding.bannerControlImage.setImageResource(R.mipmap.banner_discover_control_net);
            binding.bannerCharacterImage.setImageResource(R.mipmap.banner_discover_character);
            binding.bannerAvatarImage.setImageResource(R.mipmap.banner_discover_avatar);
        }
        // For either of two language codes, the four try buttons get 16 dp horizontal and 4 dp
        // vertical padding; other languages keep the layout's padding.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", "")) ||
                LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.tryPose.setPadding(DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F));
            binding.tryAvatar.setPadding(DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F));
            binding.tryCharacter.setPadding(DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F));
            binding.tryControl.setPadding(DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F));
        }

        // Only bannerControlPose and bannerControl start activities directly; bannerCharacter
        // changes the host's page and bannerAvatar first asks for a gender.
        binding.bannerControlPose.setOnClickListener(this::openControlPose);
        binding.bannerControl.setOnClickListener(this::openControlNet);
        binding.bannerCharacter.setOnClickListener(this::openHome);
        binding.bannerAvatar.setOnClickListener(this::onGenderClicked);
    }

    private void openControlPose(View view) {
        AnalyticsTracker.trackSimpleEventI();
        Intent intent = new Intent(getContext(), ControlPoseActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        safeStartActivity(this, intent);
    }

    private void openControlNet(View view) {
        AnalyticsTracker.trackSimpleEventQ();
        Intent intent = new Intent(getContext(), ControlNetActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        safeStartActivity(this, intent);
    }

    private void openHome(View view) {
        AnalyticsTracker.trackSimpleEventE();
        // Only a HomeNewActivity host can switch to the character page; when detached or in
        // another host, the tap only logs the event.
        if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
            ((HomeNewActivity) getActivity()).showCharacterPage();
        }
    }

    private void onGenderClicked(View view) {
        AnalyticsTracker.trackSimpleEventD();
        showGenderDialog();
    }

    public final void showGenderDialog() {
        // The dialog and its listeners are set up on first use only, so later calls just reset and
        // reshow the same sheet.
        if (bottomSheetDialog == null) {
            genderBinding = DialogSelectGenderBinding.inflate(getLayoutInflater());
            bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
            bottomSheetDialog.setContentView(genderBinding.getRoot());
            bottomSheetDialog.setOnDismissListener(this::onGenderDialogDismissed);


            genderBinding.genderSelectMale.setOnClickListener(this::onMaleOptionSelected);
            genderBinding.genderSelectFemale.setOnClickListener(this::onFemaleOptionSelected);
        }
        // Both check marks are hidden on every opening, so a previous choice does not show when
        // the sheet is reused.
        genderBinding.femaleSelected.setVisibility(View.GONE);
        genderBinding.maleSelected.setVisibility(View.GONE);
        // Forcing STATE_EXPANDED opens the sheet fully instead of at its peek height.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    private void onGenderDialogDismissed(DialogInterface dialog) {
        // Runs on every dismissal, whether from an outside tap, back, or the dismiss() call in the
        // launch methods.
        notifyDialogClosed();
    }

    private void onMaleOptionSelected(View view) {
        genderBinding.maleSelected.setVisibility(View.VISIBLE);
        genderBinding.femaleSelected.setVisibility(View.GONE);
        // The 200 ms delay lets the check mark appear before the sheet closes and the avatar
        // screen opens.
        mainHandler.postDelayed(DiscoverFragment.this::launchAvatarMakeMale, 200);
    }

    private void onFemaleOptionSelected(View view) {
        genderBinding.maleSelected.setVisibility(View.GONE);
        genderBinding.femaleSelected.setVisibility(View.VISIBLE);
        mainHandler.postDelayed(DiscoverFragment.this::launchAvatarMakeFemale, 200);
    }

    /**
     * Value 2 marks the female choice in both the analytics event and the intent extra; the male
     * path uses 1.
     */
    private void launchAvatarMakeFemale() {
        bottomSheetDialog.dismiss();
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        AnalyticsTracker.trackIntEventD(2);
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 2);
        // Request code 97 is matched in onActivityResult to continue to MineActivity.
        safeStartActivityForResult(this, intent,
                97);
    }


    private void launchAvatarMakeMale() {
        bottomSheetDialog.dismiss();
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        AnalyticsTracker.trackIntEventD(1);
        Intent intent = new Intent(getContext(), AvatarMakeActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), 1);
        safeStartActivityForResult(this, intent,
                97);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to code 97 goes on; other codes and cancelled results stop after
        // super handles them.
        if (requestCode == 97) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(requireContext(), MineActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), 1);
                safeStartActivity(this, intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an event on each resume, then reads a counter stored under a key built from two
        // decoded parts and a suffix.
        AnalyticsTracker.trackSimpleEventT();

        String packageName =  StringDecoder.decode("", "") ;
        String key = StringDecoder.decode("", "") + packageName ;
        // The count defaults to 0, so while it is 0 or 1 and the host is HomeNewActivity,
        // showIfNeededRec gets packageName; the counter is only read here, not changed.
        if (SpHelper.getInt(key + StringDecoder.decode("", ""), 0) < 2) {
            if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
                ((HomeNewActivity) getActivity()).showIfNeededRec(packageName);
            }
        }
    }

    /**
     * Logs the call, then forwards to Fragment.startActivityForResult so the result comes back to
     * this fragment's onActivityResult; a null intent launches nothing.
     */
    public static void safeStartActivityForResult(Fragment fragment, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
