/*
 * Bottom navigation menu view that splits the available width among its item views. onMeasure
 * computes one width per child into itemWidths and measures each child at exactly that width.
 * onLayout then places the children edge to edge in measured order, starting from the right in
 * RTL. When shifting is both allowed by the library's rule and switched on, the selected item gets
 * a wider slot; otherwise all visible items share the width equally.
 */
package app.navigation2;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public final class NavigationMenuView extends NavigationBarMenuView {

    public final int maxItemWidth;
    public final int minItemWidth;
    public final int maxActiveItemWidth;
    public final int minActiveItemWidth;
    /**
     * Per-child widths rebuilt by every onMeasure call, one entry per child including GONE ones,
     * which get 0.
     */
    public final ArrayList itemWidths;
    /**
     * Shifting layout applies only while this is true.
     */
    public boolean shiftingEnabled;

    public NavigationMenuView(Context context) {
        super(context);
        itemWidths = new ArrayList();
        // -2 is WRAP_CONTENT on both axes; the menu is centred in its FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        Resources res = getResources();
        maxItemWidth = res.getDimensionPixelSize(com.velnevio.aaomsevents.R.dimen.design_bottom_navigation_item_max_width);
        minItemWidth = res.getDimensionPixelSize(com.velnevio.aaomsevents.R.dimen.design_bottom_navigation_item_min_width);
        maxActiveItemWidth = res.getDimensionPixelSize(com.velnevio.aaomsevents.R.dimen.design_bottom_navigation_active_item_max_width);
        minActiveItemWidth = res.getDimensionPixelSize(com.velnevio.aaomsevents.R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    public final NavigationBarItemView createNavigationBarItemView(Context context) {
        return new NavigationItemLayout(context, 0);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // GONE children take no space; each visible child spans the full height.
        int visibleCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int used = 0;
        for (int i = 0; i < visibleCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                if (isRtl) {
                    int rightEdge = width - used;
                    child.layout(rightEdge - child.getMeasuredWidth(), 0, rightEdge, height);
                } else {
                    child.layout(used, 0, used + child.getMeasuredWidth(), height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int visibleCount = menu.getVisibleItems().size();
        int totalCount = this.getChildCount();
        itemWidths.clear();
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        int activeWidth;
        int extra;
        // Example with width 1000, 4 visible items, a selected item measuring 300,
        // minActiveItemWidth 200, maxActiveItemWidth 400, minItemWidth 100, maxItemWidth 250: the
        // active width is min(1000 - 300, min(300, 400)) = 300, the rest is min(700 / 3, 250) =
        // 233 each, leaving 1 spare pixel.
        if (isShifting(getLabelVisibilityMode(), visibleCount) && shiftingEnabled) {
            View activeItemView = getChildAt(getSelectedItemPosition());
            int activeItemMaxWidth = minActiveItemWidth;
            if (activeItemView.getVisibility() != View.GONE) {
                // The selected item is measured first, up to the active maximum, so its natural
                // width can widen its slot.
                activeItemView.measure(MeasureSpec.makeMeasureSpec(maxActiveItemWidth, MeasureSpec.AT_MOST), heightSpec);
                activeItemMaxWidth = Math.max(activeItemMaxWidth, activeItemView.getMeasuredWidth());
            }

            int visibleCount2 = visibleCount - (activeItemView.getVisibility() != View.GONE ? 1 : 0);
            // Caps the active width so each other visible item can still keep minItemWidth.
            int activeItemMaxRealWidth = Math.min(width - minItemWidth * visibleCount2, Math.min(activeItemMaxWidth, maxActiveItemWidth));
            int remainingWidth = width - activeItemMaxRealWidth;
            // A divisor of 1 stands in when no other item is visible, avoiding division by zero.
            int minItemMaxRealWidth = Math.min(remainingWidth / (visibleCount2 == 0 ? 1 : visibleCount2), maxItemWidth);
            extra = remainingWidth - visibleCount2 * minItemMaxRealWidth;

            for (int i = 0; i < totalCount; ++i) {
                int realItemWidth;
                if (this.getChildAt(i).getVisibility() != View.GONE) {
                    realItemWidth = i == getSelectedItemPosition() ? activeItemMaxRealWidth : minItemMaxRealWidth;
                    // Spare pixels left by integer division go one each to the first visible
                    // children in order.
                    if (extra > 0) {
                        ++realItemWidth;
                        --extra;
                    }
                } else {
                    realItemWidth = 0;
                }

                itemWidths.add(realItemWidth);
            }
        } else {
            // Example: width 1000, 3 visible items, maxActiveItemWidth 400 gives min(333, 400) =
            // 333 each, and the 1 spare pixel goes to the first visible child, 334 + 333 + 333 =
            // 1000.
            activeWidth = Math.min(width / (visibleCount == 0 ? 1 : visibleCount), maxActiveItemWidth);
            extra = width - visibleCount * activeWidth;

            int i;
            int realItemWidth;
            for (i = 0; i < totalCount; ++i) {
                if (this.getChildAt(i).getVisibility() != View.GONE) {
                    realItemWidth = activeWidth;
                    if (extra > 0) {
                        ++realItemWidth;
                        --extra;
                    }
                } else {
                    realItemWidth = 0;
                }

                itemWidths.add(realItemWidth);
            }
        }

        // activeWidth is reused as the running total of measured child widths, and extra as the
        // loop index.
        activeWidth = 0;

        for (extra = 0; extra < totalCount; ++extra) {
            View child = this.getChildAt(extra);
            if (child.getVisibility() != View.GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(((Integer) itemWidths.get(extra)).intValue(), MeasureSpec.EXACTLY), heightSpec);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // The layout params width is updated to the measured width.
                params.width = child.getMeasuredWidth();
                activeWidth += child.getMeasuredWidth();
            }
        }

        // The measured width is the sum of child widths, which can fall short of the available
        // width when item maxima cap the slots.
        setMeasuredDimension(activeWidth, MeasureSpec.getSize(heightMeasureSpec));
    }
}
