/*
 * Maps an integer Android resource id to a Uri built from the id's package, type and entry names,
 * then delegates the load to a Uri-keyed ModelLoader. Width, height and options are passed through
 * unchanged, and ids that cannot be resolved yield null. The nested factories differ only in which
 * Uri loader they wire in. Three of them ask the registry for a loader producing their own data
 * type, while ResourceUriFactory uses PassThroughModelLoader as its Uri-to-Uri loader.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class ResourceLoader<Data> implements ModelLoader<Integer, Data> {
    public static final String TAG = StringDecoder.decode("", "");

    public final Resources resources;
    public final ModelLoader<Uri, Data> uriLoader;

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Integer resourceId, int width, int height, @NonNull Options options) {
        Uri resourceUri = resourceIdToUri(resourceId);
        if (resourceUri == null) {
            return null;
        }
        LoadData<Data> resourceLoadData = uriLoader.buildLoadData(resourceUri, width, height, options);
        return resourceLoadData != null
                ? resourceLoadData
                : null;
    }

    @Override
    public boolean handles(@NonNull Integer model) {
        return true;
    }

    @Nullable
    public final Uri resourceIdToUri(Integer resourceId) {
        try {
            // A fixed prefix is followed by package/type/entry, each looked up separately from
            // Resources; any of the three lookups can throw NotFoundException.
            return Uri.parse(StringDecoder.decode("", "") + resources.getResourcePackageName(resourceId) + '/'
                    + resources.getResourceTypeName(resourceId) + '/' + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            // Logs only when WARN is loggable for TAG, then signals the miss to buildLoadData with
            // null.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode("", "") + resourceId, e);
            }
            return null;
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {

        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderRegistry multiFactory) {
            // The registry supplies the Uri loader for the requested data type, so this factory
            // works only if such a loader is registered.
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {

        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, Uri> build(@NonNull MultiModelLoaderRegistry multiFactory) {
            // Does not consult the registry at all.
            return new ResourceLoader<>(resources, PassThroughModelLoader.getInstance());
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<Integer, InputStream> {

        public final Resources resources;

        public StreamFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, InputStream> build(MultiModelLoaderRegistry multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderRegistry multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class,
                    ParcelFileDescriptor.class));
        }
    }
}
