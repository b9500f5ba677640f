package leads

import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

/**
 * The state of a lead-list request as its runner reports it (status, data, error): [T] names the
 * data and [E] the error the list screen expects.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ApiState<T, E> = Result2

/** One row of the lead list. */
typealias LeadListItem = Lead
