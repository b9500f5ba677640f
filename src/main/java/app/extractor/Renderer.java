package app.extractor;

/**
 * A renderer of media that a ProtocolHandler creates.
 */
public interface Renderer {
}
