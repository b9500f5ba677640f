/*
 * A single-method contract; implementations get the view each time and must accept null.
 */
package banner

import android.widget.ImageView

/**
 * Fills a screen's banner view (R.id.banner) when the screen resumes; the view is null on screens
 * that have none.
 */
interface BannerLoader {
    fun loadBanner(view: ImageView?)
}
