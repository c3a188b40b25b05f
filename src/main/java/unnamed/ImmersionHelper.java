/*
 * Connects an Activity or fragment host to ImmersionBar and reports bar and screen metrics to a
 * listener after configuration changes. The constructor creates the bar for whichever host type it
 * gets. applyConfiguration records orientation and rotation into a reused BarState and posts this
 * runnable to the decor view, and run later adds bar sizes and notch data and calls the listener.
 * onDestroy releases the bar and drops the state; every method checks the bar for null, so after
 * that they do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;

public class ImmersionHelper implements Runnable {
    public ImmersionBar immersionBar;
    public int notchHeight;
    public BarChangeListener callback;
    public BarState event;

    /**
     * The host is checked as Activity, then androidx Fragment with DialogFragment tested first
     * because it is a subclass, then framework Fragment. Any other host leaves the bar null.
     */
    public ImmersionHelper(Object host) {
        if (host instanceof Activity) {
            if (this.immersionBar == null) {
                this.immersionBar = new ImmersionBar((Activity) host);
            }
        } else if (host instanceof Fragment) {
            if (this.immersionBar == null) {
                if (host instanceof DialogFragment) {
                    this.immersionBar = new ImmersionBar((DialogFragment) host);
                } else {
                    this.immersionBar = new ImmersionBar((Fragment) host);
                }
            }
        } else if (host instanceof android.app.Fragment && this.immersionBar == null) {
            if (host instanceof android.app.DialogFragment) {
                this.immersionBar = new ImmersionBar((android.app.DialogFragment) host);
            } else {
                this.immersionBar = new ImmersionBar((android.app.Fragment) host);
            }
        }

    }

    public final void applyConfiguration(Configuration configuration) {
        // Nothing happens below API 19, without a bar, or when the bar's checked condition fails;
        // the listener is taken from the bar on each call.
        if (this.immersionBar != null && this.immersionBar.I() && Build.VERSION.SDK_INT >= 19) {
            this.callback = this.immersionBar.s().L;
            if (this.callback != null) {
                Activity activity = this.immersionBar.q();
                if (this.event == null) {
                    // The same BarState is reused across changes, so values set earlier, such as
                    // the notch height, carry over.
                    this.event = new BarState();
                }

                // 1 is Configuration.ORIENTATION_PORTRAIT. Rotation 1 (Surface.ROTATION_90) marks
                // landscape left, 3 (ROTATION_270) marks landscape right, and 0 or 2 clear both
                // flags.
                this.event.setPortrait(configuration.orientation == 1);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                if (rotation == 1) {
                    this.event.setLandscapeLeft(true);
                    this.event.setLandscapeRight(false);
                } else if (rotation == 3) {
                    this.event.setLandscapeLeft(false);
                    this.event.setLandscapeRight(true);
                } else {
                    this.event.setLandscapeLeft(false);
                    this.event.setLandscapeRight(false);
                }

                // Posting runs the measurement in a later pass of the main thread's message queue
                // instead of inside the current configuration callback.
                activity.getWindow().getDecorView().post(this);
            }

        }
    }

    public ImmersionBar getImmersionBar() {
        return this.immersionBar;
    }

    /**
     * Unlike updateConfiguration, this does not pass the configuration to the bar before applying
     * it.
     */
    public void onConfigurationChanged(Configuration configuration) {
        this.applyConfiguration(configuration);
    }

    public void updateConfiguration(Configuration configuration) {
        if (this.immersionBar != null) {
            // The bar gets the new configuration before applyConfiguration reads state from it.
            this.immersionBar.Q(configuration);
            this.applyConfiguration(configuration);
        }

    }

    public void onDestroy() {
        // The state and listener are dropped before the bar is released; a run already posted then
        // finds the bar null and returns without calling the listener.
        this.event = null;
        this.callback = null;
        if (this.immersionBar != null) {
            this.immersionBar.R();
            this.immersionBar = null;
        }

    }

    public void onNavigationBarChanged() {
        if (this.immersionBar != null) {
            this.immersionBar.S();
        }

    }

    @Override
    public void run() {
        // Relies on event and callback being set by applyConfiguration, which is the only place
        // this runnable is posted.
        if (this.immersionBar != null && this.immersionBar.q() != null) {
            Activity activity = this.immersionBar.q();
            BarConfig barConfig = new BarConfig(activity);
            this.event.setStatusBarHeight(barConfig.j());
            this.event.setNavigationBar(barConfig.l());
            this.event.setNavigationBarHeight(barConfig.d());
            this.event.setNavigationBarWidth(barConfig.g());
            this.event.setActionBarHeight(barConfig.a());
            boolean hasNotch = NotchUtils.hasNotchScreen(activity);
            this.event.setNotchScreen(hasNotch);
            // The notch height is measured only while notchHeight is still 0. Once it is non-zero,
            // later runs keep it, and the reused event still carries it. A measured height of 0 is
            // measured again each time.
            if (hasNotch && this.notchHeight == 0) {
                this.notchHeight = NotchUtils.getNotchHeight(activity);
                this.event.setNotchHeight(this.notchHeight);
            }

            this.callback.onBarChange(this.event);
        }
    }
}
