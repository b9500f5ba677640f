/*
 * Builds a ResourceLoader over the given Resources: type 0 asks the registry for a Uri to
 * ParcelFileDescriptor loader to wrap, and any other type wraps ByteLoader.INSTANCE.
 */
package app.loader2;

import com.bumptech.glide.load.model.ModelLoader;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class ResourceLoaderFactory implements ModelLoaderFactory {
    public final int type;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int type) {
        this.type = type;
        this.resources = resources;
    }

    @Override
    public final ModelLoader build(ModelLoaderRegistry multiFactory) {
        switch (type) {
            default:
                return new ResourceLoader(resources, ByteLoader.INSTANCE);
            case 0:
                // This runs while the registry has this factory's entry marked in progress, so the
                // result may be EMPTY_LOADER, a combined loader, or a thrown
                // NoModelLoaderAvailableException.
                ModelLoader build = multiFactory.build(Uri.class, ParcelFileDescriptor.class);
                Resources resources = this.resources;
                return new ResourceLoader(resources, build);
        }
    }

    /** The factory holds nothing to release. */
    @Override
    public final void teardown() {
    }
}
