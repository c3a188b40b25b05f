package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.a;

/**
 * Allows an application to wait for a particular resource load to be completed (or to fail) before
 * showing a view (perhaps asynchronously), special-casing errors, or hiding something else in the
 * application such as a progress indicator.
 *
 * @param <R> The type of resource that will be used to show the contents of the view for which this
 *            listener is registered.
 */
public interface RequestListener<R> {
    boolean onLoadFailed(
            @Nullable LoadFailedException e,
            Object model,
            ResourceTarget<R> target,
            boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ResourceTarget<R> target,
                            a dataSource,
                            boolean isFirstResource);
}
