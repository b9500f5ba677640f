/*
 * Keeps (model class, data class, factory) entries in registration order and turns the matching
 * ones into Glide model loaders on request. Factories receive the registry itself and may call
 * back into build or getModelLoaders for nested loaders, as ResourceLoaderFactory does. inProgress
 * marks entries whose factory is running, so a nested call skips them instead of recursing
 * forever. Every public method is synchronized on the instance, and since the lock is reentrant
 * those nested calls on the same thread go through.
 */
package app.loader2;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.Registry;

import app.dispatch3.ViewModelProviderImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ModelLoaderRegistry {
    /**
     * Type 2 handles no model; build returns it when the only matching entries were skipped as in
     * progress.
     */
    public static final ByteLoader EMPTY_LOADER = new ByteLoader(2);
    public static final ListPoolFactory DEFAULT_LIST_POOL_FACTORY = new ListPoolFactory(10);
    public final ArrayList entries = new ArrayList();
    public final HashSet inProgress = new HashSet();
    public final ListPoolFactory listPoolFactory;
    public final ViewModelProviderImpl pool;

    public ModelLoaderRegistry(ViewModelProviderImpl pool) {
        this.pool = pool;
        this.listPoolFactory = DEFAULT_LIST_POOL_FACTORY;
    }

    public final synchronized void register(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        Entry entry = new Entry(modelClass, dataClass, factory);
        // Inserting at size() appends, so earlier registrations are tried and combined first.
        entries.add(entries.size(), entry);
    }

    public final synchronized ArrayList getModelLoaders(Class modelClass) {
        try {
            ArrayList modelLoaders = new ArrayList();
            Iterator<Entry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                // isAssignableFrom also matches entries registered for a supertype: an entry for
                // Object matches a String model.
                if (!inProgress.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
                    // Mark before building and unmark after, so a factory that asks the registry
                    // for more loaders cannot get this same entry back.
                    inProgress.add(entry);
                    modelLoaders.add(entry.factory.build(this));
                    inProgress.remove(entry);
                }
            }

            return modelLoaders;
        } catch (Throwable e) {
            // Clearing on failure drops marks whose remove never ran; without it those entries
            // would be skipped by every later lookup.
            inProgress.clear();
            throw e;
        }
    }

    public final synchronized ModelLoader build(Class modelClass, Class dataClass) {
        try {
            ArrayList loaders = new ArrayList();
            boolean setInProgress = false;
            Iterator<Entry> iterator = entries.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Result by count: two or more matches become one ResourceLoader built with
                    // the pool, exactly one is returned as is, none with a skipped in-progress
                    // entry gives EMPTY_LOADER, and none at all throws.
                    if (loaders.size() > 1) {
                        // several loaders match: combine them into one
                        return new ResourceLoader(1, loaders, pool);
                    }
                    if (loaders.size() == 1) {
                        return (ModelLoader)loaders.get(0);
                    }
                    // A nested request for the pair its caller is building ends here: a Uri to
                    // ParcelFileDescriptor factory that asks for that same pair, with no other
                    // entry matching, finds its own entry marked and gets EMPTY_LOADER.
                    if (setInProgress) {
                        return EMPTY_LOADER;
                    }
                    throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
                }
                Entry entry = iterator.next();
                if (inProgress.contains(entry)) {
                    // Set for any in-progress entry, whether or not its classes match this
                    // request.
                    setInProgress = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    inProgress.add(entry);
                    loaders.add((ModelLoader)entry.factory.build(this));
                    inProgress.remove(entry);
                }
            }
        } catch (Throwable e) {
            inProgress.clear();
            throw e;
        }
    }

    /**
     * Distinct data classes of all entries matching the model class, in registration order; no
     * factory is built, so inProgress is untouched.
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses = new ArrayList();
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                dataClasses.add(entry.dataClass);
            }
        }

        return dataClasses;
    }
}
