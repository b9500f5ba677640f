/*
 * A function object; invoking it fetches one page from the view model.
 */
package requests

import app.velrivik.LeadFilter
import userlist.UserListViewModel

/**
 * The request for one page of the user list: [kind] 29 loads the page whose number is the text of
 * [filter] (page 1 when the text is not a number).
 */
class PageRequest(
    private val kind: Int,
    private val viewModel: UserListViewModel,
    private val filter: LeadFilter
) : () -> Any? {
    /**
     * Every kind takes this branch; content " 3 " gives page 3, while "abc" or null content gives
     * page 1.
     */
    override fun invoke(): Any? = when (kind) {
        else -> viewModel.usersPage(filter.content?.trim()?.toIntOrNull() ?: 1)
    }
}
