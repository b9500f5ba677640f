/*
 * Serves as an RxJava mapping step. Each incoming value is taken as a lead id and handed to the
 * repository's remote LeadApi, together with the paging, fetch type, search query and match type
 * fixed at construction. Whatever that call returns is passed on unchanged.
 */
package app.velrivik

import io.reactivex.rxjava3.functions.Function
import remote.LeadApi
import logging.Logger

/**
 * Calls one of three lead API endpoints, chosen by [mode], for the lead id it receives.
 */
class LeadFetchFunction(
    @JvmField val repository: LeadRepository,
    @JvmField val fetchType: String?,
    @JvmField val pageNumber: Int,
    @JvmField val pageSize: Int,
    @JvmField val searchQuery: String?,
    @JvmField val matchType: String?,
    @JvmField val mode: Int
) : Function<Any, Any> {

    /**
     * The input must be a String and remoteSource must be a LeadApi, or the casts throw. fetchType
     * and matchType must be non-null in every mode, while searchQuery may be null.
     */
    override fun apply(input: Any): Any {
        when (this.mode) {
            0 -> {
                val leadId = input as String

                Logger.log()

                return (this.repository.remoteSource as LeadApi).searchLeads(
                    this.pageNumber, this.pageSize, leadId, this.fetchType!!,
                    this.searchQuery,
                    this.matchType!!
                )
            }

            1 -> {
                val leadId = input as String

                Logger.log()

                return (this.repository.remoteSource as LeadApi).fetchLeads(
                    this.pageNumber, this.pageSize, leadId, this.fetchType!!,
                    this.searchQuery, this.matchType!!
                )
            }

            else -> {
                val leadId = input as String

                Logger.log()

                // Every mode other than 0 or 1 lands here, including negative values.
                return (this.repository.remoteSource as LeadApi).fetchAllLeads(
                    this.pageNumber, this.pageSize, leadId, this.fetchType!!,
                    this.searchQuery, this.matchType!!
                )
            }
        }
    }
}
