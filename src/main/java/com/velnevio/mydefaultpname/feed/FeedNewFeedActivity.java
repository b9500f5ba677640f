/*
 * Writes and sends a new feed post. Whether a picture is attached is decided by hasPicture() from
 * photoUri and pictureRemoved, and the picture listener, confirmLeave() and post() all read that
 * state. onCreate shows the picture or the placeholder, wires the buttons, and then does only one
 * of three things: it asks for sharing consent, opens the picture chooser, or focuses the text
 * field. post() stores the new FeedData locally before a background thread loads and compresses
 * the picture and sends everything. The screen closes after the send, whatever the result.
 */
package com.velnevio.mydefaultpname.feed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.ActivityHolder;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.contact.NetworkUtils;
import app.dispatch.EntityDao;
import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui.MessageDisplayer;
import app.ui.util.NetworkUtilsKt;
import menus.DefaultMenuHelper;
import util.StringUtils;
import util.TextViewUtil;

/**
 * Writes a new activity feed post, with an optional picture, to the channel in the "CHANNEL"
 * extra ("General" when none). "PhotoUriExtra" is a picture already chosen; with
 * "SHOULDLAUNCHCAMERAEXTRA" the picture choice opens at once. A post shows the account's name, so
 * an account that does not share its details is asked first. The post is stored in the feed at
 * once and sent to the server with its picture.
 */
public class FeedNewFeedActivity extends BaseConferenceActivity implements ActivityHolder {

    public static final String PHOTO_URI_EXTRA = "PhotoUriExtra";
    public static final String CHANNEL = "CHANNEL";
    public static final String SHOULDLAUNCHCAMERAEXTRA = "SHOULDLAUNCHCAMERAEXTRA";
    /** The picture placeholder (drawable id pinned in public.xml). */
    public static final String PLACEHOLDER = "drawable://2131230863";

    public EditText newComment;
    public View characterCountLayout;
    public TextView charsUsedTV;
    public ImageView commentPicture;
    public ImageLoader imageDisplayer;
    public final DisplayOptions pictureOptions = new DisplayOptions();

