/*
 * Implements Glide's ModelLoader in two forms picked by the constructor. Kind 0 turns an Integer
 * resource id into an android.resource Uri and hands it to the Uri loader. The other form collects
 * the load data of every loader that handles the model. Its MultiFetcher runs the collected
 * fetchers one at a time and moves on after a null result or a failure, sharing one pooled
 * exception list across those tries until cleanup returns it.
 */
package app.loader2;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 loads an Android resource id through the loader for its android.resource Uri; kind 1
 * combines several loaders of the same model (the registry builds it when more than one matches):
 * their fetchers are tried in order until one gives data.
 */
public final class ResourceLoader implements ModelLoader {
    /**
     * Kind 0 uses resources and uriLoader; any other kind uses loaders and exceptionListPool, and
     * the unused pair stays null.
     */
    public final int kind;
    public final Resources resources;
    public final ModelLoader uriLoader;
    public final List<ModelLoader> loaders;
    public final Pools.Pool exceptionListPool;

    public ResourceLoader(Resources resources, ModelLoader uriLoader) {
        this.kind = 0;
        this.resources = resources;
        this.uriLoader = uriLoader;
        this.loaders = null;
        this.exceptionListPool = null;
    }

    public ResourceLoader(int kind, List loaders, Pools.Pool exceptionListPool) {
        this.kind = kind;
        this.resources = null;
        this.uriLoader = null;
        this.loaders = loaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Override
    public LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        if (kind == 0) {
            // A kind 0 model must be an Integer, or the cast fails.
            Uri uri = resourceUri((Integer) model);
            return uri == null ? null : uriLoader.buildLoadData(uri, width, height, options);
        }
        // The source key ends up as the key of the last loader that gave load data, and the
        // fetchers keep the order of the loaders. With loaders A, B and C, where A does not handle
        // the model and B gives no load data, only C's fetcher is used, under C's key.
        Key sourceKey = null;
        ArrayList<DataFetcher> fetchers = new ArrayList<>();
        for (ModelLoader loader : loaders) {
            if (loader.handles(model)) {
                LoadData loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    sourceKey = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        return fetchers.isEmpty() || sourceKey == null ? null
                : new LoadData(sourceKey, new MultiFetcher(fetchers, exceptionListPool));
    }

    @Override
    public boolean handles(@NonNull Object model) {
        if (kind == 0) {
            // Kind 0 claims every model, so only Integer ids may be routed to it.
            return true;
        }
        for (ModelLoader loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    /** android.resource://package/type/name of the id, or null when the id is not known. */
    private Uri resourceUri(Integer id) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                    + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Tries the fetchers in order; the failures are collected and reported together. */
    static final class MultiFetcher implements DataFetcher, DataFetcher.DataCallback {
        private final List<DataFetcher> fetchers;
        private final Pools.Pool throwableListPool;
        /**
         * currentIndex only moves forward. A MultiFetcher is made per buildLoadData call, so each
         * one serves a single load.
         */
        private int currentIndex;
        private Priority priority;
        private DataCallback callback;
        private List<Throwable> exceptions;
        private boolean isCancelled;

        MultiFetcher(List<DataFetcher> fetchers, Pools.Pool throwableListPool) {
            this.fetchers = fetchers;
            this.throwableListPool = throwableListPool;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback callback) {
            this.priority = priority;
            this.callback = callback;
            if (exceptions == null) {
                Object pooled = throwableListPool.acquire();
                // The list is taken from the pool once per run and kept across retries, because
                // startNextOrFail re-enters loadData while exceptions is still set. When the pool
                // is empty, a new list is used.
                exceptions = pooled != null ? (List<Throwable>) pooled : new ArrayList<>();
            }
            fetchers.get(currentIndex).loadData(priority, this);
            // A cancel that arrived while the fetcher was starting is passed on to the fetcher now
            // running.
            if (isCancelled) {
                cancel();
            }
        }

        @Override
        public void cleanup() {
            if (exceptions != null) {
                // The list is cleared before it goes back to the pool, so the next user starts
                // empty. Every fetcher is cleaned up, not only the last one tried.
                exceptions.clear();
                throwableListPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            isCancelled = true;
            for (DataFetcher fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @NonNull
        @Override
        public Class getDataClass() {
            // The first fetcher speaks for all of them, so all are expected to give the same data
            // class and source.
            return fetchers.get(0).getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        @Override
        public void onDataReady(Object data) {
            if (data != null) {
                callback.onDataReady(data);
            } else {
                // A null result counts as a miss but adds no exception.
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(@NonNull Exception e) {
            exceptions.add(e);
            startNextOrFail();
        }

        private void startNextOrFail() {
            // After a cancel, no further fetcher starts and the callback is not told of the
            // failure.
            if (isCancelled) {
                return;
            }
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                // With three fetchers where the first fails, the second gives null and the third
                // fails, the index runs 0, 1, 2 and the error carries two causes. The list is
                // copied because cleanup clears the pooled one.
                callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }
    }
}
