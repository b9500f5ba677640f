/*
 * Bundles several unrelated helpers into one class whose behaviour depends on which constructor
 * filled target and flag. The roles are a comma-separated int appender over a StringBuilder, a
 * one-shot FlagSet builder over a SparseBooleanArray, a text-direction test, a bottom sheet
 * window-insets listener, a resource recycler that posts to the main thread, a message-list
 * select-all toggle and a toolbar menu callback. Each method casts target to the type its
 * constructor stored, so calling a method on an instance built by another constructor fails with
 * ClassCastException. flag is the only mutable state, and its meaning changes with the role: a
 * first-item marker, a built marker, a default RTL answer, a gesture-inset switch, a re-entry
 * guard or the selection state. For the builder role, append calls must all come before the single
 * build call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.media3.common

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.WindowInsetsCompat
import androidx.appcompat.app.ToolbarActionBar
import chatstate.MessageListState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import formatting.FormatterItem
import formatting.IntAppender
import com.bumptech.glide.load.engine.ResourceRecycler.ResourceRecyclerCallback
import io.getstream.chat.android.models.Message
import androidx.media3.common.util.Assertions
import com.bumptech.glide.load.engine.Resource
import androidx.core.text.TextDirectionHeuristicsCompat.TextDirectionAlgorithm as Directionality
import com.google.android.material.internal.ViewUtils

/**
 * target and flag mean different things depending on which constructor built the instance. Each
 * member casts target to the type it expects.
 */
class FlagSetBuilder : ViewUtils.OnApplyWindowInsetsListener, MenuPresenter.Callback, IntAppender {
    /**
     * Each constructor assigns target exactly once and it is never replaced. Only the Any? and
     * Directionality constructors can leave it null, and isRtl treats null as having no
     * directionality.
     */
    @JvmField
    val target: Any?

    @JvmField
    var flag = false

    /**
     * consumeGestureInsets is read later by onApplyWindowInsets to decide whether the gesture
     * bottom inset is copied onto the behavior and whether the peek height is recomputed.
     */
    constructor(behavior: BottomSheetBehavior<*>, consumeGestureInsets: Boolean) {
        this.target = behavior
        this.flag = consumeGestureInsets
    }

    /**
     * flag starts true here so that the first appended value gets no leading separator.
     */
    constructor(builder: StringBuilder) {
        this.target = builder
        this.flag = true
    }

    /**
     * flag keeps its default false until setSelectionEnabled stores the requested state in it.
     */
    constructor(mutableState: MessageListState) {
        this.target = mutableState
    }

    /**
     * Kind 5 gives a main-thread Handler; any other kind gives a flag set builder.
     */
    constructor(kind: Int) {
        // flag stays false for both kinds. For the array this lets append and build run, and for
        // the Handler it lets the first postOrRun call recycle inline.
        if (kind != 5) {
            this.target = SparseBooleanArray()
        } else {
            this.target = Handler(Looper.getMainLooper(), ResourceRecyclerCallback())
        }
    }

    /**
     * flag stays false here. The Directionality constructor delegates to this one before
     * overwriting flag.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * flag is used as the fallback answer when the text's direction cannot be decided.
     */
    constructor(directionality: Directionality?, defaultIsRtl: Boolean) : this(directionality) {
        this.flag = defaultIsRtl
    }

    /**
     * This produces output such as "1, 2, 3", with a separator only between values.
     */
    override fun append(item: FormatterItem, value: Int) {
        // Example with the StringBuilder constructor: for the values 1, 2 and 3, the first call
        // clears flag and writes "1", and the next two write ", 2" and ", 3". An instance built
        // any other way starts with flag false, so even its first value gets a separator.
        val sb = this.target as StringBuilder
        if (this.flag) {
            this.flag = false
        } else {
            sb.append(", ")
        }
        sb.append(value)
    }

    /**
     * Flags cannot be added once build has run.
     */
    fun append(flagIndex: Int) {
        // checkState throws IllegalStateException once build has set flag. Appending an index that
        // is already present just leaves it set to true, so duplicates change nothing.
        Assertions.checkState(this.flag.not())
        (this.target as SparseBooleanArray).append(flagIndex, true)
    }

