/*
 * Builds the task screen from a TaskData passed whole in the intent, and before touching any view
 * it creates three helpers bound to the task's event and client. Optional parts are hidden rather
 * than left empty: the logo when there is none, the title when hideTitle is "1", the submit button
 * when there are no answer options, and the exhibitor button when no booth row matches exid. Both
 * buttons hand their taps to ViewClickHandler. @JvmField exposes mLastClickTime and flag to Java
 * code as plain fields.
 */
package com.velnevio.mydefaultpname.tasks

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import achievements.AchievementSaver
import app.booths.ui.ViewClickHandler
import app.database.EventDbHelper
import app.dispatch.EntityDao
import colors.ColorParser
import com.j256.ormlite.dao.Dao
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.booths.BoothData
import labels.LabelSet
import util.StringUtils

/**
 * Shows one task of the scavenger hunt (the "taskExtra" extra): its logo, title, instructions and
 * question, with the answer options as radio buttons. Submitting goes through ViewClickHandler's
 * answer branch, which keeps the achievement and queues it for the server on mSyncManager.
 */
class TaskDisplayActivity : BaseConferenceActivity() {

    /**
     * Assigned in onCreate; reading any of these before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mtask: TaskData
    lateinit var strings: LabelSet
    lateinit var mgroup: RadioGroup
    lateinit var mTaskManager: EntityDao
    lateinit var mAchivManager: AchievementSaver
    lateinit var mSyncManager: TaskSyncQueue

    /** When the submit button last took a tap; taps within a second of it are ignored. */
    @JvmField
    var mLastClickTime = 0L

    /** Set once an answer is submitted, so a screen submits at most one answer. */
    @JvmField
    var flag = false

    /**
     * Does nothing here; onCreate builds the whole screen itself.
     */
    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_display)

        // The cast throws if the extra is missing or is not a TaskData, so every caller must put a
        // task under "taskExtra".
        mtask = intent.getSerializableExtra("taskExtra") as TaskData
        strings = LabelSet(EventScribeApplication.getConfigInfo().tasksText)
        mTaskManager = EntityDao(applicationContext, 22)
        mAchivManager = AchievementSaver(applicationContext)
        // Given the task's own event and client ids, so every answer queued from this screen is
        // stamped with them, even when they are null.
        mSyncManager = TaskSyncQueue(applicationContext, mtask.appEventID, mtask.appClientID)
        setNavTitle(mtask.title)

        // The !! assertions make a layout that lacks any of these ids fail right here, not at a
        // later use.
        val background = findViewById<View>(R.id.task_display)!!
        if (StringUtils.hasText(mtask.bgColorHex)) {
            background.setBackgroundColor(ColorParser.parseColor(0, mtask.bgColorHex))
        }

        val logo = findViewById<ImageView>(R.id.task_logo)!!
        if (StringUtils.hasText(mtask.logo)) {
            appHelper!!.displayImage(logo, mtask.logo)
        } else {
            logo.visibility = View.GONE
        }

        val title = findViewById<TextView>(R.id.task_title)!!
        // Any other value, null included, shows the title and applies titleColorHex when it has
        // text.
        if ("1" == mtask.hideTitle) {
            title.visibility = View.GONE
        } else {
            title.text = mtask.title
            if (StringUtils.hasText(mtask.titleColorHex)) {
                title.setTextColor(ColorParser.parseColor(0, mtask.titleColorHex))
            }
        }
        findViewById<TextView>(R.id.task_instructions)!!.text = mtask.instructions

        val question = findViewById<TextView>(R.id.task_question)!!
        question.text = mtask.question
        if (StringUtils.hasText(mtask.questionColorHex)) {
            question.setTextColor(ColorParser.parseColor(0, mtask.questionColorHex))
        }

        // The answer options are one "|"-separated list; each becomes a radio button whose text
        // the answer branch compares with the correct answer.
        mgroup = findViewById(R.id.task_answers)!!
        val submit = findViewById<Button>(R.id.task_submit)!!
        // A null ansOption becomes "", which splits into [""] and filters to nothing; "Red| Blue
        // ||" gives [Red, Blue].
        val options = (mtask.ansOption ?: "").split("|").map { it.trim() }.filter { it.isNotEmpty() }
        for (option in options) {
            val button = RadioButton(this)
            // Each button gets its own id, so the group can track the checked button by id.
            button.id = View.generateViewId()
            button.text = option
            mgroup.addView(button)
        }
        // With no options there is nothing to answer, so the submit button is hidden and gets no
        // listener.
        if (options.isEmpty()) {
            submit.visibility = View.GONE
        } else {
            submit.setOnClickListener(ViewClickHandler(10, this, submit))
        }

        // A task that belongs to an exhibitor offers a way to that exhibitor's booth.
        val exhibitor = findViewById<Button>(R.id.task_exhibitor)!!
        // A direct database read by exid; a missing row gives null, and the exhibitor button is
        // then hidden.
        val booth = if (StringUtils.hasText(mtask.exid)) {
            EventDbHelper.getInstance(applicationContext).daoFor<Dao<BoothData, String>, BoothData>(BoothData::class.java).queryForId(mtask.exid)
        } else {
            null
        }
        if (booth != null) {
            exhibitor.setOnClickListener(ViewClickHandler(11, this, booth))
        } else {
            exhibitor.visibility = View.GONE
        }
    }
}
