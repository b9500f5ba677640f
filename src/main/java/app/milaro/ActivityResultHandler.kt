/*
 * Activity result callback that only acts on RESULT_OK with a "LeadAccountID" string extra, asking
 * the activity's view model to load data for that id. Cancelled results, missing data and missing
 * ids are ignored.
 */
package app.milaro

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

class ActivityResultHandler(
    private val activity: MilaRoActivity,
    val mode: Int
) : ActivityResultCallback<ActivityResult> {

    // Every mode handles the result the same way.
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val leadAccountId: String? = result.data?.getStringExtra("LeadAccountID")
            leadAccountId?.let { activity.viewModel.loadMilaRo(it) }
        }
    }
}
