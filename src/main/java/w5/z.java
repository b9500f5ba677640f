package w5;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;

import java.io.File;

// Decodes a Bitmap (0), a Drawable (1) or a File (any other kind) source, chosen by the kind given at construction
public final class z implements com.bumptech.glide.load.ResourceDecoder<Object, Object> {
    public final int a;

    public z(int kind) {
        a = kind;
    }

    /**
     * Kind 0 casts the source to Bitmap, kind 1 to Drawable, any other value to File; a source of
     * the wrong type for the kind throws ClassCastException.
     */
    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height, com.bumptech.glide.load.Options options) {
        switch (a) {
            case 0:
                return new com.bumptech.glide.load.resource.SimpleResource<>((Bitmap) source);
            // A null Drawable yields a null resource instead of throwing.
            case 1:
                return ((Drawable) source) != null
                        ? new com.bumptech.glide.load.resource.SimpleResource<>((Drawable) source)
                        : null;
            default:
                return new com.bumptech.glide.load.resource.file.FileResource((File) source);
        }
    }

    @Override
    public final boolean handles(Object source, com.bumptech.glide.load.Options options) {
        // Every source of the expected type is accepted
        return true;
    }
}
