/*
 * Holds the signed-in account for listeners of an accepted login, fixed at construction.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Posted once a login is accepted, with the account it signed in.
 */
public final class LoginSuccessEvent {
    public final AccountDetails account;

    public LoginSuccessEvent(AccountDetails account) {
        this.account = account;
    }
}
