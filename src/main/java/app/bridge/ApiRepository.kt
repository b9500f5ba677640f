/*
 * Wraps one target object with an integer type tag, and gives one class the callbacks and helpers
 * that several libraries and screens expect: Glide loaders and pools, Crashlytics settings
 * loading, Retrofit callbacks, accessibility and window-inset handlers, bookmark toggling and
 * reporting counts. Each constructor stores a different kind of target and sets the tag, either to
 * a fixed value or to one passed in. Each method casts target to the one kind it needs, so it
 * works only on an instance built by the matching constructor and otherwise throws
 * ClassCastException. The tag is read only by the int constructor and by the bookmark-related
 * overrides, where 14 selects the presenter screen and every other value selects the booth screen.
 * The file-level suppression lets the code reach library members that Kotlin would otherwise
 * report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.content.ContentProviderClient
import android.content.Context
import android.content.res.AssetManager
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.booths.ui.BoothDataHolder
import bookmark.Bookmarkable
import app.database.EventDbHelper
import app.navigation.Navigator
import app.dispatch.EntityDao
import app.dispatch3.ViewModelProviderImpl
import app.ui.MessageDisplayer
import app.params.DefaultParams
import app.queries.AppInfoQuery as AchievementDao
import sharing.AccountShareTask
import app.sync.BookmarkSync
import app.tasks.AccessKeyRequester
import util.StringUtils
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskBadging
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.reporting.TimeSaver
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigationrail.NavigationRailView
import com.google.firebase.perf.metrics.Trace
import io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.sql.SQLException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ExecutorService
import com.google.firebase.perf.metrics.Counter as c_2
import okhttp3.Route
import org.json.JSONObject
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as e0_2
import com.google.android.material.internal.ViewUtils.RelativePadding as f0_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.firebase.perf.v1.TraceMetric as j0_2
import com.bumptech.glide.util.pool.FactoryPools.Factory as t_2
import app.identity.Identifiable
import app.resource.EventResource
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.android.material.resources.CancelableFontCallback
import com.google.firebase.crashlytics.internal.persistence.FileStore
import java.io.InputStream
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import com.google.firebase.perf.session.PerfSession

/**
 * target holds the wrapped object and is reassigned only inside the int constructor. type is the
 * tag. The constructors fix it at 0, 2, 3, 15, 19, 28 or 29, and the int constructor and the
 * primary constructor take it as given.
 */
