/*
 * Gathers many unrelated behaviours behind one base class, each keeping its object in b. The DAO
 * kinds build their statements through buildQuery, addWhere and delete, which take the table from
 * k() and the key column from l(), so a subclass must override both; AchievementSaver does so with
 * kind 2. Reads such as findFirst and queryList turn SQL failures into null or an empty list,
 * while save, insert and updateRecord let them reach the caller. Several same-signature names lead
 * to one body each, and addMediaSources works only when the object itself is an ExoPlayerImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.media3.common

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import androidx.media3.exoplayer.PlaylistTimeline as i1_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.presentations.QueryParams
import com.google.common.collect.ImmutableList
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.stmt.Where
import app.database.EventDbHelper
import drawing.DrawItem
import app.loader2.UriLoader as HolderImpl
import app.loader2.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoader as ModelLoaderHolder
import app.loader2.ModelLoaderRegistry
import com.bumptech.glide.load.model.ModelLoader as Source
import logging.Reporter
import androidx.media3.common.util.Util as TimeUtil
import com.bumptech.glide.load.engine.bitmap_recycle.Poolable as PoolItem
import androidx.media3.exoplayer.source.MediaSource as MediaSourceHandle
import androidx.media3.exoplayer.source.ShuffleOrder.DefaultShuffleOrder as ShuffleIndices
import java.sql.SQLException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.regex.Pattern
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.base.AbstractInstant
// The classes merged here share one superclass, Object (the Glide key pool of kind 3 has no other);
// the kinds that none of the callers uses keep a plain object.
import java.lang.Object as r0_2
import java.lang.Object as u0_2

/**
 * Each constructor stores a different kind of object in value, and every member casts value back
 * to the type it needs. A member only works on an instance built by the matching constructor; any
 * other instance fails the cast.
 */
abstract class BaseDao : r0_2, ModelLoaderFactory {

  /** The object the constructor stored; the DAO kinds keep the database helper here. */
  @JvmField
  var b: Any? = null

  /**
   * value, helper and dbHelper are three names for b; writing value writes b.
   */
  var value: Any?
    get() = b
    set(v) { b = v }

  val helper: Any?
    get() = b

  val dbHelper: Any?
    get() = b

  constructor(value: Any?) {
    this.value = value
  }

  constructor(text: String) {
    // The text is split on the literal "@@@" marker. getPart reads the pieces by index.
    value = Pattern.compile("@@@").split(text)
  }

  /**
   * Kind 4 keeps the context itself. Every other kind stores the shared database helper for that
   * context.
   */
  constructor(context: Context, kind: Int) {
    // Only 4 is tested, so any other number, 2 included, gives the same helper as the default
    // branch.
    when (kind) {
      4 -> value = context
      else -> value = EventDbHelper.getInstance(context)
    }
  }

  /**
   * Kind 1 gives a Timer, kind 2 the database helper for the application context, and kind 3 a
   * bounded queue of pool items. Any other kind gives a u0_2.
   */
  constructor(kind: Int) {
    // Unlike the context constructor, kind 2 here takes EventScribeApplication.appContext instead
    // of a caller's context.
    when (kind) {
      1 -> value = Timer()
      2 -> value = EventDbHelper.getInstance(EventScribeApplication.appContext)
      3 -> value = ArrayDeque<PoolItem>(20)
      else -> value = u0_2()
    }
  }

  /** The key column of a DAO kind; every query asks for it to be non-null. */
  open fun l(): String? = null

  open fun getIdColumn(): String? = l()

  /** The DAO of a DAO kind. */
  open fun k(): Dao<Any?, Any?>? = null

  /**
   * The !! throws NullPointerException when a subclass leaves k() at its null default, so every
   * DAO query, save and delete needs k() overridden.
   */
  open fun getDao(): Dao<Any?, Any?> = k()!!

  /**
   * Only instances built with kind 3 hold an ArrayDeque here. Items offered once the queue already
   * has 20 entries are dropped silently.
   */
  fun enqueue(item: PoolItem) {
    // The size test, not the ArrayDeque's initial capacity of 20, bounds the queue; an ArrayDeque
    // itself grows without limit.
    val queue = value as ArrayDeque<PoolItem>
    // the queue is capped at 20 entries
    if (queue.size < 20) {
      queue.offer(item)
    }
  }

  /**
   * SQL failures are passed on to the caller.
   */
  open fun save(model: Any?) {
    // The catch rethrows unchanged, but without @Throws no checked exception is declared, so a
    // Java caller cannot catch SQLException by name here and must catch Exception.
    try {
      val dao = getDao()
      dao.create(model)
    } catch (e: SQLException) {
      throw e
    }
  }

