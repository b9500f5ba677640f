package app.imagecache;

import app.listeners.LoadingListener;

/**
 * Adds nothing to LoadingListener. It only gives image-loading callbacks this type name.
 */
public interface ImageLoadListener extends LoadingListener {
}
