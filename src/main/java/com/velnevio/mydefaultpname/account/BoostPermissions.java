package com.velnevio.mydefaultpname.account;

/**
 * Whether the account may see every app user, shared or not.
 */
public interface BoostPermissions {
    boolean isGranted();
}
