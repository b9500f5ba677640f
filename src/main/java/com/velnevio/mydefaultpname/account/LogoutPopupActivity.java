/*
 * Modal screen shown during logout. It starts CleanDataService once for the given event, ignores
 * back presses and outside touches, and waits for a LogoutCompletedEvent on the EventBus. On that
 * event it clears cached app info, finishes the task's activities and relaunches the container
 * type stored in preferences. A saved flag keeps the service from starting again when the activity
 * is recreated.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.service.CleanDataService;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import prefs.AppPreferences;

/**
 * Displays a modal to indicate that the data is being cleared up.
 * 
 */
public class LogoutPopupActivity extends Activity {
	
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Saved and restored across recreation so the cleanup service is started only once per logout.
	 */
	public boolean alreadyStarted 
		= 	false;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		EventBus.getDefault().register(this);

		setContentView(R.layout.logout_dialog);

		if (savedInstanceState != null) {
		    // The key must match the one written in onSaveInstanceState, spelling included.
		    this.alreadyStarted = savedInstanceState.getBoolean("alradyStarted");
		}

		// prevents the data cleanup progress from repeating on screen rotations
		if (!alreadyStarted) {
			alreadyStarted = true;
			String eventId = getIntent().getStringExtra("eventId");
			Intent intent = new Intent(this, CleanDataService.class);
			intent.putExtra("eventIdExtra", eventId);
			// The event id is forwarded under the extra name the service reads.
			ContextCompat.startForegroundService(LogoutPopupActivity.this, intent);
		}
	}

	@Override
	public final void onDestroy() {
		// Pairs with the register call in onCreate so events stop arriving after destruction.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		// Back is ignored while the data is being cleared.
		return;
	}

	@Subscribe(priority = 10)
	public void onEvent(LogoutCompletedEvent event) {
		// Priority 10 means this subscriber receives the event before lower-priority subscribers
		// on the same thread mode.
		EventScribeApplication.clearCachedInfo();

		// Close this task and anything it started
		finishAffinity();
		
		// Relaunch using the last loaded container type.
		int containerType = AppPreferences.getPreferences().getInt("loadedContainerType", 2);
		// With no saved container type, 2 is used; the launch runs after finishAffinity, using
		// this activity as its context.
		ContainerLauncher launcher = new ContainerLauncher(containerType, "9543");
		launcher.launch(this, true);
	}

	/*
	 * Save the progress if the screen is rotated.
	 */
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("alradyStarted", alreadyStarted);
	}
}
