package com.velnevio.mydefaultpname.favorites

/**
 * One favourite presentation of the account as the user data sync sends it: its id and the
 * time it was marked.
 */
data class FavoriteData(val id: String? = null, val date: String? = null)