    /**
     * build can run only once. After it runs, the builder is frozen.
     */
    fun build(): FlagSet {
        // flag is set before the FlagSet is created, so a second build or any later append trips
        // the same check.
        Assertions.checkState(this.flag.not())
        this.flag = true
        return FlagSet(this.target as SparseBooleanArray)
    }

    /**
     * Returns flag unchanged, so it also serves as the default direction answer in isRtl.
     */
    fun isBuilt(): Boolean {
        return this.flag
    }

    fun isRtl(
        text: CharSequence?,
        count: Int,
    ): Boolean {
        // count must be within the text's length.
        if (text == null || count < 0 || text.length - count < 0) {
            // Example: text "abc" with count 4 gives 3 - 4 < 0 and throws. Count 0 passes the
            // check, scans no characters and returns the default.
            throw IllegalArgumentException()
        }
        // With no directionality, the answer is the default held in flag.
        this.target as Directionality? ?: return this.isBuilt()
        // 2 = undecided, 1 = left-to-right, 0 = right-to-left
        var result = 2
        // The first character with a strong direction decides the result; weak or neutral
        // characters are skipped.
        for (j in 0 until count) {
            if (result != 2) break
            // Character.getDirectionality gives 0 for LEFT_TO_RIGHT and 1 or 2 for the
            // right-to-left classes. It gives 14 or 15 for left-to-right embedding or override and
            // 16 or 17 for right-to-left embedding or override. Every other class keeps result at
            // 2, so a digit followed by a Hebrew letter skips the digit and ends with result 0,
            // meaning RTL.
            val directionality = Character.getDirectionality(text[j]).toInt()
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 14 || directionality == 15) {
                        result = 1
                        continue
                    }
                    if (directionality != 16 && directionality != 17) {
                        result = 2
                        continue
                    }
                    result = 0
                    continue
                }
                result = 0
                continue
            }
            result = 1
        }
        // Only a text whose first count characters are all weak or neutral, or a count of 0, falls
        // back to the default in flag.
        return when (result) {
            0 -> true
            1 -> false
            else -> this.isBuilt()
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding,
    ): WindowInsetsCompat {
        val impl = windowInsets
        // Left, right and top come from the system bars, while the bottom padding below uses
        // systemWindowInsetBottom. Of the gesture insets, only the bottom value is ever used.
        val systemBarInsets = impl.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestureInsets = impl.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val behavior = this.target as BottomSheetBehavior<*>
        val leftInset = systemBarInsets.left
        val rightInset = systemBarInsets.right
        // The top inset is stored on the behavior every time, before any padding or margin switch
        // is checked.
        behavior.insetTop = systemBarInsets.top
        val isRtl = ViewUtils.isLayoutRtl(v)
        // Padding starts from the view's current values, so a side whose switch is off keeps its
        // present padding rather than the initial one.
        var bottomPadding = v.paddingBottom
        var leftPadding = v.paddingLeft
        var rightPadding = v.paddingRight
        val paddingBottomEnabled = behavior.paddingBottomSystemWindowInsets
        // The bottom padding stored on the behavior is also used later by updatePeekHeight.
        if (paddingBottomEnabled) {
            behavior.insetBottom = windowInsets.systemWindowInsetBottom
            bottomPadding = behavior.insetBottom + initialPadding.bottom
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // Start and end are mapped to left and right according to the layout direction.
            leftPadding = if (isRtl) initialPadding.end else initialPadding.start
            // Example: with start 8, end 4 and a left inset of 24, an RTL layout gets left padding
            // 4 + 24 = 28 and an LTR layout gets 8 + 24 = 32.
            leftPadding += leftInset
        }
        if (behavior.paddingRightSystemWindowInsets) {
            rightPadding = if (isRtl) initialPadding.start else initialPadding.end
            rightPadding += rightInset
        }
        var changed = false
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // Margins take the raw system bar inset without adding any initial value. Each margin is
        // compared first, so one that already matches does not count as a change.
        if (behavior.marginLeftSystemWindowInsets && params.leftMargin != leftInset) {
            params.leftMargin = leftInset
            changed = true
        }
        if (behavior.marginRightSystemWindowInsets && params.rightMargin != rightInset) {
            params.rightMargin = rightInset
            changed = true
        }
        if (behavior.marginTopSystemWindowInsets && params.topMargin != systemBarInsets.top) {
            params.topMargin = systemBarInsets.top
            changed = true
        }
        // Layout params are reassigned only when a margin actually changed, which avoids an extra
        // layout pass.
        if (changed) {
            v.layoutParams = params
        }
        // Top padding is passed through unchanged; only left, right and bottom can differ from the
        // current padding.
        v.setPadding(leftPadding, v.paddingTop, rightPadding, bottomPadding)
        val consumeGestureInsets = this.flag
        if (consumeGestureInsets) {
            // When gesture insets are not consumed, the behavior keeps whatever gestureInsetBottom
            // it had before.
            behavior.gestureInsetBottom = gestureInsets.bottom
        }
        if (paddingBottomEnabled || consumeGestureInsets) {
            // The peek height is recomputed after insetBottom and gestureInsetBottom are written,
            // so it sees this pass's values. The insets are returned without being consumed.
            behavior.updatePeekHeight(false)
        }
        return windowInsets
    }

    /**
     * Inline recycling is guarded by flag. A recycle that happens during another recycle is posted
     * to the handler instead of running again inside it.
     */
    @Synchronized
    fun postOrRun(
        resource: Resource<*>,
        forcePost: Boolean,
    ) {
        // Example: a first call with forcePost false recycles inline while flag is true. If that
        // recycle calls back in, the nested call sees flag true and sends message 1 carrying the
        // resource. A call with forcePost true always posts.
        if (!this.flag && !forcePost) {
            this.flag = true
            resource.recycle()
            this.flag = false
        } else {
            (this.target as Handler).obtainMessage(1, resource).sendToTarget()
        }
    }

    fun setSelectionEnabled(enabled: Boolean) {
        // flag records the requested state even when the selection below is left unchanged.
        this.flag = enabled
        val state = this.target as MessageListState
        val selectedMessages = state.selectedMessages
        val allSelected = state.allSelected
        // Enabling selects every message by id; disabling clears the selection. Nothing changes if
        // the all-selected state already matches.
        if (enabled && !(allSelected.value as Boolean)) {
            val iterable = state.messageHolder.supplier.invoke() as Iterable<*>
            // associateBy keeps the last message for a repeated id, so the map can hold fewer
            // entries than the supplier returned.
            val messagesById = iterable.associateBy { (it as Message).id }
            selectedMessages.value = messagesById
        } else if (!enabled && (allSelected.value as Boolean)) {
            selectedMessages.value = emptyMap<Any?, Any?>()
        }
        val selectAllState = state.selectAllState
        // When a select-all state exists, it is set to enabled even if the selection itself was
        // not changed.
        selectAllState?.value = enabled
    }

    override fun onCloseMenu(
        menuBuilder: MenuBuilder,
        allMenusAreClosing: Boolean,
    ) {
        val host = this.target as ToolbarActionBar
        // This guards against re-entry when dismissing popups closes the menu again.
        if (this.flag) return
        this.flag = true
        host.mDecorToolbar.dismissPopupMenus()
        // 108 is the panel feature id passed to the window callback.
        host.mWindowCallback.onPanelClosed(108, menuBuilder)
        // flag is cleared only after the window callback returns, so the next independent close
        // runs the full sequence again.
        this.flag = false
    }

    /**
     * Opening a submenu is always reported with the same feature id and is always claimed as
     * handled.
     */
    override fun onOpenSubMenu(menuBuilder: MenuBuilder): Boolean {
        (this.target as ToolbarActionBar).mWindowCallback.onMenuOpened(108, menuBuilder)
        return true
    }
}
