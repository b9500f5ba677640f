/*
 * Shows the bios of every poster presenter linked to one selected presenter as swipeable pages,
 * with a row of dots marking the current page when there is more than one. onCreate reads the
 * presenter ID from the launching intent, resolves it to a selection and calls loadPresenters,
 * which turns that presenter's poster schedules into database records. The resulting list goes to
 * a pager adapter, and a page listener is attached to the pager. Managers and the presenter list
 * are kept in companion fields, so every instance of the activity shares them.
 */
package com.velnevio.mydefaultpname.posters.speakers

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleManager
import com.velnevio.mydefaultpname.sessions.PosterSessionManager as SessionsManager
import labels.LabelSet
import app.database.EventDbHelper
import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
import java.sql.SQLException
import speakerbios.PosterSpeakerPageListener
import speakerbios.PosterSpeakerPagerAdapter
import app.presenters.PresenterSelection
import app.dispatch.EntityDao
import support.ActivitySupport
import app.ui.MessageDisplayer
import util.StringUtils
import menus.DefaultMenuHelper

class PosterSpeakerBiosActivity : BaseConferenceActivity() {

    companion object {
        @JvmField
        var presenters: ArrayList<PosterPresenterData>? = null

        @JvmField
        var presenterSelection: PresenterSelection? = null

        @JvmField
        var sessionsManager: SessionsManager? = null

        @JvmField
        var posterPresenterManager: PosterPresenterManager? = null

        @JvmField
        var entityDao: EntityDao? = null

        @JvmField
        var activitySupport: ActivitySupport? = null
    }

    var pagerAdapter: PosterSpeakerPagerAdapter? = null
    lateinit var mPager: ViewPager
    var labels: LabelSet? = null
    val dots = ArrayList<ImageView>()

    /**
     * Assigns the menuHelper and bannerLoader fields, which this class uses without declaring.
     */
    override fun setup() {
        menuHelper = DefaultMenuHelper(14, getConference())
        bannerLoader = b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader())
            .c("People")
    }

    /** Looks up the presenter data for every poster scheduled for the selected presenter. */
    fun loadPresenters(): ArrayList<PosterPresenterData> {
        val list = ArrayList<PosterPresenterData>()
        // Throws if no selection was resolved or the presenter has no posterHarvesterPID; onCreate
        // catches and prints the exception.
        val posterHarvesterPID = presenterSelection!!.presenter.posterHarvesterPID
        val schedules = PosterPresenterScheduleManager(EventScribeApplication.getInstance(), getConference())
            .getSchedulesForPresenter(posterHarvesterPID!!)
        if (!schedules.isEmpty()) {
            val dao = EventDbHelper.getInstance(EventScribeApplication.getInstance()).daoFor(PosterPresenterData::class.java)
            for (data in schedules) {
                // Schedules without a harvestSID are skipped and add nothing to the list.
                if (data.harvestSID != null) {
                    val harvestSID = data.harvestSID!!
                    var presenterData: PosterPresenterData?
                    try {
                        val queryBuilder = dao.queryBuilder()
                        // Only the first record whose harvesterId equals the schedule's harvestSID
                        // is used, so the list holds at most one entry per schedule.
                        queryBuilder.where().eq("harvesterId", harvestSID)
                        presenterData = dao.queryForFirst(queryBuilder.prepare())
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        presenterData = null
                    }
                    if (presenterData != null) {
                        list.add(presenterData)
                    }
                }
            }
        }
        return list
    }

    fun setupDots(count: Int) {
        val linearLayout = findViewById<LinearLayout>(R.id.view_pager_dot_layout)!!
        // Zero is View.VISIBLE, so the dot row only appears when this method runs.
        linearLayout.visibility = 0
        for (i in 0 until count) {
            val imageView = ImageView(this)
            imageView.setImageResource(R.drawable.unselected_dot)
            val round = Math.round(resources.getDimension(R.dimen.view_pager_dot))
            val layoutParams = LinearLayout.LayoutParams(round, round)
            // Only the gaps between dots get a margin; with three dots, the first two get 18
            // pixels to their right and the last gets none.
            if (i != count - 1) {
                layoutParams.rightMargin = 18
            }
            imageView.layoutParams = layoutParams
            dots.add(imageView)
            linearLayout.addView(imageView)
        }
        // The first page is shown first, so its dot starts highlighted.
        selectDot(0)
    }

    /**
     * Clears every dot and then highlights the one at position, so position must be a valid index
     * into dots.
     */
    fun selectDot(position: Int) {
        for (dot in dots) {
            dot.setImageResource(R.drawable.unselected_dot)
        }
        dots[position].setImageResource(R.drawable.selected_dot)
    }

    fun showNoPresentersAndFinish() {
        val format = String.format("No %s available for this presentation.", labels!!.getLabel(1))
        MessageDisplayer.showMessage(this, format)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            bundle.getInt("savedItem", 0)
        }
        super.onCreate(bundle)
        setContentView(R.layout.speaker_bios)
        // These managers are stored in the shared companion fields rather than in instance fields.
        entityDao = EntityDao(applicationContext, 12)
        sessionsManager = SessionsManager(applicationContext, getConference(), 1)
        posterPresenterManager = PosterPresenterManager(applicationContext, getConference())
        labels = LabelSet(EventScribeApplication.getConfigInfo().labels)
        // The extra names the presenter whose posters are listed; without it, the no-presenters
        // message is shown and finish is called.
        val stringExtra = intent.getStringExtra("harvPresenterID")
        if (stringExtra != null) {
            presenterSelection = sessionsManager!!.getPresenterSelection(stringExtra)
        } else {
            showNoPresentersAndFinish()
        }
        try {
            val list = loadPresenters()
            presenters = list
            if (list.isEmpty()) {
                showNoPresentersAndFinish()
            }
            val adapter = PosterSpeakerPagerAdapter(supportFragmentManager)
            adapter.presenters = presenters
            pagerAdapter = adapter
            mPager = findViewById<ViewPager>(R.id.pager)!!
            mPager.adapter = pagerAdapter
            // With a single presenter no dots are built and the dot row keeps its layout
            // visibility.
            if (presenters!!.size > 1) {
                setupDots(presenters!!.size)
            }
            mPager.addOnPageChangeListener(PosterSpeakerPageListener(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // mPager is set only if loading reaches that step, so the check keeps a failed load from
        // throwing here.
        if (::mPager.isInitialized) {
            outState.putInt("savedItem", mPager.currentItem)
        }
    }
}
