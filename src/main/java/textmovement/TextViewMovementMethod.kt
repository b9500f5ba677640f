package textmovement

import android.text.method.LinkMovementMethod
import android.widget.TextView

/** The link movement method of one text view, which it keeps so that it can be set on it again. */
class TextViewMovementMethod(val textView: TextView) : LinkMovementMethod()
