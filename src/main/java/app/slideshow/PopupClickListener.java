/*
 * Handles a click on a popup choice by applying the paint named in text, with style 1 in pencil
 * mode or 3 otherwise, then showing the toolbar again and hiding the options panel. Mode 0 also
 * dismisses the toolbar popup; any other mode leaves it as it is.
 */
package app.slideshow;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.SlideShowActivity;

public final class PopupClickListener implements OnClickListener {

	public final int mode;
	public final SlideShowActivity activity;
	public final String text;
	
	public PopupClickListener(SlideShowActivity activity, String text, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				if (activity.pencilMode)
					activity.applyPaint(1, text);
				else
					activity.applyPaint(3, text);
				activity.toolbarView.setVisibility(View.VISIBLE);
				activity.optionsView.setVisibility(View.GONE);
				activity.toolbarPopup.dismiss();
				break;
			default:
				if (activity.pencilMode)
					activity.applyPaint(1, text);
				else
					activity.applyPaint(3, text);
				activity.toolbarView.setVisibility(View.VISIBLE);
				activity.optionsView.setVisibility(View.GONE);
				break;
		}
		
		
	}
}
