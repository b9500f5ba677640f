/*
 * Reacts to the gestures a GestureDetector reports for one sponsor screen of a TutorialActivity.
 * It uses the image set, flick setting and kind fixed at construction. Taps go to
 * Navigator.openLink and flings to the activity's advance. Each handler returns true only when it
 * acted, so an unhandled gesture can fall through to other handlers.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;
import util.StringUtils;

/**
 * Touches on a sponsor screen. A tap opens the shown image set's web link, when it has one; a
 * fling moves on to the next screen when the screen allows flicking. Kind 1 is the tutorial's
 * sponsor screens.
 */
public final class SponsorScreenGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TutorialActivity activity;
    public final SponsorScreenImageSet imageSet;
    public final boolean flickEnabled;
    public final int kind;

    public SponsorScreenGestureListener(TutorialActivity activity, SponsorScreenImageSet imageSet,
            boolean flickEnabled, int kind) {
        this.activity = activity;
        this.imageSet = imageSet;
        this.flickEnabled = flickEnabled;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The detector only reports taps and flings of gestures whose down event was taken.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A null image set, or a link that StringUtils finds empty, leaves the tap unhandled and
        // returns false.
        if (imageSet != null && StringUtils.isNotEmpty(imageSet.getWebLink())) {
            Navigator.openLink(activity, imageSet.getWebLink());
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Direction and speed are ignored: any fling, left or right, slow or fast, advances
        // exactly once.
        if (flickEnabled) {
            activity.advance();
            return true;
        }
        return false;
    }
}
