/*
 * Every public method is a thin entry over setSize or setWidth. These edit the view's existing
 * layout params in place and set them again. hide, applyState and setVisibility all set a height
 * and never change the view's visibility.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views through their layout parameters. A field with nothing to show is collapsed to a
 * height of 0 rather than set to GONE, so the layout around it keeps its anchors.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the view's height in pixels (0 collapses it). */
    public static void setSize(int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params gets plain ViewGroup params, with the other side set to
        // WRAP_CONTENT.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams must be called even after an in-place edit, because it requests the
        // layout that applies the new size.
        view.setLayoutParams(params);
    }

    public static void hide(int height, View view) {
        setSize(height, view);
    }

    public static void applyState(int height, View view) {
        setSize(height, view);
    }

    public static void setVisibility(int height, View view) {
        setSize(height, view);
    }

    public static void setZeroSize(View view) {
        setSize(0, view);
    }

    /** Sets the view's width in pixels. */
    public static void setWidth(int width, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }
}
