/*
 * Immutable holder pairing a SwitchingDelegate with a token string, both fixed at construction.
 */
package com.velnevio.mydefaultpname.account;

import app.delegate.SwitchingDelegate;

public final class AccountPair {
	public final SwitchingDelegate event;
	public final String token;
	public AccountPair(SwitchingDelegate event, String token) {
		this.event = event;
		this.token = token;
	}
}
