package com.velnevio.mydefaultpname.presentations;

/**
 * Marks the stored presentation records.
 */
public interface Presentable {
}
