/*
 * Adds a comment to the post passed in the "feedData" extra, with the length kept in check by a
 * CharacterCountWatcher in mode 0. On send, the comment is first written into the local post row
 * and only then pushed to the server on a background thread. The local copy therefore holds the
 * comment even when the push fails. The screen shows the outcome and always closes afterwards.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.ActivityHolder;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.util.HashMap;

import app.contact.NetworkUtils;
import app.dispatch.EntityDao;
import app.ui.MessageDisplayer;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * Writes a comment (at most 500 characters) on the activity feed post in the "feedData" extra.
 * The comment is added to the stored post, so the feed's search finds it and the commenter is
 * listed, and is sent to the server.
 */
public class FeedNewCommentActivity extends BaseConferenceActivity implements ActivityHolder {

    public EditText newComment;
    public View characterCountLayout;
    public TextView charsUsedTV;
    /** The length of the text last accepted. */
    public int previousLength;
    public FeedData feedData;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = getString(R.string.feed_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_new_comment);
        newComment = findViewById(R.id.new_comment);
        characterCountLayout = findViewById(R.id.character_count_layout);
        charsUsedTV = findViewById(R.id.chars_used_tv);
        feedData = (FeedData) getIntent().getSerializableExtra("feedData");
        // Without a post there is nothing to comment on, and both setText below and sendComment
        // would dereference null, so the screen closes at once.
        if (feedData == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.feed_post_text_tv)).setText(feedData.getText());
        newComment.addTextChangedListener(new CharacterCountWatcher(this, 0));
        findViewById(R.id.share_to_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        findViewById(R.id.cancel_feed_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The keyboard is forced open only when the field actually took focus.
        if (newComment.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void sendComment() {
        // Trimming means text made only of spaces counts as empty: a message is shown and nothing
        // is stored or sent.
        final String text = newComment.getText().toString().trim();
        if (text.isEmpty()) {
            MessageDisplayer.show(this, getString(R.string.feed_post_empty));
            return;
        }
        Conference conference = getConference();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The comments' text and the commenters' ids are kept on the post, one entry per comment.
        feedData.commentText = StringUtils.isNotEmpty(feedData.commentText) ? feedData.commentText + "\n" + text : text;
        feedData.commentAccounts = StringUtils.isNotEmpty(feedData.commentAccounts)
                ? feedData.commentAccounts + "," + account.getAccountID() : account.getAccountID();
        try {
            // A database error is only printed; the comment is still sent to the server.
            new EntityDao(getApplicationContext(), 10).dao.createOrUpdate(feedData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        final HashMap<String, String> fields = new HashMap<>();
        fields.put("eventID", conference.getEventId());
        fields.put("clientID", conference.getClientId());
        fields.put("accountID", account.getAccountID());
        // The server finds the post by its guid.
        fields.put("activityID", feedData.guid);
        fields.put("comment", text);
        final String url = conference.getApp().getServerUrl() + "/app/activityfeed/commentPush2017-01.asp?source=android";
        // Disabling the button keeps a second tap from starting another send; it stays off,
        // because the screen closes when the send ends.
        findViewById(R.id.share_to_feed).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread gets its own copy of the fields, and no picture data is passed.
                final boolean sent = NetworkUtils.postWithPictureWithRetry(url, new HashMap<String, String>(fields), null, 0);
                // The message and finish() must run on the main thread. The screen closes whether
                // or not the send worked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDisplayer.show(FeedNewCommentActivity.this,
                                getString(sent ? R.string.feed_comment_sent : R.string.feed_post_failed));
                        finish();
                    }
                });
            }
        }).start();
    }
}
