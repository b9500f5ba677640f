package com.velnevio.mydefaultpname.base;

/**
 * Marks a screen that a shared listener serves; the listener's type code tells which screen it is
 * and casts the holder back to it.
 */
public interface ActivityHolder {
}
