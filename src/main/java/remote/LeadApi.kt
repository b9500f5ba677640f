/*
 * Three calls share one parameter list; each returns an untyped result that callers must cast, and
 * only searchQuery may be null.
 */
package remote

/**
 * The lead list requests that page through an exhibitor's leads: a search by [searchQuery], one
 * page, or all leads, each [pageSize] leads a page from [pageNumber], for the lead id given and
 * filtered by fetch and match type.
 */
interface LeadApi {
    fun searchLeads(pageNumber: Int, pageSize: Int, leadId: String, fetchType: String, searchQuery: String?, matchType: String): Any

    fun fetchLeads(pageNumber: Int, pageSize: Int, leadId: String, fetchType: String, searchQuery: String?, matchType: String): Any

    fun fetchAllLeads(pageNumber: Int, pageSize: Int, leadId: String, fetchType: String, searchQuery: String?, matchType: String): Any
}
