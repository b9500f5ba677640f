/*
 * Runs the speaker query on each filter call and keeps the result in items, which every later call
 * reads. Sections, the side index, the plain adapter and taps all use positions in that last
 * result. filter therefore has to run before any of them. A tap opens the speaker at that index of
 * the last result.
 */
package io.getstream.chat.android.offline.repository.domain.user.internal

import android.widget.ArrayAdapter
import android.widget.ListAdapter
import androidx.media3.common.BaseDao
import app.navigation.Navigator
import app.ui3.Label
import app.ui3.Section
import app.ui3.SectionAdapter
import app.ui3.ViewBinderConfig
import com.velnevio.mydefaultpname.account.BoostPermissions
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import java.util.Locale

/** The speaker list level of the speaker browse screen (see [SpeakerListSource]). */
fun c_2(rowSettings: b_2?, eventId: String, boostPermissions: BoostPermissions?, sortFilterType: String?): SpeakerListSource =
    SpeakerListSource(rowSettings, eventId, boostPermissions, sortFilterType)

/**
 * The speakers of the event (the speaker browse screen's first footer tab), and the level that
 * the value levels (city, country, credentials, organization, state) open with their query in
 * [h]: the speakers that match that query, ordered by last name; the search text keeps those whose
 * name holds it ("vip" keeps the VIP speakers, for accounts that may see them), and the bookmark
 * filter the bookmarked ones. Rows are drawn as [rowSettings] says; a tap opens the speaker.
 * [sortFilterType] is the screen's "sortFilter" extra.
 */
class SpeakerListSource(
    private val rowSettings: b_2?,
    eventId: String,
    private val boostPermissions: BoostPermissions?,
    @JvmField val sortFilterType: String?,
) : BrowseMenuLevel(), SectionAdapter {

    /** The speakers shown, as the last filter gave them. */
    private var items: List<PresenterData> = emptyList()

    private var view: BrowsePresentationSpeakersActivity<*>? = null

    init {
        // The event id goes into c, the base class's event field, which filter reads.
        c = eventId
    }

    /** Drops the listed speakers and, as a level, stops telling its host of the next one. */
    override fun clear() {
        // items is emptied first, and reset then drops the host but keeps the query in h.
        items = emptyList()
        reset()
    }

    override fun isEmpty(): Boolean = items.isEmpty()

    /** As for every level: Back returns from it to the level before. */
    override fun canGoBack(): Boolean = isReadOnly()

    /** Speakers can be bookmarked, so the screen offers its bookmark filter. */
    override fun b(): Boolean = true

    override fun filter(constraint: CharSequence?, store: BaseDao, bookmarked: Boolean): ArrayList<Any?> {
        // A null query is replaced by a new one, which is stored in h so that later calls and the
        // next level use it.
        val query = h as QueryParams? ?: QueryParams().also { h = it }
        // The event, the non-empty last name and the order are set on the shared query object
        // itself, so a query handed on keeps them. c must hold a String or null.
        query.whereEquals("appEventID", c as String?)
        query.whereNotEquals("presenterLastName", "")
        query.orderBy("presenterLastName COLLATE NOCASE")
        // A null constraint gives an empty text, which keeps every speaker that passes the
        // bookmark test.
        val text = constraint?.toString()?.trim()?.lowercase(Locale.getDefault()).orEmpty()
        // Only the exact text "vip" (in any case, with spaces trimmed) switches to the VIP test.
        // Without canSeeVip, "vip" is matched against names like any other text.
        val vipOnly = text == "vip" && boostPermissions?.canSeeVip() == true
        val found = ArrayList<Any?>()
        for (row in store.queryList(query)) {
            val speaker = row as PresenterData
            // The bookmark and VIP flags count only when they are exactly "1".
            if (bookmarked && speaker.bookmarked != "1") continue
            if (vipOnly) {
                if (speaker.vip != "1") continue
            } else if (text.isNotEmpty() && !nameOf(speaker).lowercase(Locale.getDefault()).contains(text)) {
                continue
            }
            found.add(speaker)
        }
        @Suppress("UNCHECKED_CAST")
        items = found as List<PresenterData>
        return found
    }

    // Gives the same result as filter, with showAdvanced as the bookmark flag.
    override fun c_4(constraint: CharSequence?, manager: BaseDao, showAdvanced: Boolean): List<*> =
        filter(constraint, manager, showAdvanced)

    override fun createAdapter(
        activity: BrowsePresentationSpeakersActivity<*>,
        list: List<*>,
        browsePresentationSpeakersActivity: BrowsePresentationSpeakersActivity<*>,
    ): RecyclerAdapter {
        // Without row settings, the rows use a default config in which only the speaker binder is
        // set.
        val config = rowSettings?.M() ?: ViewBinderConfig().also { it.binder = PresenterViewBinder() }
        config.items = list
        // The screen itself receives the row clicks.
        config.itemClickListener = browsePresentationSpeakersActivity
        return RecyclerAdapter(activity, config)
    }

    // The plain adapter shows only names, in the order of items.
    override fun i(activity: BaseActivity): ListAdapter =
        ArrayAdapter(activity, android.R.layout.simple_list_item_1, items.map { nameOf(it) })

    override fun bindHeader(activity: BrowsePresentationSpeakersActivity<*>?) {
        view = activity
    }

    /** One section a row, headed by the first letter of the last name where it starts a new one. */
    override fun getSections(): ArrayList<Section> {
        // For example, last names Abe, Ali and Bo give the sections A (new), A and B (new).
        val sections = ArrayList<Section>(items.size)
        var last = ""
        for (speaker in items) {
            val letter = initialOf(speaker)
            sections.add(Section(letter, letter != last))
            last = letter
        }
        return sections
    }

    /** The side index: each first letter of the last names, at its first row. */
    override fun getBookmarks(): ArrayList<Label> {
        val labels = ArrayList<Label>()
        var last = ""
        items.forEachIndexed { index, speaker ->
            val letter = initialOf(speaker)
            // initialOf already uppercases, so the case-insensitive test only joins letters that
            // are already equal. Abe, Ali and Bo give label A at 0 and label B at 2.
            if (!letter.equals(last, ignoreCase = true)) {
                labels.add(Label(letter, index))
                last = letter
            }
        }
        return labels
    }

    override fun bindItem(activity: BrowsePresentationSpeakersActivity<*>, position: Int) {
        // position indexes the last filter's result, and an index outside it throws.
        Navigator.openPresenter(activity, items[position].id)
    }

    override fun e(activity: BaseActivity, index: Int) {
        Navigator.openPresenter(activity, items[index].id)
    }

    private fun nameOf(speaker: PresenterData): String =
        speaker.fulln?.takeIf { it.isNotBlank() } ?: listOfNotNull(speaker.fn, speaker.ln).joinToString(" ")

    // Takes the first letter of the trimmed last name, uppercased. A null or blank last name gives
    // "".
    private fun initialOf(speaker: PresenterData): String =
        speaker.ln?.trim()?.take(1)?.uppercase(Locale.getDefault()).orEmpty()
}
