/*
 * Navigation bar item view that picks its layout, margin and measuring rule from a fixed type.
 * Type 0 uses the bottom navigation resources and the plain measure. Any other value uses the
 * navigation rail resources.
 */
package app.navigation2;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationItemLayout extends NavigationBarItemView {

	public final int type; // 0 = bottom menu item layout, 1 = nav rail item layout

	public NavigationItemLayout(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public final int getItemDefaultMarginResId() {
		// Only 0 selects the bottom navigation margin; every other type, not just 1, falls to the
		// rail margin.
		switch (type) {
			case 0: {
				return com.velnevio.aaomsevents.R.dimen.design_bottom_navigation_margin;
			}
			default: {
				return com.velnevio.aaomsevents.R.dimen.mtrl_navigation_rail_icon_margin;
			}
		}
	}

	@Override
	public final int getItemLayoutResId() {
		switch (type) {
			case 0: {
				return com.velnevio.aaomsevents.R.layout.design_bottom_navigation_item;
			}
			default: {
				return com.velnevio.aaomsevents.R.layout.mtrl_navigation_rail_item;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		switch (type) {
			case 1: {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				// Mode 0 is UNSPECIFIED. The height is raised to at least the spec size, so a
				// measured 40 with a spec size of 56 becomes 56.
				if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
					int parentSize = MeasureSpec.getSize(heightMeasureSpec);
					int measuredHeight = Math.max(getMeasuredHeight(), parentSize);
					setMeasuredDimension(getMeasuredWidthAndState(), measuredHeight);
				}
				return;
			}
			default: {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
		}
	}

}
