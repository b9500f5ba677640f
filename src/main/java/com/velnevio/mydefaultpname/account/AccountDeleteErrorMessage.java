package com.velnevio.mydefaultpname.account;

/**
 * Posted when an account deletion request got no answer from the server.
 */
public final class AccountDeleteErrorMessage {
}
