/*
 * Base for screens backed by a view binding. onCreate makes the window edge to edge, calls
 * createContentView, pads the optional top view by the status-bar height and hides the navigation
 * bar, and only then calls initData, so handler already exists inside initData. One lazily built
 * progress dialog serves showLoading, hideLoading and startSignIn, and each dismissal hides the
 * navigation bar again. onDestroy dismisses that dialog and drops the handler's pending work.
 */
package com.syrovio.fantasy.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;

import unnamed.UserAccountManager;

public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public Handler handler;
    public Dialog loadingDialog;

    // Inflates the binding and returns its root
    public abstract View createContentView();

    // The view that is padded by the status-bar height (optional)
    public View getTopView() {
        return null;
    }

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // From here on, content draws behind the system bars, which is why the top view needs the
        // padding added below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(createContentView());
        View topView = getTopView();
        if (topView != null) {
            // Adds the status-bar height to the padding already set in the layout instead of
            // replacing it.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + BarUtils.getStatusBarHeight(),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
        onDialogClosed();
        initData();
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * Builds the dialog on first use and reuses it afterwards. Nothing happens once the activity
     * is finishing or destroyed, and show is skipped when the dialog is already showing, so
     * repeated calls never stack dialogs.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Set once along with the dialog, so every dismissal, whether from hideLoading or from
            // a back press, re-hides the navigation bar.
            loadingDialog.setOnDismissListener(dialog -> onDialogClosed());
        }
        loadingDialog.setCancelable(cancelable);
        // Taps outside never close the dialog; the back key closes it only when cancelable is
        // true.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getResString(int resId, Object... args) {
        return MainApp.getResString(resId, args);
    }

    // After a dialog goes away: hide the navigation bar again (immersive screen)
    public void onDialogClosed() {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
    }

    public void startSignIn() {
        // runOnUiThread moves the dialog calls onto the UI thread whichever thread reports. While
        // sign-in is running the dialog is shown non-cancelable, and any other report hides it.
        UserAccountManager.getInstance().requestSignIn(this, 2789, (success, isSignIning) -> runOnUiThread(() -> {
            if (isSignIning) {
                showLoading(false);
            } else {
                hideLoading();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
