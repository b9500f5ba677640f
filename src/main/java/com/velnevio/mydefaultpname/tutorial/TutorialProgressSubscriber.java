/*
 * Receives progress values for TutorialActivity, setting the bar from each one and advancing when
 * the stream ends or fails.
 */
package com.velnevio.mydefaultpname.tutorial;

import events.BaseSubscriber;

public final class TutorialProgressSubscriber extends BaseSubscriber {
    public final TutorialActivity activity;

    public TutorialProgressSubscriber(TutorialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        activity.advance();
    }

    @Override
    public final void onError(Throwable e) {
        activity.advance();
    }

    @Override
    public final void onNext(Object o) {
        // Each emitted value must be a Long; its int value becomes the bar's progress.
        Long t = (Long) o;
        activity.progressBar.setProgress(t.intValue());
    }
}
