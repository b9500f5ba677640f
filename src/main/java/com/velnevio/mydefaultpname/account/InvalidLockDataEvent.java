package com.velnevio.mydefaultpname.account;

/**
 * Posted when the updated account has no lock data, or lock data that cannot be read.
 */
public final class InvalidLockDataEvent {
}
