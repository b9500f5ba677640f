package support;

/**
 * A helper that a screen keeps beside its shared state (the poster speaker bios keep one).
 */
public interface ActivitySupport {
}
