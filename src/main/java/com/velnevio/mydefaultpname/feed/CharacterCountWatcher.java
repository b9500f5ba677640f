/*
 * Shows a live character count for a comment field and keeps its text at 500 characters or fewer.
 * Type 0 drives FeedNewCommentActivity and any other type drives FeedNewFeedActivity, so the
 * holder must be that class or the casts throw ClassCastException. beforeTextChanged snapshots the
 * text and onTextChanged shows or hides the counter. afterTextChanged then either records the new
 * length in the activity's previousLength, or posts a ValidationException on the EventBus and
 * restores the snapshot.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velnevio.mydefaultpname.base.ActivityHolder;

import org.greenrobot.eventbus.EventBus;
import events.ValidationException;

public final class CharacterCountWatcher implements TextWatcher {

	public final int type;
	public final ActivityHolder holder;
	/**
	 * Text as it stood before the latest edit; afterTextChanged puts it back when the edit crosses
	 * the limit.
	 */
	private String previousText = "";

	public CharacterCountWatcher(ActivityHolder activityHolder, int inputType) {
		type = inputType;
		holder = activityHolder;
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		// The snapshot must be taken here, before the edit is applied, because afterTextChanged
		// only sees the edited text.
		previousText = charSequence.toString();
		switch (type) {
			case 0:
				// No implementation
				break;

			case 1:
				// No implementation
				break;
		}
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		switch (type) {
			case 0:
				FeedNewCommentActivity feedNewCommentActivity = (FeedNewCommentActivity) holder;
				int textLength = charSequence.length();
				// Clearing the field, e.g. deleting its last character, hides the whole counter
				// layout instead of showing 0.
				if(textLength > 0)  {
					feedNewCommentActivity.characterCountLayout.setVisibility(View.VISIBLE);
					feedNewCommentActivity.charsUsedTV.setText(Integer.toString(charSequence.length()));
				} else {
					feedNewCommentActivity.characterCountLayout.setVisibility(View.GONE);
				}
				break;

			default:
				FeedNewFeedActivity activity = (FeedNewFeedActivity) holder;

				textLength = charSequence.length();
				if(textLength > 0) {
					activity.characterCountLayout.setVisibility(View.VISIBLE);
					activity.charsUsedTV.setText(Integer.toString(charSequence.length()));
				} else {
					activity.characterCountLayout.setVisibility(View.GONE);
				}
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		switch (type) {
			case 0:
				FeedNewCommentActivity newCommentActivity = (FeedNewCommentActivity) holder;
				String text = editable.toString();
				// At 501 characters or more, the text is reverted to what it was before the change,
				// so a paste that overshoots is dropped entirely rather than cut
				// to 500.
				if(text.length() > 500) {
					EventBus.getDefault().post(new ValidationException("Cannot add more than 500 characters to a comment."));
					// setText runs this watcher again synchronously, so the nested
					// afterTextChanged stores the restored length in previousLength before the
					// next line reads it; a paste that takes the text from 490 to 520 characters
					// ends with the text back at 490 and the cursor at 490.
					newCommentActivity.newComment.setText(previousText);
					newCommentActivity.newComment.setSelection(newCommentActivity.previousLength);
				} else {
					newCommentActivity.previousLength = text.length();
				}
				break;

			default:
				FeedNewFeedActivity newFeedActivity = (FeedNewFeedActivity) holder;

				text = editable.toString();
				if(text.length() > 500) {
					EventBus.getDefault().post(new ValidationException("Cannot add more than 500 characters to a comment."));
					newFeedActivity.newComment.setText(previousText);
					newFeedActivity.newComment.setSelection(newFeedActivity.previousLength);
				} else {
					newFeedActivity.previousLength = text.length();
				}
		}
	}

	private void onCharsRemoved(int start, int before, int count, CharSequence charSequence) {}

	private void onCharsAdded(int start, int before, int count, CharSequence charSequence) {}
}
