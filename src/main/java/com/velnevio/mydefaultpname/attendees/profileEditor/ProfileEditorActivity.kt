/*
 * Builds each page's sections as views at run time and keeps the answers in memory between pages,
 * writing them out only in saveProfile. Ribbon spinners are numbered by slot across all pages.
 * ribbonPicks remembers the ribbon chosen in each slot, and selectedRibbonIds collects the ids
 * that become the account's ribbonIDs. Ticked options and single choices live in options, keyed
 * "page.section", and are saved as JSON under OPTIONS_KEY, which onCreate reads back.
 * rememberChoices must run before a page's spinners are dropped.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.dispatch.EntityDao
import app.profileeditor.PageNavigationListener
import app.profileeditor.RibbonAdapter
import app.profileeditor.RibbonCheckListener
import app.profileeditor.RibbonFilterTouchListener
import app.profileeditor.RibbonSelectionListener
import colors.ColorParser
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import prefs.AppPreferences
import util.StringUtils

/**
 * The attendee's profile editor: the pages of the event's profileEditorJson, one at a time. A page
 * shows its sections: ribbon spinners (each ribbon can be worn once), options to tick and single
 * choices that must be made. Back from the first page and Next from the last save the profile:
 * the ribbons on the account (ribbonIDs), the ticked and chosen options in the event's preferences.
 * The "editMode" extra marks an edit of an existing profile, which just closes when saved.
 */
class ProfileEditorActivity : BaseConferenceActivity() {

    lateinit var profileEditorData: ProfileEditorData

    @JvmField
    var isEditMode = false

    /** The ids of the ribbons picked in any spinner, as strings. */
    val selectedRibbonIds = mutableListOf<String>()

    /** The single-choice spinners of the shown page, each with its heading, which turns red when unset. */
    val requiredSelections = mutableListOf<Pair<Spinner, TextView>>()
    /**
     * Parallel to requiredSelections: requiredKeys[i] is the options key for
     * requiredSelections[i], so the two lists are filled and cleared together.
     */
    private val requiredKeys = mutableListOf<String>()

    /** The options ticked or chosen, as option indexes, by "page.section". */
    private var options = HashMap<String, MutableList<String>>()

    /** The event's ribbons, the prompt row first. */
    private val ribbons = mutableListOf<Ribbon>()
    /**
     * The slot the next ribbon spinner takes. showPage sets it to the number of ribbon sections on
     * earlier pages, and ribbonRow advances it.
     */
    private var ribbonSlot = 0

