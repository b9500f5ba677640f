package app.menu

import android.app.Activity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity

/** A menu's screen and the lead licence of the account it serves (see Dispatcher's scanner action). */
class MenuContainer(@JvmField val host: Activity, @JvmField val leadAccount: VelriVikLicenseEntity)
