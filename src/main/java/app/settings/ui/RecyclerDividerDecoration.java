/*
 * Draws the divider drawable under each attached child of the RecyclerView. It spans the width
 * inside the parent's horizontal padding and is as tall as the drawable's intrinsic height;
 * divider must be set before the first draw.
 */
package app.settings.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        Drawable divider = this.divider;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin. For example, a child with
            // bottom 100, bottomMargin 4 and intrinsic height 2 gets bounds from 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
