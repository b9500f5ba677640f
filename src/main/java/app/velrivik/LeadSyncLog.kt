/*
 * Shares one stateless mapper as a field, so Java streams can use it directly.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * The mapping of the attendee lookup: the lead entity found becomes the lead the screens use.
 */
object LeadSyncLog {
    @JvmField
    val lookupResultMapper: Function<Any, Any> = Function { (it as LeadEntity).transform() }
}
