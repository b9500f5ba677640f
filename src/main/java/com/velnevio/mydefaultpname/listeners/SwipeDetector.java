/*
 * Holds only the swipe Action enum.
 */
package com.velnevio.mydefaultpname.listeners;

/**
 * Names the swipe a touch gesture turned out to be.
 */
public final class SwipeDetector {

    /** Left to right, right to left, top to bottom, bottom to top, or no swipe (a plain tap). */
    public enum Action {
        LR, RL, TB, BT, None
    }

    /**
     * Private, so the holder is never instantiated.
     */
    private SwipeDetector() {
    }
}