  fun create(model: Any?) = save(model)

  fun update(model: Any?) = updateRecord(model)

  fun z(model: Any?) = updateRecord(model)

  /**
   * Same rethrow as save; the Dao matches the row to update by its id field.
   */
  open fun updateRecord(model: Any?) {
    try {
      val dao = getDao()
      dao.update(model)
    } catch (e: SQLException) {
      throw e
    }
  }

  /**
   * insert and save both call create, so they differ only in name.
   */
  open fun insert(model: Any?) {
    try {
      val dao = getDao()
      dao.create(model)
    } catch (e: SQLException) {
      throw e
    }
  }

  /**
   * An index out of range, or a value that is not a string array, gives an empty string rather
   * than an exception.
   */
  open fun getPart(partNumber: Int): String {
    // From the text "a@@@ b ", getPart(1) gives "b" and getPart(2) gives "".
    return try {
      val parts = value as Array<String>
      // Trimming drops every leading and trailing character at or below a space, which includes
      // control characters.
      parts[partNumber].trim { it <= ' ' }
    } catch (e: Exception) {
      ""
    }
  }

  /**
   * Both JDBC-style and Android SQLite failures map to null, so null means either no row or a
   * failed query.
   */
  fun j(queryParams: QueryParams): Any? = findFirst(queryParams)

  fun load(queryParams: QueryParams): Any? = findFirst(queryParams)

  fun findOne(queryParams: QueryParams): Any? = findFirst(queryParams)

  fun getOne(queryParams: QueryParams): Any? = findFirst(queryParams)

  /**
   * buildQuery runs inside the try, so an SQLException while building the conditions is also
   * turned into null, not only one from running the query.
   */
  fun findFirst(queryParams: QueryParams): Any? {
    return try {
      this.buildQuery(queryParams).queryForFirst()
    } catch (e: SQLException) {
      null
    } catch (exception: SQLiteException) {
      null
    }
  }

  /**
   * The drawing, playback and counting hooks below do nothing or return 0 here; they take effect
   * only in subclasses that override them.
   */
  open fun drawItem(
      canvas: Canvas,
      rect: Rect,
      radiusPx: Float,
      isSelected: Boolean,
      isPressed: Boolean
  ) {}

  open fun drawIcon(
      canvas: Canvas?,
      paint: Paint?,
      item: DrawItem?,
      seconds: Int
  ) {}

  open fun drawText(
      canvas: Canvas?,
      paint: Paint?,
      leftPadding: Float,
      topPadding: Float,
      maxWidth: Int,
      height: Int,
      lineCount: Int
  ) {}

  open fun drawHeader(
      canvas: Canvas?,
      paint: Paint?,
      currentY: Int,
      currentX: Int
  ) {}

  open fun reset() {}

  /** The work of a sync task kind. */
  open fun f() {}

  open fun seekTo(index: Int, positionMs: Long, repeat: Boolean) {}

  open fun getCount(): Int = 0

  open fun getPosition(): Int = 0

  /**
   * The id column must be non-null, and each query argument adds an AND-ed equality. With no
   * arguments, every row that has an id is deleted.
   */
  fun delete(queryParams: QueryParams) {
    // Values go to eq as given, not as SelectArg: queryArgs {room: "A"} deletes the rows whose id
    // is not null and whose room equals "A". A failure is only printed, so the caller cannot tell
    // a failed delete from a finished one.
    val deleteBuilder = getDao().deleteBuilder()
    val where = deleteBuilder.where()
    try {
      where.isNotNull(getIdColumn())

      val queryArgs = queryParams.queryArgs as HashMap<String, Any?>
      for (key in queryArgs.keys) {
        where.and().eq(key, queryArgs[key])
      }

      getDao().delete(deleteBuilder.prepare())
    } catch (e: SQLException) {
      e.printStackTrace()
    }
  }

  /**
   * This builds the same id-not-null plus AND-ed equality chain as delete, for use on a caller's
   * builder.
   */
  @Throws(SQLException::class)
  fun q(queryBuilder: QueryBuilder<*, *>, map: Map<String, Any?>): Where<*, *> = addWhere(queryBuilder, map)

  @Throws(SQLException::class)
  fun addWhere(queryBuilder: QueryBuilder<*, *>, map: Map<String, Any?>): Where<*, *> {
    // The returned Where holds one clause, since each infix and() joins the new test to the one
    // before, so the caller may chain further conditions; values are not wrapped in SelectArg.
    val where = queryBuilder.where()
    where.isNotNull(getIdColumn())
    for (key in map.keys) {
      where.and().eq(key, map[key])
    }
    return where
  }