    /** The length of the text last accepted (at most 500 characters). */
    public int previousLength;
    /**
     * Once true, hasPicture() is false whatever photoUri holds; the address itself is kept.
     */
    public boolean pictureRemoved;
    /**
     * Read only in onCreate, and only when the account already shares its details.
     */
    public boolean pictureRequested;
    public String channel;
    public String photoUri;

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = getString(R.string.new_post);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_new_feed);
        newComment = findViewById(R.id.new_comment);
        characterCountLayout = findViewById(R.id.character_count_layout);
        charsUsedTV = findViewById(R.id.chars_used_tv);
        commentPicture = findViewById(R.id.comment_picture);
        imageDisplayer = appHelper;
        // Memory caching only, unlike the full-size picture screen, which also caches on disk.
        pictureOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

        channel = getIntent().getStringExtra(CHANNEL);
        // An empty string is treated the same as a missing extra.
        if (StringUtils.isEmpty(channel)) {
            channel = "General";
        }
        photoUri = getIntent().getStringExtra(PHOTO_URI_EXTRA);
        pictureRequested = getIntent().getBooleanExtra(SHOULDLAUNCHCAMERAEXTRA, false);

        newComment.addTextChangedListener(new CharacterCountWatcher(this, 1));
        // The loaded picture reports to a FeedImageLoadListener in mode 2.
        if (hasPicture()) {
            imageDisplayer.displayImage(commentPicture, photoUri, pictureOptions, new FeedImageLoadListener(this, 2));
        } else {
            imageDisplayer.displayDrawable(commentPicture, PLACEHOLDER);
        }
        commentPicture.setOnClickListener(new CommentPictureClickListener(this));
        findViewById(R.id.share_to_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post();
            }
        });
        findViewById(R.id.cancel_feed_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLeave();
            }
        });

        AccountDetails account = EventScribeApplication.getAccountDetails();
        // Because the dialog cannot be cancelled, the user must answer it. While it is shown, the
        // picture chooser and the keyboard are both skipped, even when a picture was requested.
        if (!StringUtils.isTrue(account.getAccountShareFlag())) {
            // A post shows who wrote it: the account agrees to share its name first.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.feed_share_title);
            builder.setMessage(R.string.feed_share_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.yes, new FeedDialogClickListener(this, 0));
            builder.setNegativeButton(R.string.no, new FeedDialogClickListener(this, 1));
            builder.show();
        } else if (pictureRequested) {
            pickPicture();
        } else if (newComment.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public Conference getEvent() {
        return getConference();
    }

    public boolean hasPicture() {
        return StringUtils.isNotEmpty(photoUri) && !pictureRemoved;
    }

    /**
     * Opens the picture chooser. The chosen picture is saved with the event's photos and comes back
     * (request code 6) as a new post screen of this channel, which takes this one's place.
     */
    public void pickPicture() {
        // The channel is set before the chooser opens, so it is already in place when the chosen
        // picture comes back.
        NetworkUtilsKt.setPhotoChannel(channel);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves this screen open. On success this screen closes without
        // posting, and any text typed here is dropped.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            cleanUp();
            finish();
        }
    }

    /** Hides the keyboard before the screen closes. */
    public void cleanUp() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both checks guard against a missing system service and against cleanUp() running before
        // the field is found.
        if (imm != null && newComment != null) {
            imm.hideSoftInputFromWindow(newComment.getWindowToken(), 0);
        }
    }

    /** A post with text or a picture asks before it is dropped. */
    public void confirmLeave() {
        // Empty text and no picture close the screen at once. Only the raw length is checked, so
        // text made only of spaces still asks before closing.
        if (newComment.getText().length() == 0 && !hasPicture()) {
            cleanUp();
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.feed_discard_post);
        // "Yes" uses the same FeedDialogClickListener mode as the "no" answer of the sharing
        // dialog, and "No" only dismisses.
        builder.setPositiveButton(R.string.yes, new FeedDialogClickListener(this, 1));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never closes the screen directly; confirmLeave() decides.
        confirmLeave();
    }

    /** Stores the post in the feed, sends it with its picture, and closes the screen. */
    public void post() {
        final String text = newComment.getText().toString().trim();
        // A post may have no text as long as it has a picture.
        if (text.isEmpty() && !hasPicture()) {
            MessageDisplayer.show(this, getString(R.string.feed_post_empty));
            return;
        }
        final Conference conference = getConference();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        final FeedData post = new FeedData();
        // The guid is made on the device and is also sent to the server, so the local row and the
        // server's post share one key.
        post.guid = UUID.randomUUID().toString();
        post.accountId = account.getAccountID();
        post.firstName = account.getAccountFirstName();
        post.lastName = account.getAccountLastName();
        post.channel = channel;
        post.text = text;
        // The feed's search reads the post's own text from commentText too.
        post.commentText = text;
        post.likes = "0";
        post.liked = "0";
        post.show = "1";
        post.timeMillis = System.currentTimeMillis();
        post.displayDate = post.timeMillis;
        // Formatted in the device's default time zone, so the day can differ from the server's for
        // the same instant.
        post.filterDate = new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date(post.timeMillis));
        post.appEventID = conference.getEventId();
        post.appClientID = conference.getClientId();
        if (hasPicture()) {
            post.photoURL = photoUri;
        }
        try {
            // Storing before the send makes the post appear in the feed at once; a database error
            // is only printed, and the send goes ahead.
            new EntityDao(getApplicationContext(), 10).dao.createOrUpdate(post);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        final HashMap<String, String> fields = new HashMap<>();
        fields.put("eventID", conference.getEventId());
        fields.put("clientID", conference.getClientId());
        fields.put("accountID", account.getAccountID());
        fields.put("channel", channel);
        fields.put("guid", post.guid);
        fields.put("comment", text);
        final String url = conference.getApp().getServerUrl() + "/app/activityfeed/feedPush2017-01.asp?source=android";
        // Taken now, on the main thread, so the thread works from the state at the moment the user
        // tapped send.
        final String picture = hasPicture() ? photoUri : null;
        cleanUp();
        findViewById(R.id.share_to_feed).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] imageData = null;
                if (picture != null) {
                    // loadImageSync blocks while it loads, which is why it runs on this thread and
                    // not on the main one.
                    android.graphics.Bitmap bitmap = imageDisplayer.imageLoader.loadImageSync(picture);
                    // If the picture cannot be loaded, the post is sent without picture data
                    // rather than failing.
                    if (bitmap != null) {
                        imageData = TextViewUtil.compressBitmap(bitmap, 1000000, 3200);
                    }
                }
                // The screen closes after this whether or not the send worked, and the local copy
                // stays in the feed either way.
                final boolean sent = NetworkUtils.postWithPictureWithRetry(url, new HashMap<String, String>(fields), imageData, 0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDisplayer.show(FeedNewFeedActivity.this,
                                getString(sent ? R.string.feed_post_sent : R.string.feed_post_failed));
                        finish();
                    }
                });
            }
        }).start();
    }
}
