/*
 * Shows a two-column grid of avatar images fetched for a URL taken from the launching intent.
 * initData checks the URL, then loadAvatars shows loading and asks ApiManager for an
 * AvatarItemBean. The callback hides loading and, on the UI thread, builds either an empty state
 * with a retry button or a grid adapter. Tapping a grid item opens AvatarItemActivity with the
 * full list and the tapped position.
 */
package com.syrovio.fantasy.avatar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.fantasy.avatar.adapter.AvatarGalleryAdapter;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityAvatarGalleryBinding;
import com.safedk.android.utils.Logger;

import java.util.List;

import unnamed.ApiManager;
import unnamed.StringDecoder;

public class AvatarGalleryActivity extends BaseVBActivity<ActivityAvatarGalleryBinding> {

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    public AvatarGalleryAdapter adapter;
    public List<String> avatars;

    @Override
    public void initData() {
        // A missing or empty URL closes the screen before any request is sent.
        String url = getIntent().getStringExtra(StringDecoder.decode("", ""));

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        binding.backBtn.setOnClickListener(this::onBackClick);

        loadAvatars(url);
    }

    public final void loadAvatars(String url) {
        showLoading(true);

        // The lambda captures url, so a retry through onRetryClick repeats the same request.
        ApiManager.getInstance().requestAvatarItem(url, avatarItemBean -> onAvatarsLoaded(url, avatarItemBean));
    }

    private void onAvatarsLoaded(String url, AvatarItemBean avatarItemBean) {
        hideLoading();
        // View changes are posted with runOnUiThread. If the callback is already on the UI thread,
        // the work runs at once.
        runOnUiThread(() -> {
            showAvatars(avatarItemBean, url);
        });
    }

    private void showAvatars(AvatarItemBean avatarItemBean, String url) {
        // A null bean, a null list and an empty list all lead to the empty state, whose retry
        // button reloads the same url.
        if (avatarItemBean == null || avatarItemBean.getAvatars() == null || avatarItemBean.getAvatars().size() == 0) {
            binding.galleryRecycler.setVisibility(View.GONE);
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.emptyExplore.setOnClickListener(view -> onRetryClick(url, view));
        } else {
            binding.emptyGroup.setVisibility(View.GONE);
            avatars = avatarItemBean.getAvatars();
            // Each successful load builds a new adapter and layout manager, replacing those from
            // any earlier load.
            adapter = new AvatarGalleryAdapter(avatars, (position, avatarUrl) -> openItemActivity(avatarItemBean, position, avatarUrl));
            // GridLayoutManager extends LinearLayoutManager, so the wider type holds it. A span
            // count of 2 with vertical orientation gives two columns that scroll downward.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.galleryRecycler.setLayoutManager(layoutManager);
            binding.galleryRecycler.setAdapter(adapter);
            binding.galleryRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void onRetryClick(String url, View view) {
        loadAvatars(url);
    }

    private void openItemActivity(AvatarItemBean avatarItemBean, int position, String avatarUrl) {
        Intent intent = new Intent(this, AvatarItemActivity.class);
        // The receiving activity reads this list and this index together, so the index must point
        // into the same list.
        intent.putStringArrayListExtra(StringDecoder.decode("", ""), avatarItemBean.getAvatars());
        intent.putExtra(StringDecoder.decode("", ""), position);

        startActivitySafely(this, intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public View createContentView() {
        // Sets the binding field that getTopView and initData read.
        binding = ActivityAvatarGalleryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // Logs the call and ignores a null intent before starting the activity
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
