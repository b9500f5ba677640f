/*
 * Groups an abstract base type with a large set of static helpers that callers use as plain
 * functions. The base type's only concrete method checks a metadata buffer's layout and then hands
 * it to the subclass's decodeData. The helpers cover several areas: TextView padding and line
 * spacing derived from font metrics, action-mode callback wrapping, theme-driven motion easing, a
 * reflection-based resource cache flush, a DataType-to-DAO factory, reads and writes on the
 * "CurrentUser" SharedPreferences, gated logging, dp conversion, precomputed-text parameters,
 * presenter contacts, and presentation filtering. Reflection lookups are cached in companion
 * fields, each paired with a Loaded flag. The suppression lets the code reach library members that
 * Kotlin would otherwise treat as not visible, such as TextViewCompat.OreoCallback.mCallback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.util

import android.animation.TimeInterpolator
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.view.menu.ShowableListMenu
import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.common.BaseDao
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.bitly.BitlyData
import com.velnevio.mydefaultpname.bitly.DaoBackedStore
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter
import com.velnevio.mydefaultpname.sessions.PosterSessionManager
import com.velnevio.mydefaultpname.utils.DataType
import achievements.AchievementSaver
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.media3.common.util.Assertions
import app.attendee.AttendeeDaoHolder
import app.binder.Binder
import repository.BoothRepository
import androidx.core.util.Preconditions
import app.contact.Contact
import app.database.EventDbHelper
import app.dispatch.EntityDao
import app.dispatch.HomeScreenGridLoader
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.TintAwareDrawable
import androidx.core.graphics.drawable.WrappedDrawable
import tasks.AddContactTask
import common.HashUtils
import androidx.media3.extractor.metadata.MetadataInputBuffer
import app.queries.AppInfoQuery
import androidx.savedstate.SavedStateRegistryOwner
import commands.AddContactCommand
import androidx.core.text.PrecomputedTextCompat
import com.google.android.material.resources.MaterialAttributes
import who.WhoSaver
import androidx.core.widget.TextViewCompat
import android.icu.text.DecimalFormatSymbols
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.utils.ColorUtils
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.math.roundToInt

/**
 * Subclasses must implement five abstract members; decode is the only instance method with a body
 * here, and the companion's helpers need no instance at all.
 */
abstract class AppPreferences
{
    // Fails fast unless the buffer's data is non-null, positioned at 0 and backed by an array with
    // offset 0; Assertions.checkArgument throws IllegalArgumentException otherwise, so decodeData
    // can index data.array() directly from its start.
    fun decode(inputBuffer: MetadataInputBuffer): androidx.media3.common.Metadata?
    {
        val data = inputBuffer.data!!
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeData(inputBuffer, data)
    }

    abstract fun applyTypeface(typeface: Typeface?, synchronous: Boolean)

    // Called only from decode, after the buffer layout has been checked, and receives the same
    // ByteBuffer that decode validated.
    abstract fun decodeData(inputBuffer: MetadataInputBuffer, data: ByteBuffer): androidx.media3.common.Metadata?

    abstract fun getPopup(): ShowableListMenu?

    abstract fun getMessage(): Message?

    abstract fun onTypefaceFailed(reason: Int)

    // Every member is @JvmStatic or @JvmField, so Java callers reach these helpers and cache
    // fields as statics on AppPreferences; the cache fields are shared by the whole process.
    companion object
    {
        // Reads a per-poster flag from the CurrentUser preferences under a key built by
        // HashUtils.buildKey from "showPoster" and the poster code; a poster with no stored entry
        // counts as shown, because the default is true.
        @JvmStatic
        fun getShowPosterPreference(posterCode: String?): Boolean?
        {
            val hashedName = HashUtils.buildKey("showPoster", posterCode)
            return getCurrentUserPreferences().getBoolean(hashedName, true)
        }

        @JvmField
        var tintField: Field? = null
        @JvmField
        var tintFieldLoaded: Boolean = false

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int)
        {
            DrawableCompat.setTint(drawable, color)
        }

