/*
 * Holds one shared ImageLoaderSupplier, created when this class is first loaded.
 */
package app.image;

public abstract class ImageLoaderDefaults {
	public static final ImageLoaderSupplier defaultInstance = new ImageLoaderSupplier(0);
}
