package com.velnevio.mydefaultpname.appusers.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ResultConsumer
import app.dispatch.DispatchCallable
import app.ui4.ActionHandler
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import util.StringUtils
import util.TextViewUtil

/**
 * One app user of the event (the "appUserId" extra, the user's account id): name, position,
 * organization, where they are from and their biography, a bookmark button, and a chat button
 * when the user has a chat account. The chat opens once the chat backend knows the user;
 * otherwise the screen says that the chat data is being updated.
 */
class AppUserDetailsActivity : BaseConferenceActivity() {

    @JvmField var appUser: AppUser? = null
    @JvmField var repository: AppUserRepository? = null

    private var chatCheck: Disposable? = null

    override fun setup() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.who_view)
        repository = AppUserRepository(this)
        appUser = intent.getStringExtra("appUserId")?.let { repository!!.getDao().queryForId(it) as AppUser? }
        val user = appUser ?: return finish()

        findViewById<View>(R.id.bio_pic)!!.visibility = View.GONE
        findViewById<View>(R.id.progressBar)!!.visibility = View.GONE
        findViewById<View>(R.id.secondary_menu)?.visibility = View.GONE
        findViewById<TextView>(R.id.name)!!.text =
            listOf(user.firstName, user.lastName).filter { StringUtils.hasText(it) }.joinToString(" ")
        TextViewUtil.setTextOrHide(findViewById(R.id.position), user.position, user.position, View.GONE)
        TextViewUtil.setTextOrHide(findViewById(R.id.organization), user.organization, user.organization, View.GONE)
        val cityState = listOf(user.city, user.state).filter { StringUtils.hasText(it) }.joinToString(", ")
        TextViewUtil.setTextOrHide(findViewById(R.id.city_state_tv), cityState, cityState, View.GONE)
        TextViewUtil.setTextOrHide(findViewById(R.id.country_tv), user.country, user.country, View.GONE)
        findViewById<TextView>(R.id.bio)!!.text = user.bio

        val actions = findViewById<LinearLayout>(R.id.custom_fields_ll)!!
        val bookmarkable = ActionHandler(this, 17)
        val bookmark = Button(this)
        bookmark.text = bookmarkText(bookmarkable.isBookmarked())
        bookmark.setOnClickListener {
            bookmarkable.toggleFavorite()
            bookmark.text = bookmarkText(bookmarkable.isBookmarked())
        }
        actions.addView(bookmark)
        if (user.chatUserId != null) {
            val chat = Button(this)
            chat.setText(R.string.chat)
            chat.setOnClickListener { openChat() }
            actions.addView(chat)
        }
    }

    private fun bookmarkText(bookmarked: Boolean): String =
        if (bookmarked) getString(R.string.remove_bookmark) else getString(R.string.add_bookmark)

    /** Asks the chat backend for the user off the main thread, then opens the chat or says why not. */
    private fun openChat() {
        chatCheck?.dispose()
        chatCheck = Single.fromCallable { DispatchCallable(this, 1).call()!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(this, 3)) { showAlert(null, it.message) }
    }

    override fun onDestroy() {
        chatCheck?.dispose()
        super.onDestroy()
    }
}
