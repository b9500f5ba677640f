/*
 * Builds a LeadSubmitData from a stored lead entity using its photo URL, its first and last names
 * joined by a space, and the type as text.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import app.lead.model.LeadSubmitData
import app.user.AppUser2
import strings.StringBuilderUtils
import io.reactivex.rxjava3.functions.Function

class LeadEntityMapper(val type: Int) : Function<LeadEntity, LeadSubmitData> {
    override fun apply(it: LeadEntity): LeadSubmitData {
        // A null photoURL becomes an empty string.
        return LeadSubmitData(AppUser2(it.photoURL ?: "", StringBuilderUtils.join(it.fn, " ", it.ln), type.toString()))
    }
}