        // Returns the inner drawable from WrappedDrawable.wrappedDrawable when the argument
        // implements TintAwareDrawable; any other drawable, including null, comes back unchanged.
        @JvmStatic
        fun unwrapDrawable(drawable: Drawable?): Drawable?
        {
            var drawable1: Drawable? = drawable
            if (drawable1 is TintAwareDrawable)
            {
                val drawableWrapper = (drawable1 as WrappedDrawable)
                drawable1 = drawableWrapper.wrappedDrawable
            }
            return drawable1
        }

        // Reverses wrapActionModeCallback: on API 26 and later an OreoCallback is replaced by the
        // mCallback it holds, while any other callback, or any callback on an older API, is
        // returned as is.
        @JvmStatic
        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback?
        {
            var callback1 = callback
            if (callback1 is TextViewCompat.OreoCallback && Build.VERSION.SDK_INT >= 26)
            {
                val wrapper = (callback1 as TextViewCompat.OreoCallback)
                callback1 = wrapper.mCallback
            }
            return callback1
        }

        // Wraps only on API 26 and 27, only non-null callbacks, and only callbacks that are not
        // already an OreoCallback, so repeated calls never nest wrappers; on other APIs the
        // callback passes through untouched.
        @JvmStatic
        fun wrapActionModeCallback(
            callback: ActionMode.Callback?, textView: TextView
        ): ActionMode.Callback?
        {
            var callback1 = callback
            if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 27
                && callback !is TextViewCompat.OreoCallback && callback1 != null)
            {
                callback1 = TextViewCompat.OreoCallback(callback1, textView)
            }
            return callback1
        }

        // On API 28 and later the platform method does the work. Below 28 the top padding is set
        // so that the first baseline sits the requested distance from the top, measured from
        // fontMetrics top when font padding is included and from ascent otherwise. A negative
        // argument is rejected by checkArgumentNonnegative.
        @JvmStatic
        fun setFirstBaselineToTopHeight(textView: TextView, firstBaselineToTopHeight: Int)
        {
            Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
            if (Build.VERSION.SDK_INT >= 28)
            {
                textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight)
            } else
            {
                val fontMetricsInt = textView.paint.fontMetricsInt
                val padding: Int
                padding = if (textView.includeFontPadding)
                {
                    fontMetricsInt.top
                } else
                {
                    fontMetricsInt.ascent
                }
                // Both top and ascent are negative values above the baseline. With top = -20 and a
                // request of 30, the padding becomes 30 + (-20) = 10; a request of 20 or less
                // leaves the padding unchanged.
                if (firstBaselineToTopHeight > Math.abs(padding))
                {
                    textView.setPadding(
                        textView.paddingLeft, firstBaselineToTopHeight + padding,
                        textView.paddingRight, textView.paddingBottom
                    )
                }
            }
        }

        // Mirrors setFirstBaselineToTopHeight for the bottom edge, on every API level, using
        // fontMetrics bottom when font padding is included and descent otherwise. Both values are
        // positive below the baseline, so with bottom = 6 and a request of 16 the bottom padding
        // becomes 10; a request of 6 or less changes nothing.
        @JvmStatic
        fun setLastBaselineToBottomHeight(
            textView: TextView, lastBaselineToBottomHeight: Int
        )
        {
            Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
            val fontMetricsInt = textView.paint.fontMetricsInt
            val padding = if (textView.includeFontPadding)
            {
                fontMetricsInt.bottom
            } else
            {
                fontMetricsInt.descent
            }
            if (lastBaselineToBottomHeight > Math.abs(padding))
            {
                textView.setPadding(
                    textView.paddingLeft, textView.paddingTop,
                    textView.paddingRight, lastBaselineToBottomHeight - padding
                )
            }
        }

        // getFontMetricsInt(null) returns the font's line spacing, and the difference from the
        // hint is added as extra spacing with multiplier 1. For example, a hint of 24 over a
        // spacing of 20 adds 4px, and a hint of 18 adds -2px; an equal hint leaves the spacing
        // untouched.
        @JvmStatic
        fun setFontLineHeight(textView: TextView, lineHeightHint: Int)
        {
            Preconditions.checkArgumentNonnegative(lineHeightHint)
            val lineHeight = textView.paint.getFontMetricsInt(null)
            if (lineHeightHint != lineHeight)
            {
                val currentTextView = textView
                val extra = (lineHeightHint - lineHeight).toFloat()
                val spacingMult = 1f
                currentTextView.setLineSpacing(extra, spacingMult)
            }
        }

        // Lazy reflection handles used by flushThemedResourceCache. Each Loaded flag is set after
        // the first attempt whether or not the lookup succeeded, so a failed lookup is logged once
        // and never retried.
        @JvmField
        var themedResourceCacheClass: Class<*>? = null
        @JvmField
        var themedResourceCacheClassLoaded: Boolean = false
        @JvmField
        var unthemedEntriesField: Field? = null
        @JvmField
        var unthemedEntriesFieldLoaded: Boolean = false
        @JvmField
        var cachedField: Field? = null
        @JvmField
        var cachedFieldLoaded: Boolean = false

        // The resources argument is used as the object whose mUnthemedEntries field is read, so it
        // must be a ThemedResourceCache instance. The class is resolved, then the field, then the
        // field's value; the method stops quietly at the first stage that yields null, and
        // otherwise clears the cached LongSparseArray.
        @JvmStatic
        fun flushThemedResourceCache(resources: Any?)
        {
            if (!themedResourceCacheClassLoaded)
            {
                try
                {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException)
                {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                }
                themedResourceCacheClassLoaded = true
            }
            // Returns here on every call once the class lookup has failed, since the Loaded flag
            // prevents a second attempt.
            val themedResourceCacheClazz = themedResourceCacheClass ?: return

            if (!unthemedEntriesFieldLoaded)
            {
                try
                {
                    val field = themedResourceCacheClazz.getDeclaredField("mUnthemedEntries")
                    field!!.setAccessible(true)
                    unthemedEntriesField = field
                } catch (e: NoSuchFieldException)
                {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
                }
                unthemedEntriesFieldLoaded = true
            }
            // The local shadows the companion field so that the null check smart-casts it for the
            // read below.
            val unthemedEntriesField = unthemedEntriesField ?: return

            // An IllegalAccessException is logged and leaves cache null, which skips the clear.
            var cache: LongSparseArray<*>? = null
            try
            {
                cache = unthemedEntriesField[resources] as LongSparseArray<*>?
            } catch (e: IllegalAccessException)
            {
                Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
            }

            if (cache != null)
            {
                cache.clear()
            }
        }

        // Parses one entry of a cubic-bezier argument list. The value must lie in the closed range
        // 0 to 1, otherwise an IllegalArgumentException is thrown; text that is not a number fails
        // earlier, inside toFloat.
        @JvmStatic
        fun parseControlPoint(controlPoints: Array<String>?, index: Int): Float
        {
            val value = controlPoints!![index].toFloat()
            if (value < 0 || value > 1)
            {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
            }
            return value
        }

        // Matches the shape "name(...)". For example, "path(M 0,0 L 1,1)" with "path" returns
        // true, while "path" alone or "path(M 0,0" returns false.
        @JvmStatic
        fun isFunctionStyle(style: String, function: String): Boolean
        {
            return style.startsWith("$function(") && style.endsWith(")")
        }

        // Only a decimal-integer attribute value is accepted; an unresolved attribute, or a value
        // of any other type, yields fallbackValue.
        @JvmStatic
        fun resolveIntAttr(context: Context, attributeResId: Int, fallbackValue: Int): Int
        {
            val value = MaterialAttributes.resolve(context, attributeResId)
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else fallbackValue
        }

        // Resolves a theme attribute into an interpolator. An attribute that does not resolve
        // gives the fallback, and a non-string value throws. A "cubic-bezier(...)" string becomes
        // a four-point PathInterpolatorCompat, a "path(...)" string becomes a path-based one, and
        // any other string is loaded as an interpolator resource by its resource id.
        @JvmStatic
        fun resolveMotionEasing(
            context: Context, attrResId: Int, fallbackInterpolator: TimeInterpolator
        ): TimeInterpolator
        {
            val value = TypedValue()
            val useParentTheme = true
            // Parent themes are searched as well, so the fallback applies only when no theme in
            // the chain defines the attribute.
            if (!context.theme.resolveAttribute(attrResId, value, useParentTheme))
            {
                return fallbackInterpolator
            }
            // An @interpolator reference also resolves to a string value carrying a resourceId,
            // which is why the string type is required here, and why the last line can load that
            // resource.
            if (value.type != TypedValue.TYPE_STRING)
            {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for " + "?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }
            val easingValue = "${value.string}"
            if (isFunctionStyle(easingValue, "cubic-bezier") || isFunctionStyle(
                    easingValue, "path"
                )
            )
            {
                if (isFunctionStyle(easingValue, "cubic-bezier"))
                {
                    // For "cubic-bezier(0.2,0,0,1)" the text between the parentheses splits into
                    // four parts. dropLastWhile removes trailing empty parts, so
                    // "cubic-bezier(0.2,0,0,1,)" is also accepted as four points.
                    val cubicBezierValues = easingValue.substring(
                        "cubic-bezier(".length, easingValue.length - 1
                    ).split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (cubicBezierValues.size != 4)
                    {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                + cubicBezierValues.size
                        )
                    }
                    return PathInterpolatorCompat.create(
                        parseControlPoint(cubicBezierValues, 0),
                        parseControlPoint(cubicBezierValues, 1),
                        parseControlPoint(cubicBezierValues, 2),
                        parseControlPoint(cubicBezierValues, 3)
                    )
                } else if (isFunctionStyle(easingValue, "path"))
                {
                    // The text inside "path(" and the closing parenthesis is handed to PathParser
                    // as SVG-style path data.
                    val pathValues = easingValue.substring("path(".length, easingValue.length - 1)
                    return PathInterpolatorCompat.create(androidx.core.graphics.PathParser.createPathFromPathData(pathValues))
                }
                throw IllegalArgumentException("Invalid motion easing type: $easingValue")
            }
            // Reached for strings that are neither function style; value.resourceId identifies the
            // interpolator resource to load.
            return AnimationUtils.loadInterpolator(context, value.resourceId)
        }

        // Stores the owner as a view tag under view_tree_saved_state_registry_owner, where later
        // code can look it up through the view; passing null clears the tag.
        @JvmStatic
        fun View.setSavedStateRegistryOwner(registryOwner: SavedStateRegistryOwner?)
        {
            setTag(R.id.view_tree_saved_state_registry_owner, registryOwner)
        }

        // Does nothing when registryOwner is non-null, and the template is not checked in that
        // case. When registryOwner is null, the template must contain exactly one "%s", or an
        // IllegalArgumentException is thrown; with exactly one, a NullPointerException is thrown
        // whose message carries the class's canonical name in place of "%s". For example, "%s is
        // required" with Foo gives "com.x.Foo is required". errorMessageArg must be non-null on
        // that path.
        @JvmStatic
        fun requireNonNullWithTemplate(
            registryOwner: Binder?,
            errorMessageTemplate: String,
            errorMessageArg: Class<*>?
        )
        {
            if (registryOwner == null)
            {
                if (!errorMessageTemplate.contains("%s"))
                {
                    throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
                } else
                {
                    val i1 = errorMessageTemplate.indexOf("%s")
                    val i2 = errorMessageTemplate.lastIndexOf("%s")
                    if (i1 == i2)
                    {
                        throw NullPointerException(
                            errorMessageTemplate.replace(
                                "%s",
                                "" + errorMessageArg!!.canonicalName
                            )
                        )
                    } else
                    {
                        throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
                    }
                }
            }
        }

        // Throws a NullPointerException carrying errorMessage when value is null, and returns
        // quietly otherwise.
        @JvmStatic
        fun requireNonNullWithMessage(value: Any?, errorMessage: String?)
        {
            if ((value == null))
            {
                throw NullPointerException(errorMessage)
            }
        }

        // Maps each supported DataType to a freshly built DAO bound to the application instance.
        // The numeric constructor arguments are passed through as they are, and only the
        // poster-presenter, presentation, presenter, session and who's-who types receive the
        // conference. Any DataType not listed throws an IllegalArgumentException that names the
        // type.
        @JvmStatic
        fun createDao(type: DataType, conference: Conference): BaseDao
        {
            val application = EventScribeApplication.instance

            return when (type)
            {
                DataType.ACCOUNT_DETAILS -> EntityDao(application as Context, 6)
                DataType.ACHIEVEMENT -> AchievementSaver(application)
                DataType.APP_USER -> AppUserRepository(application)
                DataType.ATTENDEE -> AttendeeDaoHolder(application)
                // The store's value is cast to EventDbHelper to obtain the DAO for BitlyData,
                // which is then set on the store before it is returned.
                DataType.BITLY ->
                    {
                        val daoRepository = DaoBackedStore(application, 2)
                        daoRepository.dao = null
                        daoRepository.dao = (daoRepository.value as EventDbHelper).daoFor(BitlyData::class.java)
                        daoRepository
                    }

                DataType.BOOTH -> BoothRepository(application)
                DataType.BOOTH_SPEAKER -> AppInfoQuery(application, 9)
                DataType.CONFIG -> EntityDao(application as Context, 8)
                DataType.COORDS -> EntityDao(application)
                DataType.COURSE -> EntityDao(application as Context, 21)
                DataType.EXHIBITOR_NOTES -> AppInfoQuery(application, 8)
                DataType.EXPO_SCHEDULE -> AppInfoQuery(application as ContextWrapper)
                DataType.MAP -> EntityDao(application, 26)
                DataType.MESSAGE -> AppInfoQuery(application, 3)
                DataType.NEWS -> EntityDao(application as Context, 1)
                DataType.SLIDE -> EntityDao(application as Context, 28)
                DataType.PAGE -> EntityDao(application, 3)
                DataType.PHOTO -> EntityDao(application as Context, 16)
                DataType.POSTER -> EntityDao(application as Context, 12)
                DataType.POSTER_PRESENTER -> PosterPresenterManager(application, conference)
                DataType.PRESENTATION -> GlanceDataLoader(application, conference)
                DataType.PRESENTER -> PresenterDataPresenter(application, conference)
                DataType.QUESTION -> EntityDao(application as Context, 15)
                DataType.QUESTION_RESPONSE -> EntityDao(application, 17)
                DataType.REPORTING -> AppInfoQuery(application, 4)
                DataType.SCHEDULE -> EntityDao(application as Context, 2)
                DataType.SESSION -> PosterSessionManager(application, conference, 0)
                DataType.SPONSOR -> EntityDao(application as Context, 5)
                DataType.SURVEY -> EntityDao(application as Context, 13)
                DataType.TASK -> EntityDao(application as Context, 22)
                DataType.TIME_SAVER -> AppInfoQuery(application)
                DataType.TRACK -> AppInfoQuery(application, 0)
                DataType.HOME_SCREEN_GRID -> HomeScreenGridLoader(application)
                // The DAO for HomeScreenWidget comes from the shared EventDbHelper.getInstance
                // rather than from the repository's own value.
                DataType.HOME_SCREEN_WIDGET ->
                    {
                        val daoRepository = EntityDao(application, 0, 0.toShort())
                        daoRepository.dao = EventDbHelper.getInstance(application).daoFor(HomeScreenWidget::class.java)
                        daoRepository
                    }

                DataType.TEAM_MEMBER -> EntityDao(application as Context, 24)
                DataType.WHOS_WHO -> WhoSaver(application, conference)
                DataType.LEAD_DAO -> AppInfoQuery(application, 6)
                else -> throw IllegalArgumentException("Illegal Dao Type: $type")
            }
        }

        // GET
        @JvmStatic
        fun getCurrentUserString(key: String?): String?
        {
            // "-1" stands for "no value", and hasCurrentUserValue relies on this same sentinel.
            val defVal = "-1"
            return getCurrentUserPreferences().getString(key, defVal)
        }

        // The key is prefix followed by suffix, so "token" and "42" read "token42". A key that was
        // explicitly saved as "-1" is reported as absent, just like a key that was never saved.
        @JvmStatic
        fun hasCurrentUserValue(prefix: String?, suffix: String?): Boolean
        {
            val defaultValue = "-1"
            val prefValue = getCurrentUserString(prefix + suffix)
            return defaultValue != prefValue
        }

        @JvmStatic
        fun getCurrentUserStringWithSuffix(prefix: String?, suffix: String?): String?
        {
            return getCurrentUserString(prefix + suffix)
        }

        // A missing key reads as 0, so a stored 0 cannot be told apart from an absent entry.
        @JvmStatic
        fun getCurrentUserLong(key: String?): Long
        {
            return getCurrentUserPreferences().getLong(key, 0)
        }

        // SAVE
        @JvmStatic
        fun saveLong(value: Long, key: String?)
        {
            val settings = getCurrentUserPreferences()
            val editor = settings.edit()
            editor.putLong(key, value)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read straight after this call already sees the new value.
            editor.apply()
        }

        @JvmStatic
        fun saveString(key: String?, value: String?)
        {
            val settings = getCurrentUserPreferences()
            val editor = settings.edit()
            editor.putString(key, value)
            editor.apply()
        }

        // Builds the key the same way getCurrentUserStringWithSuffix and hasCurrentUserValue do
        // (prefix then suffix). The value sits between the two key parts in the argument list.
        @JvmStatic
        fun putStringWithSuffix(prefix: String?, value: String?, suffix: String?)
        {
            val key: String = prefix + suffix
            saveString(key, value)
        }

        // Stores both codes under fixed keys; each goes through its own saveString call and so its
        // own apply.
        @JvmStatic
        fun saveLoadedIds(eventCode: String?, clientCode: String?)
        {
            saveString("loadedEventID", eventCode)
            saveString("loadedClientID", clientCode)
        }

        // Every getter and saver above goes through this one private "CurrentUser" file, so they
        // all share a single store. EventScribeApplication.instance must already be set when any
        // of them runs.
        @JvmStatic
        fun getCurrentUserPreferences(): SharedPreferences
        {
            return EventScribeApplication.instance.getSharedPreferences(
                "CurrentUser",
                Context.MODE_PRIVATE
            )
        }

        // Prefixes the tag with "TRuntime.". Below API 26 the result is cut to 23 characters,
        // because Log.isLoggable on older releases rejects longer tags; with the 9-character
        // prefix, "AttendeeSyncWorker" becomes "TRuntime.AttendeeSyncWo".
        @JvmStatic
        fun makeLogTag(str: String): String
        {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                val tag = "TRuntime.".toString() + str
                if (tag.length > 23) tag.substring(0, 23) else tag
            } else
            {
                "TRuntime.".toString() + str
            }
        }

        @JvmStatic
        fun getSystemDisplayMetrics(): DisplayMetrics
        {
            return Resources.getSystem().displayMetrics
        }

        // Uses the system display metrics rather than any context's. At density 2.75, 10dp gives
        // 27.5, and roundToInt returns 28.
        @JvmStatic
        fun dpToPxRounded(dpValue: Int): Int
        {
            return dpToPxFloat(dpValue).roundToInt()
        }

        @JvmStatic
        fun dpToPxFloat(dpValue: Int): Float
        {
            val displayMetrics = getSystemDisplayMetrics()
            return dpValue * displayMetrics.density
        }

        // Logs only when isLoggable allows ERROR for the derived tag; by default, INFO and above
        // are loggable.
        @JvmStatic
        fun logError(tag: String, message: String?, value: Exception?)
        {
            val logTag = makeLogTag(tag)
            val isError = Log.isLoggable(logTag, Log.ERROR)
            if (isError)
            {
                Log.e(logTag, message, value)
            }
        }

        // DEBUG is not loggable by default, so the message is formatted only when a tag's level
        // has been lowered; formatString should take exactly one argument, value.
        @JvmStatic
        fun logDebug(value: Any?, tag: String, formatString: String)
        {
            val logTag = makeLogTag(tag)
            val isDebug = Log.isLoggable(logTag, Log.DEBUG)
            if (isDebug)
            {
                val message = String.format(formatString, value)
                Log.d(logTag, message)
            }
        }

        // On API 28 and later, the view's own text metrics params are used directly. Otherwise the
        // params are assembled from a copy of the view's paint, its break strategy, its
        // hyphenation frequency and a text direction heuristic, which starts as FIRSTSTRONG_LTR
        // and is refined below.
        @JvmStatic
        fun createTextParams(textView: AppCompatTextView): PrecomputedTextCompat.Params
        {
            if (Build.VERSION.SDK_INT >= 28)
            {
                return PrecomputedTextCompat.Params(textView.textMetricsParams)
            }

            // A TextPaint copy is taken, so later changes to the view's paint do not alter the
            // params returned here.
            val textPaint = TextPaint(textView.paint)
            var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val lineBreakStyle = textView.breakStrategy
            val lineBreakWordStyle = textView.hyphenationFrequency
            // Password fields are always laid out left to right, whatever their text or locale.
            if (textView.transformationMethod is PasswordTransformationMethod)
            {
                textDir = TextDirectionHeuristics.LTR
            } else if (Build.VERSION.SDK_INT >= 28
                && (textView.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE)
            {
                // phone numbers follow the direction of the locale's digits
                val digitStrings = DecimalFormatSymbols.getInstance(textView.textLocale).digitStrings
                val directionality = Character.getDirectionality(digitStrings[0].codePointAt(0))
                textDir =
                    if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
                    {
                        TextDirectionHeuristics.RTL
                    } else
                    {
                        TextDirectionHeuristics.LTR
                    }
            } else
            {
                // Explicit textDirection values map to their matching heuristic; the layout
                // direction is consulted only in the fallback branch.
                val hasRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL

                when (textView.textDirection)
                {
                    View.TEXT_DIRECTION_ANY_RTL -> textDir =
                        TextDirectionHeuristics.ANYRTL_LTR

                    View.TEXT_DIRECTION_LTR -> textDir =
                        TextDirectionHeuristics.LTR

                    View.TEXT_DIRECTION_RTL -> textDir =
                        TextDirectionHeuristics.RTL

                    View.TEXT_DIRECTION_LOCALE -> textDir =
                        TextDirectionHeuristics.LOCALE

                    // Left empty because the FIRSTSTRONG_LTR default already matches this setting.
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR ->
                    {
                    }

                    View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir =
                        TextDirectionHeuristics.FIRSTSTRONG_RTL

                    else ->
                    {
                        // For inherited or first-strong directions, an RTL layout switches the
                        // heuristic to FIRSTSTRONG_RTL; an LTR layout keeps the default.
                        if (hasRtl)
                        {
                            textDir =
                                TextDirectionHeuristics.FIRSTSTRONG_RTL
                        }
                    }
                }
            }

            return PrecomputedTextCompat.Params(textPaint, textDir, lineBreakStyle, lineBreakWordStyle)
        }

        // Builds a Contact from the presenter's name, phones, icon, email, location, organization
        // and position, then hands it to an AddContactTask. The name is first and last name joined
        // by one space.
        @JvmStatic
        fun addPresenterToContacts(
            presenter: Presenter,
            accountRole: String,
            phoneRoles: List<String?>
        ): Boolean
        {
            val name = buildString {
                append(presenter.firstName)
                append(" ")
                append(presenter.lastName)
            }
            // The cell phone is chosen by the presenter from the account role and the list of
            // phone roles.
            val phone = presenter.getCellPhone(accountRole, phoneRoles)
            val officePhone = presenter.officePhone
            val iconUrl = presenter.iconURL
            val email = presenter.email
            val cityState = presenter.cityState
            val organization = presenter.presenterOrganization
            val presenterPosition = presenter.presenterPosition

            val newContact = Contact(
                name, phone, officePhone, iconUrl,
                email, cityState, organization, presenterPosition)

            // A true result only means that execute() returned without throwing; any exception
            // raised while building or starting the task yields false.
            return try
            {
                val task = AddContactCommand(newContact, 15)
                val runner = AddContactTask()
                runner.command = task
                runner.photo = iconUrl
                runner.execute()
                true
            } catch (e: Exception)
            {
                false
            }
        }

        // Keeps only presentations whose scheduleCodeApp is non-null and absent from the hidden
        // list. For example, codes [A, null, B] with hidden [B] keep only A and log "Filtered out
        // 2 presentations".
        @JvmStatic
        fun filterOutScheduleCodes(
            presentationList: List<PresentationData>,
            hiddenScheduleCodes: List<String>
        ): ArrayList<PresentationData>
        {
            // remove filtered out stuff
            val filteredList = ArrayList<PresentationData>()
            val numLoaded = presentationList.size
            for (presentationData in presentationList)
            {
                // A presentation with a null scheduleCodeApp is dropped here, before the hidden
                // list is even consulted.
                if (!(presentationData.scheduleCodeApp == null || hiddenScheduleCodes.contains(
                        presentationData.scheduleCodeApp
                    ))
                )
                {
                    filteredList.add(presentationData)
                }
            }

            // The logged count is the input size minus the number of items kept.
            Log.d(
                "Filter out BCF", String.format(
                    "Filtered out %d presentations",
                    numLoaded - filteredList.size
                )
            )

            return filteredList
        }

        // Returns a new list containing the kept presentations in their original order; the input
        // list is left unchanged.
        @JvmStatic
        fun filterOutPrivatePresentations(
            presentationList: List<PresentationData>,
            currentUser: ConfigInfo,
            account: AccountDetails
        ): ArrayList<PresentationData>
        {
            val filteredList = ArrayList<PresentationData>()

            // Arrays.asList gives fixed-size views over the account's and the config's code
            // arrays, which are used here only for lookups.
            val purchases: MutableList<String>
                    = Arrays.asList(*account.privateBuildCodes)
            val buildCodes: MutableList<String>
                    = Arrays.asList(*currentUser.privateBuildCode)
            val numPres = presentationList.size
            for (pres in presentationList)
            {
                when
                {
                    pres.scheduleCodeApp == null -> filteredList.add(pres)
                    else ->
                    {
                        val isPrivate = buildCodes.contains(pres.scheduleCodeApp)
                        // The arguments never change inside the loop, so this flag is computed
                        // from the same two lists for every presentation in a call.
                        val reallyPrivate = !ColorUtils.holdsAnyCode(purchases, buildCodes)

                        when
                        {
                            // A presentation is dropped only when its code is in buildCodes and
                            // ColorUtils.holdsAnyCode(purchases, buildCodes) is false. A null code is always kept,
                            // unlike in filterOutScheduleCodes.
                            !isPrivate || !reallyPrivate -> filteredList.add(pres)
                            else -> Log.d("Filter Out Private", "Caught " + pres.title)
                        }
                    }
                }
            }

            // The count includes every presentation caught by the private check, each of which was
            // also logged by title.
            Log.d(
                "Filter out Private", String.format(
                    "Filtered out %d presentations",
                    numPres - filteredList.size
                )
            )

            return filteredList
        }
    }
}
