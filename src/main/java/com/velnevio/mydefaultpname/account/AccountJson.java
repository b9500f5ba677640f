/*
 * An empty Serializable type whose fixed serialVersionUID keeps stored events deserializable.
 */
package com.velnevio.mydefaultpname.account;

import java.io.Serializable;

/**
 * The "account" block of the event's JSON, kept with the event; the app reads nothing of it.
 */
public class AccountJson implements Serializable {
    private static final long serialVersionUID = 1L;
}
