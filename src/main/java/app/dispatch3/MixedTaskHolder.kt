/*
 * Holds up to four untyped references whose meaning depends on a kind code set by whichever
 * constructor built the object. Each method reads those slots by casting them back to the types
 * its matching constructor stored, so a method works against the layout of one particular kind.
 * The kinds cover a serial task chain, an action mode callback adapter, a work database lookup and
 * insert, chat typing state per channel, and an account update download. They also cover an emoji
 * metadata trie, a dependency sort, pager accessibility actions, a flattened exception chain, and
 * feed, attendee and booth queries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat as AccessibilityActionItem
import androidx.appcompat.view.SupportActionModeWrapper as ActionModeWrapper
import androidx.appcompat.view.ActionMode as CompatActionMode
import app.actions.MultiActionHandler
import app.attendee.AttendeeDaoHolder
import bookmark.Bookmarkable
import app.booth.BoothDao
import strings.StringBuilderUtils
import app.callbacks3.DatabaseRepository
import androidx.collection.SimpleArrayMap as SimpleMap
import sorting.PosterTieBreaker
import coreutil.Checks
import androidx.core.util.Pools.SimplePool as ObjectPool
import app.dispatch.EntityDao
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy as TaskDispatcher
import network.DownloaderFactory
import downloads.DownloadResult
import emoji.EmojiNode
import emoji.MatchState
import listeners.ListenerContainer
import loader.DataLoader
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import metadata.MetadataIndex
import app.navigation.Navigator
import app.bridge.ApiRepository
import scope.ChatScope
import search.SearchQuery
import sharing.AccountShareTask
import util.StringUtils
import typing.TypingStartInfo
import common.HashUtils

import android.content.Context
import android.graphics.Typeface
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.room.RoomSQLiteQuery
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountXmlHandler
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.getstream.chat.android.models.TypingEvent
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.search.SearchInputView
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView

import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.regex.Pattern

/**
 * kind is fixed at construction and only queryRows reads it. The four ref slots are mutable, so
 * constructors and methods such as enqueueTask can replace their contents after the primary
 * constructor has run.
 */
