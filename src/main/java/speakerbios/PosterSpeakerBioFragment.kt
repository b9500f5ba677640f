/*
 * Builds its whole view in code rather than from a layout: a vertical column inside a ScrollView,
 * because ScrollView takes only one child and long bios must scroll. Each part is added only when
 * its field is non-empty, except the name, which always appears.
 */
package speakerbios

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.imagecache.ImageLoaderFactory
import app.ui.util.buildNameWithPronouns
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * One page of the poster presenter bios: the presenter's photo (when there is one), name with
 * pronouns, position, organization and biography, from the PosterPresenterData in the arguments.
 */
class PosterSpeakerBioFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // requireArguments throws when there are no arguments, and the cast fails unless PRESENTER
        // holds a PosterPresenterData.
        @Suppress("DEPRECATION")
        val presenter = requireArguments().getSerializable(PRESENTER) as PosterPresenterData
        // 16 dp in pixels: at a density of 2.0 this is 32 px, used on all sides of the column and
        // above the bio.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)

        if (!presenter.photo.isNullOrEmpty()) {
            // A 96 dp square with center crop, so photos of any shape fill it.
            val size = (96 * resources.displayMetrics.density).toInt()
            val photo = ImageView(context)
            photo.layoutParams = LinearLayout.LayoutParams(size, size)
            photo.scaleType = ImageView.ScaleType.CENTER_CROP
            column.addView(photo)
            // The stored photo is a file name below the presenter's photo URL.
            ImageLoaderFactory.getLoader(0).imageLoader.displayImage(presenter.photoUrl + presenter.photo, photo)
        }
        val name = TextView(context)
        // textSize is set in sp but read back in pixels, so at a scaled density of 2.0 the helper
        // receives 40.
        name.textSize = 20f
        name.text = buildNameWithPronouns(presenter.fulln ?: "", presenter.pronouns ?: "", name.textSize)
        column.addView(name)
        for (line in listOf(presenter.pos, presenter.org)) {
            if (!line.isNullOrEmpty()) {
                val text = TextView(context)
                text.text = line
                column.addView(text)
            }
        }
        if (!presenter.bio.isNullOrEmpty()) {
            val bio = TextView(context)
            bio.setPadding(0, padding, 0, 0)
            // The bio is HTML and is turned into styled text; FROM_HTML_MODE_LEGACY needs API
            // level 24 or later.
            bio.text = Html.fromHtml(presenter.bio, Html.FROM_HTML_MODE_LEGACY)
            column.addView(bio)
        }
        val scroll = ScrollView(context)
        scroll.addView(column)
        return scroll
    }

    companion object {
        /** The argument that holds the PosterPresenterData to show. */
        const val PRESENTER = "presenter"
    }
}
