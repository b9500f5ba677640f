package ui

/**
 * The kind of EventUiHelper that presents a group; EventUiHelper.isGroupPresenter tells it apart.
 */
open class GroupPresenterHelper(mode: Int) : EventUiHelper(mode)
