package app.imagecache;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Adds nothing to ImageLoadingListener. It only gives image-loading callbacks this type name.
 */
public interface ImageLoadListener extends ImageLoadingListener {
}
