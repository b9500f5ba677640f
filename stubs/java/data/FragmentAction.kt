// Stand-in for the chat UI library's dialog actions (the library is not usable here): kind 4 closes
// the dialog [fragment].
package data

import androidx.fragment.app.DialogFragment

class FragmentAction(private val fragment: DialogFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
