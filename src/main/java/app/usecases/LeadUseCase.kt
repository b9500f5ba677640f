/*
 * Sends one request down one of three pipelines fixed by kind at construction; all are typed
 * Single<Any>, so the caller must cast the result. Kinds 0 and 1 end in listData, which sorts,
 * groups and indexes the leads for the list screen. Kind 0 filters a list already in memory, while
 * kind 1 reads the repository.
 */
package app.usecases

import app.lead.model.LeadListData
import app.requests.LeadFilterRequest
import app.ui3.Label
import app.ui3.Section
import app.velrivik.LeadFilter
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single

/**
 * The lead list's requests, by [kind]: 0 the leads of a given list whose shown value equals the
 * filter text (a drill-down), 1 the stored leads of the event grouped by the filter field and
 * matched against the search text, 2 one stored lead.
 */
class LeadUseCase(@JvmField val repository: LeadRepository, private val kind: Int) {

    fun build(request: Any): Single<Any> = when (kind) {
        0 -> Single.fromCallable {
            val filter = request as LeadFilterRequest
            // The match on the shown value is exact and case-sensitive, and the result is always
            // laid out by name, whatever filterBy was.
            val leads = filter.leadList.map { it as Lead }.filter { valueOf(it, filter.filterBy) == filter.filterText }
            listData(leads, "Name")
        }
        1 -> {
            val filter = request as LeadFilterRequest
            repository.getLeads().map { stored ->
                listData(stored.filter { LeadRepository.matchesSearch(repository, it.fulln2, filter.filterText) }, filter.filterBy)
            }
        }
        else -> repository.getLead((request as LeadFilter).content ?: "").map { it }
    }

    /** Downloads and stores the exhibitor's leads; gives the stored leads of the event. */
    fun sync(): Single<Any> = repository.syncLeads().map { it }

    companion object {
        /** The value of a lead that the list shows and groups by for [filterBy]; names by default. */
        @JvmStatic
        fun valueOf(lead: Lead, filterBy: String): String = when (filterBy) {
            "Title" -> lead.pos
            "Org" -> lead.org
            "State" -> lead.state
            "Rating" -> lead.stars
            else -> lead.fulln2
        } ?: ""

        /**
         * The leads sorted by their value for [filterBy], with a section for each row (its group:
         * the first letter of a name, else the whole value) and the side index (each group with
         * the row it starts at).
         */
        @JvmStatic
        fun listData(leads: List<Lead>, filterBy: String): LeadListData {
            // Ratings sort descending as plain strings, not lowercased; every other field sorts
            // ascending with case ignored, e.g. "adams", "Baker", "brown".
            val sorted = if (filterBy == "Rating") {
                leads.sortedByDescending { valueOf(it, filterBy) }
            } else {
                leads.sortedBy { valueOf(it, filterBy).lowercase() }
            }
            val sections = ArrayList<Section>()
            val sideIndex = ArrayList<Label>()
            sorted.forEachIndexed { position, lead ->
                val value = valueOf(lead, filterBy)
                // Names, and any filterBy outside FILTERS (for which valueOf gives the name),
                // group by their first letter in upper case; other fields group by the whole
                // value. An empty value gives the group "".
                val group = if (filterBy == "Name" || filterBy !in FILTERS) value.take(1).uppercase() else value
                // A side index entry is added only where the group changes: groups A, B, B give A
                // at 0 and B at 1, while sections stay one per row: A, B, B.
                if (sideIndex.lastOrNull()?.text != group) sideIndex.add(Label(group, position))
                sections.add(Section(group, false))
            }
            return LeadListData(sorted, sections, sideIndex, filterBy = filterBy)
        }

        /** The fields the lead list can be shown by. */
        @JvmField
        val FILTERS = listOf("Name", "Title", "Org", "State", "Rating")
    }
}
