/*
 * Exposes three LiveData results for the lead editor and builds the Singles that load, save and
 * look up its data. Country names are rebuilt from the JVM's ISO list each time they are needed,
 * in US English and sorted. lookupCountry matches only against that list.
 */
package app.listeners

import androidx.lifecycle.MutableLiveData
import app.lead.model.LeadEditData
import app.result.Result2
import app.slideshow.BaseViewModel
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import java.util.Locale

/**
 * The lead profile editor: [leadFlow] gets the lead to edit, [enableButton] the outcome of a save
 * and [disableEditing] the outcome of a country lookup (see ForwardingConsumer).
 */
class LeadEditViewModel(private val repository: LeadRepository) : BaseViewModel() {

    val leadFlow = MutableLiveData<Result2>()
    val enableButton = MutableLiveData<Result2>()
    val disableEditing = MutableLiveData<Result2>()

    /** The stored lead with the country names, the pronoun choices and the config. */
    fun getLeadEditData(leadAccountId: String?): Single<Any> =
        repository.getLead(leadAccountId ?: "").map { lead ->
            LeadEditData(lead, countries(), PRONOUNS, EventScribeApplication.getConfigInfo())
        }

    /** Saves the edited lead (see LeadRepository.updateLead). */
    fun updateLead(lead: Lead): Single<Any> = repository.updateLead(lead)

    /**
     * The country whose name (or ISO code) matches the typed text, ignoring case: an exact match
     * first, else the first name that starts with it. Fails when none does.
     */
    fun lookupCountry(text: String?): Single<Any> = Single.fromCallable {
        // This runs only when the Single is subscribed, and a thrown exception becomes the
        // Single's error.
        val typed = text.orEmpty().trim()
        val names = countries()
        // "de" matches ISO code DE and gives "Germany". "GERMANY" matches a name exactly. "ger"
        // falls through to the prefix step and takes the first sorted name that starts with it. ""
        // skips the prefix step and fails.
        Locale.getISOCountries().firstOrNull { it.equals(typed, ignoreCase = true) }
            ?.let { Locale("", it).getDisplayCountry(Locale.US) }
            ?: names.firstOrNull { it.equals(typed, ignoreCase = true) }
            ?: names.firstOrNull { typed.isNotEmpty() && it.startsWith(typed, ignoreCase = true) }
            ?: throw Exception("No country matches \"$typed\"")
    }

    /**
     * Index 4 of PRONOUNS must stay Self-describe, because that is the position LeadEditObserver
     * selects for unlisted pronouns.
     */
    companion object {
        /** The pronoun choices in spinner order: none, three common ones, self-describe. */
        @JvmField
        val PRONOUNS = listOf("", "she/her", "he/him", "they/them", "Self-describe")

        /** The names of the countries, in English, sorted. */
        @JvmStatic
        fun countries(): List<String> = Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.US) }.sorted()
    }
}
