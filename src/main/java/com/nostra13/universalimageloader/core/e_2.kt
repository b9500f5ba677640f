/*
 * Each constructor fixes one role, records it in kind and stores its arguments in b, c and e in
 * argument order. No method reads kind: each casts those fields to the types its own role stored,
 * so calling a method that belongs to another role throws ClassCastException. Within a role the
 * calls share only these fields; h and execute each write their records in a fixed sequence.
 */
package com.nostra13.universalimageloader.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.permission.PermissionAction
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import app.dispatch.EntityDao
import bookmark.Bookmarkable
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.team_members.TeamMember
import kc.ActionLead
import sharing.AccountShareTask

/**
 * A shared holder whose constructor picks its role: a background job that records its run in its
 * log, a team member's bookmark, or the context, account and share task that a poster's bookmark
 * saves its sync record through.
 */
class e_2 : BackgroundJob, Bookmarkable, PermissionAction, mf.Provider {
    @JvmField
    val kind: Int

    /**
     * For kind 5 only b is set; c and e stay null.
     */
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var e: Any? = null

    /** Runs [job] when it is due and stamps [log] with the time of the run. */
    constructor(scheduler: BackgroundScheduler, job: BackgroundJob, log: BackgroundLog) {
        // shouldExecute and execute forward to the job in c; the log in e is written through the
        // store of the scheduler in b.
        kind = 0
        b = scheduler
        c = job
        e = log
    }

    /** A team member's bookmark, saved through [dao]. */
    constructor(member: TeamMember, dao: EntityDao, action: ActionLead) {
        // toggleFavorite flips the member held in b and persists it through the dao in c;
        // isBookmarked reads the same member.
        kind = 1
        b = member
        c = dao
        e = action
    }

    /** What a poster's bookmark needs to queue its sync record. */
    constructor(context: Context, account: AccountDetails?, shareTask: AccountShareTask) {
        kind = 2
        b = context
        c = account
        e = shareTask
    }

    /** The attendee check-in scan of a presentation ([harvesterId]) under [checkInRule]. */
    constructor(activity: Activity, harvesterId: String?, checkInRule: String?) {
        // Both ids may be null and then reach the scanner as null extras.
        kind = 4
        b = activity
        c = harvesterId
        e = checkInRule
    }

    /** The conference whose screens a tile router opens (the router's opener). */
    constructor(conference: com.velnevio.mydefaultpname.conference.Conference) {
        kind = 5
        b = conference
    }

    /** The account's share-profile sync: the record goes through [shareTask], its parameters
     *  through [paramDao] and its photo through [fileDao]. */
    constructor(shareTask: AccountShareTask, paramDao: EntityDao, fileDao: EntityDao) {
        kind = 6
        b = shareTask
        c = paramDao
        e = fileDao
    }

    /** Queues [account]'s shared profile, with the photo at [photoPath] when there is one. */
    fun h(account: AccountDetails, photoPath: String?) {
        val data = com.velnevio.mydefaultpname.sync.SyncData()
        data.setDataId(account.accountID)
        data.setDataType("AccountShare")
        (b as AccountShareTask).save(data)
        // The record is saved through the share task before its parameters go in, and every
        // parameter is built on that same SyncData; all five parameters are inserted whatever
        // their values.
        val params = c as EntityDao
        params.insert(com.velnevio.mydefaultpname.sync.SyncParam(data, "accountID", account.accountID))
        params.insert(com.velnevio.mydefaultpname.sync.SyncParam(data, "accountKey", account.accountKey))
        params.insert(com.velnevio.mydefaultpname.sync.SyncParam(data, "accountShareFlag", account.accountShareFlag))
        params.insert(com.velnevio.mydefaultpname.sync.SyncParam(data, "firstName", account.accountShareFirstName))
        params.insert(com.velnevio.mydefaultpname.sync.SyncParam(data, "lastName", account.accountShareLastName))
        // A null or empty photoPath inserts no file row; the account's parameters are still
        // queued.
        if (!photoPath.isNullOrEmpty()) {
            (e as EntityDao).insert(com.velnevio.mydefaultpname.sync.SyncFile(data, "photo", photoPath, 1000000, 1200))
        }
    }

    /** A provider over three providers (DatabaseRepository's wired chain). */
    constructor(first: mf.Provider, second: mf.Provider, third: mf.Provider) {
        // Construction only stores the providers; each getValue call asks all three again, in
        // order first, second, third, and returns their values as a new list.
        kind = 3
        b = first
        c = second
        e = third
    }

    /** Kind 3 hands out the values of its three providers, in order. */
    override fun getValue(): Any? =
        listOf((b as mf.Provider).getValue(), (c as mf.Provider).getValue(), (e as mf.Provider).getValue())

    override fun shouldExecute(): Boolean = (c as BackgroundJob).shouldExecute()

    /** The log is stamped and stored after the job has started its work. */
    override fun execute() {
        (c as BackgroundJob).execute()
        // The stamp is set only after the job's execute returns; if it throws, the log is neither
        // stamped nor stored.
        val log = e as BackgroundLog
        log.lastDownloadedTimestamp = System.currentTimeMillis()
        (b as BackgroundScheduler).store.update(log)
    }

    override fun toggleFavorite() {
        // The member is flipped in memory first, then written back through the dao.
        val member = b as TeamMember
        member.toggleBookmark()
        (c as EntityDao).update(member)
    }

    /**
     * isLocked and isFavoritable are false for every role and member.
     */
    override fun isLocked(): Boolean = false

    override fun isBookmarked(): Boolean = (b as TeamMember).isBookmarked

    override fun isFavoritable(): Boolean = false

    /** Once the camera is granted: the check-in scanner for the presentation. */
    override fun launchScanner() {
        val activity = b as Activity
        val intent = Intent(activity, CheckInScannerActivity::class.java)
        intent.putExtra("presentationID", c as String?)
        intent.putExtra("checkInRule", e as String?)
        activity.startActivity(intent)
    }

    /**
     * The safe cast makes this do nothing when b is not a BaseConferenceActivity.
     */
    override fun reloadPage() {
        (b as? com.velnevio.mydefaultpname.base.BaseConferenceActivity)?.showPermissionDenied()
    }

    /**
     * The same request code, 1, for every instance.
     */
    override fun getRequestCode(): Int = 1
}
