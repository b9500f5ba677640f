// Stand-in for the chat UI library's audio recording row (the library is not usable here): one row
// of a message's audio recordings, made with its style.
package audio

import android.content.Context
import android.widget.LinearLayout

class AudioRecordingItemView(context: Context, @JvmField val style: Any) : LinearLayout(context)
