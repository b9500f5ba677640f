/*
 * Offers two options, returns the tapped one's number to the caller through setResult, then
 * closes. Backing out returns no quality.
 */
package com.velnevio.mydefaultpname

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.base.BaseConferenceActivity

/**
 * Asks, away from Wi-Fi, which quality to download in: the normal or the high one. The choice is
 * handed back as the screen's result ("qualityExtra": 0 normal, 1 high).
 */
class WifiRequiredActivity : BaseConferenceActivity() {
    @JvmField
    var option1: TextView? = null
    @JvmField
    var option2: TextView? = null
    @JvmField
    var buttonHolder: LinearLayout? = null
    @JvmField
    var wifiRequestImage: ImageView? = null

    override fun setup() {
        bindContentView(R.layout.wifi_required)
        // If an option field is still null after bindContentView, the safe call leaves that option
        // without a listener.
        option1?.setOnClickListener { choose(0) }
        option2?.setOnClickListener { choose(1) }
    }

    private fun choose(quality: Int) {
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, Intent().putExtra("qualityExtra", quality))
        finish()
    }
}
