/*
 * Loads a lead and a list of tags through the view model, shows the tags as selectable chips, and
 * saves those the chip adapter reports as selected. onCreate colours the header from the app's
 * config, wires Save, observes the load and save results, and requests the data for the
 * LeadAccountID extra. showTags fills the grid when the load succeeds, and a successful save
 * returns RESULT_OK with the same id.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ResultConsumer
import app.milaro.TagSpanSizeLookup
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import tags.TagChipAdapter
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
    /**
     * Subscription to the chip adapter's clicks; it is assigned in showTags, so it is
     * uninitialised until tags have loaded.
     */
    lateinit var disposable: Disposable

    lateinit var viewModelFactory: MapViewModelFactory

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView

    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView

    private var selectedText = ""
    /**
     * Emptied on each tag load.
     */
    val selectedItems: ArrayList<LeadTagAction> = ArrayList()

    override fun onSetupHook() {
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
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_profile_actions)

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LeadActionsViewModel::class.java]

        val configInfo = EventScribeApplication.getConfigInfo()

        this.configInfo = configInfo

        // Each TextView in the header gets the navigation foreground colour and each ImageView's
        // drawable is tinted with it. Color.parseColor throws IllegalArgumentException on a
        // malformed colour string.
        val header = findViewById<View>(R.id.header) as ConstraintLayout
        for (i in 0 until header.childCount) {
            val v = header.getChildAt(i)
            if (v is TextView) {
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
            // The adapter is null until showTags runs, so Save does nothing before the tags have
            // loaded or without a LeadAccountID.
            val adapter = tagsRecyclerView.adapter as TagChipAdapter?
            val leadAccountID = intent.getStringExtra("LeadAccountID")
            if (adapter != null && leadAccountID != null) {
                viewModel.saveActions(leadAccountID, adapter.selectedTags())
            }
        }

        // On success the payload is a Pair: the tag list first and the Lead second.
        viewModel.loadingState.observe(this) { isLoading ->
            showState(isLoading) { showTags(isLoading.data as Pair<*, *>) }
        }

        viewModel.resultState.observe(this) { isLoading ->
            showState(isLoading) {
                setResult(RESULT_OK, Intent().putExtra("LeadAccountID", intent.getStringExtra("LeadAccountID")))
                finish()
            }
        }

        // The actions are requested on every creation, including after recreation.
        val leadAccountID = intent.getStringExtra("LeadAccountID")

        if (leadAccountID != null) {
            viewModel.getActions(leadAccountID)
        }
    }

    /** Shows a request's progress and failure; [onSuccess] shows its result. */
    private fun showState(result: Result2, onSuccess: () -> Unit) {
        when (result.status) {
            Result.Status.LOADING -> onFinishSetup()
            Result.Status.SUCCESS -> {
                onSetupHook()
                onSuccess()
            }
            Result.Status.ERROR -> {
                onSetupHook()
                showAlert("Alert", result.error?.errorMessage)
            }
        }
    }

    /**
     * Shows the exhibitor's tags (the first of [tagsAndLead]) as chips, those of the lead (the
     * second) selected; a tap toggles a tag and Save shows while something was toggled (see the
     * chat ResultConsumer, type 6).
     */
    private fun showTags(tagsAndLead: Pair<*, *>) {
        val lead = tagsAndLead.second as Lead
        val adapter = TagChipAdapter()
        // The lead's tags are one comma-separated string split into trimmed names, so "VIP, Hot"
        // gives ["VIP", "Hot"]. A null string becomes an empty one, which yields a single empty
        // name.
        adapter.setTags(
            (tagsAndLead.first as List<*>).map { it as Tag },
            lead.tags.orEmpty().split(",").map { it.trim() }
        )
        disposable = adapter.clickSubject.subscribe(ResultConsumer(this, 6))
        // The grid has 100 spans per row; the lookup decides how many of them each chip takes.
        val gridLayoutManager = GridLayoutManager(this, 100)
        gridLayoutManager.spanSizeLookup = TagSpanSizeLookup(adapter, 1)
        tagsRecyclerView.layoutManager = gridLayoutManager
        tagsRecyclerView.adapter = adapter
        selectedItems.clear()
        // Save stays hidden after each load until a chip is toggled.
        saveButton.visibility = View.GONE
    }

    companion object {
        const val defaultCode = 0
    }
}
