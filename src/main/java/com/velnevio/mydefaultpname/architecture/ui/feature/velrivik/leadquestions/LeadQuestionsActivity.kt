/*
 * Loads a lead's questions through the view model, builds one row of tappable options per
 * question, and records each tap straight into currentAnswers. showQuestions seeds currentAnswers
 * from restored or saved answers through buildAnswers; the option handlers then edit those lists,
 * and validateMinSelects colours the question titles. On Save, every question is checked against
 * its minimum, then currentAnswers is compared with savedAnswers and posted as JSON only if some
 * question differs. The posting result closes the screen with RESULT_OK, and currentAnswers and
 * the validation flag survive recreation through the instance-state bundle.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.di.MapViewModelFactory
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.google.gson.Gson
import g8.LeadQuestionsViewModel
import androidx.core.content.ContextCompat
import app.dispatch3.Injector
import java.io.Serializable
import app.ui.MessageDisplayer
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result

/**
 * Displays a list of lead questions where a user may select an answer from a list of options.
 */
class LeadQuestionsActivity : BaseConferenceActivity() {

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back; both must stay
     * identical.
     */
    private val selectedAnswersKey = "selectedAnswerList"
    private val minSelectValidationKey = "isMinSelectValidationPassed"

    /**
     * Assigned only in showQuestions, once the question request succeeds.
     */
    lateinit var leadQuestionsData: LeadQuestionsData
    /**
     * The lead's answers as loaded; onSaveBtnClick compares against these to decide whether
     * anything needs posting.
     */
    var savedAnswers: List<LeadAnswer> = emptyList()
    /**
     * Working selection. After showQuestions it holds exactly one entry per question, so
     * findAnswers always finds the list that the option handlers edit.
     */
    var currentAnswers: List<LeadAnswer> = emptyList()
    var isValid = true

    private lateinit var viewModel: LeadQuestionsViewModel

