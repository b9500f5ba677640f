package functions

/**
 * A chat UI provider, told apart by its [kind]; ChatUiSettings keeps the ones the chat setup
 * gives.
 */
class UiFunction(val kind: Int)
