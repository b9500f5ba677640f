package coil.decode

import app.ui3.StringProvider
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * The app's own section header texts of its lists (it only stands under this short name), chosen
 * by mode: 13 a presentation's super session label. The poster list's header modes (3 to 10) are
 * the posters area's.
 */
class a0_2(@JvmField val mode: Int) : StringProvider {

    override fun call(model: Any?): String = when (mode) {
        13 -> (model as PresentationData).superSessionLabel ?: ""
        else -> throw IllegalArgumentException("No section header for mode $mode")
    }
}
