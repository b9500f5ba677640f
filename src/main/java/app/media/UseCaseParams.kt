package app.media

/** What a use case is asked for: the request code of the step that runs it. */
class UseCaseParams(@JvmField val requestCode: Int)
