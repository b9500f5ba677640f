/*
 * Plays a local audio file through a Media3 ExoPlayer inside a started service, optionally adding
 * a WebVTT caption track fetched over HTTP. onStartCommand reads the audio and caption URIs from
 * the intent, then on an IO coroutine downloads the caption, adds a WEBVTT header if it lacks one,
 * writes it to the cache and swaps networkVttUri to a FileProvider content URI. It then switches
 * to the main thread to build the media item with createMediaSource and prepare the player.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, handle play, pause,
 * close and load-error events by checking the audioReady and audioLoadFailed flags.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaItem.SubtitleConfiguration
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.velnevio.mydefaultpname.service.BaseService
import com.google.common.collect.ImmutableList
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.AudioLoadErrorEvent
import events.PlaybackPauseEvent
import events.PlaybackRequestEvent
import events.PlaybackStateEvent
import events.PosterViewsEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import events.ErrorMessageEvent
import okhttp3.OkHttpClient
import okhttp3.Request

class PosterExoPlayerService : BaseService() {
    /**
     * Created in onCreate and released in onDestroy; every handler dereferences it with !!, so
     * events must arrive between those two calls.
     */
    var player: ExoPlayer? = null
    var localMp3Uri: String? = null
    /**
     * Holds the HTTP caption URL from the intent until a download succeeds, then the content URI
     * string of the cached copy; if the download fails it keeps the URL.
     */
    var networkVttUri: String? = null // aquí guardaremos la URI LIMPIA
    /**
     * Factory that reads through FileDataSource, used only when no caption is set; it is null
     * after onDestroy.
     */
    var sourceFactoryConfig: DataSource.Factory? = null
    var audioReady: Boolean = false
    var audioLoadFailed: Boolean = false

    /**
     * Requires sourceFactoryConfig to be non-null on the path without a caption, so it may only
     * run between onCreate and onDestroy.
     */
    fun createMediaSource(mp3Uri: Uri?): MediaSource {
        val mediaItem = MediaItem.Builder().setUri(mp3Uri).build()

        // Si tenemos un VTT, lo añadimos como subtítulo en inglés y
        // creamos el MediaSource con una factoría nueva
        if (networkVttUri != null && networkVttUri!!.isNotEmpty()) {
            // SELECTION_FLAG_DEFAULT marks this English track as the one to select by default.
            val subtitleConfig = SubtitleConfiguration.Builder(networkVttUri!!.toUri())
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            val subtitledItem = mediaItem.buildUpon()
                .setSubtitleConfigurations(ImmutableList.of(subtitleConfig))
                .build()
            return ProgressiveMediaSource.Factory(DataSource.Factory { FileDataSource() })
                .createMediaSource(subtitledItem)
        }

        return ProgressiveMediaSource.Factory(sourceFactoryConfig!!).createMediaSource(mediaItem)
    }

    /**
     * Seeks to 0 first, so a request always plays from the start instead of resuming.
     */
    fun restartPlayback() {
        player!!.seekTo(0L)
        player!!.play()
        EventBus.getDefault().post(PlaybackStateEvent())
    }

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(applicationContext).build()
        sourceFactoryConfig = DataSource.Factory { FileDataSource() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val exoPlayer = player!!
        try {
            // Stopping happens inside the try, so an exception from stop still lets release run
            // below.
            if (exoPlayer.isLoading && exoPlayer.isPlaying) {
                exoPlayer.stop()
            }
            exoPlayer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        exoPlayer.release()
        sourceFactoryConfig = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * START_STICKY lets the system restart the service with a null intent; in that case nothing is
     * reloaded and the earlier URIs and flags stay as they were.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            localMp3Uri = intent.getStringExtra("localMp3UriExtra")
            intent.getStringExtra("networkMp3UriExtra")
            networkVttUri = intent.getStringExtra("networkVTTUriExtra")

            // Descargar el VTT con OkHttp en IO y guardar el URI de FileProvider
            CoroutineScope(Dispatchers.IO).launch {
                // Snapshot of the URL, so a later onStartCommand that replaces networkVttUri can
                // be detected before this download's result is written.
                val vtt = networkVttUri
                if (!vtt.isNullOrEmpty()) {
                    val contentUri = withContext(Dispatchers.IO) {
                        try {
                            val request = Request.Builder()
                                .url(vtt)
                                .build()

                            // Runs the call synchronously on this IO thread, wrapped so Firebase
                            // Performance records it.
                            val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
                            // A non-2xx status, a null body or any exception yields null, and
                            // playback still gets prepared below with the original URL.
                            if (response.isSuccessful) {
                                val body = response.body?.string()
                                if (body != null) {
                                    // Añadir la cabecera WEBVTT si falta
                                    val fixedBody =
                                        if (!body.trim().startsWith("WEBVTT")) "WEBVTT\n\n" + body else body
                                    // Each download overwrites this same cache file.
                                    val cacheFile = File(cacheDir, "fixed_caption.vtt")
                                    cacheFile.writeText(fixedBody)
                                    // getUriForFile throws if no provider with this authority and
                                    // path is configured; the catch turns that into null.
                                    FileProvider.getUriForFile(
                                        this@PosterExoPlayerService,
                                        packageName + ".fileprovider",
                                        cacheFile
                                    )
                                } else null
                            } else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    if (contentUri != null) {
                        withContext(Dispatchers.Main) {
                            // Overwrites only if the URL is unchanged; for example, if a second
                            // start sets b.vtt while a.vtt is downloading, a.vtt's result is
                            // dropped.
                            if (networkVttUri == vtt) networkVttUri = contentUri.toString()
                        }
                        Logger.info("Downloaded & fixed caption via OkHttp: $networkVttUri")
                    } else {
                        Logger.warn("Failed to download VTT via OkHttp")
                    }
                }

                // Preparar player en el main thread
                withContext(Dispatchers.Main) {
                    // Runs whether or not a caption was set or downloaded, always on the main
                    // thread where the player was built.
                    val exoPlayer = player!!
                    try {
                        exoPlayer.stop()
                        audioReady = false
                        audioLoadFailed = false
                        // A missing localMp3UriExtra makes the !! throw, which the catch records
                        // as audioLoadFailed.
                        val mediaSource = createMediaSource(localMp3Uri!!.toUri())
                        // Only the media item, including any subtitle configuration, is taken from
                        // the built source.
                        exoPlayer.setMediaItem(mediaSource.mediaItem)
                        exoPlayer.prepare()
                        exoPlayer.playbackParameters = PlaybackParameters.DEFAULT
                        // A new listener is added on every start command that gets this far.
                        exoPlayer.addListener(PosterExoPlayerListener(this@PosterExoPlayerService))
                    } catch (e: Exception) {
                        audioLoadFailed = true
                    }
                }
            }
        }
        return START_STICKY
    }

    @Subscribe
    fun onEvent(event: PlaybackRequestEvent) {
        if (audioLoadFailed) {
            EventBus.getDefault()
                .post(ErrorMessageEvent("Error: Could not load audio."))
        } else if (audioReady) {
            restartPlayback()
        } else {
            player!!.addListener(PosterExoPlayerListener(this, PosterExoPlayerListener.EventLevel.START))
        }
    }

    @Subscribe
    fun onEvent(event: PlaybackPauseEvent?) {
        // Pauses whenever playback is wanted, including while buffering or preparing.
        if (player!!.playWhenReady) {
            val playing: Boolean = player!!.isPlaying
            // Example: with playWhenReady set and the state BUFFERING, isPlaying is false but
            // pause still runs.
            if (playing || player!!.playbackState != Player.STATE_READY) {
                player!!.pause()
            }
        }
    }

    @Subscribe
    fun onEvent(event: PosterViewsEvent?) {
        // stopSelf leads to onDestroy, which releases the player and unregisters from EventBus.
        stopSelf()
    }

    @Subscribe
    fun onEvent(event: AudioLoadErrorEvent?) {
        if (audioLoadFailed) {
            EventBus.getDefault().post(
                ErrorMessageEvent(
                    "Error: Could not load audio."
                )
            )
        } else if (audioReady) {
            player!!.play()
            EventBus.getDefault().post(PlaybackStateEvent())
        } else {
            player!!.addListener(PosterExoPlayerListener(this, PosterExoPlayerListener.EventLevel.END))
        }
    }
}
