package com.bumptech.glide

import android.util.Base64
import com.velnevio.mydefaultpname.account.AccountDetails

/** The ARS links' shared helpers. */
object d_2 {

    /**
     * The account fingerprint ("afp") of an ARS link: "accountID|accountKey" in UTF-8, Base64
     * encoded without the trailing line break.
     */
    @JvmStatic
    fun h(account: AccountDetails): String {
        val raw = (account.accountID + "|" + account.accountKey).toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(raw, Base64.DEFAULT).trim { it <= ' ' }
    }
}
