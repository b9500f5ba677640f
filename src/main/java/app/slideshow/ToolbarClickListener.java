/*
 * Handles toolbar clicks, with the action code chosen at construction deciding what a click does.
 * Code 0 swaps the toolbar for the options panel, 1 enters erase mode, 2 shows the tool popup, 3
 * opens the navigation fragment, and 4, 5 and any other value select pen, pencil or highlighter;
 * each tool choice also marks its button through selectTool.
 */
package app.slideshow;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import navigation.NavigationFragment;

public final class ToolbarClickListener implements OnClickListener {
	
	public final int action;
	public final SlideShowActivity activity;
	
	public ToolbarClickListener(SlideShowActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				activity.toolbarView.setVisibility(View.GONE);
				activity.optionsView.setVisibility(View.VISIBLE);
				break;
			case 1:
				activity.startEraseMode();
				activity.selectTool(activity.eraserButton, R.drawable.ic_eraser);
				break;
			case 2:
				// The popup is built once on first use and reused after; the overlay behind it is
				// shown and raised first.
				if (activity.toolbarPopup==null) {
					activity.toolbarPopup = new PopupWindow(activity.toolbarLayout);
					activity.toolbarPopup.setHeight(LayoutParams.WRAP_CONTENT);
					activity.toolbarPopup.setWidth(LayoutParams.WRAP_CONTENT);
				}
				activity.popupOverlay.setVisibility(View.VISIBLE);
				activity.popupOverlay.bringToFront();
				// Anchored at the bottom and lifted by the bottom bar's height, so it sits just
				// above the bar.
				activity.toolbarPopup.showAtLocation(activity.bottomBar, Gravity.BOTTOM, 0, activity.bottomBar.getHeight());
				break;
			case 3:
				// The fragment manager comes from the clicked view's context, which must be a
				// BaseConferenceActivity.
				BaseConferenceActivity act = (BaseConferenceActivity) v.getContext();
				FragmentManager fm = act.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Conference conference = activity.getConference();
				String cid = conference.getEventId();				
				
				Fragment navigationFragment = new NavigationFragment();									
				Bundle args = new Bundle();
				args.putString("eventIdExtra", cid);
				navigationFragment.setArguments(args);
			
				ft.add(R.id.navContainerId, navigationFragment, FragmentType.NAVIGATION_FRAG.getName());
				// Added to the back stack so Back removes the navigation fragment again.
				ft.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
				ft.commit();
				break;
				
			case 4:
				// Pen
				activity.pencilMode=false;
				// With pencilMode false, a later paint choice in PopupClickListener applies style
				// 3; the pencil case sets it true for style 1.
				activity.startDrawMode();
				activity.selectTool(activity.penButton, R.drawable.ic_pen);
				break;
			case 5:
				// Pencil
				activity.pencilMode=true;
				activity.startDrawMode();
				activity.selectTool(activity.pencilButton, R.drawable.ic_pencil);
				break;
			default:
				// Highlighter
				activity.pencilMode=false;
				activity.startHighlightMode();
				activity.selectTool(activity.highlighterButton, R.drawable.ic_highlighter);
				break;
		}
	}
}
