package w5;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

// Decodes a Bitmap (0), a Drawable (1) or a File (any other kind) source, chosen by the kind given at construction
public final class z implements n5.g_2 {
    public final int a;

    public z(int kind) {
        a = kind;
    }

    /**
     * Kind 0 casts the source to Bitmap, kind 1 to Drawable, any other value to File; a source of
     * the wrong type for the kind throws ClassCastException.
     */
    @Override
    public final p5.s_2 a(Object source, int width, int height, n5.f_2 options) {
        switch (a) {
            case 0:
                return new y_2((Bitmap) source);
            // A null Drawable yields a null resource instead of throwing.
            case 1:
                return ((Drawable) source) != null
                        ? new a6.e_2((Drawable) source, 1)
                        : null;
            default:
                return new y_2((File) source);
        }
    }

    @Override
    public final boolean b(Object source, n5.f_2 options) {
        // Every source of the expected type is accepted
        return true;
    }
}