class MixedTaskHolder(
  @JvmField val kind: Int, @JvmField var primaryRef: Any?, @JvmField var secondaryRef: Any?,
  @JvmField var tertiaryRef: Any?,
  @JvmField var quaternaryRef: Any?) : DownloadResult, Bookmarkable, SearchQuery, DataLoader {

  /**
   * Leaves all four slots null, so the caller must set every slot that a later method reads.
   */
  constructor(kind: Int) : this(kind, null, null, null, null)

  constructor(
    rootView: CardView?,
    firstText: TextView?,
    cardView: CardView?,
    secondText: TextView?,
    thirdText: TextView?,
    fourthText: TextView?): this(1, firstText, secondText, thirdText, fourthText)

  constructor(
    rootLayout: ConstraintLayout?,
    channelListHeaderView: ChannelListHeaderView?,
    channelListView: ChannelListView?,
    searchInputView: SearchInputView?,
    searchResultListView: SearchResultListView?): this(
    2, channelListHeaderView, channelListView, searchInputView, searchResultListView)

  /**
   * Sets up a serial task chain. The executor goes in primaryRef and an already completed Task in
   * secondaryRef as the chain's tail. A plain Any in tertiaryRef serves as the lock for
   * enqueueTask and enqueueTaskWithTask, and a ThreadLocal goes in quaternaryRef.
   */
  constructor(executorService: ExecutorService) : this(
    9, executorService, Tasks.forResult<Any?>(null),
    Any(), ThreadLocal<Any>()) {
    // Hands this holder to a job on the executor from inside the constructor, after all four slots
    // have been filled.
    executorService.execute(androidx.media.a_2(this, 11))
  }

  /**
   * Builds the emoji lookup under kind 10. The metadata index goes in primaryRef and a char
   * buffer, filled below, in secondaryRef. An EmojiNode root goes in tertiaryRef and the typeface
   * in quaternaryRef.
   */
  constructor(typeface: Typeface?, metadataIndex: MetadataIndex) : this(
    10, metadataIndex, null, EmojiNode(1024),
    typeface) {
    // Length of the vector stored in field 6 of the flatbuffer table
    val listOffset = metadataIndex.__offset(6)
    // __offset returns 0 when a field is absent from the flatbuffer table, so a missing list gives
    // a count of 0 and an empty buffer.
    val charCount: Int = if (listOffset != 0) {
      val position = listOffset + metadataIndex.bb_pos
      // The field stores a relative offset. Adding the field's own position gives the vector
      // start, and the first int there is the element count.
      val vectorStart = (metadataIndex.bb as ByteBuffer).getInt(position) + position
      (metadataIndex.bb as ByteBuffer).getInt(vectorStart)
    } else {
      0
    }
    // Two chars are reserved per entry because each id is written as a code point that may need a
    // surrogate pair. For 3 entries the buffer is 6 chars long and entry 2 starts at index 4.
    secondaryRef = CharArray(charCount * 2)
    // Reads the same field 6 length a second time, so itemCount equals charCount and the loop
    // stays inside the buffer.
    val listOffset2 = metadataIndex.__offset(6)
    val itemCount: Int = if (listOffset2 != 0) {
      val position = listOffset2 + metadataIndex.bb_pos
      val vectorStart = (metadataIndex.bb as ByteBuffer).getInt(position) + position
      (metadataIndex.bb as ByteBuffer).getInt(vectorStart)
    } else {
      0
    }
    for (index in 0 until itemCount) {
      // Each MatchState pairs this holder with one entry index. metadataItem() is asked for the
      // entry again before each field read below.
      val matchState = MatchState(this, index)
      val item = matchState.metadataItem()
      val idOffset = item.__offset(4)
      // Field 4 of the entry, or 0 when it is absent, is written as a code point at index*2. A
      // supplementary code point also fills index*2+1; otherwise that slot keeps its default zero
      // char.
      Character.toChars(
        if (idOffset != 0)
          (item.bb as ByteBuffer).getInt(idOffset + item.bb_pos)
        else
          0, secondaryRef as CharArray, index * 2)
      val codepointsItem = matchState.metadataItem()
      val codepointsOffset = codepointsItem.__offset(16)
      // An absent or empty field 16 vector yields 0 and fails the positive-length check below.
      val codepointsLength: Int = if (codepointsOffset != 0) {
        val position = codepointsOffset + codepointsItem.bb_pos
        val vectorStart = (codepointsItem.bb as ByteBuffer).getInt(position) + position
        (codepointsItem.bb as ByteBuffer).getInt(vectorStart)
      } else {
        0
      }
      Checks.checkArgument(
        "invalid metadata codepoint length", codepointsLength > 0)
      val node = tertiaryRef as EmojiNode
      val endItem = matchState.metadataItem()
      val endOffset = endItem.__offset(16)
      val endLength: Int = if (endOffset != 0) {
        val position = endOffset + endItem.bb_pos
        val vectorStart = (endItem.bb as ByteBuffer).getInt(position) + position
        (endItem.bb as ByteBuffer).getInt(vectorStart)
      } else {
        0
      }
      // Inserts the entry into the root node with start 0 and end endLength-1. For a 2-element
      // field 16 vector, that is 0 and 1.
      node.put(matchState, 0, endLength - 1)
    }
  }

  /**
   * Adapts a platform ActionMode.Callback under kind 14. The callback goes in primaryRef, the
   * context in secondaryRef, a list of mode wrappers in tertiaryRef and a menu-to-wrapper map in
   * quaternaryRef. obtainMenuWrapper, onCreateActionMode and onMenuItemClicked use this layout.
   */
  constructor(context: Context?, callback: ActionMode.Callback?) : this(
    14, callback, context, ArrayList<Any?>(),
    SimpleMap<Any?, Any?>(0))

  /**
   * Stores the pager first, then fills primaryRef and secondaryRef with the forward and backward
   * handlers that updateAccessibilityActions binds. Both handlers take this holder, so they can
   * only be built once the primary constructor has run.
   */
  constructor(viewPager: ViewPager2?) : this(15, null, null, null, viewPager) {
    primaryRef = DatabaseRepository(this, 28)
    secondaryRef = ApiRepository(this, 6)
  }

  /**
   * Chat state under kind 12: the channel id, the scope, the update callback, and an
   * insertion-ordered map of per-key state. copyStateMap, buildTypingEvent and removeChannel read
   * that map.
   */
  constructor(
    channelId: String,
    coroutineScope: ChatScope,
    onUpdated: Function2<Any, Any, Unit>
  ) : this(12, channelId, coroutineScope, onUpdated,
    LinkedHashMap<Any?, Any?>())

  /**
   * The account, event and client ids fill the first three slots and the conference the last, in
   * the order download() reads them.
   */
  constructor(conference: Conference?, accountId: String?, eventId: String?, clientId: String?) : this(
    5, accountId, eventId, clientId, conference)

  /**
   * Flattens an exception into its message, class name, trimmed stack trace and a nested holder
   * for its cause. The cause chain becomes a linked list of kind 16 holders that ends at a null
   * quaternaryRef.
   */
  constructor(throwable: Throwable, dispatcher: TaskDispatcher) : this(
    16,
    throwable.localizedMessage,
    throwable.javaClass.name,
    dispatcher.getTrimmedStackTrace(throwable.stackTrace),
    throwable.cause?.let { MixedTaskHolder(it, dispatcher) })

  /**
   * Work database access under kind 0. The database goes in primaryRef and the SystemIdInfo
   * insertion adapter, used by insertSystemIdInfo, in secondaryRef. A prepared removal statement
   * fills the last two slots.
   */
  constructor(
    database: WorkDatabase_Impl
  ) : this(
    0, database,
    androidx.work.impl.model.SystemIdInfoDao_Impl(database).__insertionAdapterOfSystemIdInfo,
    androidx.work.impl.model.SystemIdInfoDao_Impl(database).__preparedStmtOfRemoveSystemIdInfo,
    androidx.work.impl.model.SystemIdInfoDao_Impl(database).__preparedStmtOfRemoveSystemIdInfo)

  /**
   * Dependency graph under kind 8. secondaryRef maps each node to the ArrayList of nodes it
   * depends on, which visitDependency walks.
   */
  constructor() : this(
    8, ObjectPool<Any?>(10),
    SimpleMap<Any?, Any?>(0),
    ArrayList<Any?>(), HashSet<Any?>())

  /**
   * Builds the account update URL from the conference config and the three id slots. It then
   * downloads it through an XML handler that is reset first and given the conference account.
   */
  override fun download(): Boolean {
    val conference = quaternaryRef as Conference
    val serverUrl = conference.config.serverUrl
    val accountUpdateUrl = conference.config.accountUpdateUrl
    // With accountId 7, eventId 3 and clientId 9, the URL ends in
    // ?accountID=7&eventID=3&clientID=9.
    val accountId = primaryRef as String?
    val eventId = secondaryRef as String?
    val clientId = tertiaryRef as String?
    val url = HashUtils.concat(StringBuilderUtils.concat(
      serverUrl,
      accountUpdateUrl,
      "?accountID=",
      accountId,
      "&eventID=",
    ), eventId, "&clientID=", clientId)

    val downloader = DownloaderFactory.Companion.create(url)
    val application: EventScribeApplication = EventScribeApplication.instance
    val account = conference.account
    // The handler's flags and messages are cleared before the download, so success starts false
    // for this request.
    val handler = AccountXmlHandler(application, conference, 0)
    handler.success = false
    handler.message = null
    handler.errorMessage = null
    handler.account = account
    // authorized copies handler.success after download() returns, regardless of the Boolean it
    // returns.
    return downloader.download(url, handler, null).also { authorized = handler.success }
  }

  /** Whether the last account update download was accepted (no account errors came back). */
  @JvmField var authorized = false

  fun isAuthorized(): Boolean = authorized

  /**
   * Needed whenever the conference in quaternaryRef has a config. The cast expects the kind 5
   * layout.
   */
  override fun isNeeded(): Boolean {
    return (quaternaryRef as Conference).config != null
  }

  /**
   * primaryRef holds a PosterData here. Its bookmarked text decides the answer through
   * StringUtils.isTrue.
   */
  override fun isBookmarked(): Boolean {
    return StringUtils.isTrue((primaryRef as PosterData).bookmarked)
  }

  override fun isFavoritable(): Boolean {
    return false
  }

  override fun isLocked(): Boolean {
    return false
  }

  /**
   * Toggles the bookmark for the account in tertiaryRef and saves the poster through the DAO in
   * secondaryRef. It then builds a SyncData for the poster from values carried by quaternaryRef,
   * stores it and runs a sync with it.
   */
  override fun toggleFavorite() {
    val poster = primaryRef as PosterData
    poster.toggleBookmark(tertiaryRef as AccountDetails?)
    (secondaryRef as EntityDao).update(poster)
    val imageLoader = quaternaryRef as com.nostra13.universalimageloader.core.e_2
    val data = SyncData()
    data.setDataId(poster.posterID)
    data.setDataType("PosterData")
    data.setPostData(poster.getSyncPostData(imageLoader.c as AccountDetails?))
    (imageLoader.e as AccountShareTask).save(data)
    Navigator.runSync(imageLoader.b as Context?, data, null, null)
  }

  /**
   * Depth-first topological sort that appends each node only after every node it depends on, so
   * dependencies come before dependents. With edges A->B and B->C, visiting A appends C, then B,
   * then A. visited holds only the nodes on the current path.
   */
  fun visitDependency(node: Any?, result: ArrayList<Any?>, visited: HashSet<Any?>) {
    if (result.contains(node)) {
      return  // Already added to the sorted list
    }
    // Still being visited further up the stack, so the graph has a cycle
    if (visited.contains(node)) {
      throw RuntimeException("This graph contains cyclic dependencies")
    }
    visited.add(node)
    val edges = (secondaryRef as SimpleMap<Any?, Any?>).get(node) as ArrayList<*>?
    if (edges != null) {
      val size = edges.size
      for (i in 0 until size) {
        visitDependency(edges[i], result, visited)
      }
    }

    // Dropping the node from the path lets another branch reach it later without a false cycle
    // report. The result check above then skips it.
    visited.remove(node)

    result.add(node)
  }

  /**
   * Reuses the wrapper already made for this mode, or else creates one with the context in
   * secondaryRef and keeps it. The list only grows here. Stored wrappers never wrap null, so a
   * null mode always reaches mode!! and throws.
   */
  fun obtainMenuWrapper(mode: CompatActionMode?): ActionModeWrapper {
    val wrappers = tertiaryRef as ArrayList<Any?>
    val size = wrappers.size
    for (i in 0 until size) {
      val wrapper = wrappers[i] as ActionModeWrapper?
      if (wrapper != null && wrapper.mWrappedObject === mode) {
        return wrapper
      }
    }

    val wrapper = ActionModeWrapper(secondaryRef as Context, mode!!)
    wrappers.add(wrapper)
    return wrapper
  }

  /**
   * When primaryRef is null, it throws the same exception type that Kotlin uses for an unset
   * lateinit property.
   */
  fun getListenerContainer(): ListenerContainer {
    val container = primaryRef as ListenerContainer?
    if (container != null) {
      return container
    } else {
      throw UninitializedPropertyAccessException(
        "lateinit property listenerContainer has not been initialized")
    }
  }

  /**
   * Returns a new map with the same keys in the same order, each value replaced by field b of its
   * stored state. Later puts and removes on the state map do not affect the returned map.
   */
  fun copyStateMap(): LinkedHashMap<Any?, Any?> {
    val states = quaternaryRef as LinkedHashMap<Any?, Any?>
    val linkedHashMap = LinkedHashMap<Any?, Any?>()
    for ((key, value) in states) {
      linkedHashMap[key] =
        (value as io.getstream.chat.android.state.plugin.logic.channel.internal.d_2).b
    }
    return linkedHashMap
  }

  /**
   * Loads feed rows for the event in tertiaryRef, newest first by timeMills, narrowed to the
   * channel in quaternaryRef when that is not empty. It then fills each row's comment data.
   */
  override fun get(): Any {
    val feedQuery = QueryParams()
    feedQuery.whereEquals("appEventID", tertiaryRef as String?)
    val channel = quaternaryRef as String?
    if (StringUtils.isNotEmpty(channel)) {
      feedQuery.whereEquals("channel", channel)
    }
    feedQuery.orderBy("timeMills desc")
    val list = (primaryRef as EntityDao).query(feedQuery)
    val userQuery = QueryParams()

    for (i in list.indices) {
      val data = list[i] as FeedData
      // userQuery is shared across rows, so it is cleared before each row's accountID filter is
      // added.
      userQuery.clear()
      // commentAccounts is split on commas, so "7,9" gives ["7","9"]. These ids become both the
      // row's comment ids and the user filter.
      val accountIds = Arrays.asList(*Pattern.compile(",").split(data.commentAccounts))
      data.setCommentIds(accountIds)
      userQuery.whereIn("accountID", accountIds)
      val users = (secondaryRef as AppUserRepository).query(userQuery)
      val map = HashMap<Any, Any>(users!!.size)

      // At most the first four users returned go into the map, keyed by accountID. With 6 users,
      // indexes 0 to 3 are kept, and a repeated accountID keeps the later user.
      for (j in 0 until kotlin.math.min(users.size, 4)) {
        map[(users[j] as AppUser).accountID] = users[j] as AppUser
      }

      data.setAppUsersMap(map)
      // commentText is split on "@@@", so "Hi@@@Ok" yields two comments.
      data.setComments(Pattern.compile("@@@").split(data.commentText))
    }

    return list
  }

  /**
   * Queries SystemIdInfo by work spec id and generation. It returns null when no row matches and
   * otherwise builds the result from the first row only.
   */
  fun findSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
    val workSpecId = id.workSpecId
    val generation = id.generation
    val database = primaryRef as WorkDatabase_Impl
    // Takes a query from Room's shared pool sized for 2 bound arguments. The finally block hands
    // it back with release().
    val statement = RoomSQLiteQuery.acquire(
      "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)
    if (workSpecId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, workSpecId)
    }
    // Room binds arguments from index 1, so generation is argument 2.
    statement.bindLong(2, generation.toLong())
    database.assertNotSuspendingTransaction()
    val cursor = androidx.room.util.query(database, statement, false)
    // The cursor and statement are released even when a column lookup or read throws.
    try {
      val workSpecIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "work_spec_id")
      val generationColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "generation")
      val systemIdColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "system_id")
      var info: SystemIdInfo? = null
      if (cursor.moveToFirst()) {
        val storedWorkSpecId: String? =
          if (cursor.isNull(workSpecIdColumn)) null else cursor.getString(workSpecIdColumn)
        val storedGeneration = cursor.getInt(generationColumn)
        val systemId = cursor.getInt(systemIdColumn)
        info = SystemIdInfo(storedWorkSpecId!!, storedGeneration, systemId)
      }
      return info
    } finally {
      cursor.close()
      statement.release()
    }
  }

  /**
   * Collects field b of every stored state and sorts the results with PosterTieBreaker(10). Only
   * their users are kept, in that order, and paired with the channel id in primaryRef.
   */
  fun buildTypingEvent(): TypingEvent {
    val iterable = (quaternaryRef as LinkedHashMap<*, *>).values
    val arrayList = ArrayList<TypingStartInfo>(iterable.size)
    val iterator = iterable.iterator()
    while (iterator.hasNext()) {
      arrayList.add(
        (iterator.next() as io.getstream.chat.android.state.plugin.logic.channel.internal.d_2).b)
    }
    // sortedWith is stable, so entries the comparator treats as equal keep the map's insertion
    // order.
    val sorted = arrayList.sortedWith(PosterTieBreaker(10))
    val destination = ArrayList<User>(sorted.size)
    val iterator1 = sorted.iterator()
    while (iterator1.hasNext()) {
      destination.add(iterator1.next().user)
    }
    return TypingEvent(primaryRef as String, destination)
  }

  /**
   * The insert runs between beginTransaction() and endTransaction(). endTransaction() runs even
   * when the insert throws, while setTransactionSuccessful() runs only after the insert succeeds.
   */
  fun insertSystemIdInfo(info: SystemIdInfo) {
    val database = primaryRef as WorkDatabase_Impl
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    // The value is copied into the Room model class of the same name before it is passed to the
    // adapter in secondaryRef.
    try {
      (secondaryRef as androidx.room.EntityInsertionAdapter<androidx.work.impl.model.SystemIdInfo>)
        .insert(androidx.work.impl.model.SystemIdInfo(info.workSpecId, info.generation, info.systemId))
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Wraps the mode and item for the platform callback in primaryRef. The mode wrapper is reused
   * across calls through obtainMenuWrapper, while the item wrapper is new on each call.
   */
  fun onMenuItemClicked(
    mode: CompatActionMode?,
    item: MenuItem?
  ): Boolean {
    val callback = primaryRef as ActionMode.Callback
    val wrapper = obtainMenuWrapper(mode)
    val itemWrapper = MenuItemWrapperICS(secondaryRef as Context?, item as CompatMenuItem?)
    return callback.onActionItemClicked(wrapper, itemWrapper)
  }

  /**
   * Clears and reuses the QueryParams in primaryRef, so each call rebuilds the query from scratch.
   * Kind 17 queries attendees and every other kind queries exhibitor booths. Both restrict rows to
   * the event in tertiaryRef and add LIKE terms for the text in quaternaryRef when it is not
   * empty.
   */
  override fun queryRows(): List<Any?> {
    when (kind) {
      17 -> {
        val query = primaryRef as QueryParams
        query.clear()
        query.whereEquals("appEventID", tertiaryRef as String?)
        query.select("attendeeID", "firstName", "lastName", "company", "bookmarked")
        val filter = quaternaryRef as String?
        if (StringUtils.isNotEmpty(filter)) {
          val text = filter.toString()
          query.whereLike("lastName", text)
          query.whereLike("firstName", text)
          query.whereLike("company", text)
          query.whereLike("twitter", text)
          query.whereLike("city", text)
          query.whereLike("state", text)
          query.whereLike("country", text)
          query.whereLike("expertizeArea", text)
        }
        // Sorts by last name ignoring case. The conditions after it exclude rows with an empty
        // last or first name and rows whose status is Deleted.
        query.sortOrder = "lastName COLLATE NOCASE"
        query.whereNotEquals("lastName", "")
        query.whereNotEquals("firstName", "")
        query.whereNotEquals("status", "Deleted")
        return (secondaryRef as AttendeeDaoHolder).query(query)
      }

      else -> {
        val query = primaryRef as QueryParams
        query.clear()
        query.whereEquals("appEventID", tertiaryRef as String?)
        query.whereEquals("isExhibitor", "1")
        query.select("boothID", "companyName", "companyBoothNumber", "cShareLogo", "bookmarked",
          "companyLogoRastor", "visited", "exLogo1", "exLogo2", "exLogo3", "exLogo4",
          "badgeJSONString")
        val filter = quaternaryRef as String?
        if (StringUtils.isNotEmpty(filter)) {
          val text = filter.toString()
          for (i in 0 until 11) {
            query.whereLike(BoothDao.searchColumns[i], text)
          }
        }
        // Higher BoothOrderModifier values come first, then company names ignoring case.
        query.sortOrder = "BoothOrderModifier DESC, companyName COLLATE NOCASE"
        return (secondaryRef as BoothDao).query(query)
      }
    }
  }

  /**
   * Wraps each platform menu once and caches the wrapper in the map in quaternaryRef, keyed by the
   * menu. Repeated calls for the same menu pass the same wrapper to the callback.
   */
  fun onCreateActionMode(mode: CompatActionMode?, menu: Menu?): Boolean {
    val callback = primaryRef as ActionMode.Callback
    val wrapper = obtainMenuWrapper(mode)
    val menus = quaternaryRef as SimpleMap<Menu?, Menu?>
    var wrappedMenu = menus.get(menu)
    if (wrappedMenu == null) {
      wrappedMenu = MenuWrapperICS(secondaryRef as Context?, menu as MenuBuilder?)
      menus.put(menu, wrappedMenu)
    }

    return callback.onCreateActionMode(wrapper, wrappedMenu)
  }

  fun removeChannel(key: String?) {
    val states = quaternaryRef as LinkedHashMap<Any?, Any?>
    val state =
      states[key] as io.getstream.chat.android.state.plugin.logic.channel.internal.d_2?
    state?.e?.cancel(null)
    // The callback in tertiaryRef then receives a fresh snapshot and typing event that no longer
    // include this key.
    states.remove(key)
    (tertiaryRef as Function2<Any?, Any?, Any?>).invoke(
      copyStateMap(), buildTypingEvent())
  }

  /**
   * Chains the callable after the current tail in secondaryRef, all under the lock in tertiaryRef,
   * so callables run one after another on the executor in enqueue order. The returned task carries
   * the callable's own result.
   */
  fun enqueueTask(callable: Callable<*>?): Task<*> {
    synchronized(tertiaryRef!!) {
      val task = (secondaryRef as Task<Any?>).continueWith(
        primaryRef as Executor,
        DatabaseRepository(callable, 10))
      // The new tail follows task, so a later enqueue starts only after this callable and its
      // follow-up continuation have both completed.
      secondaryRef =
        task.continueWith(primaryRef as Executor,
          MultiActionHandler(19))
      return task
    }
  }

  /**
   * Keeps the same ordering as enqueueTask but uses continueWithTask, so the returned task
   * completes when the Task produced by the continuation completes.
   */
  fun enqueueTaskWithTask(callable: Callable<*>?): Task<*> {
    synchronized(tertiaryRef!!) {
      val task = (secondaryRef as Task<Any?>).continueWithTask(
        primaryRef as Executor,
        DatabaseRepository(callable, 10) as com.google.android.gms.tasks.Continuation<Any?, Task<Any?>>)
      secondaryRef = task.continueWith(primaryRef as Executor,
        MultiActionHandler(19))
      return task
    }
  }

  /**
   * The four page actions are first passed through ViewCompat for this pager. Then only the forward and
   * backward actions that apply are added.
   */
  fun updateAccessibilityActions() {
    val pageBackward = secondaryRef as ApiRepository
    val pageForward = primaryRef as DatabaseRepository
    val viewPager = quaternaryRef as ViewPager2
    // Starts as page left and becomes page right below for right-to-left horizontal layouts.
    var previousAction = android.R.id.accessibilityActionPageLeft
    ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageLeft, viewPager)
    ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(viewPager, 0)
    ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageRight, viewPager)
    ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(viewPager, 0)
    ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageUp, viewPager)
    ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(viewPager, 0)
    ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageDown, viewPager)
    ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(viewPager, 0)
    // With no adapter, no items or user input turned off, the method ends after the removals, so
    // no page actions are offered.
    val adapter = viewPager.mRecyclerView.adapter
    if (adapter != null) {
      val itemCount = adapter.itemCount
      if (itemCount != 0 && viewPager.isUserInputEnabled) {
        val layoutManager = viewPager.mLayoutManager
        // 1 is RecyclerView's vertical orientation, which uses page down for forward and page up
        // for backward.
        if (layoutManager.orientation == 1) {
          // Forward is offered unless the pager is on the last item. With 5 items and current item
          // 4, only page up is added.
          if (viewPager.mCurrentItem < itemCount - 1) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityActionItem(android.R.id.accessibilityActionPageDown, null), null,
              AccessibilityViewCommand { view, _ -> pageForward.advanceOrClose(view) })
          }
          if (viewPager.mCurrentItem > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityActionItem(android.R.id.accessibilityActionPageUp, null), null,
              AccessibilityViewCommand { view, args -> pageBackward.perform(view, args) })
            return
          }
        } else {
          // Horizontal paging swaps left and right in right-to-left layouts
          val isRtl = layoutManager.layoutDirection == 1
          val nextAction = if (isRtl)
            android.R.id.accessibilityActionPageLeft
          else
            android.R.id.accessibilityActionPageRight
          if (isRtl) {
            previousAction = android.R.id.accessibilityActionPageRight
          }
          // In right-to-left layouts, page left moves forward and page right moves back. At item 0
          // of 3, only the forward action is added.
          if (viewPager.mCurrentItem < itemCount - 1) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityActionItem(nextAction, null), null, AccessibilityViewCommand { view, _ -> pageForward.advanceOrClose(view) })
          }
          if (viewPager.mCurrentItem > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityActionItem(previousAction, null), null, AccessibilityViewCommand { view, args -> pageBackward.perform(view, args) })
          }
        }
      }
    }
  }
}
