/*
 * Drives an event's content screens end to end under Robolectric, against a StubServer that serves
 * the files under stubs/server/data. Each test loads an event through StartPath, waits until the
 * event's rows are in the database, then clicks through from the home tiles or menus. It then
 * checks the rows shown, the intents started and the requests the server received. The @Before and
 * @After pair gives each test its own server and leaves no base URL set for the next one. count()
 * turns an ORMLite Dao's checked SQLException into an unchecked one so that counts can be used
 * inside wait conditions.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.velnevio.mydefaultpname.documents.DocumentDaoSource;
import com.velnevio.mydefaultpname.documents.DocumentSearchActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.sync.SyncData;

import app.database.EventDbHelper;
import app.dispatch.EntityDao;
import app.ui.util.NetworkUtilsKt;

import interceptors.RequestInterceptor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import stubserver.StubServer;

/** Documents, news, messages, feed, photos and search, each run from the loaded event's home screen. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the address is read back through baseUrl()
        // rather than fixed.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        // This must run before any test loads an event, since the event's requests go to whatever
        // base URL is set at that moment.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath's test state ends first, and the base URL is cleared before the server stops,
        // so a later test cannot reach this test's closed port.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void newsListsTheEventsItemsInOrderAndOpensAnItemsLink() throws Exception {
        // Index 0 gives the tile home screen used by most tests here; the photo test passes 1 and
        // gets a HomeActivity instead.
        Activity home = StartPath.loadEvent(0);
        // The two news rows are awaited before the tiles so that the News screen opens on stored
        // items rather than an empty table.
        StartPath.waitUntil("stored news", 30000, () -> new EntityDao(home, 1).queryAll().size() == 2);
        // The brickwall holds the tiles, and looking up a tile before it has any children would
        // find no News tile.
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        HomeTest.tile(home, "News").performClick();
        // waitForNext yields the intent the home screen starts, and open builds that activity so
        // it can be driven directly.
        NewsSearchActivity news = (NewsSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("news rows", 15000, () -> news.getItemAdapter() != null && news.getItemAdapter().getCount() == 2);

        // Passing a null convertView makes the adapter inflate a new row, so position 0 can be
        // read without laying out the ListView; its title shows which item sorts first.
        View row = news.getItemAdapter().getView(0, null, news.listView);
        assertEquals("Imaging workshop moves to Room 204", ((TextView) row.findViewById(R.id.news_title_tv)).getText().toString());
        row.findViewById(R.id.news_link_tv).performClick();
        Intent page = StartPath.waitForNext(news, 5000);
        // The link opens WebviewActivity; the URL is matched as a substring of the extras' text,
        // so the extra's key does not matter.
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is compared because the host and port change with each server start.
        assertTrue(page.getExtras().toString().contains("/media/about.html"));
    }

    @Test
    public void documentsAreSearchedBookmarkedAndOpenTheirPdf() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // All three documents must be stored before the screen opens, or the row count awaited
        // below would never reach 3.
        StartPath.waitUntil("stored documents", 30000, () -> new DocumentDaoSource(home).queryAll().size() == 3);
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        HomeTest.tile(home, "Documents").performClick();
        DocumentSearchActivity documents = (DocumentSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("document rows", 15000, () -> documents.recyclerAdapter != null && documents.recyclerAdapter.getItemCount() == 3);

        ((EditText) documents.findViewById(R.id.search_box)).setText("programme");
        // The search word matches two of the three stored documents.
        StartPath.waitUntil("found documents", 15000, () -> documents.recyclerAdapter.getItemCount() == 2);
        RecyclerView list = documents.getRecyclerView();
        // A RecyclerView creates its child views only after measure and layout; an exact 1080 by
        // 1920 size leaves room for the rows, so getChildAt(0) is the first one shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Congress Program", ((TextView) list.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());
        // Bookmarking the first found row, the Congress Program, is what the filter below keeps.
        list.getChildAt(0).findViewById(R.id.row_bookmarked_iv).performClick();
        // The filter is toggled with a null view, so its code must not need the clicked view; only
        // the one bookmarked document is left.
        documents.toggleBookmarkFilter(null);
        StartPath.waitUntil("bookmarked documents", 15000, () -> documents.recyclerAdapter.getItemCount() == 1);

        list.getChildAt(0).performClick();
        // The tapped row opens a details screen whose asset_holder_ll lists the document's files.
        Activity details = StartPath.open(StartPath.waitForNext(documents, 5000));
        ((ViewGroup) details.findViewById(R.id.asset_holder_ll)).getChildAt(0).performClick();
        Intent pdf = StartPath.waitForNext(details, 5000);
        // The PDF is offered by MIME type and a path suffix, since the full URL carries the test
        // server's port.
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getDataString().endsWith("/media/program.pdf"));
    }

    @Test
    public void messagesAreSearchedReadAndSent() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // This one Dao serves the count wait, the viewed flag check and the lookup of the sent
        // message below.
        Dao<MessageData, ?> messages = EventDbHelper.getInstance(home).daoFor(MessageData.class);
        StartPath.waitUntil("stored messages", 30000, () -> count(messages) == 2);
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        HomeTest.tile(home, "Messages").performClick();
        MessageSearchActivity search = (MessageSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        ((EditText) search.findViewById(R.id.search_box)).setText("port elms");
        // With the default filter the search counts one notification out of the two stored
        // messages.
        StartPath.waitUntil("found notification", 15000, () -> search.getItemAdapter() != null && search.getItemAdapter().getCount() == 1);
        ((EditText) search.findViewById(R.id.search_box)).setText("no such words");
        // Words that match nothing empty the list rather than leaving the earlier result.
        StartPath.waitUntil("empty search", 15000, () -> search.getItemAdapter().getCount() == 0);
        ((EditText) search.findViewById(R.id.search_box)).setText("");
        // Clearing the box brings back the unfiltered notification count of 1.
        StartPath.waitUntil("notifications", 15000, () -> search.getItemAdapter().getCount() == 1);

        ((RadioButton) search.findViewById(R.id.filter_messages)).performClick();
        // The messages filter shows the other stored row, so each filter holds one of the two
        // messages.
        StartPath.waitUntil("messages", 15000, () -> search.getItemAdapter().getCount() == 1
                && "Room change".equals(((MessageData) search.getItemAdapter().getItem(0)).getTitle()));
        ((RadioButton) search.findViewById(R.id.filter_notifications)).performClick();
        StartPath.waitUntil("notifications", 15000, () -> search.getItemAdapter().getCount() == 1
                && "Welcome to Port Elms".equals(((MessageData) search.getItemAdapter().getItem(0)).getTitle()));
        // onItemClick is called directly with a null view and position 0, the notification row.
        search.onItemClick(search.listView, null, 0, 0);
        MessageDetailsActivity details = (MessageDetailsActivity) StartPath.open(StartPath.waitForNext(search, 5000));
        assertEquals("The app now holds the full programme. Bookmark sessions to build your schedule.", details.messageView.getText().toString());
        // Opening the message stores its viewed flag as the string "1" on row 1201.
        assertEquals("1", messages.queryForEq("id", "1201").get(0).getViewed());
        // a message opened over the shown one stays when the screen resumes; an unknown one closes it
        ActivityController<MessageDetailsActivity> shown = Robolectric.buildActivity(MessageDetailsActivity.class, details.getIntent()).setup();
        shown.pause().newIntent(new Intent(home, MessageDetailsActivity.class).putExtra("messageId", "1202")).resume();
        assertEquals("The imaging workshop is in Room 204 today.", shown.get().messageView.getText().toString());
        // No message 9999 is stored, so the details screen finishes while it is being set up.
        assertTrue(Robolectric.buildActivity(MessageDetailsActivity.class, new Intent(home, MessageDetailsActivity.class)
                .putExtra("messageId", "9999")).setup().get().isFinishing());

        // The recipient is looked up by last name, and get(0) takes the first user that matches.
        QueryParams rhea = new QueryParams();
        rhea.put("lastName", "Santoro");
        Intent write = new Intent(home, SendMessageActivity.class).putExtra("appUser", (AppUser) new AppUserRepository(home).queryList(rhea).get(0));
        SendMessageActivity send = (SendMessageActivity) StartPath.open(write);
        send.messageInput.setText("See you in Room 204.");
        // Sending goes through the screen's menu item, as a tap on the action bar would.
        shadowOf(send).clickMenuItem(R.id.sendMessage);
        // The host's pending work is run before the database is read, so the message row and its
        // sync row exist when queried.
        StartPath.runHost();
        MessageData sent = messages.queryForEq("msg", "See you in Room 204.").get(0);
        // The stored message keeps the chosen user's id, 50019, as its recipient.
        assertEquals("50019", sent.to);
        SyncData queued = EventDbHelper.getInstance(home).daoFor(SyncData.class).queryForEq("dataType", "MessageData").get(0);
        // The queued sync row carries the recipient between @@@ markers in its post data.
        assertTrue(queued.getPostData().contains("@@@50019@@@"));
        // the event refresh that the screen asks for sends the queued message
        StartPath.waitUntil("message sent", 15000, () -> !server.requestsTo("messagePush2015-01.asp").isEmpty());
    }

    @Test
    public void universalSearchFindsTheEventsContentAndNothingForUnknownWords() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // Waiting for the three documents shows that the event's content is stored before
        // searching it.
        StartPath.waitUntil("stored documents", 30000, () -> new DocumentDaoSource(home).queryAll().size() == 3);
        // The listener is built by hand and given the content view; any view of the home screen
        // serves as its source.
        new app.menu.UniversalSearchClickListener().onClick(home.findViewById(android.R.id.content));
        UniversalSearchActivity search = (UniversalSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        ((EditText) search.findViewById(R.id.search_box)).setText("imaging");
        // A group count above zero only shows that the first results have arrived; the wait below
        // checks which ones.
        StartPath.waitUntil("search results", 15000, () -> search.getResultsAdapter() != null && search.getResultsAdapter().getGroupCount() > 0);
        // The results map is read as text while the search's thread may still be changing it, so a
        // ConcurrentModificationException counts as not yet found.
        StartPath.waitUntil("found presentation", 15000, () -> {
            try {
                // The match relies on the result's toString printing its fields as title=value.
                return search.getResultsByGroup().values().toString().contains("title=Low-Dose Imaging in Coastal Practice");
            } catch (java.util.ConcurrentModificationException e) {
                return false;
            }
        });
        // poster presenters are found by their name, sorted by their last name
        ((EditText) search.findViewById(R.id.search_box)).setText("Marsh");
        // The groups are flattened, and any PosterPresenterData whose ln field is Marsh ends the
        // wait.
        StartPath.waitUntil("poster presenter", 15000, () -> {
            try {
                return search.getResultsByGroup().values().stream().flatMap(group -> ((java.util.List<?>) group).stream())
                        .anyMatch(found -> found instanceof com.velnevio.mydefaultpname.presenters.PosterPresenterData
                                && "Marsh".equals(((com.velnevio.mydefaultpname.presenters.PosterPresenterData) found).ln));
            } catch (java.util.ConcurrentModificationException e) {
                // the search's thread is still filling the results: read them again
                return false;
            }
        });

        ((EditText) search.findViewById(R.id.search_box)).setText("zzqx");
        // Unknown words leave no result groups at all, not groups with empty lists.
        StartPath.waitUntil("empty search", 15000, () -> search.getResultsAdapter().getGroupCount() == 0);
    }

    @Test
    public void aPhotoFromTheCameraIsStoredListedAndOpened() throws Exception {
        // the classic home's photos icon opens the social menu, whose Photos row opens the photos
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        // Registering camera 0 lets the take-photo button find a camera on the Robolectric device.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        home.submenuSpot4.performClick();
        MenuActivity social = (MenuActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        // The social menu lists two rows, and Photos is at position 1.
        StartPath.waitUntil("social menu", 15000, () -> social.adapter != null && social.adapter.getCount() == 2);
        assertEquals("Photos", social.adapter.getItem(1));
        social.onItemClick(null, null, 1, 1);
        PhotoSearchActivity photos = (PhotoSearchActivity) StartPath.open(StartPath.waitForNext(social, 5000));
        photos.findViewById(R.id.take_photo).performClick();
        // The camera intent is captured but never run; the test plays the camera's part below.
        Intent camera = StartPath.waitForNext(photos, 5000);
        // The placeholder PNG is written where the app expects the captured photo, before the
        // result arrives; REPLACE_EXISTING lets a rerun overwrite an earlier copy.
        Files.copy(Path.of("stubs/server/data/media/placeholder.png"), Path.of(NetworkUtilsKt.capturedPhotoUri.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // Delivering RESULT_OK with an empty intent makes the photos screen read the file from
        // capturedPhotoUri and open its details.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent());
        PhotoDetailsActivity taken = (PhotoDetailsActivity) StartPath.open(StartPath.waitForNext(photos, 5000));
        assertEquals(1, taken.photos.size());

        // runSearch(null) reloads the list so that the new photo is counted.
        photos.runSearch(null);
        StartPath.waitUntil("listed photo", 15000, () -> photos.getItemAdapter() != null && photos.getItemAdapter().getCount() == 1);
        photos.listView.performItemClick(null, 0, 0);
        PhotoDetailsActivity opened = (PhotoDetailsActivity) StartPath.open(StartPath.waitForNext(photos, 5000));
        // The photo opened from the list at its position has the same file name as the one just
        // taken.
        assertEquals(((PhotoData) taken.photos.get(0)).getFilename(), ((PhotoData) opened.photos.get(opened.position)).getFilename());

        // The BMI chart is opened directly, and a tap on it opens its image in
        // SingleImageActivity.
        Activity chart = StartPath.open(new Intent(home, BodyMassIndexActivity.class));
        chart.findViewById(R.id.bmi_chart).performClick();
        SingleImageActivity single = (SingleImageActivity) StartPath.open(StartPath.waitForNext(chart, 5000));
        StartPath.waitUntil("single image", 10000, () -> single.image.getDrawable() != null);
    }

    @Test
    public void theFeedIsReadPostedToAndCommentedOn() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // The feed screen is opened directly for the General channel, without a home tile.
        FeedSearchActivity feed = (FeedSearchActivity) StartPath.open(new Intent(home, FeedSearchActivity.class).putExtra("channelExtra", "General"));
        // Both posts must be stored before the day filter is tapped, or the adapter counts fewer
        // than 2.
        StartPath.waitUntil("stored posts", 30000, () -> count(EventDbHelper.getInstance(home).daoFor(FeedData.class)) == 2);
        ((RadioButton) feed.findViewById(R.id.date_filter_group).findViewWithTag("5/12/2026")).performClick();
        StartPath.waitUntil("posts of the day", 15000, () -> feed.adapter != null && feed.adapter.getItemCount() == 2);
        ((EditText) feed.findViewById(R.id.search_box)).setText("heading there");
        // The search text narrows that day's two posts to one.
        StartPath.waitUntil("found post", 15000, () -> feed.adapter.getItemCount() == 1);
        RecyclerView list = feed.getRecyclerView();
        // The 4000-pixel height gives a tall feed row room to be laid out as child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> row = StartPath.texts(list.getChildAt(0));
        // The row's own texts are passed as the failure message, so a mismatch shows what the row
        // held.
        assertTrue(row.toString(), row.containsAll(List.of("Rhea Santoro", "Coffee is out in the foyer outside the Grand Ballroom.", "5/12/2026")));

        list.getChildAt(0).findViewById(R.id.feed_comment_tv).performClick();
        FeedNewCommentActivity comment = (FeedNewCommentActivity) StartPath.open(StartPath.waitForNext(feed, 5000));
        // a letter typed into a full comment is refused, and the comment stays whole
        String full = "Saved you a seat. ".repeat(27) + "Hall B, row 12";
        comment.newComment.setText(full);
        comment.newComment.getText().insert(0, "A");
        assertEquals(full, comment.newComment.getText().toString());
        // A short comment replaces the full one so that the send is not blocked by the length
        // limit.
        comment.newComment.setText("Saved you a seat.");
        comment.findViewById(R.id.share_to_feed).performClick();
        // The comment counts as sent once the server has received a request for
        // commentPush2017-01.asp.
        StartPath.waitUntil("sent comment", 15000, () -> !server.requestsTo("/app/activityfeed/commentPush2017-01.asp").isEmpty());

        feed.findViewById(R.id.feed_new_comment).performClick();
        FeedNewFeedActivity post = (FeedNewFeedActivity) StartPath.open(StartPath.waitForNext(feed, 5000));
        // The new-post screen opens with a dialog, and its positive button must be pressed before
        // the text can be typed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        post.newComment.setText("Posters are up in Hall B.");
        post.findViewById(R.id.share_to_feed).performClick();
        StartPath.waitUntil("sent post", 15000, () -> !server.requestsTo("/app/activityfeed/feedPush2017-01.asp").isEmpty());
        // The post is stored locally too, raising the feed rows from 2 to 3.
        assertEquals(3, count(EventDbHelper.getInstance(home).daoFor(FeedData.class)));
        // the new post is of today, after the feed's days
        ((EditText) feed.findViewById(R.id.search_box)).setText("");
        ((RadioButton) feed.findViewById(R.id.date_filter_group).findViewWithTag("+")).performClick();
        // Both the count and the first item's text are checked, so an old post alone cannot end
        // the wait.
        StartPath.waitUntil("the new post", 15000, () -> feed.adapter.getItemCount() == 1 && "Posters are up in Hall B.".equals(((FeedData) feed.adapter.items.get(0)).text));
        // The adapter's contents changed, so the list is measured and laid out again before child
        // 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The failure message lists every text in the list, not only those of the first row.
        assertTrue(StartPath.texts(list).toString(), StartPath.texts(list.getChildAt(0)).contains("Posters are up in Hall B."));
    }

    /**
     * Any Dao failure becomes an IllegalStateException, which a lambda can throw.
     */
    static long count(Dao<?, ?> dao) {
        try {
            return dao.countOf();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
