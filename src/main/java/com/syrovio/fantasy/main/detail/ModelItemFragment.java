/*
 * Shows one batch model's description and example images in a list, chosen by the index passed to
 * newInstance. The index is read from arguments in onCreate, and initViews subscribes to the
 * shared encrypted home data. Each emission rebuilds the visible model list, clamps the index and
 * installs a fresh ModelExampleAdapter wired to ExampleClickListener. Tapping a concealed NSFW
 * example calls showArtworkDialog. That either opens settings or shows a confirmation dialog, and
 * its positive button makes the adapter reveal NSFW examples.
 */
package com.syrovio.fantasy.main.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentModelItemBinding;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.StringDecoder;

public class ModelItemFragment extends BaseVMFragment<FragmentModelItemBinding> {
    /**
     * Position of this page's model in batchModels, counted after filtering; reset to 0 when it
     * falls outside the filtered list.
     */
    public int selectedIndex = 0;
    /**
     * Replaced on every data emission; ExampleClickListener reads its reveal state, and the
     * dialog's positive button reveals through it.
     */
    public ModelExampleAdapter exampleAdapter;
    /**
     * Rebuilt from scratch on each emission, so hidden or filtered models never keep stale
     * entries.
     */
    public List<BatchModelBean> batchModels;
    /**
     * Currently open artwork dialog, or null; checked so a second dialog is not stacked on the
     * first.
     */
    public AlertDialog dialog;
    /**
     * 实例化一个model详情页.
     *
     * @param index model下标.
     * @return fragment.
     */
    public static ModelItemFragment newInstance(int index) {
        final ModelItemFragment fragment = new ModelItemFragment();
        final Bundle args = new Bundle();
        // The index must be stored under the same key that onCreate reads it back with.
        args.putInt(StringDecoder.decode("",""), index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Tied to the fragment's own lifecycle, so updates stop once the fragment is destroyed.
        ControlFlags.getEncryptHomeData().observe(this, this::applyEncryptData);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentModelItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to 0, the first model.
            selectedIndex =
                getArguments().getInt(StringDecoder.decode("",""), 0);
        }
    }

    private void applyEncryptData(EncryptHomeData encryptHomeData) {
        if (encryptHomeData == null) {
            return;
        }
        // With no remote data the built-in default models are used, and they bypass the hide and
        // NSFW filters below.
        if (encryptHomeData.getBatchModelData() == null || encryptHomeData.getBatchModelData().getEnc_data() == null
            || encryptHomeData.getBatchModelData().getEnc_data().size() == 0) {
            batchModels = BatchModelBean.buildDefaultBatchModels();
        } else {
            batchModels = new ArrayList<>();
            for (BatchModelBean modelBean : encryptHomeData.getBatchModelData().getEnc_data()) {
                // Hidden models are dropped before the index is clamped, so the index counts only
                // visible models.
                if (modelBean.isHide()) {
                    continue;
                }
                // NSFW models are only listed when NSFW content is available
                if (!ControlFlags.isNsfwAllowed()) {
                    if (!modelBean.isNsfw()) {
                        batchModels.add(modelBean);
                    }
                } else {
                    batchModels.add(modelBean);
                }

            }
        }
        // With nothing to show, the recycler keeps whatever adapter it already had.
        if (batchModels.size() == 0) {
            return;
        }
        // Example: index 5 with 3 visible models falls back to 0.
        if (selectedIndex < 0 || selectedIndex >= batchModels.size()) {
            selectedIndex = 0;
        }
        List<BatchModelBean.BatchExample> batchExamples = new ArrayList<>();
        String desc = "";
        // Any failure while reading the model, such as a null example list, is printed. desc and
        // the examples gathered so far are then used as they stand.
        try {
            desc = batchModels.get(selectedIndex).getDesc();
            for (BatchModelBean.BatchExample batchExample : batchModels.get(selectedIndex).getExampleList()) {
                if (batchExample.isNsfw() && !ControlFlags.isNsfwAllowed()) {
                    continue;
                }
                batchExamples.add(batchExample);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is built on every emission, replacing the one that any earlier revealNsfw
        // call acted on.
        exampleAdapter = new ModelExampleAdapter(desc, batchExamples,
            new ExampleClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.modelListRecycler.setLayoutManager(layoutManager);
        binding.modelListRecycler.setAdapter(exampleAdapter);

    }

    public final void showArtworkDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // When NSFW content exists but the user has not turned it on, the settings screen opens
        // with the extra value 2 instead of the dialog.
        if (ControlFlags.isNsfwAllowed() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra(StringDecoder.decode("",""), 2);
            safeStartActivity(this, intent);
            return;
        }
        // Both buttons clear the dialog field, so a later call can open a new dialog.
        dialog = AppDialogs.createArtworkSeeDialog(getContext(), getLayoutInflater(), MainApp.getResString(R.string.server_artwork_media),
            new AppDialogs.NsfwDialogListener() {

                @Override
                public void onNegative(AlertDialog dialog) {
                    try {
                        if (ModelItemFragment.this.dialog != null) {
                            ModelItemFragment.this.dialog.dismiss();
                        }
                        ModelItemFragment.this.dialog = null;
                        ModelItemFragment.this.notifyDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPositive(AlertDialog dialog) {
                    try {
                        if (ModelItemFragment.this.dialog != null) {
                            ModelItemFragment.this.dialog.dismiss();
                        }
                        ModelItemFragment.this.dialog = null;
                        ModelItemFragment.this.notifyDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reveal runs after the close attempt, even if dismissing threw.
                    ModelItemFragment.this.dialog = null;
                    if (exampleAdapter != null) {
                        exampleAdapter.revealNsfw();
                    }
                }

                @Override
                public void onRequestRejected() {
                }

                @Override
                public void showLoading(boolean loading) {
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
    }

    /**
     * A null intent is ignored rather than passed to startActivity.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
