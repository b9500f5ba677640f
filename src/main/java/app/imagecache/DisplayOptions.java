package app.imagecache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
    public DisplayImageOptions config;

    /**
     * When config is unset, a new DisplayImageOptions is built on every call and is not stored.
     */
    public final DisplayImageOptions getConfig() {
        if (config == null) {
            return new DisplayImageOptions.Builder().build();
        }
        return config;
    }
}
