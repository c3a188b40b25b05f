/*
 * Hosts one batch list inside a parent BatchFragment, either an art list or a matrix list, picked
 * by the mode in its arguments. onCreate reads the mode and a stored intro flag. initViews then
 * builds the matching adapter on a shared layout manager and forwards its validity, time and cost
 * callbacks to the parent. onResume refreshes whichever adapter exists. Option taps in either list
 * open an intro dialog named after the option type, and matrix mode also shows a separate type
 * intro dialog while the stored flag is unset.
 */
package com.syrovio.fantasy.main.batch;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.FragmentBatchItemBinding;
import com.syrovio.fantasy.main.batch.adapter.BatchArtAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchMatrixAdapter;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AppDialogs;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class BatchItemFragment extends BaseVMFragment<FragmentBatchItemBinding> {

    /**
     * 0 selects the art list and any other value selects the matrix list. Only 1 enables the type
     * intro dialog in onResume.
     */
    public int mode = 0;
    public BatchFragment parentBatchFragment;
    public BatchArtAdapter artAdapter;
    public BatchMatrixAdapter matrixAdapter;
    /**
     * Mirrors a stored flag, so the type intro dialog is not shown again once it has been saved as
     * shown.
     */
    public boolean tipShown = false;

    /**
     * Puts the mode in the arguments bundle, which Android keeps when it recreates the fragment.
     * onCreate reads it back from there.
     */
    public static BatchItemFragment newInstance(int batchMode) {
        BatchItemFragment fragment = new BatchItemFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), batchMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The cast requires this fragment to be a child of a BatchFragment; any other parent
        // throws ClassCastException here.
        parentBatchFragment = (BatchFragment) getParentFragment();
        MLinearLayoutManager layoutManager = new MLinearLayoutManager(getContext());
        binding.batchArtRecycler.setLayoutManager(layoutManager);
        // Reads the mode set in onCreate. Only one of the two adapters is created, and the other
        // field stays null.
        if (mode == 0) {
            // The art list's callbacks are passed on to the parent, which holds the shared
            // validity, time estimate and credit cost. The count callback is left empty.
            artAdapter = new BatchArtAdapter(new BatchArtAdapter.BatchListener() {
                @Override
                public void onPromptsValidChanged(boolean isValid) {
                    parentBatchFragment.setInputsValid(isValid);
                }

                @Override
                public void onTimeChanged(int minutes) {
                    parentBatchFragment.setEstimatedMinutes(minutes);
                }


                @Override
                public void onCountChanged(int count) {

                }

                @Override
                public void onCostChanged(int total, int historyWidth) {
                    parentBatchFragment.setCreditCost(total, historyWidth);
                }

                @Override
                public void onOptionSelected(int type) {
                    // Type 3 maps to the scale text, 2 to the step text, and any other type to the
                    // sampler text; type 1, for example, shows the sampler intro.
                    String modeName = type == 3 ? MainApp.getResString(R.string.qs_scale) : type == 2 ? MainApp.getResString(R.string.qs_step) : MainApp.getResString(R.string.qs_sampler);
                    AppDialogs.showIntroduceDialog(getContext(), getLayoutInflater(), modeName, new AppDialogs.DialogActionListener(){
                        @Override
                        public void onPositive(AlertDialog dialog) {
                            onArtPositive();
                        }

                        @Override
                        public void onNegative(AlertDialog dialog) {
                            onArtNegative();
                        }
                    });
                }
            });
            binding.batchArtRecycler.setAdapter(artAdapter);
        } else {
            // Forwards the same values as the art list, plus a callback that opens the parent's
            // prompt editor for an art index and a prompt index. This adapter also receives the
            // layout manager.
            matrixAdapter = new BatchMatrixAdapter(new BatchMatrixAdapter.Callback2() {
                @Override
                public void onCountChanged(int total, int historyWidth) {
                    parentBatchFragment.setCreditCost(total, historyWidth);
                }

                @Override
                public void onValidityChanged(boolean isValid) {
                    parentBatchFragment.setInputsValid(isValid);
                }

                @Override
                public void onItemCountChanged(int count) {
                }

                @Override
                public void onMinutesChanged(int minutes) {
                    parentBatchFragment.setEstimatedMinutes(minutes);
                }

                @Override
                public void onAddModeSelected(int mode) {
                    // Uses the same mapping as the art list: 3 gives scale, 2 gives step, any
                    // other mode gives sampler.
                    String modeName = mode == 3 ? MainApp.getResString(R.string.qs_scale) : mode == 2 ? MainApp.getResString(R.string.qs_step) : MainApp.getResString(R.string.qs_sampler);
                    AppDialogs.showIntroduceDialog(getContext(), getLayoutInflater(), modeName, new AppDialogs.DialogActionListener(){
                        @Override
                        public void onPositive(AlertDialog dialog) {
                            onMatrixPositive();
                        }

                        @Override
                        public void onNegative(AlertDialog dialog) {
                            onMatrixNegative();
                        }
                    });
                }

                @Override
                public void onTestPromptAction(int artIndex, int promptIndex) {
                    parentBatchFragment.showPromptEditor(artIndex, promptIndex);
                }
            }, layoutManager);
            binding.batchArtRecycler.setAdapter(matrixAdapter);
        }
    }

    /**
     * Both buttons of every intro dialog lead to notifyDialogClosed, so the result is the same
     * whichever button closes it.
     */
    private void onMatrixPositive() {
        notifyDialogClosed();
    }

    private void onMatrixNegative() {
        notifyDialogClosed();
    }

    private void onArtPositive() {
        notifyDialogClosed();
    }

    private void onArtNegative() {
        notifyDialogClosed();
    }

    private void onTipPositive() {
        notifyDialogClosed();
    }

    private void onTipNegative() {
        notifyDialogClosed();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBatchItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mode stays 0 and the art list is used.
            mode = arguments.getInt(StringDecoder.decode("", ""), 0);
        }
        // Read here so onResume knows whether the type intro dialog was already shown; it defaults
        // to false when nothing is stored.
        tipShown = SpHelper.getBoolean(StringDecoder.decode("", ""), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the adapter built in initViews is non-null. If neither exists yet, nothing is
        // refreshed.
        if (artAdapter != null) {
            artAdapter.notifyStateChanged();
        } else if (matrixAdapter != null) {
            matrixAdapter.refreshCallbacks();
        }
        // The intro dialog for the matrix mode is shown only once
        if (!tipShown && mode == 1) {
            // The flag is set in memory and saved through SpHelper before the dialog opens, so a
            // later resume skips it.
            tipShown = true;
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            AppDialogs.showIntroduceTypeDialog(getContext(), getLayoutInflater(), new AppDialogs.DialogActionListener(){
                @Override
                public void onPositive(AlertDialog dialog) {
                    onTipPositive();
                }

                @Override
                public void onNegative(AlertDialog dialog) {
                    onTipNegative();
                }
            });
        }
    }
}
