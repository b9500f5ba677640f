/*
 * Serves as one callback object for image loading, menu hover, window insets, log filtering, poll,
 * permission and several library hooks, and chooses its behaviour by the integer kind fixed at
 * construction. Each constructor sets kind and usually stores one object in target. Each callback
 * then casts target to the type it expects, so calling a method on an instance built for another
 * purpose throws instead of doing nothing. Only the image loading callbacks and toString branch on
 * kind. The other methods serve one use each and read only target. The two fields are the only
 * state, and target stays writable from Java after construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.delegate

import app.ui.MessageDisplayer
import a2.ConfigCallback
import a3.ListenerEvent
import androidx.media3.exoplayer.RendererCapabilities as HashUtils
import androidx.work.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.FlagSetBuilder
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.MixedCallback
import io.getstream.log.IsLoggableValidator
import app.booths.ui.BoothMapWebViewClient
import app.booths.ui.ExhibitorMapFragment
import app.imagecache.DownloadedFileLocator
import app.imagecache.ImageLoadListener
import bo.CallHolder
import androidx.fragment.app.Fragment
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.badges.BadgeCallback
import com.velnevio.mydefaultpname.documents.DocumentPermissionClickListener
import com.velnevio.mydefaultpname.news.NewsSearchActivity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.nostra13.universalimageloader.core.assist.FailReason
import app.checkin.AppUserLookup
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.PollConfig
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.d_2
import io.getstream.log.Priority
import java.io.File
import java.util.Collections
import java.util.UUID
import zoom.ContextMenuHolder
import app.permission.PermissionAction
import events.ErrorMessageEvent
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as ChatSearchResult
import com.google.android.material.internal.ViewUtils.RelativePadding
import androidx.media3.common.util.Util
import views.ViewUtils
import androidx.media3.decoder.CryptoConfig
import app.navigation.Navigator
import com.google.android.datatransport.TransportFactory
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.SessionEvent
import org.greenrobot.eventbus.EventBus

// One callback object for many unrelated call sites; [kind] selects the behaviour and [target] holds the state.
class SwitchingDelegate : ImageLoadListener, MenuItemHoverListener, ChatSearchResult, IsLoggableValidator,
	d_2, BadgeCallback, PermissionAction, OnApplyWindowInsetsListener {

	/**
	 * Fixed at construction and read by the image loading callbacks and toString to pick a branch.
	 */
	@JvmField
	val kind: Int

	/**
	 * Holds whatever object the chosen callback works on; it is null unless a constructor or a
	 * caller assigns it.
	 */
	@JvmField
	var target: Any? = null

	/**
	 * Sets only kind, so target stays null until a caller assigns it.
	 */
	constructor(kind: Int, assigned: Boolean) {
		this.kind = kind
	}

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	/**
	 * Each typed constructor below pairs a fixed kind with the object it receives, so callers need
	 * not pass the number.
	 */
	constructor(localDS: AppUserLookup) {
		kind = 2
		target = localDS
	}

	constructor(configuration: Configuration) {
		kind = 5
		target = configuration
	}

	constructor(traits: androidx.work.Data.Builder) {
		kind = 22
		// The map is copied before wrapping, so later changes to traits.mValues are not seen here.
		target = Collections.unmodifiableMap(HashMap(traits.mValues))
	}

	constructor(logLevel: ChatLogLevel) {
		kind = 15
		target = logLevel
	}

	constructor(transportFactoryProvider: Provider<TransportFactory>) {
		kind = 29
		target = transportFactoryProvider
	}

	constructor(kind: Int) {
		this.kind = kind
		target = when (kind) {
			// Kinds 11 and 20 get their own starting target; every other kind built this way
			// starts with a FlagSetBuilder.
			11 -> ListenerEvent(16)
			20 -> null
			else -> FlagSetBuilder(0)
		}
	}

	private fun ignoreViewAttached(view: View, imageUri: String?) {}

	private fun ignoreViewDetached(view: View, imageUri: String?) {}

	private fun ignoreLoadingStarted(view: View, imageUri: String?) {}

	private fun ignoreLoadingFailed(imageUri: String?, view: View, failReason: FailReason) {}

	private fun ignoreLoadingError(imageUri: String?, view: View, failReason: FailReason) {}

	private fun ignoreLoadingCancelled(view: View, imageUri: String?) {}

	private fun ignoreViewRecycled(view: View, imageUri: String?) {}

	/**
	 * Reads the activity from the stored listener and shows it the storage permission message.
	 */
	override fun reloadPage() {
		val activity = (target as DocumentPermissionClickListener).activity
		val message = activity.getString(R.string.storage_required_permission_basic)
		MessageDisplayer.showMessage(activity, message)
	}

	/**
	 * Opens the listener's file as a PDF first, then reports an ItemTapped event under the asset's
	 * tracker id through the activity's data loader.
	 */
	override fun launchScanner() {
		val listener = target as DocumentPermissionClickListener
		val e = listener.activity
		Navigator.openPdf(e, listener.file)
		e.getDataLoader().reportEvent(listener.asset.trackerId, "ItemTapped")
	}

	override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason) {
		when (kind) {
			3 -> {}
			4 -> {
				val failType = failReason.type
				// Only an out-of-memory failure triggers a retry, which issues the same display
				// request with the activity's own options and listener; other failure types leave
				// the view as it is.
				if (failType != null && failType == FailReason.FailType.OUT_OF_MEMORY) {
					val target = target as NewsTraverseActivity
					val newsImageView = view as ImageView
					target.imageLoader.displayImage(newsImageView, imageUri, target.displayOptions, target.loadingListener)
				}
			}
			// Kind 12 posts an error event on the default EventBus instead of touching any view.
			12 -> EventBus.getDefault().post(ErrorMessageEvent("Error Loading Map"))
			19 -> (target as LeadEditActivity).showPlaceholderPhoto()
		}
	}

	override fun onLoadingCancelled(imageUri: String?, view: View?) {}

	override fun onLoadingComplete(imageUri: String?, view: View?, image: Bitmap?) {
		when (kind) {
			// For kind 3 the view must be non-null, since it is dereferenced with !! to set a
			// white background taken from the search activity.
			3 -> view!!.background = ColorDrawable((target as NewsSearchActivity).getColor(R.color.white))
			4 -> {
				// Tags the loaded image view with a holder before showing it, so the tag is in
				// place once the image view becomes visible.
				view!!.tag = ContextMenuHolder(view as ImageView)
				val activity = target as NewsTraverseActivity
				activity.newsImageView!!.visibility = View.VISIBLE
				activity.loadingSpinner!!.visibility = View.GONE
				activity.newsImageView!!.invalidate()
			}
			12 -> {
				val fragment = target as ExhibitorMapFragment
				// Looks up the cached map image file before the web view is reset, and hands that
				// file to the new web view client.
				val file: File = DownloadedFileLocator.getValidCachedFile(fragment.getConference().config.exMapImage)
				fragment.mapWebView.clearCache(true)
				fragment.mapWebView.loadUrl("file:///android_asset/exhibitor_map.html")
				fragment.mapWebView.webViewClient = BoothMapWebViewClient(fragment, file)
			}
			19 -> {}
			else -> {
				// Any kind without its own branch fades the view in from fully transparent to
				// opaque over 500 ms, decelerating towards the end.
				view!!.visibility = View.VISIBLE
				val animation: Animation = AlphaAnimation(0.0f, 1.0f)
				animation.duration = 500
				animation.interpolator = DecelerateInterpolator()
				view.startAnimation(animation)
			}
		}
	}

	override fun a(pollConfig: PollConfig) {
		(target as CallHolder).pollListener?.D(pollConfig)
	}

	/**
	 * Maps the stored log level to a minimum priority. For example, WARN accepts a WARN or ERROR
	 * priority and rejects DEBUG, because DEBUG's level is below WARN's.
	 */
	override fun isLoggable(priority: Priority, tag: String): Boolean {
		return when (target as ChatLogLevel) {
			ChatLogLevel.NOTHING -> false
			ChatLogLevel.ALL -> true
			ChatLogLevel.DEBUG -> priority.level >= Priority.DEBUG.level
			ChatLogLevel.WARN -> priority.level >= Priority.WARN.level
			ChatLogLevel.ERROR -> priority.level >= Priority.ERROR.level
		}
	}

	/**
	 * Target must be a GridLayout, which is passed to the view helper when this runs.
	 */
	override fun run() {
		ViewUtils.setZeroSize(target as GridLayout)
	}

	fun onConfigured(callback: ConfigCallback) {}

	/**
	 * Appends the index to the stored flag set only when suppressLayout is true. Otherwise the
	 * call has no effect. Target must be the FlagSetBuilder that the kind-only constructor gives
	 * for kinds other than 11 and 20.
	 */
	fun applyIndex(index: Int, suppressLayout: Boolean) {
		val extensions = target as FlagSetBuilder
		if (suppressLayout) {
			extensions.append(index)
		}
	}

	/**
	 * Copies each system inset side that the bottom app bar is set to pad.
	 */
	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: RelativePadding): WindowInsetsCompat {
		val bottomAppBar = target as BottomAppBar
		if (bottomAppBar.paddingBottomSystemWindowInsets) {
			bottomAppBar.bottomInset = insets.systemWindowInsetBottom
		}
		var leftInsetChanged = false
		if (bottomAppBar.paddingLeftSystemWindowInsets) {
			leftInsetChanged = bottomAppBar.leftInset != insets.systemWindowInsetLeft
			bottomAppBar.leftInset = insets.systemWindowInsetLeft
		}
		var rightInsetChanged = false
		if (bottomAppBar.paddingRightSystemWindowInsets) {
			rightInsetChanged = bottomAppBar.rightInset != insets.systemWindowInsetRight
			bottomAppBar.rightInset = insets.systemWindowInsetRight
		}
		// A changed bottom inset alone returns early. For example, a left inset moving from 0 to
		// 48 cancels any running mode animation and repositions the cutout, the FAB and the action
		// menu.
		if (!leftInsetChanged && !rightInsetChanged) {
			return insets
		}
		val animator = bottomAppBar.modeAnimator
		animator?.cancel()
		bottomAppBar.setCutoutStateAndTranslateFab()
		bottomAppBar.setActionMenuViewPosition()
		return insets
	}

	/**
	 * Wraps the committed entry in a snapshot, or returns null when the commit yields no entry.
	 */
	fun openSnapshot(): coil.disk.DiskCache.Snapshot? {
		val editor = target as coil.disk.DiskLruCache.Editor
		// commitAndGet marks the editor and reads the entry under the cache lock, so no other
		// writer can run between them.
		val snapshot = editor.commitAndGet()
		if (snapshot != null) {
			return coil.disk.RealDiskCache.RealSnapshot(snapshot)
		}
		return null
	}

	fun getPayload(): CryptoConfig? = null

	/**
	 * Returns the stored exception, or null when target is null.
	 */
	fun getError(): DrmSessionException? = target as DrmSessionException?

	fun getCommonPsshUuid(): UUID = androidx.media3.common.C.COMMON_PSSH_UUID

	fun getOrder(): Int = 1

	/**
	 * Gets a transport named FIREBASE_APPQUALITY_SESSION with JSON encoding. It then schedules the
	 * event with a transformer built from this object.
	 */
	internal fun logSessionEvent(sessionEvent: SessionEvent) {
		val transportFactory = (target as Provider<TransportFactory>).get()
		val encoding = com.google.android.datatransport.Encoding.of("json")
		@Suppress("UNCHECKED_CAST")
		val transformer = MixedCallback(this, 8) as com.google.android.datatransport.Transformer<SessionEvent, ByteArray>
		transportFactory.getTransport("FIREBASE_APPQUALITY_SESSION", sessionEvent.javaClass, encoding, transformer)
			.schedule(
				com.google.android.datatransport.Event.ofData(sessionEvent),
				io.getstream.result.call.c_2(27)
			)
	}

	override fun onDismiss() {
		(target as CallHolder).pollListener?.D(null)
	}

	/**
	 * First clears every pending hover task, whatever its token. It then schedules a task 200 ms
	 * ahead, tagged with the hovered menu, that receives the next showing menu, or null when the
	 * hovered menu is the last one.
	 */
	override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
		val popup = target as androidx.appcompat.view.menu.CascadingMenuPopup
		val handler = popup.mSubMenuHoverHandler
		handler.removeCallbacksAndMessages(null)
		val menuItems = popup.mShowingMenus
		val menuItemIndex = menuItems.indexOfFirst { it.menu === menu }
		// A menu not among the showing menus schedules nothing.
		if (menuItemIndex == -1) return

		val nextIndex = menuItemIndex + 1
		val menuItemToSelect =
			if (nextIndex < menuItems.size) menuItems[nextIndex]
			else null

		handler.postAtTime(
			androidx.appcompat.view.menu.MenuHoverOrSyncTask(0, this, menuItemToSelect, item, menu),
			menu,
			SystemClock.uptimeMillis() + 200L,
		)
	}

	/**
	 * Removes only the tasks tagged with this menu, so tasks for other menus stay pending.
	 */
	override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
		(target as androidx.appcompat.view.menu.CascadingMenuPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
	}

	override fun getRequestCode(): Int = 3

	override fun toString(): String {
		return when (kind) {
			// Only kind 18 adds the stored fragment to the text; every other kind uses the default
			// form.
			18 -> super.toString() + "{fragment=" + target as Fragment? + "}"
			else -> super.toString()
		}
	}

	/**
	 * For kind 4 the image view is hidden and the spinner shown while loading, and completion
	 * reverses this. Kinds 3, 12 and 19 do nothing here.
	 */
	override fun onLoadingStarted(imageUri: String?, view: View?) {
		when (kind) {
			3 -> {}
			4 -> {
				val activity = target as NewsTraverseActivity
				activity.newsImageView!!.visibility = View.INVISIBLE
				activity.loadingSpinner!!.visibility = View.VISIBLE
			}
			19, 12 -> return
			else -> (target as ProgressBar?)?.visibility = View.GONE
		}
	}

	fun onAttach(callback: ConfigCallback) {}

	/**
	 * Keeps the insets only when the app bar fits system windows, and otherwise stores null.
	 */
	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val appBar = target as AppBarLayout
		val lastInsets = if (appBar.fitsSystemWindows) insets else null
		// Acts only when the stored insets differ. Drawing is enabled only if a status bar
		// foreground exists and the top inset is above zero.
		if (appBar.lastInsets != lastInsets) {
			appBar.lastInsets = lastInsets
			appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
			appBar.requestLayout()
		}
		return insets
	}

	fun isSupported(scheme: String): Boolean {
		return false
	}

	/**
	 * The compare-and-set succeeds only while the future holds no value. A future that is already
	 * resolved keeps its result, and the exception is dropped without completing anything again.
	 */
	fun setFailure(exception: Exception) {
		val future = target as androidx.concurrent.futures.AbstractResolvableFuture<*>
		val failure = androidx.concurrent.futures.AbstractResolvableFuture.Failure(exception)
		if (androidx.concurrent.futures.AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, failure)) {
			androidx.concurrent.futures.AbstractResolvableFuture.complete(future)
		}
	}

	/**
	 * Non-image formats get create(0, 0, 0, 0), and image types not listed get create(1, 0, 0, 0).
	 * Each listed type gets create(4, 0, 0, 0), though AVIF needs SDK 34 and HEIC or HEIF need SDK
	 * 26. For example, AVIF on SDK 33 falls through to create(1, 0, 0, 0).
	 */
	fun getImageCapabilities(inputFormat: androidx.media3.common.Format): Int {
		val mimeType = inputFormat.sampleMimeType
		if (mimeType != null && MimeTypes.isImage(mimeType)) {
			val sdkInt = Util.SDK_INT
			when (mimeType) {
				"image/avif" -> if (sdkInt >= 34) {
					return HashUtils.create(4, 0, 0, 0)
				}
				"image/heic", "image/heif" -> if (sdkInt >= 26) {
					return HashUtils.create(4, 0, 0, 0)
				}
				"image/jpeg", "image/webp", "image/bmp", "image/png" -> return HashUtils.create(4, 0, 0, 0)
			}
			return HashUtils.create(1, 0, 0, 0)
		}
		return HashUtils.create(0, 0, 0, 0)
	}
}
