// Stand-in for the chat UI library's attachment capture screen (the library is not usable here): the
// capture it started (content, none yet) and the launcher that starts one.
package screens

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class LauncherFragment : Fragment() {
    @JvmField var content: Any? = null
    @JvmField var launcher: ActivityResultLauncher<Unit>? = null
}
