/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Thrown when a slide image is asked for before its file is on the device.
 */
public class SlideNotDownloadedException extends Exception {
    public SlideNotDownloadedException(String message) {
        super(message);
    }
}
