/*
 * Keeps an ordered list of (model class, data class, loader factory) entries and builds model
 * loaders for requested class pairs. build collects a loader from every entry that accepts the
 * request; one loader is returned directly, and several are wrapped in a MultiModelLoader by the
 * factory. entriesBeingLoaded marks entries whose factory is running, so a factory that calls back
 * into this registry does not reach its own entry again. The public methods are synchronized on
 * the registry, and on any exception the in-progress set is cleared.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MultiModelLoaderRegistry {
    public static final MultiLoaderFactory DEFAULT_FACTORY = new MultiLoaderFactory();
    public static final ModelLoader<Object, Object> EMPTY_LOADER = new NullModelLoader();
    public final MultiLoaderFactory factory;
    /**
     * build and getModelLoaders return loaders in this list order.
     */
    public final List<Entry<?, ?>> entries;
    /**
     * Entry defines no equals, so membership uses Object.equals, which compares by identity.
     */
    public final Set<Entry<?, ?>> entriesBeingLoaded;
    public final Pools.Pool<List<Throwable>> pool;

    public static class Entry<Model, Data> {
        public final Class<Model> modelClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> loaderFactory;
        public final Class<Data> dataClass;

        public Entry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> loaderFactory)  {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.loaderFactory = loaderFactory;
        }

        /**
         * True when the requested class is the registered model class or a subclass of it, so an
         * entry for Object accepts String.
         */
        public boolean handlesModel(@NonNull Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handlesModelAndData(@NonNull Class<?> modelClass, @NonNull Class<?> data) {
            return handlesModel(modelClass) && this.dataClass.isAssignableFrom(data);
        }
    }

    public static class MultiLoaderFactory {
        @NonNull
        public <Model, Data> MultiModelLoader<Model, Data> build(@NonNull List<ModelLoader<Model, Data>> list, @NonNull Pools.Pool<List<Throwable>> pool) {
            return new MultiModelLoader<>(list, pool);
        }
    }

    public MultiModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool) {
        this(pool, DEFAULT_FACTORY);
    }

    @VisibleForTesting
    public MultiModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> pool, @NonNull MultiLoaderFactory factory) {
        this.entries = new ArrayList();
        this.entriesBeingLoaded = new HashSet();
        this.pool = pool;
        this.factory = factory;
    }

    /**
     * Adds at the end, so entries registered earlier come first.
     */
    public synchronized <Model, Data> void append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> loaderFactory) {
        addEntry(modelClass, dataClass, loaderFactory, true);
    }

    public final <Model, Data> void addEntry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> loaderFactory, boolean append) {
        // With append false the entry goes to index 0, ahead of all existing entries.
        this.entries.add(append ? this.entries.size() : 0, new Entry(modelClass, dataClass, loaderFactory));
    }

    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAny = false;
            Iterator<Entry<?, ?>> it = this.entries.iterator();
            while (it.hasNext()) {
                Entry<?, ?> entry = it.next();
                // An entry whose factory is already running is skipped, and the skip is recorded
                // so the outcome can differ below.
                if (this.entriesBeingLoaded.contains(entry)) {
                    ignoredAny = true;
                } else if (entry.handlesModelAndData(modelClass, dataClass)) {
                    // The mark lasts only while this factory runs, so later top-level calls can
                    // use the entry again.
                    this.entriesBeingLoaded.add(entry);
                    loaders.add(buildLoader(entry));
                    this.entriesBeingLoaded.remove(entry);
                }
            }
            // Two entries for the same model and data pair, for example, give one MultiModelLoader
            // over both.
            if (loaders.size() > 1) {
                return this.factory.build(loaders, this.pool);
            }
            if (loaders.size() == 1) {
                return loaders.get(0);
            }
            // When nothing matched but some entry was skipped for being in progress, the shared
            // empty loader is returned instead of throwing.
            if (ignoredAny) {
                return emptyModelLoader();
            }
            // No entry handles the pair, so the exception built from both classes is thrown.
            throw new com.bumptech.glide.g.c(modelClass, dataClass);
        } catch (Throwable th) {
            // Clears every mark, including those set by outer calls in a nested build, before
            // rethrowing.
            this.entriesBeingLoaded.clear();
            throw th;
        }
    }

    @NonNull
    public final <Model, Data> ModelLoader<Model, Data> buildLoader(@NonNull Entry<?, ?> entry) {
        // The factory receives this registry, so it may call back into build or getModelLoaders.
        return (ModelLoader) Preconditions2.checkNotNull(entry.loaderFactory.build(this));
    }

    @NonNull
    public static <Model, Data> ModelLoader<Model, Data> emptyModelLoader() {
        // One instance serves every Model and Data pair, because it handles no model and returns
        // null load data.
        return (ModelLoader<Model, Data>) EMPTY_LOADER;
    }

    public static class NullModelLoader implements ModelLoader<Object, Object> {
        @Override
        public boolean handles(@NonNull Object model) {
            return false;
        }

        @Override
        @Nullable
        public ModelLoader.LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
            return null;
        }
    }

    /**
     * Unlike build, this returns every loader whose model class matches, whatever the data class.
     * In-progress entries are skipped silently, and no match gives an empty list instead of an
     * exception.
     */
    @NonNull
    public synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(@NonNull Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> result = new ArrayList<>();
            for (Entry<?, ?> entry : this.entries) {
                if (!this.entriesBeingLoaded.contains(entry)) {
                    if (entry.handlesModel(modelClass)) {
                        this.entriesBeingLoaded.add(entry);
                        result.add(buildLoader(entry));
                        this.entriesBeingLoaded.remove(entry);
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            this.entriesBeingLoaded.clear();
            throw th;
        }
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> classes = new ArrayList<>();
        for (Entry<?, ?> entry : this.entries) {
            // Each data class appears once, in first-seen order, taken from entries whose model
            // class accepts the request.
            if (!classes.contains(entry.dataClass)) {
                if (entry.handlesModel(modelClass)) {
                    classes.add(entry.dataClass);
                }
            }
        }
        return classes;
    }
}
