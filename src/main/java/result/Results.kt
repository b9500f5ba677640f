package result

import io.getstream.result.Result

/** The outcome of a chat call (io.getstream.result.Result), under the names of its callbacks. */
typealias ChannelHandle = Result<Any>

/** A call's success, which holds its value. */
typealias ClientState = Result.Success<Any>

/** A call's failure, which holds its error. */
typealias ClientError = Result.Failure