    /** The ribbon picked in each place, by its number across the pages. */
    private val ribbonPicks = mutableMapOf<Int, String>()
    /**
     * The shown page's ribbon spinners with their slots, read by rememberChoices before the page
     * is replaced.
     */
    private val ribbonSpinners = mutableListOf<Pair<Int, Spinner>>()

    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_editor)
        configInfo = EventScribeApplication.getConfigInfo()
        profileEditorData = configInfo!!.eventJson.profileEditorData ?: ProfileEditorData()
        isEditMode = intent.getBooleanExtra("editMode", false)

        val gson = Gson()
        // The prompt row has id 0 and comes first, so the event's ribbons start at index 1, both
        // in this list and in every spinner.
        ribbons.add(gson.fromJson("{\"id\":0,\"type\":\"title\"}", Ribbon::class.java))
        if (StringUtils.hasText(configInfo!!.ribbons)) {
            ribbons.addAll(gson.fromJson<List<Ribbon>>(configInfo!!.ribbons, object : TypeToken<List<Ribbon>>() {}.type))
        }
        // Options saved by an earlier saveProfile for this event replace the empty map.
        val saved = AppPreferences.getEventValue(OPTIONS_KEY, getConference().eventId)
        if (StringUtils.hasText(saved) && saved != AppPreferences.NOT_SET) {
            options = gson.fromJson(saved, object : TypeToken<HashMap<String, MutableList<String>>>() {}.type)
        }
        (EventScribeApplication.getAccountDetails().ribbonIDs ?: "").split(",")
            .filter { id -> id.isNotEmpty() && ribbons.drop(1).any { it.getId().toString() == id } }
            .distinct().forEach { selectedRibbonIds.add(it) }
        // By now selectedRibbonIds holds each of the account's ids that names a known ribbon,
        // once: "3,,3,9" with no ribbon 9 gives ["3"].
        showPage(0)
    }

    fun getNavigationInfo() = getSettingsInfo()

    /** Shows the page at the given index in place of the current one. */
    fun showPage(position: Int) {
        // The choices of the page being left are kept first, while the spinner lists still hold
        // them; clearing those lists first would lose the choices.
        rememberChoices()
        requiredSelections.clear()
        ribbonSpinners.clear()
        requiredKeys.clear()
        val page = profileEditorData.pages[position]

        findViewById<View>(R.id.profile_editor_root)!!.setBackgroundColor(ColorParser.parseColor(0, page.bgHexColor))
        val title = findViewById<TextView>(R.id.profile_editor_title)!!
        title.text = page.title
        title.setBackgroundColor(ColorParser.parseColor(0, page.headingBgHexColor))
        title.setTextColor(ColorParser.parseColor(-1, page.headingFgHexColor))
        val instructions = findViewById<TextView>(R.id.profile_editor_instructions)!!
        instructions.text = page.instructions
        instructions.setTextColor(ColorParser.parseColor(-1, page.instructionsFgHexColor))

        val sections = findViewById<LinearLayout>(R.id.profile_editor_subpages)!!
        sections.removeAllViews()
        // Ribbon spinners are numbered across the pages, so each keeps the account's ribbon of
        // its place.
        ribbonSlot = profileEditorData.pages.take(position).sumOf { p -> p.subpages.count { it.type == "ribbon" } }
        for ((index, subpage) in page.subpages.withIndex()) {
            val heading = TextView(this)
            heading.text = subpage.title
            heading.setTextColor(ColorParser.parseColor(-1, page.instructionsFgHexColor))
            sections.addView(heading)
            // Options are keyed by page and section index, so section 2 of page 1 is "1.2".
            val key = "$position.$index"
            when (subpage.type) {
                "ribbon" -> sections.addView(ribbonRow(page, subpage))
                "select" -> {
                    val spinner = Spinner(this)
                    // An empty first label stands for no choice, so a saved option index i shows
                    // at position i + 1; a saved ["2"] selects the third option.
                    val labels = listOf("") + (subpage.items ?: emptyList()).map { it.label }
                    spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
                    options[key]?.firstOrNull()?.toIntOrNull()?.let { spinner.setSelection(it + 1) }
                    sections.addView(spinner)
                    requiredSelections.add(spinner to heading)
                    requiredKeys.add(key)
                }
                else -> {
                    // getOrPut stores the list in options, and RibbonCheckListener gets that same
                    // list, the one saveProfile writes out.
                    val ticked = options.getOrPut(key) { mutableListOf() }
                    for ((optionIndex, item) in (subpage.items ?: emptyList()).withIndex()) {
                        val box = CheckBox(this)
                        box.text = item.label
                        // The tick is restored before the listener is attached, so restoring it
                        // does not reach the listener.
                        box.isChecked = ticked.contains(optionIndex.toString())
                        box.setOnCheckedChangeListener(RibbonCheckListener(subpage, ticked, optionIndex, this))
                        sections.addView(box)
                    }
                }
            }
        }
        // Back and next use the same listener class, told apart by the order of its arguments.
        findViewById<View>(R.id.profile_editor_back)!!.setOnClickListener(PageNavigationListener(position, this))
        findViewById<View>(R.id.profile_editor_next)!!.setOnClickListener(PageNavigationListener(this, position))
    }

    private fun ribbonRow(page: Page, subpage: Subpage): View {
        val card = MaterialCardView(this)
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        val spinner = Spinner(this)
        val button = ImageButton(this)
        row.addView(spinner, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(button)
        card.addView(row)

        // The adapter gets its own copy of the ribbon list, so changing the adapter's list leaves
        // ribbons unchanged.
        val adapter = RibbonAdapter(this, ArrayList(ribbons), subpage.title ?: "")
        spinner.adapter = adapter
        // The ribbon picked in this place, else the account's, is chosen again when the page is shown.
        val accountRibbons = (EventScribeApplication.getAccountDetails().ribbonIDs ?: "").split(",").filter { it.isNotEmpty() }
        val slot = ribbonSlot++
        ribbonSpinners.add(slot to spinner)
        // The pick remembered for this slot wins over the account's id at the same position. An id
        // that names no ribbon, or no id at all, falls back to the prompt row. With ribbonIDs
        // "5,7", the second slot starts on ribbon 7.
        val initial = (ribbonPicks[slot] ?: accountRibbons.getOrNull(slot))?.let { id -> ribbons.indexOfFirst { it.getId().toString() == id } } ?: 0
        val initialIndex = if (initial < 0) 0 else initial
        // A starting ribbon counts as selected even if its spinner is never touched, so saving
        // keeps it.
        if (initialIndex > 0 && !selectedRibbonIds.contains(ribbons[initialIndex].getId().toString())) {
            selectedRibbonIds.add(ribbons[initialIndex].getId().toString())
        }
        spinner.setSelection(initialIndex)
        spinner.onItemSelectedListener = RibbonSelectionListener(ribbons, initialIndex, card, page, button, this, spinner)
        spinner.setOnTouchListener(RibbonFilterTouchListener(ribbons, adapter, this))
        return card
    }

    /** Keeps the single choices and ribbon picks of the shown page; index 0 is the unset prompt. */
    private fun rememberChoices() {
        // Whatever ribbon a spinner shows is remembered for its slot. The prompt row is kept as
        // "0", which maps back to index 0 the next time the page is shown.
        for ((slot, spinner) in ribbonSpinners) {
            (spinner.selectedItem as? Ribbon)?.let { ribbonPicks[slot] = it.getId().toString() }
        }
        // A single choice at position 3 is stored as ["2"]. The prompt at position 0 stores an
        // empty list, which replaces any earlier choice.
        for ((i, pair) in requiredSelections.withIndex()) {
            val chosen = pair.first.selectedItemPosition
            options[requiredKeys[i]] = if (chosen > 0) mutableListOf((chosen - 1).toString()) else mutableListOf()
        }
    }

    fun saveProfile() {
        // Captures the shown page first, because its choices otherwise exist only in its spinners.
        rememberChoices()
        val account = EventScribeApplication.getAccountDetails()
        // ribbonIDs is rebuilt from selectedRibbonIds, not from ribbonPicks, in the order the ids
        // were added.
        account.ribbonIDs = selectedRibbonIds.joinToString(",")
        EntityDao(applicationContext, 6).update(account)
        EventScribeApplication.setAccountDetails(account)
        AppPreferences.putEventValue(OPTIONS_KEY, Gson().toJson(options), getConference().eventId)
    }

    companion object {
        const val OPTIONS_KEY = "profileEditorOptions"
    }
}
