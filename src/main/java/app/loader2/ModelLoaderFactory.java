/*
 * A factory builds a loader from the registry it is given, so that loader can reach loaders for
 * other model types. The factory is torn down once its loaders are no longer used.
 */
package app.loader2;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Builds the loader of one kind of model, with the registry for the loaders it hands on to.
 */
public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);

    /** Releases what the factory holds; its loaders are not used any more. */
    void teardown();
}
