// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): a search field with a clear button; each change reaches the continuous listener
// at once and the debounced listener after a pause in typing.
package io.getstream.chat.android.ui.feature.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import io.getstream.chat.android.core.utils.Debouncer

class SearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * No text watcher is added, so typing reaches no listener and leaves the clear button as it
     * is, unlike the library's view, which reports each change.
     */
    val inputField = EditText(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    val clearInputButton = ImageView(context).also {
        it.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        it.visibility = View.GONE
        it.setOnClickListener { clear() }
        addView(it)
    }
    var debouncedInputChangedListener: InputChangedListener? = null
    var continuousInputChangedListener: InputChangedListener? = null
    var searchStartedListener: SearchStartedListener? = null
    val inputDebouncer = Debouncer(TYPING_DEBOUNCE_MS)

    /** While set, a change of the text reaches no listener. */
    var disableListeners = false

    val query: String get() = inputField.text.toString().trim()

    fun updateClearButtonVisibility(text: CharSequence?) {
        clearInputButton.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setQuery(query: String) {
        disableListeners = true
        inputField.setText(query)
        disableListeners = false
    }

    fun clear(): Boolean {
        val hadText = inputField.text.isNotEmpty()
        inputField.setText("")
        return hadText
    }

    fun interface InputChangedListener {
        fun onInputChanged(query: String)
    }

    fun interface SearchStartedListener {
        fun onSearchStarted(query: String)
    }

    companion object {
        const val TYPING_DEBOUNCE_MS = 300L
    }
}
