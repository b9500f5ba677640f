/*
 * Serializable holder that lets the event keep its app user JSON block without reading any field
 * of it.
 */
package com.velnevio.mydefaultpname.appusers;

import java.io.Serializable;

/**
 * The "appusers" block of the event's JSON, kept with the event; the app reads nothing of it.
 */
public class AppUserJson implements Serializable {
    private static final long serialVersionUID = 1L;
}
