/*
 * Shows one stored message whose id arrives in the launching intent, and lets the user bookmark it
 * or reply to it. onCreate finds the views and builds the date format and the query helper.
 * onResume and onNewIntent both call showMessage, which loads the message, fills the views, marks
 * it viewed and decides whether to offer a reply. toggleBookmark and reply read the message field
 * that showMessage sets, so they rely on it having run first.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.booths.ui.DialogButtonListener;
import app.messages.sync.ReplyClickListener;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import dialogs.ContentActionDialogListener;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.util.NetworkUtilsKt;

import app.queries.AppInfoQuery;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class MessageDetailsActivity extends BaseConferenceActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Formatted "sent" line set by showMessage; reply quotes it above the original text.
     */
    public String sentLabel;
    public ImageView bookmarkIcon = null;
    public AppInfoQuery repository = null;
    public SimpleDateFormat dateFormat = null;
    public MessageData message = null;
    public TextView titleView = null;
    public TextView dateView = null;
    public TextView messageView = null;
    public TextView replyButton = null;

    @Override
    public final void initActionBar() {
        this.menuHelper = new DefaultMenuHelper(16, getConference());
        this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2(getAppInfo(), cacheHelper, this.appHelper, getDataLoader()).c("Default");
    }

    /**
     * Prefills the editor with three blank lines, then the sent label, a colon and the original
     * message, e.g. "\n\n\nSent ...:\nHello", so the user types above the quote. The Send listener
     * receives the editor to read its text.
     */
    public void reply(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Send Message");
        EditText editText = new EditText(this);
        editText.setSingleLine(false);
        editText.setMinLines(3);
        // Gravity 48 is Gravity.TOP, which keeps the text at the top of the three-line box.
        editText.setGravity(48);
        StringBuilder text = new StringBuilder("\n\n\n");
        text.append(this.sentLabel);
        text.append(":\n");
        MessageData messageData = this.message;
        text.append(messageData.getMsg());
        editText.setText(text.toString());
        builder.setView(editText);
        builder.setPositiveButton("Send", new ContentActionDialogListener(5, this, editText));
        builder.setNegativeButton("Cancel", new DialogButtonListener(17));
        builder.show();
    }

    public final void showMessage(Intent intent) {
        // Read as a String extra; the search screen puts it under the same "messageId" key.
        String messageId = intent.getStringExtra("messageId");
        Object found = null;
        try {
            // A failed query leaves the message null, and the screen then closes.
            found = this.repository.getDao().queryForId(messageId);
        } catch (SQLException e) {
        }
        // No matching row, or a failed query, closes the screen instead of showing empty views.
        if (found == null) {
            finish();
            return;
        }
        MessageData messageData = (MessageData) found;
        this.message = messageData;
        SpannableStringBuilder title = NetworkUtilsKt.buildNameWithPronouns(messageData.getTitle(), this.message.getPronouns(), this.titleView.getTextSize());
        this.titleView.setText(title);
        // The timestamp is stored as seconds in text, so appending "000" turns it into
        // milliseconds: "1700000000" becomes 1700000000000. A non-numeric value makes Long.valueOf
        // throw.
        String sent = getString(R.string.message_sent, this.dateFormat.format(new Date(Long.valueOf(this.message.getSentUnixTimeStamp() + "000").longValue())));
        this.sentLabel = sent;
        this.dateView.setText(sent);
        this.messageView.setText(this.message.getMsg());
        if (StringUtils.isTrue(this.message.getBookmarked())) {
            // The bookmarked and unbookmarked images are the same pair that toggleBookmark
            // switches between.
            this.appHelper.displayImage(this.bookmarkIcon, "drawable://2131231048");
        } else {
            this.appHelper.displayImage(this.bookmarkIcon, "drawable://2131231047");
        }
        // The viewed flag is written as "1", and the row is saved only when the flag actually
        // changes.
        if (!StringUtils.isTrue(this.message.getViewed())) {
            this.message.setViewed("1");
            this.repository.update(this.message);
        }
        // Reply is offered only when the message has a sender and the account's share flag is
        // true. Otherwise the button becomes INVISIBLE (4), keeping its space, and loses its
        // listener.
        if (!StringUtils.isNotEmpty(this.message.getFrom()) || !StringUtils.isTrue(EventScribeApplication.getAccountInfo().getAccountShareFlag())) {
            this.replyButton.setVisibility(4);
            this.replyButton.setOnClickListener(null);
            return;
        }
        // 0 is VISIBLE.
        this.replyButton.setVisibility(0);
        this.replyButton.setOnClickListener(new ReplyClickListener(this));
    }

    /**
     * Flips the stored flag between "1" and "0", swaps the icon to match, and saves the row at
     * once.
     */
    public void toggleBookmark(View view) {
        if (StringUtils.isTrue(this.message.getBookmarked())) {
            this.message.setBookmarked("0");
            this.appHelper.displayImage(this.bookmarkIcon, "drawable://2131231047");
        } else {
            this.message.setBookmarked("1");
            this.appHelper.displayImage(this.bookmarkIcon, "drawable://2131231048");
        }
        this.repository.update(this.message);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.message_view);
        this.bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
        this.titleView = (TextView) findViewById(R.id.title_txt);
        this.dateView = (TextView) findViewById(R.id.date_txt);
        this.messageView = (TextView) findViewById(R.id.message);
        // Large screens spell out the full month name, and others use the three-letter form.
        if (!getResources().getBoolean(R.bool.islarge)) {
            this.dateFormat = new SimpleDateFormat("EEEE, MMM dd - h:mma");
        } else {
            this.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
        }
        this.repository = new AppInfoQuery(this, 3);
        this.replyButton = (TextView) findViewById(R.id.reply);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that the next onResume shows this message rather than the one
        // from the old intent.
        setIntent(intent);
        showMessage(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so the view state and bookmark icon reflect the database after
        // returning to the screen.
        showMessage(getIntent());
    }
}
