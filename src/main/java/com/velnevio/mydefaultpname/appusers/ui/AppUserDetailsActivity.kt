package com.velnevio.mydefaultpname.appusers.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.chat.ChatUtils
import app.chat.ResultConsumer
import app.dispatch.DispatchCallable
import app.ui.util.buildNameWithPronouns
import app.ui4.ActionHandler
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * One attendee who uses the app (an AppUser, found by the "appUserId" extra, the account id, among
 * the current event's users): photo, name with pronouns, position, organisation, place, contact
 * details and bio, with a bookmark toggle (the app user branch of ActionHandler, which stores the
 * flag and queues its sync) and, when the event has chat, a button that checks the attendee's chat
 * user and brings it up to date. Without such a user the screen closes.
 */
class AppUserDetailsActivity : BaseConferenceActivity() {

    @JvmField
    var appUser: AppUser? = null

    @JvmField
    var repository: AppUserRepository? = null

    private lateinit var bookmarkButton: Button
    private var chatCheck: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = AppUserRepository(applicationContext)
        val params = QueryParams()
        params.put("accountID", intent.getStringExtra("appUserId"))
        params.put("appEventID", conference.eventId)
        appUser = repository!!.j(params) as AppUser?
        val user = appUser
        if (user == null) {
            finish()
            return
        }

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)

        val photo = ImageView(this)
        if (!user.photo.isNullOrEmpty()) {
            content.addView(photo, LinearLayout.LayoutParams((96 * resources.displayMetrics.density).toInt(), (96 * resources.displayMetrics.density).toInt()))
            appHelper?.displayImage(photo, user.photo)
        }

        val name = TextView(this)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        name.text = buildNameWithPronouns(listOfNotNull(user.firstName, user.lastName).joinToString(" "), user.pronouns, name.textSize)
        content.addView(name)
        addLine(content, user.position)
        addLine(content, user.organization)
        addLine(content, listOf(user.city, user.state, user.country).filter { !it.isNullOrBlank() }.joinToString(", "))
        addLine(content, user.email)
        addLine(content, user.cellPhone ?: user.officePhone)
        addLine(content, user.bio)

        bookmarkButton = Button(this)
        bookmarkButton.setOnClickListener {
            ActionHandler(this, 17).toggleFavorite()
            showBookmarkState()
        }
        content.addView(bookmarkButton)
        showBookmarkState()

        if (ChatUtils.isChatEnabled(conference)) {
            val chat = Button(this)
            chat.setText(R.string.chat)
            chat.setOnClickListener { checkChatUser() }
            content.addView(chat)
        }

        val scroll = ScrollView(this)
        scroll.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(scroll)
    }

    /** Asks the chat backend for the attendee's chat user off the main thread, then syncs it. */
    private fun checkChatUser() {
        chatCheck?.dispose()
        @Suppress("UNCHECKED_CAST")
        chatCheck = Single.fromCallable(DispatchCallable(this, 1) as Callable<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(this, 3))
    }

    private fun showBookmarkState() {
        bookmarkButton.text = if (ActionHandler(this, 17).isBookmarked()) "Remove bookmark" else "Bookmark"
    }

    private fun addLine(content: LinearLayout, text: String?) {
        if (text.isNullOrBlank()) {
            return
        }
        val line = TextView(this)
        line.text = text
        content.addView(line)
    }

    override fun onDestroy() {
        chatCheck?.dispose()
        super.onDestroy()
    }

    /** The screen builds its views itself, in onCreate. */
    override fun setup() {
    }
}
