/*
 * Shows the "mine" screen: a three-tab pager above an account header with avatar, name and a sign
 * button. initViews calls setupPager, which wires everything. Tab clicks only move the pager, and
 * the page-change listener restyles the tabs, so both swipes and clicks share one styling path.
 * The account LiveData observer repaints the header through updateAccountView. A long press on the
 * avatar copies a Base64 string built from the local id and a stored value to the clipboard.
 */
package com.syrovio.fantasy.main.frg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentMineViewBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.MinePagerAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.nio.charset.StandardCharsets;

import unnamed.AccountState;
import unnamed.AnalyticsTracker;
import unnamed.DebugLog2;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;

public class MineFragment extends BaseVMFragment<FragmentMineViewBinding> {
    /**
     * Mirrors the last position reported by onPageSelected; it stays 0 until the first page
     * change.
     */
    public int currentPage;
    public MinePagerAdapter pagerAdapter;

    @Override
    public void initViews() {
        setupPager();
    }

    public final void setupPager() {
        pagerAdapter = new MinePagerAdapter(getChildFragmentManager());

        // ViewPager keeps pages up to three positions from the current one, so a three-page set
        // stays alive across tab switches instead of being rebuilt.
        binding.minePager.setOffscreenPageLimit(3);
        binding.minePager.setAdapter(pagerAdapter);
        binding.minePager.setNestedScrollingEnabled(false);

        binding.minePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 have their own branches; the else branch serves position 2 and
                // any other position.
                currentPage = position;

                // Each branch makes one tab purple and bold, makes the other two gray and regular,
                // and shows only that tab's bar; INVISIBLE keeps the hidden bars' space, so the
                // header does not shift.
                if (position == 0) {
                    binding.mineTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.main_purple));
                    binding.mineTab1.setTypeface(MainApp.boldTypeface);
                    binding.mineTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab2.setTypeface(MainApp.regularTypeface);
                    binding.mineTab3.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab3.setTypeface(MainApp.regularTypeface);

                    binding.mineTabBar1.setVisibility(View.VISIBLE);
                    binding.mineTabBar2.setVisibility(View.INVISIBLE);
                    binding.mineTabBar3.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    binding.mineTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.main_purple));
                    binding.mineTab2.setTypeface(MainApp.boldTypeface);
                    binding.mineTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab1.setTypeface(MainApp.regularTypeface);
                    binding.mineTab3.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab3.setTypeface(MainApp.regularTypeface);

                    binding.mineTabBar2.setVisibility(View.VISIBLE);
                    binding.mineTabBar1.setVisibility(View.INVISIBLE);
                    binding.mineTabBar3.setVisibility(View.INVISIBLE);
                } else {
                    binding.mineTab3.setTextColor(ContextCompat.getColor(getContext(), R.color.main_purple));
                    binding.mineTab3.setTypeface(MainApp.boldTypeface);
                    binding.mineTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab2.setTypeface(MainApp.regularTypeface);
                    binding.mineTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.six_gray));
                    binding.mineTab1.setTypeface(MainApp.regularTypeface);

                    binding.mineTabBar3.setVisibility(View.VISIBLE);
                    binding.mineTabBar2.setVisibility(View.INVISIBLE);
                    binding.mineTabBar1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Smooth scrolling to the page fires onPageSelected, which does the restyling, so the
        // click handlers need not touch the tabs.
        binding.mineTab1.setOnClickListener(this::onFirstTabClick);
        binding.mineTab2.setOnClickListener(this::onSecondTabClick);
        binding.mineTab3.setOnClickListener(this::onThirdTabClick);

        // Tied to the fragment's lifecycle, so updates arrive only while it is started, and the
        // latest account value is delivered again on each start.
        UserAccountManager.getInstance().accountLiveData.observe(this, this::onAccountChanged);
        // The same handler runs whether the button reads sign in or sign out; updateAccountView
        // only changes its label.
        binding.signBtn.setOnClickListener(this::onMenuClick);

        binding.avatarContainer.setOnLongClickListener(this::onCopyInfoLongClick);

    }

    private void onFirstTabClick(View view) {
        binding.minePager.setCurrentItem(0, true);
    }

    private void onSecondTabClick(View view) {
        binding.minePager.setCurrentItem(1, true);
    }

    private void onThirdTabClick(View view) {
        binding.minePager.setCurrentItem(2, true);
    }

    private void onAccountChanged(AccountState accountState) {
        updateAccountView(accountState);
    }

    /**
     * The branch is chosen by asking the manager whether the user is signed in; accountState is
     * read only in the signed-in branch.
     */
    public final void updateAccountView(AccountState accountState) {
        if (!UserAccountManager.getInstance().isSignedIn()) {
            String localUserId = UserAccountManager.getInstance().getLocalUserId();
            String substring = "";
            // For example, the local id "abc123456" gives the suffix "23456"; an empty or null id
            // leaves the suffix as "".
            if (!TextUtils.isEmpty(localUserId)) {
                // Show only the last five characters of the local id
                substring = localUserId.substring(localUserId.length() - 5);
            }

            DebugLog2.logWarning(StringDecoder.decode("", "") + substring);
            binding.userName.setText(StringDecoder.decode("", "") + substring);
            binding.signBtn.setText(MainApp.getResString(R.string.sign_in));
            // Resetting to the launcher icon stops a photo loaded while signed in from staying
            // after sign-out.
            binding.userAvatar.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            // RGB_565 stores two bytes per pixel instead of four and drops alpha; the placeholder
            // shows while the photo loads.
            Glide.with(this).load(accountState.getPhotoUrl()).placeholder(R.mipmap.ic_launcher_round).format(DecodeFormat.PREFER_RGB_565).into(binding.userAvatar);
            DebugLog2.logWarning(StringDecoder.decode("", "") + accountState.getDisplayName());
            binding.userName.setText(accountState.getDisplayName());
            binding.signBtn.setText(MainApp.getResString(R.string.sign_out));
        }
    }

    private void onMenuClick(View view) {
        // Outside HomeNewActivity the click does nothing.
        if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
            ((HomeNewActivity)getActivity()).startSignIn();
        }
    }

    // Copies a Base64-encoded user info string to the clipboard
    private boolean onCopyInfoLongClick(View view) {
        // Any exception, including a missing activity, is printed and swallowed, so no toast
        // appears.
        try {
            String buildCode = StringDecoder.decode("", "");
            String localUserId = UserAccountManager.getInstance().getLocalUserId();

            String token = SpHelper.getString(StringDecoder.decode("", ""), "");
            // Order is prefix, local id, separator, stored value; a missing stored value
            // contributes "".
            String content = buildCode + localUserId + StringDecoder.decode("", "") + token;

            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so the
            // copied text can span several lines.
            String base64Content = new String(Base64.encode(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));

            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(StringDecoder.decode("", ""));
            ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), base64Content);
            clipboard.setPrimaryClip(clip);

            ToastUtils.showShort(MainApp.getResString(R.string.user_clipboard));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false leaves the long press unconsumed, so the view's default long-click
        // handling can still run.
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // binding is assigned here because setupPager and updateAccountView read it.
        binding = FragmentMineViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen counts as a new show.
        AnalyticsTracker.trackMineShow();
    }
}
