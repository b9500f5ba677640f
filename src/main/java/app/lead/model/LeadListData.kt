/*
 * Groups lead rows with header and side-index lists, an optional category map that defaults to
 * empty, and a filter string.
 */
package app.lead.model

data class LeadListData @JvmOverloads constructor(
    @JvmField
    val leadList: List<*>,
    @JvmField
    val headerList: List<*>,
    @JvmField
    val sideIndexList: List<*>,
    @JvmField
    val categoryMap: Map<*, *> = HashMap<Any?, Any?>(),
    @JvmField
    val filterBy: String
)
