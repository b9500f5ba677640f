/*
 * Looks up an image's file in the image cache by its uri and answers null for a null uri.
 */
package storage;

import java.io.File;

import app.imagecache.DownloadedFileLocator;

/** Files that the image cache already holds on this device. */
public final class LocalFiles {

    /**
     * No instances; only the static lookup is used.
     */
    private LocalFiles() {
    }

    /** The valid cached file of the image at uri, or null when none is stored (or uri is null). */
    public static File getCachedFile(String uri) {
        return uri == null ? null : DownloadedFileLocator.getValidCachedFile(uri);
    }
}
