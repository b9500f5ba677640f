package app.imagecache;

import com.nostra13.universalimageloader.core.c_2;

public final class DisplayOptions {
    public c_2 options;

    /**
     * When options is unset, a new c_2 is built on every call and is not stored.
     */
    public final c_2 build() {
        if (options == null) {
            return new c_2(new c_2());
        }
        return options;
    }
}
