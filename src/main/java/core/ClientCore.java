package core;

/**
 * The core part of the chat client surface that ChatApi extends; ChatApi declares the calls.
 */
public interface ClientCore {
}
