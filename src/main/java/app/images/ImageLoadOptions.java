package app.images;

/**
 * The options that an image was decoded with, handed on with the decoded bitmap.
 */
public class ImageLoadOptions {
}
