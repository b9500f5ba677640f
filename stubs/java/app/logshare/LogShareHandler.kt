// Stand-in for the chat SDK's log-file sharing (its file logger is not served): the screen that a
// finished log export is shared from.
package app.logshare

import android.app.Activity

class LogShareHandler(@JvmField var activity: Activity?)
