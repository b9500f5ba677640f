/*
 * Runs the event list screen. onCreate colours the tab bar from the stored settings and gives each
 * bar child its tab code. It starts the download service when no event list is stored or none was
 * ever downloaded. Every tab change goes through handleMenu and then reload, which swaps in the
 * fragment that openTab picks. EventBus results move onto the UI thread, and type 14 downloads end
 * the wait by reloading or by showing the error text.
 */
package com.velnevio.mydefaultpname.janus

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.MixedJobRunnable
import app.dispatch.DispatchRunnable
import app.dispatch.EntityDao
import app.events.ContainerEvent
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment
import com.velnevio.mydefaultpname.presentations.QueryParams
import dagger.android.AndroidInjection
import events.DownloadFailedEvent
import events.DownloadSucceededEvent
import events.ValidationException
import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2
import janus.search.JanusAppsFragment
import org.greenrobot.eventbus.Subscribe
import prefs.AppPreferences

/**
 * The list of every event app (the super container), opened at the start of a fresh install: a
 * tab bar picks the user's own events, the QR scanner, the upcoming events, the settings or the
 * search. The list is downloaded first when none is stored. Picking an event loads its container
 * (the container work); once it is ready its screen opens in place of this one.
 */
class JanusLoadActivity : BaseConferenceActivity() {

    @JvmField
    var janusRepository: AppRepository? = null

    /** The tab bar, whose open tab the list fragments colour. */
    @JvmField
    var navTheme: NavTheme? = null

    /** The menu code of the open tab. */
    @JvmField
    var openTab = UPCOMING

    /**
     * These views are bound in onCreate. The show and hide helpers use safe calls, so they do
     * nothing while these are null.
     */
    @JvmField
    var loadingView: View? = null

    @JvmField
    var errorView: TextView? = null

    /** Opens the QR scanner; what it finds, it loads itself. */
    private val scannerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    class NavTheme(@JvmField val container: ViewGroup, @JvmField val selectedTabColor: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Dagger injection runs before super.onCreate, so injected members are set before the base
         * class and any restored fragments use them.
         */
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.janus_load)
        loadingView = findViewById(R.id.loading)
        errorView = findViewById(R.id.janus_error)
        val config = repository().loadConfig()
        val bar = findViewById<ViewGroup>(R.id.janus_nav)
        bar.setBackgroundColor(config.menuBackgroundColor)
        navTheme = NavTheme(bar, config.selectedTabColor)
        /**
         * Child i gets TAB_CODES[i], so the bar's children must follow that order. A bar with more
         * than five children would index past the array.
         */
        for (i in 0 until bar.childCount) {
            val code = TAB_CODES[i]
            bar.getChildAt(i).setOnClickListener { handleMenu(code) }
        }
        if (savedInstanceState != null) {
            openTab = savedInstanceState.getString("openTab", UPCOMING)
        }
        // A fresh install has no event list yet: it is downloaded, and the list shows once it is.
        if (AppPreferences.getSharedPreferences().getLong("janusDownloadTime", 0L) == 0L
                || EntityDao(this, 14).queryList(QueryParams()).isEmpty()) {
            showProgress()
            // ContextCompat uses the foreground start where the platform requires it and a plain
            // start before that.
            ContextCompat.startForegroundService(this, Intent(this, JanusDownloadService::class.java))
        }
        /**
         * The tab shows at once from what is stored, which is empty on a fresh install. It is
         * rebuilt when the type 14 download succeeds.
         */
        reload()
    }

    override fun setup() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("openTab", openTab)
    }

    /**
     * The repository is built lazily on the application context, so it keeps no reference to this
     * activity. Later calls return the same instance.
     */
    fun repository(): AppRepository {
        if (janusRepository == null) {
            janusRepository = AppRepository(applicationContext)
        }
        return janusRepository!!
    }

    /** A tab of the bar was tapped: its code picks what opens. */
    fun handleMenu(code: String) {
        when (code) {
            MY_EVENTS -> {
                // The user's own events exist once an event has been logged in to.
                if (EntityDao(this, 11).queryList(QueryParams()).isEmpty()) {
                    Toast.makeText(this, R.string.janus_please_login_to_event, Toast.LENGTH_LONG).show()
                    // With no own events yet, a hint shows and openTab stays as it was.
                    return
                }
            }
            FIND_EVENT -> {
                // The scanner is not a tab. After the permission request, the return skips both
                // the tab change and the reload.
                requestPermissionsIfNeeded(arrayOf(Manifest.permission.CAMERA), f_2(this, scannerLauncher))
                return
            }
        }
        // Any other code, unknown ones too, becomes the open tab. reload shows unknown codes as
        // the upcoming list.
        openTab = code
        reload()
    }

    /** Shows the open tab afresh. */
    fun reload() {
        errorView?.visibility = View.GONE
        val fragment: Fragment = when (openTab) {
            MY_EVENTS -> JanusMyAppsSearchFragment()
            SETTINGS -> MilaVelFragment()
            // Only SEARCH gets false; UPCOMING and every unlisted code get true.
            SEARCH -> JanusAppsFragment.newInstance(false)
            else -> JanusAppsFragment.newInstance(true)
        }
        // commitAllowingStateLoss lets the swap run even after the state was saved. Such a change
        // can be lost if the activity is then recreated.
        supportFragmentManager.beginTransaction().replace(R.id.janus_content, fragment).commitAllowingStateLoss()
    }

    /** An event was picked: its container loads. */
    fun onAppSelected() {
        showProgress()
    }

    fun showProgress() {
        errorView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun showError(message: String?) {
        // This leaves the spinner as it is; the download failure handler hides it first.
        errorView?.text = message
        errorView?.visibility = View.VISIBLE
    }

    /** The picked container is ready: its screen opens in place of this one. */
    @Subscribe
    fun onEvent(launcher: ContainerLauncher) {
        // EventBus delivers on the posting thread by default, so these handlers hand their work to
        // the UI thread.
        runOnUiThread(MixedJobRunnable(6, launcher, this))
    }

    /** The picked container could not be loaded. */
    @Subscribe
    fun onEvent(error: ValidationException) {
        runOnUiThread(MixedJobRunnable(7, error, this))
    }

    /** An event to load was found (by its code): its container loads. */
    @Subscribe
    fun onEvent(event: ContainerEvent) {
        runOnUiThread(DispatchRunnable(11, this, event))
    }

    @Subscribe
    fun onEvent(event: DownloadSucceededEvent) {
        // Only type 14 downloads end the wait; 14 is the table number the event list is read from
        // in onCreate.
        if (event.type == 14) {
            runOnUiThread {
                hideLoading()
                reload()
            }
        }
    }

    @Subscribe
    fun onEvent(event: DownloadFailedEvent) {
        if (event.type == 14) {
            runOnUiThread {
                hideLoading()
                // Any type 14 failure shows the no-connection text, whatever its cause.
                showError(getString(R.string.no_internet_connection))
            }
        }
    }

    companion object {
        const val MY_EVENTS = "121"
        const val FIND_EVENT = "100"
        const val UPCOMING = "101"
        const val SETTINGS = "104"
        const val SEARCH = "105"

        /** The codes of the bar's tabs, in their order (the list fragments colour tabs 2 and 4). */
        @JvmField
        val TAB_CODES = arrayOf(MY_EVENTS, FIND_EVENT, UPCOMING, SETTINGS, SEARCH)
    }
}
