/*
 * A checked exception that carries only a message; callers must catch or declare it.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * A queued record that cannot be sent as it is.
 */
public class SyncException extends Exception {
    public SyncException(String message) {
        super(message);
    }
}
