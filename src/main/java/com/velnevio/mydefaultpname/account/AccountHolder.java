/*
 * Wraps one AccountDetails reference, set at construction, in a public final field.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountHolder {
    public final AccountDetails account;

    public AccountHolder(AccountDetails account) {
        this.account = account;
    }
}
