/*
 * Holds a view and related drawing state: entries, canvas, notes and a context menu holder, set by
 * callers through public fields or setView. The static helper works bottom-up, handling children
 * before their parent. Each step runs in its own try block, so a failure in one step does not stop
 * the others. The exception itself is never passed to the logger, so only the fact that an error
 * occurred is recorded.
 */
package view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

import logging.Logger;

import network.NetworkUtils;

import zoom.ContextMenuHolder;

public final class ViewRecycler {
    public ArrayList entries;
    public Canvas canvas;
    public NotesData notes;
    public View view;
    public ContextMenuHolder loader;

    // Recursively clears backgrounds and images from a view tree; failures are logged and skipped.
    public static void recycleViews(View view) {
        if (view != null) {
            try {
                // A view that is not a ViewGroup makes this cast throw; the error is logged and
                // the view's own background and image are still handled below.
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = ((ViewGroup)view).getChildCount();
                int index = 0;
                while (index < childCount) {
                    try {
                        // Each child has its own try block, so one failing child does not skip its
                        // siblings.
                        recycleViews(viewGroup.getChildAt(index));
                    } catch (Exception exception) {
                        Logger.logError();
                    }
                    ++index;
                }
            } catch (Exception exception) {
                Logger.logError();
            }
            try {
                view.setBackground(null);
            } catch (Exception exception) {
                Logger.logError();
            }
            try {
                // Views that are not ImageViews make this cast throw, and the error is logged.
                NetworkUtils.clear((ImageView)view);
            } catch (Exception exception) {
                Logger.logError();
            }
        }
    }

    public final void setView(View view) {
        this.view = view;
    }
}
