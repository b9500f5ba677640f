/*
 * Parses the menu JSON into SecondaryMenuJson with Gson and returns it in a Triple beside the
 * event and account, which pass through unchanged.
 */
package data

import com.google.gson.Gson
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import io.reactivex.rxjava3.functions.Function3

/**
 * Joins a secondary menu's JSON with the event and the account it is shown for: the parsed menu
 * bar, the event and the account, in that order.
 */
object MenuZipper {
    /**
     * A new Gson instance is made on every call.
     */
    @JvmField
    val COMBINER = Function3<String, Any, Any, Triple<SecondaryMenuJson, Any, Any>> { menuJson, event, account ->
        Triple(Gson().fromJson(menuJson, SecondaryMenuJson::class.java), event, account)
    }
}
