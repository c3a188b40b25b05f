/*
 * Keeps content above the soft keyboard by listening for global layout changes on the window's
 * decor view and padding a target view's bottom by the gap. The gap is the target's height minus
 * the bottom of the visible display frame. The constructor picks the target and saves its original
 * padding. onGlobalLayout acts only when the gap changes: it sets padding, reports the popup state
 * through immersionBar.s().J, and after a hide calls back into immersionBar. addListener,
 * removeListener and restorePadding form the lifecycle, guarded by the listening flag.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.a;
import com.gyf.immersionbar.b;
import com.gyf.immersionbar.e;

/**
 * 软键盘针对于 adjustResize 模式兼容类
 *
 */
public class SoftInputPadding implements ViewTreeObserver.OnGlobalLayoutListener {
    public e immersionBar;
    public View targetView;
    public Window window;
    public View decorView;
    /**
     * Last gap measured; resetLastHeight sets it to 0, so the next layout with a nonzero gap
     * counts as a change again.
     */
    public int lastKeyboardHeight;
    public boolean listening;
    /**
     * Original padding of targetView, captured once in the constructor; it stays 0 when there is
     * no target view.
     */
    public int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    /**
     * The view that receives padding: targetView, or the content frame when no target was found.
     */
    public View paddingTarget;

    public SoftInputPadding(e immersionBar) {
        this.immersionBar = immersionBar;
        window = immersionBar.B();
        decorView = window.getDecorView();
        FrameLayout contentView = decorView.findViewById(android.R.id.content);
        // targetView can stay null here if neither fragment is present, and the content frame is
        // then used.
        if (immersionBar.J()) {
            Fragment fragment = immersionBar.A();
            if (fragment != null) {
                targetView = fragment.getView();
            } else {
                android.app.Fragment platformFragment = immersionBar.t();
                if (platformFragment != null) {
                    targetView = platformFragment.getView();
                }
            }
        } else {
            targetView = contentView.getChildAt(0);
            // A DrawerLayout root is skipped, so padding goes to its first child.
            if (targetView != null && targetView instanceof DrawerLayout) {
                targetView = ((DrawerLayout) targetView).getChildAt(0);
            }
        }
        if (targetView != null) {
            paddingLeft = targetView.getPaddingLeft();
            paddingTop = targetView.getPaddingTop();
            paddingRight = targetView.getPaddingRight();
            paddingBottom = targetView.getPaddingBottom();
        }
        paddingTarget = targetView != null ? targetView : contentView;
    }

    @Override
    public void onGlobalLayout() {
        // Does nothing without immersionBar state, or while s().D is false.
        if (immersionBar == null || immersionBar.s() == null) {
            return;
        }
        if (!immersionBar.s().D) {
            return;
        }
        a immersionBarConfig = immersionBar.r();
        int statusBarHeight;
        // This value is the threshold below which the gap counts as no keyboard.
        if (immersionBarConfig.m()) {
            statusBarHeight = immersionBarConfig.d();
        } else {
            statusBarHeight = immersionBarConfig.g();
        }
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // Example: target height 2000 and visible bottom 1200 give 800; a frame reaching 2000
        // gives 0.
        int keyboardHeight = paddingTarget.getHeight() - r.bottom;
        // An unchanged gap leaves padding alone, so the layout pass that setPadding itself causes
        // does not reapply it.
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            boolean isFullScreen = e.d(window.getDecorView().findViewById(android.R.id.content));
            boolean isPopup;
            if (!isFullScreen) {
                if (targetView != null) {
                    if (immersionBar.s().C) {
                        // When s().C or s().w is set, the gap grows by further values from
                        // immersionBar before the threshold test.
                        keyboardHeight += immersionBar.p() + immersionBarConfig.j();
                    }
                    if (immersionBar.s().w) {
                        keyboardHeight += immersionBarConfig.j();
                    }
                    int bottomPadding;
                    // Example: gap 800, threshold 60 and original bottom padding 16 give padding
                    // 816; a gap of 40 sets bottom padding to 0, not back to 16.
                    if (keyboardHeight > statusBarHeight) {
                        isPopup = true;
                        bottomPadding = keyboardHeight + paddingBottom;
                    } else {
                        isPopup = false;
                        bottomPadding = 0;
                    }
                    paddingTarget.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding);
                } else {
                    // Without a target view the threshold is subtracted first and then tested
                    // again: gap 800 and threshold 60 give 740 > 60, so the bottom padding is 800.
                    keyboardHeight = keyboardHeight - statusBarHeight;
                    int bottomPadding;
                    if (keyboardHeight > statusBarHeight) {
                        isPopup = true;
                        bottomPadding = keyboardHeight + statusBarHeight;
                    } else {
                        isPopup = false;
                        bottomPadding = immersionBar.u();
                    }
                    paddingTarget.setPadding(immersionBar.v(), immersionBar.x(), immersionBar.w(), bottomPadding);
                }
            } else {
                // In full-screen no padding is applied; the gap minus the threshold is only
                // reported.
                int navigationBarHeight = keyboardHeight - statusBarHeight;
                isPopup = navigationBarHeight > statusBarHeight;
                keyboardHeight = navigationBarHeight;
            }
            // Clamped before reporting, so the callback never receives a negative height.
            if (keyboardHeight < 0) {
                keyboardHeight = 0;
            }
            if (immersionBar.s().J != null) {
                immersionBar.s().J.a(isPopup, keyboardHeight);
            }
            // After a hide, U() runs unless s().k is b.FLAG_SHOW_BAR.
            if (!isPopup && immersionBar.s().k != b.FLAG_SHOW_BAR) {
                immersionBar.U();
            }
            if (!isPopup) {
                immersionBar.j();
            }
        }
    }

    /**
     * Sets the soft input mode on every call but registers the listener only once; below KitKat it
     * does nothing at all.
     */
    public void addListener(int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        window.setSoftInputMode(mode);
        if (!listening) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            listening = true;
        }
    }

    /**
     * After the first call, further calls do nothing until addListener runs again.
     */
    public void removeListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (listening) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listening = false;
        }
    }

    /**
     * Acts only while listening; without a target view it uses the four padding values from
     * immersionBar instead of the saved ones.
     */
    public void restorePadding() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (listening) {
            if (targetView != null) {
                paddingTarget.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                paddingTarget.setPadding(immersionBar.v(), immersionBar.x(), immersionBar.w(), immersionBar.u());
            }
        }
    }

    public void resetLastHeight() {
        lastKeyboardHeight = 0;
    }
}
