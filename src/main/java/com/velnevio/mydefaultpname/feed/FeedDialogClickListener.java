/*
 * Answers two dialogs on FeedNewFeedActivity, picked by type. Type 0 turns on account photo
 * sharing: it sets the share flag to "1" and passes the account's share photo, together with a
 * share task and two EntityDaos, to e_2's h. It then refreshes the event, writes the account
 * details to the database, and goes on to the picture picker or focuses the comment field. Any
 * other type dismisses the dialog, runs cleanUp and closes the activity.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.dao.Dao;

import app.dispatch.EntityDao;
import app.database.EventDbHelper;
import app.navigation.Navigator;
import sharing.AccountShareTask;

import java.sql.SQLException;

public final class FeedDialogClickListener implements DialogInterface.OnClickListener {

	public final int type;
	public final FeedNewFeedActivity activity;

	public FeedDialogClickListener(FeedNewFeedActivity newFeedActivity, int inputType) {
		type = inputType;
		activity = newFeedActivity;
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0:
				// This section is for using/updating the default account photo.
				AccountDetails result = EventScribeApplication.getAccountDetails();
				result.setAccountShareFlag("1");
				FeedNewFeedActivity currentActivity = activity;

				AccountShareTask accountShareTask = new AccountShareTask(currentActivity.getApplicationContext(), currentActivity.getEvent());

				EntityDao entityDao2 = new EntityDao(currentActivity.getApplicationContext(), 20);
				EntityDao entityDao3 = new EntityDao(currentActivity.getApplicationContext(), 19);

				new com.nostra13.universalimageloader.core.e_2(accountShareTask, entityDao2, entityDao3)
						.h(EventScribeApplication.getAccountDetails(),
								EventScribeApplication.getAccountDetails().getAccountSharePhoto());
				Navigator.refreshEventById(currentActivity.getApplicationContext(), currentActivity.getEvent().getEventId());
				Dao accountDao = EventDbHelper.getInstance(
						currentActivity.getApplicationContext()).daoFor(AccountDetails.class);
				AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
				// A failed database update is ignored, so the dialog still goes on to the next
				// step.
				try {
					accountDao.update(accountDetails);
				} catch (SQLException e) {

				}
				// Go on to the picture choice if one was requested, else focus the comment field.
				if(currentActivity.pictureRequested) {
					currentActivity.pickPicture();
				}
				else if(currentActivity.newComment.requestFocus()) {
					currentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				break;

			default:
				// This section is for the dialog asking if you want to leave.
				dialog.dismiss();
				FeedNewFeedActivity newFeedActivity = activity;

				// cleanUp is called before finish, while the activity is still running.
				newFeedActivity.cleanUp();
				newFeedActivity.finish();
				break;
		}
	}
}
