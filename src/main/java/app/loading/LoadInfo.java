package app.loading;

/**
 * What is known about an image load as it starts.
 */
public class LoadInfo {
}
