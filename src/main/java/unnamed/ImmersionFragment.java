/*
 * Hosts a lazily created ImmersionDelegate and forwards fragment lifecycle events to it. The first
 * immersionBar call builds the delegate from its argument, and later calls reuse it and ignore
 * theirs. Each callback does nothing while no delegate exists, and onDestroyView releases it.
 */
package unnamed;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ImmersionFragment extends Fragment {

    public ImmersionDelegate delegate;

    public com.gyf.immersionbar.e immersionBar(Object object) {
        if (delegate == null) {
            delegate = new ImmersionDelegate(object);
        }
        return delegate.getImmersionBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (delegate != null) {
            delegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null) {
            delegate.onDestroy();
            // Clearing the field lets a later immersionBar call build a fresh delegate after the
            // view is recreated.
            delegate = null;
        }
    }
}
