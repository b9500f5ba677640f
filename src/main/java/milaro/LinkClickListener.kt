/*
 * Opens the stored link with whatever app handles an ACTION_VIEW intent for it.
 */
package milaro

import android.content.Intent
import android.net.Uri
import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

/**
 * Opens one of a lead's links in the browser: [kind] 1 LinkedIn, 2 Twitter, 0 the web site.
 */
class LinkClickListener(private val activity: MilaRoActivity, private val url: String, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val link = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
