package com.velnevio.mydefaultpname.account;

/**
 * The server's answer to an account deletion request: a title and a message for the user.
 */
public final class AccountDeletedMessage {
    public final String title;
    public final String msg;

    public AccountDeletedMessage(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }
}
