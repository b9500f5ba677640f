package errors;

/**
 * Handles the errors of the chat client's calls (ChatApi.getErrorHandler).
 */
public interface ErrorHandler {
}