  open fun v(queryParams: QueryParams): List<Any?> = queryList(queryParams)

  open fun query(queryParams: QueryParams): List<Any?> = queryList(queryParams)

  open fun retrieve(queryParams: QueryParams): List<Any?> = queryList(queryParams)

  /**
   * Failures are printed and give Collections.emptyList(), the same result as a query that finds
   * no rows.
   */
  open fun queryList(queryParams: QueryParams): List<Any?> {
    return try {
      buildQuery(queryParams).query() ?: Collections.emptyList()
    } catch (e: SQLException) {
      e.printStackTrace()
      Collections.emptyList()
    }
  }

  /** The repeat interval of a sync task kind, in milliseconds. */
  open fun m(): Long = 0L

  /**
   * The same as queryList with a new QueryParams in place of the caller's.
   */
  open fun queryAll(): List<Any?> {
    return try {
      buildQuery(QueryParams()).query() ?: Collections.emptyList()
    } catch (e: SQLException) {
      e.printStackTrace()
      Collections.emptyList()
    }
  }

  /**
   * Clauses are pushed onto the ormlite where-stack, and each where.and(n) folds the top n clauses
   * into one. The "1 +" takes in the id clause, or the result of the previous fold, together with
   * the new group. The order of these steps therefore decides how the conditions nest.
   */
  fun buildQuery(queryParams: QueryParams): QueryBuilder<Any?, Any?> {
    // The QueryParams collections must be the HashMap or ArrayList they are cast to below, or
    // building stops with ClassCastException.
    val queryBuilder = getDao().queryBuilder()
    val sorts = queryParams.sorts as ArrayList<*>
    val fields = queryParams.fieldsToSelect as ArrayList<String>

    // Sort expressions are joined into one raw ORDER BY, for example "a DESC, b".
    if (sorts.size > 0) {
      queryBuilder.orderByRaw(TextUtils.join(", ", sorts))
    }

    val where = queryBuilder.where()
    // An SQLException partway through is passed on to the caller.
    try {
      where.isNotNull(getIdColumn())

      // For inQuery {track: [1, 2], room: [5]} the stack is id, track IN, room IN, and and(3)
      // folds it into id AND track IN (1, 2) AND room IN (5); each later group folds onto this one
      // clause the same way.
      val inQuery = queryParams.inQuery as HashMap<String, Any?>
      for (key in inQuery.keys) {
        where.`in`(key, inQuery[key] as Iterable<*>?)
      }

      if (inQuery.size > 0) {
        where.and(1 + inQuery.size)
      }

      // queryArgs values are bound through SelectArg, while equalTo values go to eq as given;
      // otherwise the two groups build the same AND.
      val queryArgs = queryParams.queryArgs as HashMap<String, Any?>
      for (key in queryArgs.keys) {
        where.eq(key, SelectArg(queryArgs[key]))
      }

      if (queryArgs.size > 0) {
        where.and(1 + queryArgs.size)
      }

      val equalTo = queryParams.equalTo as HashMap<String, Any?>
      for (key in equalTo.keys) {
        where.eq(key, equalTo[key])
      }

      if (equalTo.size > 0) {
        where.and(1 + equalTo.size)
      }

      // A null value turns into IS NOT NULL instead of a not-equal test.
      val notEqualTo = queryParams.notEqualTo as HashMap<String, Any?>
      // With one notEqualTo key and one lessThan key the stack becomes id, ne; and().lt joins ne
      // with lt, and and(2) gives id AND (ne AND lt). With no notEqualTo keys, and().lt joins
      // straight onto the accumulated clause and no fold follows.
      for (key in notEqualTo.keys) {
        if (notEqualTo[key] == null) {
          where.isNotNull(key)
        } else {
          where.ne(key, SelectArg(notEqualTo[key]))
        }
      }

      // Less-than and greater-than clauses are AND-ed straight away, before the not-equal group is
      // folded. The fold below therefore also takes in the result of these ANDs.
      val lessThan = queryParams.lessThan as HashMap<String, Any?>
      for (key in lessThan.keys) {
        where.and().lt(key, SelectArg(lessThan[key]))
      }

      val greaterThan = queryParams.greaterThan as HashMap<String, Any?>
      for (key in greaterThan.keys) {
        where.and().gt(key, SelectArg(greaterThan[key]))
      }

      if (notEqualTo.size > 0) {
        where.and(1 + notEqualTo.size)
      }

      val limit = queryParams.limit
      // A limit of -1 means no limit.
      if (limit != -1L) {
        queryBuilder.limit(limit)
      }

      // Each value is wrapped as %value% for a substring LIKE match. A null value is appended as
      // the text "null".
      val contains = queryParams.contains as HashMap<String, Any?>
      // contains {title: "heart"} adds title LIKE '%heart%', a match anywhere in the text; a % or
      // _ inside the value is not escaped and acts as a LIKE wildcard as well.
      for (key in contains.keys) {
        val sb = StringBuilder()
        sb.append('%')
        sb.append(contains[key] as String?)
        sb.append('%')
        where.like(key, SelectArg(sb.toString()))
      }

      if (contains.size > 0) {
        where.and(1 + contains.size)
      }

      val containsEx1 = queryParams.containsEx1 as HashMap<String, Any?>
      // or(n) folds the n LIKE clauses into one, and and(2) joins that group to the single clause
      // all earlier groups were folded into, not to the id test alone: keys title and body give
      // (earlier conditions) AND (title LIKE OR body LIKE).
      for (key in containsEx1.keys) {
        val sb = StringBuilder()
        sb.append('%')
        sb.append(containsEx1[key] as String?)
        sb.append('%')
        where.like(key, SelectArg(sb.toString()))
      }

      // any of these LIKE clauses may match, combined with the id clause
      if (containsEx1.size > 0) {
        where.or(containsEx1.size)
        where.and(2)
      }

      // The raw query is added as a further ORDER BY term after the sorts, not as a condition.
      val rawQuery = queryParams.rawQuery
      if (rawQuery != null) {
        queryBuilder.orderByRaw(rawQuery)
      }

      // selectColumns narrows the fetched columns, so the fields of the returned objects outside
      // this list come back unset.
      if (fields.size > 0) {
        queryBuilder.selectColumns(fields)
      }

      for (column in queryParams.groupByColumns) {
        queryBuilder.groupBy(column)
      }

      if (queryParams.distinct) {
        queryBuilder.distinct()
      }
    } catch (e: SQLException) {
      throw e
    }

    // Every group has been folded back into one clause, so the Where ends with a single clause; a
    // group added without its fold would leave extra clauses on the stack.
    return queryBuilder
  }

