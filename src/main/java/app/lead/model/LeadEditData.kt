/*
 * Bundles one Lead with the country and pronoun lists and the ConfigInfo passed alongside it for
 * editing.
 */
package app.lead.model

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.config.ConfigInfo

data class LeadEditData(
    @JvmField
    val lead: Lead,
    @JvmField
    val countryList: List<*>,
    @JvmField
    val pronouns: List<*>,
    @JvmField
    val configInfo: ConfigInfo
)
