package com.velnevio.mydefaultpname.account

/** Posted when a login is refused: the title and text of the message that the screen shows. */
class LoginErrorEvent(@JvmField val title: String?, @JvmField val message: String?)
