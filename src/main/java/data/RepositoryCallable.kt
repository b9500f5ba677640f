/*
 * Reads the account details from EventScribeApplication each time it is called, whatever kind was
 * passed.
 */
package data

import com.velnevio.mydefaultpname.EventScribeApplication
import java.util.concurrent.Callable

/** Kind 4 reads the signed-in account's details. */
class RepositoryCallable(private val kind: Int) : Callable<Any> {
    override fun call(): Any = EventScribeApplication.getAccountDetails()
}
