package com.velnevio.mydefaultpname.account;

/**
 * Posted when the server no longer accepts the stored account's credentials.
 */
public final class BadCredentialsEvent {
}