class ApiRepository(
    var target: Any?,
    val type: Int
) : AccessibilityNodeProviderCompat(), UserRemoteDataSource, SuccessContinuation<Any?, Any?>, t_2<Any>, CancelableFontCallback.ApplyFont,
    ActivityResultCallback<Any?>, AccessibilityViewCommand,
    Bookmarkable, Callback<Any?>,
    AssetUriLoader.AssetFetcherFactory<InputStream>, ModelLoaderFactory<Uri, InputStream>, MenuBuilder.Callback, e0_2 {

    /**
     * When no params are given, DefaultParams(17) is used. createCall goes to EventResource as it
     * is, and the resulting instance always carries type 0.
     */
    constructor(
        params: Identifiable = DefaultParams(17),
        createCall: () -> SingleSource<Any>
    ) :
            // The runner is EventResource; its subject of results is this instance's target.
            this(EventResource(params, createCall, 0).subject, 0)

    /**
     * Works only for an instance built from an ApiService, which gets type 2. The call's result is
     * returned directly, with no scheduling or error handling added here.
     */
    override fun getUsers(page: String): Single<*> {
        return (target as ApiService).getUsers(page)
    }

    /**
     * Stores the settings JSON file under the Crashlytics directory with type 3, and
     * readCachedSettings reads this file. Building the File object does not create the file, so it
     * may not exist yet.
     */
    constructor(fileStore: FileStore) : this(
        File(fileStore.crashlyticsDir, "com.crashlytics.settings.json"),
        3
    )

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 28) {
    }

    /**
     * Stores the group's overlay with type 19.
     */
    constructor(group: ViewGroup) : this(group.overlay, 19)

    /**
     * acquireUnstableContentProviderClient can return null when no provider answers the uri. r and
     * close both accept a null target for that reason. The tag is 15.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        15
    )

    /**
     * Creates a new [com.bumptech.glide.load.engine.EngineJob] from the parts held by the factory.
     */
    override fun create(): Any {
        // The seven values are read from fields a through g in that order and passed to the
        // EngineJob constructor in the same positions: four executors, then two engine values,
        // then the pool. A field of another type fails its cast here.
        val factory = target as e_2
        return com.bumptech.glide.load.engine.EngineJob<Any?>(
            factory.a as com.bumptech.glide.load.engine.executor.GlideExecutor,
            factory.b as com.bumptech.glide.load.engine.executor.GlideExecutor,
            factory.c as com.bumptech.glide.load.engine.executor.GlideExecutor,
            factory.d as com.bumptech.glide.load.engine.executor.GlideExecutor,
            factory.e as com.bumptech.glide.load.engine.Engine,
            factory.f as com.bumptech.glide.load.engine.Engine,
            factory.g as androidx.core.util.Pools.Pool<com.bumptech.glide.load.engine.EngineJob<*>>
        )
    }

    /**
     * target stays null unless type is 8, 9, 22 or 23. Any other tag yields an instance whose
     * target-casting methods would fail, or return early in r and close.
     */
    constructor(type: Int) : this(null, type) {
        when (type) {
            // Insertion-ordered set of routes that removeRoute removes from.
            8 -> target = LinkedHashSet<Route>()
            9 -> {
                val mainLooper: Looper = Looper.getMainLooper()
                // On API 28 and above, HandlerCompat.createAsync gives an asynchronous handler on
                // the main looper. Below that, the three-argument Handler constructor is reached
                // by reflection, with true as its last argument.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    androidx.core.os.HandlerCompat.createAsync(mainLooper)
                } else {
                    try {
                        val handlerConstructor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        // The InvocationTargetException catch must come before the
                        // ReflectiveOperationException catch, because it is a subclass. Otherwise
                        // an exception thrown inside the constructor would be swallowed by the
                        // fallback instead of being rethrown.
                        handlerConstructor.newInstance(
                            mainLooper,
                            null,
                            true
                        )
                    } catch (e: InvocationTargetException) {
                        // Unchecked causes are rethrown as they are.
                        when (val cause: Throwable? = e.cause) {
                            is RuntimeException -> {
                                throw cause
                            }
                            is Error -> {
                                throw cause
                            }
                            else -> {
                                // Checked causes, and a null cause, are wrapped so they can leave
                                // the constructor without being declared.
                                throw RuntimeException(cause)
                            }
                        }
                    } catch (e: ReflectiveOperationException) {
                        // Fall back to the public constructor for other reflection errors.
                        Log.w(
                            "HandlerCompat",
                            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                            e
                        )
                        // The fallback is a plain handler on the main looper, created without the
                        // asynchronous flag.
                        Handler(mainLooper)
                    }
                }
                target = handler
            }
            22 -> target = HashMap<Any?, Any?>()
            23 -> {
                // Both provider wrappers receive this instance, so the platform's accessibility
                // queries reach createAccessibilityNodeInfo and findFocus below.
                target = if (Build.VERSION.SDK_INT >= 26) AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi26(this) else AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi19(this)
            }
        }
    }

    /**
     * Tag 2 marks the ApiService wrapper used by getUsers.
     */
    constructor(apiService: ApiService) : this(apiService, 2) {

    }

    constructor(repository: ViewModelProviderImpl) : this(repository, 29) {
    }

    /**
     * Builds the metric for the wrapped trace, including its subtraces.
     */
    fun buildTraceMetric(): j0_2 {
        // The trace's own fields are copied into the builder first, then its counters, subtraces,
        // attributes and sessions.
        val trace = target as Trace
        val builder = j0_2.L()
        builder.n(trace.n)
        builder.l(trace.w.b)
        builder.m(trace.w.c(trace.x))
        // Each counter contributes the value its c field holds when this loop reads it, keyed by
        // its b field. Increments after the read are not in the metric.
        for (counter in trace.o.values as Collection<c_2>) {
            val name = counter.b
            builder.k(counter.c.get(), name)
        }
        val subtraces = trace.t
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                // Each subtrace is wrapped in a new instance with type 1 and built the same way.
                // Nesting of any depth is included, and the recursion goes one level deeper per
                // level of nesting.
                builder.j(ApiRepository(subtrace, 1).buildTraceMetric())
            }
        }
        val attributes = trace.getAttributes()
        builder.i()
        j0_2.w(builder.c as j0_2).putAll(attributes)
        // The list is copied while holding the lock on trace.s, so concurrent additions cannot
        // change it mid-loop. Null entries are dropped: [s1, null, s2] becomes [s1, s2], returned
        // as an unmodifiable list.
        val sessions = synchronized(trace.s) {
            val nonNullSessions = ArrayList<PerfSession>()
            for (session in trace.s as List<PerfSession?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val sessionProtos = PerfSession.b(sessions)
        // When PerfSession.b returns null, the session list is left unset on the builder.
        if (sessionProtos != null) {
            // The array is spread into a fixed-size list before it is passed to the builder.
            val sessionList = Arrays.asList(*sessionProtos)
            builder.i()
            j0_2.y(builder.c as j0_2, sessionList)
        }
        return builder.g() as j0_2
    }

    fun getPaddingStart(): Int {
        val button = target as ExtendedFloatingActionButton
        // The padding centres the icon in the collapsed button. For example, size 56 and icon 24
        // give (56 - 24) / 2 = 16. Integer division truncates odd gaps: 57 and 24 also give 16.
        return (button.getCollapsedSize() - button.iconSize) / 2
    }

    fun getPaddingEnd(): Int {
        val button = target as ExtendedFloatingActionButton
        // Same value as getPaddingStart, so both sides are equal.
        return (button.getCollapsedSize() - button.iconSize) / 2
    }

    override fun isLocked(): Boolean {
        // Both branches return false, so the result is false for every tag.
        return when (type) {
            14 -> false
            else -> false
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The command works on the view it receives, which must be a ViewPager2.
        val pager = view as ViewPager2
        val provider = target as ViewPager2.PageAwareAccessibilityProvider
        // Moves one item back from the current item. It acts only when user input is enabled, but
        // always returns true, so the action counts as handled either way.
        val previousItem = pager.mCurrentItem - 1
        val viewPager = pager // the provider's own pager, on which the command runs
        if (viewPager.isUserInputEnabled) {
            // The true argument asks for a smooth scroll to the previous page.
            viewPager.setCurrentItemInternal(previousItem, true)
        }
        return true
    }

    override fun apply(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.CollapsingTextHelper
        val changed: Boolean = textHelper.setCollapsedTypefaceInternal(typeface)
        // The layout is recalculated only when the helper reports that the collapsed typeface
        // actually changed, which avoids extra work when the same font is applied again.
        if (changed) {
            textHelper.recalculate(false)
        }
    }

    fun getTotalElapsedTime(): Long {
        var elapsedTime = 0L
        val account = target as AccountDetails
        // Works only for an instance wrapping AccountDetails.
        val achievementDao = AchievementDao(
            EventScribeApplication
                .instance
        )

        // Search for the entries of the current appEventID
        val achievementQ = QueryParams()
        achievementQ.addEquals(
            "appEventID",
            (account).appEventID
        )
        val achievements = achievementDao.query(achievementQ) as List<TimeSaver>

        // Sums the elapsed time of every matching row. No rows gives 0.
        for (achievement in achievements) {
            elapsedTime += achievement.getElapsedTime()
        }
        // Integer division truncates. For example, rows of 1500 and 2700 sum to 4200, and 4200 /
        // 1000 returns 4.
        return (elapsedTime / 1000)
    }

    fun countNotes(): Int {
        val account = target as AccountDetails
        val params = QueryParams()
        params.addEquals(
            "appEventID",
            account.appEventID
        )
        params.addColumn("notesData_id")
        // With notesData_id as the selected column and distinct set, repeated ids count once. For
        // example, rows with ids 5, 5 and 7 give 2.
        params.distinct = true

        val hours = EntityDao(EventScribeApplication.instance).query(params)
        return hours.size
    }

    fun countNotesWithText(): Int {
        val account = target as AccountDetails
        val params = QueryParams()
        params.addEquals(
            "appEventID",
            account.appEventID
        )
        // No distinct column is set here, so every matching row counts, even if several belong to
        // the same note.
        params.addNotEquals("notesText", "")

        val hours = EntityDao(
            EventScribeApplication
                .instance, 28
        ).query(params)
        return hours.size
    }

    fun countReportingData(s: String): Int {
        val dao = EventDbHelper
            .getInstance(EventScribeApplication.instance)
            .daoFor(ReportingData::class.java)
        // A fresh map holding appEventID, to which the dataType filter is added below.
        val mappedColumns = getAnalyticsParams()
        mappedColumns.put(
            "dataType", s
        )
        var hours: MutableList<ReportingData>? = null
        try {
            val builder = dao.queryBuilder()
            val where = builder.where()
            where.isNotNull("id")
            for (column in mappedColumns.keys) {
                where.and().eq(column, mappedColumns.get(column))
            }
            hours = builder.query()
        } catch (e: SQLException) {
        }
        return hours!!.size
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        padding: f0_2
    ): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val rail = target as NavigationRailView
        // A null per-edge setting falls back to fitsSystemWindows, so an unset edge follows the
        // view's fitsSystemWindows flag. The same rule is repeated for the bottom and start edges.
        val applyTransparentNavBar: Boolean = rail.paddingTopSystemWindowInsets.let { applyTransparentNavBarBottomInset ->
            applyTransparentNavBarBottomInset
                ?: rail.fitsSystemWindows
        }
        if (applyTransparentNavBar) {
            padding.top += systemBarInsets.top
        }
        val applyTransparentNavBar1: Boolean = rail.paddingBottomSystemWindowInsets.let { applyTransparentNavBarBottomInset ->
            applyTransparentNavBarBottomInset
                ?: rail.fitsSystemWindows
        }
        if (applyTransparentNavBar1) {
            padding.bottom += systemBarInsets.bottom
        }
        val applyTransparentNavBarBottomInset: Boolean = rail.paddingStartSystemWindowInsets.let { applyTransparentNavBarBottomInset ->
            applyTransparentNavBarBottomInset
                ?: rail.fitsSystemWindows
        }
        if (applyTransparentNavBarBottomInset) {
            // The inset taken for padding.a switches from a to c when the view is laid out right to left.
            padding.start += if (com.google.android.material.internal.ViewUtils.isLayoutRtl(view)) systemBarInsets.right else systemBarInsets.left
        }
        // Only top, bottom and start are adjusted, and the end padding is left as it was. The
        // insets are returned unchanged, so child views still receive them.
        padding.applyToView(view)
        return insets
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returning false reports the item as not handled here.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val requester = target as AccessKeyRequester
        // -1 is the OK result code
        if (result.resultCode == -1) {
            val context = requester.context
            // Label 18 is inserted into the format placeholder of the success message.
            android.support.v4.media.session.ViewHelper.showMessageDialog(
                    context, null,
                    String.format(
                        context.getString(R.string.access_key_sent_success_message),
                        requester.labels.getLabel(18)
                    )
                )
        }
    }

    override fun toggleFavorite() {
        when (type) {
            // Tag 14 means the target is the presenter screen, whose bookmark is flipped to the
            // opposite of its current state.
            14 -> {
                val presenter = (target as PresenterDetailsActivity).presenter
                presenter.toggleBookmark(!presenter.isBookmarked())
            }
            else -> {
                val frag = target as BoothDisplayActivity
                // The booth's bookmark is a text flag, written as "1" or "0" and read through
                // StringUtils.isTrue.
                if (StringUtils.isTrue(frag.booth.getBookmarked())) {
                    frag.booth.setBookmarked("0")
                } else { // Is not bookmarked
                    frag.booth.setBookmarked("1")
                }

                // Update the local object
                frag.boothDao.update(frag.booth)

                val task = AccountShareTask(
                    frag.applicationContext,
                    frag.getEventInfo()
                )
                val entityDao = EntityDao(
                    frag.applicationContext, 20
                )
                val bookmarkSync = BookmarkSync(
                    task, entityDao,
                    frag.getEventInfo().account
                )
                bookmarkSync.sync(frag.booth)

                Navigator.refreshEventById(
                    frag.applicationContext,
                    frag.getEventInfo().eventId
                )

                // Post the updated booth
                val de1 = BoothDataHolder(frag.booth)
                // Posted on the default EventBus, so any registered subscriber for BoothDataHolder
                // receives the changed booth.
                org.greenrobot.eventbus.EventBus.getDefault().post(de1)
            }
        }
    }

    override fun isBookmarked(): Boolean {
        return when (type) {
            14 -> {
                (target as PresenterDetailsActivity).presenter.isBookmarked()
            }
            else -> {
                // Every tag other than 14 is read as a booth screen, so a target of another kind
                // fails this cast.
                StringUtils.isTrue(
                    (target as BoothDisplayActivity).booth.getBookmarked()
                )
            }
        }
    }

    /**
     * Synchronized on this instance, so removals from several threads do not interleave on the
     * LinkedHashSet. Removing a route that is not present changes nothing. Works only for type 8.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        val routes = (target as LinkedHashSet<Route>)
        routes.remove(route)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // A failed call is only printed and shows nothing to the user.
        t.printStackTrace()
    }

    /**
     * Returns false for every code.
     */
    fun handleTransaction(code: Int, data: Int, reply: Bundle?): Boolean {return false}

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Only status 200 with a body shows the message. Other successful codes, such as 201, or
        // an empty body show nothing. The body must be a KioskBadging.
        if (response.code() == 200 && response.body() != null) {
            MessageDisplayer.show(
                (target as LoginScannerActivity),
                (response.body() as KioskBadging).getMsg()
            )
        }
    }

    override fun buildFetcher(
        manager: AssetManager,
        path: String
    ): com.bumptech.glide.load.data.DataFetcher<InputStream> {
        // Each load gets its own fetcher that opens the asset path as a stream.
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, path)
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    override fun teardown() {
    }

    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        // This instance is passed as the fetcher factory, so the loader calls buildFetcher above.
        // The multi-factory argument is not used.
        return AssetUriLoader(target as AssetManager, this)
    }

    /**
     * Fetches settings over HTTP and, when a JSON body comes back, caches it, stores it and
     * completes the settings task. An IOException leaves the cache, preferences and task
     * untouched. A Task holding null is returned in both cases, so the continuation chain does not
     * fail because of this step.
     */
    override fun then(result: Any?): Task<Any?> {
        val controller = target as com.google.firebase.crashlytics.internal.settings.SettingsController
        val spiCall = controller.settingsSpiCall as com.google.firebase.crashlytics.internal.settings.DefaultSettingsSpiCall
        val request = controller.settingsRequest
        val url = spiCall.url
        var writer: FileWriter? = null
        val settingsJson: JSONObject? = try {
            val queryParams = spiCall.getQueryParamsFor(request)
            val httpRequest = com.google.firebase.crashlytics.internal.network.HttpGetRequest(url, queryParams)
            httpRequest.header("User-Agent", "Crashlytics Android SDK/18.4.1")
            httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "<developer-token>")
            spiCall.applyHeadersTo(httpRequest, request)
            val requestMessage = "Requesting settings from " + url
            // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE, so each message is built but
            // written only when that level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: " + queryParams
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            spiCall.handleResponse(httpRequest.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            null
        }
        if (settingsJson != null) {
            val settings = controller.settingsJsonParser.parseSettingsJson(settingsJson)
            val cache = controller.cachedSettingsIo
            val expiresAt = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // expires_at is added to the JSON before writing, so the cached copy carries the
                // expiry. The parsed settings were made before this change and do not depend on
                // it.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cache.cachedSettingsFile)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs in finally, whether the write succeeded, failed, or the writer was never
                // opened.
                com.google.firebase.crashlytics.internal.common.CommonUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            controller.logSettings(
                settingsJson,
                "Loaded settings: "
            )
            val instanceIdentifier = request.instanceId
            // Mode 0 is Context.MODE_PRIVATE.
            val editor = controller.context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()
            controller.settings.set(settings)
            (controller.settingsTask.get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    fun close() {
        // A null client, as returned when no provider matched, makes this a no-op.
        val client = target as ContentProviderClient?
        if (client != null) {
            if (client is AutoCloseable) {
                // When the client is AutoCloseable, close is used and release is skipped.
                client.close()
                return
            }
            if (client is ExecutorService) {
                closeExecutor(client as ExecutorService)
                return
            }
            client.release()
        }
    }

    fun createPermissionRequest(permissions: List<String>): com.permissionx.guolindev.request.PermissionBuilder {
        // Linked sets keep the caller's order and drop duplicates, so a permission listed twice is
        // requested once.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        val activity = target as FragmentActivity
        val targetSdkVersion = activity.applicationInfo.targetSdkVersion
        for (permission in permissions) {
            if (com.permissionx.guolindev.dialog.allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        // && binds tighter than ||, so the rule is API 29, or API 30 with a target below 30. For
        // example, API 30 with target 31 keeps background location in the special set.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30)) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Notifications move to the normal set only when both the device and the app target are at
        // API 33 or above.
        if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && sdkInt >= 33 && targetSdkVersion >= 33) {
            specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
            normalPermissions.add("android.permission.POST_NOTIFICATIONS")
        }
        // The second argument is passed as null.
        val pxfManager = com.permissionx.guolindev.request.PermissionBuilder(activity, null, normalPermissions, specialPermissions)
        return pxfManager
    }

    /**
     * Creates the map of column filters shared by the reporting queries.
     */
    fun getAnalyticsParams(): HashMap<String, Any> {
        val account = target as AccountDetails
        // A new map is built on each call, so countReportingData can add dataType without
        // affecting other callers.
        val hash = HashMap<String, Any>()
        hash.put("appEventID", account.appEventID)
        return hash
    }

    fun p(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        // Square parameters whose sides both equal the collapsed size.
        return ViewGroup.LayoutParams(
            button.getCollapsedSize(),
            button.getCollapsedSize()
        )
    }

    fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun createAccessibilityNodeInfo(id: Int): AccessibilityNodeInfoCompat? {
        // No virtual node info is supplied, so the type 23 provider reports none to the platform.
        return null
    }

    override fun findFocus(id: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun r(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null at once when no client was acquired.
        val client = target as ContentProviderClient?
            ?: return null
        return try {
            // The selection is fixed to "query = ?", so selectionArgs should hold exactly one
            // value. The sort order and cancellation signal are both null, and the caller must
            // close the returned cursor.
            client.query(
                uri,
                projection,
                "query = ?",
                selectionArgs,
                null,
                null
            )
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            // A RemoteException is logged and turned into null, the same result as having no
            // client.
            null
        }
    }

    /**
     * Reads the settings cached in the wrapped file, or returns null when there are none.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val settingsFile = target as File
            // A missing file returns null before any stream is opened.
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            val content = com.google.firebase.crashlytics.internal.common.CommonUtils.streamToString(stream)
            return JSONObject(content)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs even when the stream was never opened.
            com.google.firebase.crashlytics.internal.common.CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    override fun isFavoritable(): Boolean {
        // Both branches return false, so the result is false for every tag.
        return when (type) {
            14 -> false
            else -> false
        }
    }

    /**
     * Closes an executor as ExecutorService.close does (it is not in every Android release): no new
     * tasks, then waits for the running ones; an interrupt stops them and is kept for the caller.
     */
    private fun closeExecutor(executor: ExecutorService) {
        // An executor that has already terminated is returned from at once, without calling
        // shutdown.
        var terminated = executor.isTerminated
        if (!terminated) {
            executor.shutdown()
            var interrupted = false
            while (!terminated) {
                try {
                    // Waits in one-day slices and loops until termination. Only the first
                    // interrupt calls shutdownNow, and later interrupts just continue the wait.
                    terminated = executor.awaitTermination(1L, java.util.concurrent.TimeUnit.DAYS)
                } catch (e: InterruptedException) {
                    if (!interrupted) {
                        executor.shutdownNow()
                        interrupted = true
                    }
                }
            }
            if (interrupted) {
                // Restores the interrupt status that the catch cleared, so the caller can still
                // see it.
                Thread.currentThread().interrupt()
            }
        }
    }
}
