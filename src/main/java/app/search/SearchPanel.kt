/*
 * Implementers expose the one field that the clear behaviour acts on.
 */
package app.search

import android.widget.EditText

/**
 * A search panel's text field, whose right-hand drawable clears it when TouchHandler sees a tap on it.
 */
interface SearchPanel {
    val searchField: EditText
}
