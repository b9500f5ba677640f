package com.velnevio.mydefaultpname

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.callbacks3.DatabaseRepository
import app.image.ImageLoader
import app.imagecache.DisplayOptions
import app.imagecache.ImageLoaderFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader
import com.velnevio.mydefaultpname.presentations.Presentation

/**
 * Downloads the slides of one presentation (extras "presentationID", "updatedSlides" for the
 * edited deck, "selectedSpeakerIDExtra" for one speaker's slides, "optionExtra" handed on to the
 * slide show), showing each slide as it arrives with the count so far. The listener
 * (DatabaseRepository kind 20) counts the slides in, loads again the ones that did not reach the
 * cache, and opens the slide show once all are there; a failed slide ends the screen with an error.
 */
class SlideDownloader : BaseConferenceActivity() {
    lateinit var slides: Presentation
    /** Whether the edited slide deck is downloaded (the "updatedSlides" extra). */
    var speakerIDsAndOrder = false
    var selectedSpeakerID: String? = null
    /** Slides counted in so far, and the count at which the next arrival checks the whole set. */
    var downloadedSlides = 0
    var totalSlides = 0
    /** Set once a failure has been reported, so that later failures end quietly. */
    var failureHandled = false
    /** Set when the screen goes away; slides arriving later open nothing. */
    var downloadStopped = false

    lateinit var slideSample: ImageView
    lateinit var progressTextBox: TextView

    val imageLoader: ImageLoader = ImageLoaderFactory.getLoader(0)
    val displayOptions = DisplayOptions().apply {
        options = DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build()
    }
    val displayListener: ImageLoadingListener = DatabaseRepository(this, 20)

    override fun setup() {
        setContentView(R.layout.image_downloader)
        slideSample = findViewById(R.id.image_display)
        progressTextBox = findViewById(R.id.retrieving_thumbnails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slides = GlanceDataLoader(applicationContext, getConference())
            .findPresentation(intent.getStringExtra("presentationID"))
        speakerIDsAndOrder = intent.getBooleanExtra("updatedSlides", false)
        selectedSpeakerID = intent.getStringExtra("selectedSpeakerIDExtra")
        val slidesCount = slides.getSlidesCount(speakerIDsAndOrder, selectedSpeakerID)
        // The arrival after the first slidesCount - 1 checks the set, so the last slide opens the
        // show when all the others are already in.
        totalSlides = slidesCount - 1
        progressTextBox.text = "Downloading slide 0/$slidesCount"
        for (slideNum in 1..slidesCount) {
            imageLoader.imageLoader.loadImage(
                slides.getFilenameURL(slideNum.toString(), speakerIDsAndOrder, selectedSpeakerID),
                displayOptions.build(), displayListener
            )
        }
    }

    override fun onDestroy() {
        downloadStopped = true
        super.onDestroy()
    }

    /** Tells the user that the slides could not be fetched over the allowed connection. */
    fun showConnectionError() {
        runOnUiThread { Toast.makeText(this, R.string.error_connecting_to_server, Toast.LENGTH_LONG).show() }
    }
}