    /**
     * Must be set before onCreate builds the view model.
     */
    lateinit var viewModelFactory: MapViewModelFactory

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.header)
    lateinit var header: ConstraintLayout

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    companion object {
        const val defaultCode = 0

        /**
         * Returns the answers list of the first entry whose questionId matches, not a copy. Only a
         * null, empty or non-matching list gets a new empty list. For example, question 7 with
         * entries for 3 and 7 gives entry 7's list.
         */
        fun findAnswers(questionId: Int, answers: List<LeadAnswer>?): ArrayList<String> {
            val returnAnswers: ArrayList<String> = ArrayList()
            if (answers != null && answers.isNotEmpty()) {
                answers.forEach { answer ->
                    if (answer.questionId == questionId) {
                        return answer.answers
                    }
                }
            }
            return returnAnswers
        }
    }

    override fun onSetupHook() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun clearData() {
    }

    override fun onFinishSetup() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Only questions with a positive minSelects are checked. The title turns red while fewer
     * options are picked than required, and black otherwise, so a question with minimum 2 and one
     * pick is red.
     */
    fun validateMinSelects(question: Question) {
        if (question.minSelects != null && question.minSelects > 0) {
            val answers = currentAnswers
            val selectedCount = findAnswers(question.id, answers).size
            val requiredCount = question.minSelects

            // The row is found by the Question object it was tagged with in showQuestions; its
            // first child is the title TextView.
            val viewWithTag = llQuestions.findViewWithTag<ViewGroup>(question)
            val questionTextView = viewWithTag.getChildAt(0) as TextView
            if (selectedCount < requiredCount) {
                questionTextView.setTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                questionTextView.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }
    }

    /**
     * Yields one entry per question in question order, each with a fresh copy of the selected list
     * (empty if none). Later taps on currentAnswers therefore never alter savedAnswers.
     */
    fun buildAnswers(selectedList: List<LeadAnswer>?): List<LeadAnswer> {
        val answers: MutableList<LeadAnswer> = ArrayList()
        leadQuestionsData.questions.forEach { question ->
            answers.add(
                LeadAnswer(
                    question.id, ArrayList(findAnswers(question.id, selectedList))
                )
            )
        }
        return answers.toList()
    }

    fun highlightSelectedOptions(
        llOptions: LinearLayout,
        selectedAnswers: ArrayList<String>
    ) {
        // Options are matched by their displayed text. Two options with the same text are
        // highlighted together.
        for (i in 0 until llOptions.childCount) {
            val v = llOptions.getChildAt(i)
            if (v is TextView) {
                if (selectedAnswers.contains(v.text.toString())) {
                    v.setTextColor(
                        ContextCompat.getColor(this, R.color.selection_color)
                    )
                } else {
                    v.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
            }
        }
    }

    /** Shows a request's progress and failure; [onSuccess] shows its result. */
    private fun showState(result: Result2, onSuccess: () -> Unit) {
        when (result.status) {
            // The loading view is shown during LOADING and hidden again on both SUCCESS and ERROR.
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
     * One row a question, tagged with the question: its text, then its options; a tap on an option
     * selects or unselects it (up to the question's maximum, a single choice replacing the last).
     * Answers restored after recreation are kept, else the lead's saved answers are shown.
     */
    private fun showQuestions(data: LeadQuestionsData) {
        leadQuestionsData = data
        savedAnswers = data.lead.leadAnswerList
        // Picks kept from recreation or an earlier load win over the lead's stored answers. Either
        // way they are normalised to one entry per question.
        currentAnswers = buildAnswers(if (currentAnswers.isNotEmpty()) currentAnswers else savedAnswers)
        llQuestions.removeAllViews()
        data.questions.forEach { question ->
            val row = LinearLayout(this)
            row.orientation = LinearLayout.VERTICAL
            // validateMinSelects and onSaveBtnClick both read this tag back as a Question.
            row.tag = question
            val title = TextView(this)
            title.text = question.title
            title.setTextColor(ContextCompat.getColor(this, R.color.black))
            row.addView(title)
            val options = LinearLayout(this)
            options.orientation = LinearLayout.VERTICAL
            question.options.forEach { option ->
                val optionView = TextView(this)
                optionView.text = option
                optionView.setPadding(30, 12, 0, 12)
                optionView.setOnClickListener {
                    // The option is added to or removed from this list in place, which is how a
                    // tap reaches currentAnswers.
                    val answers = findAnswers(question.id, currentAnswers)
                    val max = question.maxSelects ?: 0
                    // A tap on a picked option unpicks it. Otherwise the option is added when the
                    // maximum is absent or non-positive, or when there is room. With max 2 and [A,
                    // B] picked, tapping C changes nothing. With max 1, tapping B replaces [A]
                    // with [B].
                    if (!answers.remove(option)) {
                        if (max == 1) answers.clear()
                        if (max <= 0 || answers.size < max || max == 1) answers.add(option)
                    }
                    highlightSelectedOptions(options, answers)
                    validateMinSelects(question)
                }
                options.addView(optionView)
            }
            row.addView(options)
            llQuestions.addView(row)
            // Shows the starting selection before any tap.
            highlightSelectedOptions(options, findAnswers(question.id, currentAnswers))
        }
    }

    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the factory is in place when the view model is built
        // below.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_question)

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LeadQuestionsViewModel::class.java]

        // A re-attached observer receives the latest result again, so the rows are rebuilt after
        // recreation with the restored currentAnswers.
        viewModel.eventState.observe(this) {
            showState(it) { showQuestions(it.data as LeadQuestionsData) }
        }

        viewModel.resultState.observe(this) {
            showState(it) {
                // Hands the LeadAccountID extra back to the caller.
                setResult(RESULT_OK, Intent().putExtra("LeadAccountID", intent.getStringExtra("LeadAccountID")))
                finish()
            }
        }

        // After recreation the answers and validation flag come from the bundle, and questions are
        // requested again only when the view model holds none (a new process). getBoolean gives
        // false when the key is absent.
        if (savedInstanceState != null && savedInstanceState.getSerializable(selectedAnswersKey) != null) {
            currentAnswers =
                savedInstanceState.getSerializable(selectedAnswersKey) as List<LeadAnswer>
            isValid =
                savedInstanceState.getBoolean(minSelectValidationKey)
        }
        if (viewModel.eventState.value == null) {
            val leadAccountID = intent.getStringExtra("LeadAccountID")

            if (leadAccountID != null) {
                viewModel.getQuestions(leadAccountID)
            }
        }
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        // If at least one question does not have min value selection,
        // then save not allowed
        var isMinSelectValid = true

        // Each row is checked, and coloured, even after one fails, so every unmet question is
        // shown in red at once.
        for (i in 0 until llQuestions.childCount) {
            val question = llQuestions.getChildAt(i)
                .tag as Question
            validateMinSelects(question)

            if (question.minSelects != null && question.minSelects > 0 &&
                findAnswers(question.id, currentAnswers).size < question.minSelects
            ) {
                isMinSelectValid = false
            }
        }

        isValid = isMinSelectValid
        if (!isMinSelectValid) {
            MessageDisplayer.show(
                this,
                "The questions highlighted in red need attention before saving"
            )
            return
        }
        // A question counts as changed when its pick count differs or the current picks lack a
        // saved one. Saved [A, B] against current [B, A] is unchanged, while saved [A] against
        // current [A, C] differs.
        for (i in leadQuestionsData.questions.indices) {
            val q = leadQuestionsData.questions[i]
            val curr =
                findAnswers(q.id, currentAnswers)
            val saved =
                findAnswers(q.id, savedAnswers)
            if (curr.size != saved.size || !curr.containsAll(
                    saved
                )
            ) {
                val leadAccountID = leadQuestionsData.lead.accountID
                val updatedAnswerJSON = Gson().toJson(
                    currentAnswers
                )

                // The whole of currentAnswers is posted as soon as one question differs; the
                // screen closes when resultState succeeds. With no change anywhere, the screen
                // finishes without posting.
                viewModel.postAnswers(leadAccountID!!, updatedAnswerJSON!!)
                return
            }
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(
            selectedAnswersKey,
            currentAnswers as Serializable
        )
        // The flag is stored with the answers so the last validation outcome is restored as well.
        outState.putBoolean(minSelectValidationKey, isValid)
    }
}
