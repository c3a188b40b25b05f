/*
 * Shows one account's avatar images, keyed by an email taken from the launching intent, in a
 * two-column grid. initData finishes at once on an empty email, else wires the close button and
 * calls loadAvatars, which shows a loader and asks AvatarRepository for data. The callback hides
 * the loader and, on the UI thread, fills either the grid or an empty view with retry. Tapping an
 * item opens GalleryItemActivity.
 */
package com.syrovio.fantasy.gallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityAvatarGalleryBinding;
import com.syrovio.fantasy.gallery.adapter.AvatarGalleryAdapter;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarRepository;
import unnamed.StringDecoder;

public class AvatarGalleryActivity extends BaseVBActivity<ActivityAvatarGalleryBinding> {

    public List<String> avatars;
    public AvatarGalleryAdapter adapter;

    /**
     * Logs the call, then starts the activity; a null intent returns early and never reaches
     * startActivity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public View createContentView() {
        // Assigns the shared binding field before returning its root, so methods that read binding
        // afterwards find it set.
        return (binding = ActivityAvatarGalleryBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public View getTopView() {
        return binding.topBar;
    }

    @Override
    public void initData() {
        String email = getIntent().getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(email)) {
            finish();
            return;
        }
        
        binding.closeBtn.setOnClickListener(this::onCloseClick);
        
        loadAvatars(email);
    }

    public final void loadAvatars(String email) {
        showLoading(true);
        
        // Each call, retries included, issues a new fetch; the email is captured in the callback
        // so a retry reloads the same account.
        AvatarRepository.getInstance().fetchAvatars(email, data -> onAvatarsLoaded(email, data));
    }

    private void onAvatarsLoaded(String email, AvatarItemBean data) {
        hideLoading();
        
        // View changes are posted with runOnUiThread so they run on the main thread whichever
        // thread delivers the callback.
        runOnUiThread(() -> showAvatars(data, email));
    }

    private void showAvatars(AvatarItemBean data, String email) {
        // Null data, a null list and an empty list all take the empty branch, which hides the grid
        // and binds retry to fetch the same email again.
        if (data == null || data.getAvatars() == null || data.getAvatars().size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.retryBtn.setOnClickListener(v -> onRetryClick(email, v));
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            avatars = data.getAvatars();
            
            adapter = new AvatarGalleryAdapter((ArrayList<String>) avatars, (position, url) -> openItem(data, position, url));
            
            // GridLayoutManager extends LinearLayoutManager, so the declared type fits; span count
            // 2 gives two vertical columns.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void openItem(AvatarItemBean data, int position, String url) {
        Intent intent = new Intent(this, GalleryItemActivity.class);
        // The receiver gets the whole list plus the tapped index; the url passed by the adapter is
        // not sent.
        intent.putStringArrayListExtra(StringDecoder.decode(""), data.getAvatars());
        intent.putExtra(StringDecoder.decode(""), position);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), "");
        intent.putExtra(StringDecoder.decode(""), "");
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
    }

    private void onRetryClick(String email, View v) {
        loadAvatars(email);
    }

    private void onCloseClick(View v) {
        finish();
    }
}
