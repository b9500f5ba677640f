/*
 * Has no fields, so an instance carries none of its block's values; only its serial version is
 * fixed.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * A block of the event's JSON that the app keeps with the event but reads nothing of.
 */
public class HamburgerSettings implements Serializable {
    private static final long serialVersionUID = 1L;
}