  /**
   * Only an instance whose value is a Glide ModelLoader can build; the UriLoader wraps that loader
   * with kind 2.
   */
  override fun build(registry: ModelLoaderRegistry): ModelLoaderHolder<*, *> {
    return HolderImpl(value as Source<*, *>, 2)
  }

  override fun teardown() {}

  fun addMediaSources(mediaItem: MediaItem) {
    val items: List<MediaItem> = ImmutableList.of(mediaItem)
    // This assumes the instance is also the exoplayer e0_2 and replaces the whole playlist with
    // the single media item.
    val player = this as androidx.media3.exoplayer.ExoPlayerImpl
    // This check comes first because the player fields changed below may be touched only from the
    // player's application thread.
    player.verifyApplicationThread()
    val mediaSources = ArrayList<Any?>()
    for (i in 0 until items.size) {
      val item = items[i]
      mediaSources.add(player.mediaSourceFactory.createMediaSource(item))
    }

    player.verifyApplicationThread()
    player.getCurrentWindowIndexInternal(player.playbackInfo)
    player.getCurrentPosition()
    player.pendingOperationAcks = player.pendingOperationAcks + 1

    val holders = player.mediaSourceHolderSnapshots
    // remove all current holders and drop their indices from the shuffle order
    if (!holders.isEmpty()) {
      // Holders are removed from the last one back to the first, so the indices of those still to
      // go do not shift.
      val size = holders.size
      for (i in size - 1 downTo 0) {
        holders.removeAt(i)
      }
      val oldOrder = player.shuffleOrder as ShuffleIndices
      val oldIndices = oldOrder.shuffled
      // The array is sized for the entries that survive, and the loop fills it from index 0 on,
      // using i - removedCount as each survivor's slot.
      val newIndices = IntArray(oldIndices.size - size)
      var removedCount = 0
      for (i in oldIndices.indices) {
        var index = oldIndices[i]
        // Shuffled entries that point at removed holders are dropped. The remaining non-negative
        // entries shift down by the removed count; for example, with size 2, entry 3 becomes 1.
        if (index >= 0 && index < size) {
          removedCount++
        } else {
          val target = i - removedCount
          if (index >= 0) {
            index -= size
          }
          newIndices[target] = index
        }
      }
      // The new shuffle order is seeded from the old order's random source, so shuffling stays
      // reproducible.
      player.shuffleOrder = ShuffleIndices(newIndices, Random(oldOrder.random.nextLong()))
    }

    val newHolders = ArrayList<androidx.media3.exoplayer.MediaSourceList.MediaSourceHolder>()
    for (i in 0 until mediaSources.size) {
      val holder = androidx.media3.exoplayer.MediaSourceList.MediaSourceHolder(mediaSources[i] as MediaSourceHandle, player.useLazyPreparation)
      newHolders.add(holder)
      // New holders are inserted at the front, in order, before the shuffle order is widened to
      // match.
      holders.add(i, androidx.media3.exoplayer.ExoPlayerImpl.MediaSourceHolderSnapshot(holder.uid, holder.mediaSource))
    }

    // cloneAndInsert(0, n) opens n shuffle positions at the front for the new holders; one media
    // item adds one.
    player.shuffleOrder = player.shuffleOrder.cloneAndInsert(0, newHolders.size)
    val timeline = i1_2(holders, player.shuffleOrder)
    val isEmpty = timeline.isEmpty
    val windowCount = timeline.windowCount
    // When the timeline is not empty, this check fails only if windowCount is at most -1.
    if (!isEmpty && -1 >= windowCount) {
      throw IllegalSeekPositionException(timeline, -1, -9223372036854775807L)
    }

    // getFirstWindowIndex(false) asks for playlist order, not shuffle order.
    val firstWindowIndex = timeline.getFirstWindowIndex(false)
    val playbackInfo =
        player.maskTimelineAndPosition(player.playbackInfo, timeline, player.maskWindowPositionMsOrGetPeriodPositionUs(timeline, firstWindowIndex, -9223372036854775807L))
    var playbackState = playbackInfo.playbackState
    if (firstWindowIndex != -1 && playbackState != 1) {
      // State 2 applies when the first window lies inside a non-empty timeline; otherwise the
      // state becomes 4.
      playbackState = if (!timeline.isEmpty && firstWindowIndex < windowCount) 2 else 4
    }

    val newPlaybackInfo = playbackInfo.copyWithPlaybackState(playbackState)
    val startPositionMs = TimeUtil.msToUs(-9223372036854775807L)
    val shuffleOrder = player.shuffleOrder
    // Message 17 passes the new sources and shuffle order to the internal playback thread.
    player.internalPlayer.handler.obtainMessage(
        17,
        androidx.media3.exoplayer.ExoPlayerImplInternal.MediaSourceListUpdateMessage(newHolders, shuffleOrder, firstWindowIndex, startPositionMs),
    ).sendToTarget()
    // The third argument is true only when the new period uid differs from the current one and the
    // current timeline is not empty.
    player.updatePlaybackInfo(
        newPlaybackInfo,
        0,
        !(player.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) || player.playbackInfo.timeline.isEmpty),
        4,
        player.getCurrentPositionUsInternal(newPlaybackInfo),
        -1,
        false,
    )
  }

  companion object {
    @JvmStatic
    fun isWithinEventWindow(): Boolean {
      val eventWindow: Pair<DateTime, DateTime>? =
          try {
            val appInfo: AppInfo = EventScribeApplication.getAppInfo()
            // The timestamps are in seconds and are widened to Long before being multiplied into
            // milliseconds, which avoids Int overflow.
            val eventStart = DateTime(appInfo.startUnixTimeStamp.toLong() * 1000L, DateTimeZone.UTC)
            val eventEnd = DateTime(appInfo.endUnixTimeStamp.toLong() * 1000L, DateTimeZone.UTC)
            Pair(eventStart, eventEnd)
          } catch (e: Exception) {
            // Any exception while reading the app info is reported here and then counted as a
            // missing window below, so both reports are made.
            Reporter.reportError()
            null
          }

      // A missing or unreadable event window counts as outside the window.
      if (eventWindow == null) {
        Reporter.reportMissingWindow()
        return false
      }

      // the event window is widened by 72 hours on each side
      val timeNow: AbstractInstant = DateTime.now(DateTimeZone.UTC)
      // For an event running from day 10 to day 12, the result is true from just after day 7 to
      // just before day 15, at the same clock times.
      val eventWindowStart = eventWindow.first.minusHours(72)
      val eventWindowEnd = eventWindow.second.plusHours(72)
      // Both bounds are exclusive.
      return timeNow.isAfter(eventWindowStart) && timeNow.isBefore(eventWindowEnd)
    }
  }
}
