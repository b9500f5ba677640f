/*
 * Shows the LMS home screen from LmsHomeViewModel's state and redirects to LmsLoginActivity when
 * the login has expired. onCreate injects, binds the layout, gets the view model, shows the
 * loading layout, subscribes render to state and only then calls loadData. The first render
 * overload forwards UI.Model states to the second and ignores every other state.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import app.di.MapViewModelFactory
import javax.inject.Inject
import lms.LmsHomeViewModel
import app.ui.util.isLoginExpired
import dagger.android.AndroidInjection as AppInjector

class LmsHomeActivity() : BaseConferenceActivity() {

    @BindView(R.id.brickwall_scroller)
    lateinit var scrollView: ScrollView

    @BindView(R.id.lms_home_webViewLoading)
    lateinit var progressbar: LinearLayout

    @BindView(R.id.brickwall)
    lateinit var brickWall: TableLayout

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    lateinit var viewModel: LmsHomeViewModel

    override fun setup() {
    }

    override fun onSetupHook() {
        // Hides the loading layout, skipped once the activity is destroyed or finishing.
        if (!isDestroyed && !isFinishing) progressbar.visibility = View.INVISIBLE
    }

    override fun onFinishSetup() {
        // Despite its name this shows the loading layout; onCreate calls it once the view model
        // exists.
        if (!isDestroyed && !isFinishing) progressbar.visibility = View.VISIBLE
    }

    override fun onSetupComplete() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is filled before ViewModelProvider reads it
        // below.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
            setContentViewAndBind(R.layout.activity_lms_home)

        val viewModelProvider =
            ViewModelProvider(this, viewModelFactory)
        viewModel = viewModelProvider.get(LmsHomeViewModel::class.java)

        onFinishSetup()

        viewModel.state.observe(this, ::render)
        viewModel.loadData()
    }

    fun render(state: LmsHomeState) {
        when (state) {
            is LmsHomeState.UI.Model -> render(state)
            else -> false
        }
    }

    fun render(data: LmsHomeState.UI.Model) {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so an expired login opens the
        // login screen and finish drops this screen from the back stack.
        if (isLoginExpired()) {
            startActivity(Intent(this, LmsLoginActivity::class.java))
            finish()
        }
    }

    companion object {
            const val DEFAULT_FLAG = 0
    }
}
