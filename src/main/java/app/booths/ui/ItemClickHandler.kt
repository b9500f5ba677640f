/*
 * Handles list-item taps for two screens, chosen by kind: kind 0 closes the exhibitor staff
 * activity, and any other kind treats target as a speaker material dialog and acts on the
 * presenter at the tapped position. For slides or handouts the presenter is checked for content
 * first, and a short message is shown when there is none. Otherwise slides open through Navigator,
 * and a handout opens from a stored copy when one exists or from its URL.
 */
package app.booths.ui

import android.view.View
import android.widget.AdapterView
import app.dialogs.SpeakerMaterialDialog
import app.navigation.Navigator
import app.ui.MessageDisplayer
import web.WebUrlChecker
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presenters.PresenterData
import java.io.File

class ItemClickHandler(
    val target: Any?,
    val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (kind) {
            // Any tap closes the activity; position and id are not used in this branch.
            0 -> (target as ExhibitorStaffDisplayActivity).finish()
            else -> {
                val dialog = target as SpeakerMaterialDialog
                // The tapped position indexes leftPresenters directly, so the list behind the
                // adapter must match it in order and length.
                val presenter = dialog.leftPresenters[position] as PresenterData
                when (dialog.material) {
                    Material.Slides -> if (!presenter.hasSlides()) {
                        MessageDisplayer.showMessage(dialog.context, "This Speaker has no slides")
                    } else {
                        Navigator.openSlides(
                            dialog.context,
                            dialog.presentation,
                            0,
                            dialog.conference,
                            dialog.isLoggedInView,
                            presenter.hid.toInt(),
                        )
                    }

                    Material.Handouts ->
                        if ((dialog.leftPresenters[position] as PresenterData).handoutVersion <= 0) {
                            MessageDisplayer.showMessage(dialog.context, "This Speaker has no handout")
                        } else {
                            val presentation = dialog.presentation
                            val url = presentation.getPDFUrl(
                                presenter.hid,
                                presenter.handoutVersion,
                            )
                            // The URL is mapped to a file name inside the app's files directory,
                            // so a copy already stored for the same hid and version is found by
                            // name and opened instead of the URL.
                            val storedFile = File(EventScribeApplication.instance.filesDir, WebUrlChecker.toFileName(url))
                            if (storedFile.exists()) {
                                Navigator.openFile(
                                    dialog.context,
                                    storedFile,
                                )
                            } else {
                                Navigator.openUrl(
                                    dialog.context,
                                    presentation.getPDFUrl(
                                        presenter.hid,
                                        presenter.handoutVersion,
                                    ),
                                )
                            }
                        }
                }
            }
        }.let { }
    }
}
