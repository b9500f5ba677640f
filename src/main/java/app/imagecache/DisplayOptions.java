package app.imagecache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {
    public DisplayImageOptions options;

    /**
     * When options is unset, a new DisplayImageOptions is built on every call and is not stored.
     */
    public final DisplayImageOptions build() {
        if (options == null) {
            return new DisplayImageOptions.Builder().build();
        }
        return options;
    }

    /** The options as the slide download loads with them (see build()). */
    public DisplayImageOptions getConfig() {
        return build();
    }

    /** The options under the name the session list sets them by. */
    public DisplayImageOptions getDisplayImageOptions() {
        return options;
    }

    public void setDisplayImageOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
