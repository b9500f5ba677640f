package app.parser;

/**
 * A parser of bytes, created new for each use.
 */
public final class ByteParser {
}
