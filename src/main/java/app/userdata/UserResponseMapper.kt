/*
 * RxJava Function that casts its input to UserResponse and returns its user. Any other input type
 * throws ClassCastException.
 */
package app.userdata

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a [UserResponse] to its user.
 */
class UserResponseMapper : Function<Any, Any> {

    @Throws(Exception::class)
    override fun apply(userResponse: Any): Any {
        return (userResponse as UserResponse).user
    }

    companion object {
        /**
         * The mapper holds no state, so this single shared instance can be reused.
         */
        val instance: Function<Any, Any> = UserResponseMapper()
    }
}
