/*
 * Each get calls ImageLoaderFactory.getLoader with the type fixed at construction, so this
 * supplier always serves one type.
 */
package app.image;

import app.imagecache.ImageLoaderFactory;

import javax.inject.Provider;

/**
 * Supplies the shared image loader of the given type (see ImageLoaderFactory).
 */
public final class ImageLoaderSupplier implements Provider<ImageLoader> {
	public final int type;

	public ImageLoaderSupplier(int type) {
		this.type = type;
	}

	@Override
	public ImageLoader get() {
		return ImageLoaderFactory.getLoader(type);
	}
}
