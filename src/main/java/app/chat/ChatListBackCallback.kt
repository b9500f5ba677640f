/*
 * Handles the system back action for the chat list. It finishes the activity, then looks at the
 * top activity of the app's first task, and opens the home screen when that task has no top
 * activity or when JanusLoadActivity is on top.
 */
package app.chat

import android.app.ActivityManager
import android.content.Context
import androidx.activity.OnBackPressedCallback
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import app.navigation.Navigator

class ChatListBackCallback(
        val activity: ChatListActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.finish()
        val am: ActivityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningActivity = am.appTasks[0].taskInfo.topActivity
        if (runningActivity == null || runningActivity.className == JanusLoadActivity::class.java.name) {
            Navigator.openHome(activity)
        }
    }
}
