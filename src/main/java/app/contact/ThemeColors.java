/*
 * Holds a text colour and a background colour and paints views with them. A container gets the
 * background and its direct children get the text colour, or the reverse for secondary styling. It
 * also builds a checked-state colour list from the same pair.
 */
package app.contact;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import colors.ColorParser;

public final class ThemeColors {
    public final int textColor;
    public final int backgroundColor;

    public final ColorStateList stateColorList;

    public ThemeColors(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        new ColorDrawable(backgroundColor);
        // Entries are matched in order: checked views take the background colour and unchecked
        // ones the text colour.
        int[][] statess = new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        int[] colorss = new int[]{backgroundColor, textColor};
        this.stateColorList = new ColorStateList(statess, colorss);
    }

    public final void applyTheme(ViewGroup group) {
        group.setBackground(new ColorDrawable(this.backgroundColor));
        int index = 0;

        int count = group.getChildCount();

        // Only direct children are recoloured, so nested groups keep their colours. Buttons and
        // other TextView subclasses take the text colour, and ImageViews take it as a tint.
        while(index < count) {
            int childIndex = index++;
            View child = group.getChildAt(childIndex);

            if (child instanceof TextView) {
                    ((TextView)child).setTextColor(this.textColor);
            } else if (child instanceof ImageView) {
                ColorParser.setTint((ImageView)child, this.textColor);
            }

        }
    }

    public final void applySecondaryColor(ViewGroup group) {
        // Unlike applyTheme, this leaves the group's own background alone, and the children take
        // the background colour.
        int index = 0;

        int count = group.getChildCount();

        while(index < count) {
            int childIndex = index++;
            View child = group.getChildAt(childIndex);

            if (child instanceof TextView) {
                    ((TextView)child).setTextColor(this.backgroundColor);
            } else if (child instanceof ImageView) {
                ColorParser.setTint((ImageView)child, this.backgroundColor);
            }

        }
    }

    public void styleBackground(View view) {
        view.setBackground(new ColorDrawable(this.backgroundColor));
    }

}
