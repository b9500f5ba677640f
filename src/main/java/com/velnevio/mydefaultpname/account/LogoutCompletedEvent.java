package com.velnevio.mydefaultpname.account;

/**
 * Posted when the data of the event the user logged out of has been removed.
 */
public final class LogoutCompletedEvent {
}
