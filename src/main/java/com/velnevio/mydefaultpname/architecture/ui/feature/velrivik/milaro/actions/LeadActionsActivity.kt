package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di.MapViewModelFactory
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import app.velrivik.handlers.LeadActionsViewModel
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.graphics.drawable.DrawableCompat
import app.dispatch3.Injector

/**
 * Screen with the actions and tags of a lead.
 */
class LeadActionsActivity : BaseConferenceActivity() {
    private lateinit var viewModel: LeadActionsViewModel
    lateinit var disposable: Disposable

    lateinit var viewModelFactory: MapViewModelFactory

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView

    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView

    private var selectedText = ""
    private val selectedItems: ArrayList<LeadTagAction> = ArrayList()

    override fun onSetupHook() {
        // Skips view changes once the activity is finishing or destroyed, since setup callbacks
        // can arrive after the screen has closed.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun clearData() {
    }

    @OnClick(R.id.btnCancel)
    fun closeScreen() {
        finish()
    }

    override fun onFinishSetup() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate so viewModelFactory is set before the
        // ViewModelProvider call below.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_profile_actions)

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LeadActionsViewModel::class.java]

        val configInfo = EventScribeApplication.getConfigInfo()

        this.configInfo = configInfo

        // Only direct children of the header are recoloured: text views get the nav foreground
        // colour and image drawables are tinted with it. Nested views keep their layout colours.
        val header = findViewById<View>(R.id.header) as ConstraintLayout
        for (i in 0 until header.childCount) {
            val v = header.getChildAt(i)
            if (v is TextView) {
                // Color.parseColor throws IllegalArgumentException if the configured colour string
                // is malformed.
                v.setTextColor(Color.parseColor(configInfo.navFgColor))
            } else if (v is ImageView) {
                DrawableCompat.setTint(
                    v.drawable,
                    Color.parseColor(configInfo.navFgColor)
                )
            }
        }
        header.background = ColorDrawable(Color.parseColor(configInfo.navBgColor))

        saveButton.setOnClickListener {
        }

        viewModel.loadingState.observe(this) { isLoading ->
        }

        viewModel.resultState.observe(this) { isLoading ->
        }

        // Without a "LeadAccountID" extra no actions are requested and the screen stays unloaded.
        val leadAccountID = intent.getStringExtra("LeadAccountID")

        if (leadAccountID != null) {
            viewModel.getActions(leadAccountID)
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
