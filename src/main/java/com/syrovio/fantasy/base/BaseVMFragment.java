/*
 * Base fragment that leaves view inflation to subclasses through createContentView and then calls
 * initViews once onViewCreated runs. A main-looper Handler is created in onCreate and emptied in
 * onDestroy, which also releases ImmersionBar state for this fragment. The loading helpers forward
 * to the host activity's loading methods, each only when the host is of the type that helper
 * needs.
 */
package com.syrovio.fantasy.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrovio.fantasy.main.HomeNewActivity;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseVMFragment<VB> extends Fragment {

    /**
     * Generic view binding for subclasses to assign; nothing in this base class reads it.
     */
    public VB binding;
    public Handler mainHandler;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);


    /**
     * Each of these helpers casts the host only after an instanceof check, so it does nothing when
     * the fragment is detached or hosted by another activity type.
     */
    public void hideActivityLoading() {
        if (getActivity() != null && getActivity() instanceof BaseVBActivity) {
            ((BaseVBActivity) getActivity()).hideLoading();
        }
    }

    public void notifyDialogClosed() {
        if (getActivity() != null && getActivity() instanceof BaseVBActivity) {
            ((BaseVBActivity) getActivity()).onDialogClosed();
        }
    }

    public void showActivityLoading() {
        if (getActivity() != null && getActivity() instanceof BaseVBActivity) {
            ((BaseVBActivity) getActivity()).showLoading(false);
        }
    }

    public void hideHomeLoading() {
        if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
            ((HomeNewActivity) getActivity()).hideLoadingCover();
        }
    }

    public void showHomeLoading() {
        if (getActivity() != null && getActivity() instanceof HomeNewActivity) {
            ((HomeNewActivity) getActivity()).showLoadingCover();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // Passing null drops every pending callback and message posted through mainHandler, so
            // none of them runs after the fragment is destroyed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.destroy(this);
    }

    public abstract void initViews();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

}
