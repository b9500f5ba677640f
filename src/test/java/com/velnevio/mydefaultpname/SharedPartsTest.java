/*
 * Tests, under Robolectric, the pieces that many screens share: multipart and form posts, the
 * check of the image disk cache, a refused camera permission, QR badge scans, the links on a
 * classic home screen, and slide downloads. Each test runs against a StubServer started from the
 * stub data directory, with RequestInterceptor pointed at it. The test instance subscribes to the
 * default EventBus, so every ErrorMessageEvent text lands in errors. Screens are reached through
 * StartPath, which takes a fresh install through login to an event's home screen. Teardown stops
 * services and work while the server is still up.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.contact.NetworkUtils;
import app.imagecache.DownloadedFileLocator;
import app.navigation.Navigator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

import events.ErrorMessageEvent;

import interceptors.RequestInterceptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shared parts that the jobs rest on: posts, the image cache, the camera refusal, badge scans, links and slide downloads. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    private StubServer server;
    /**
     * Filled only by onEvent; JUnit makes a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; baseUrl() gives the address that was actually bound.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        // Without registration onEvent gets nothing; the matching unregister in @After keeps the
        // default bus from holding this instance into the next test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        // Runs before the server stops, so no service or work of this test is left running against
        // a dead server.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Subscribe
    public void onEvent(ErrorMessageEvent event) {
        // Texts are appended in the order they are posted; the scanner test compares the whole
        // list, so any other error during a test would fail it.
        errors.add(event.text);
    }

    @Test
    public void aMultipartPostSucceedsOnlyOnTheServersAcknowledgement() throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("appEventID", "7301");
        // A null field value is part of the input, so the post must cope with a missing value.
        fields.put("note", null);
        assertTrue(NetworkUtils.postWithPictureWithRetry(server.baseUrl() + "/app/photos/PhotoPush.asp", fields, new byte[] {1, 2, 3}, 0));
        stubserver.ReceivedRequest sent = server.requestsTo("PhotoPush.asp").get(0);
        assertEquals("7301", sent.param("appEventID"));
        // The picture part is recorded by the server under UploadSlot1 with this file name.
        assertEquals("zzz.jpg", sent.param("UploadSlot1"));
        // an answer without the acknowledgement, no route, and no server at all are failures
        assertFalse(NetworkUtils.postMultipart(server.baseUrl() + "/app/velriVik/notesPush2023-03.asp", fields, null, null));
        assertFalse(NetworkUtils.postMultipart(server.baseUrl() + "/app/nowhere.asp", fields, null, null));
        // A route the server does not have comes back as an empty string, not as an exception.
        assertEquals("", NetworkUtils.postWithRetryWithReturn(server.baseUrl() + "/app/nowhere.asp", "a=1"));
        String base = server.baseUrl();
        // The URL is saved before stopping, so the same address is posted to with nothing
        // listening.
        server.stop();
        assertFalse(NetworkUtils.postMultipart(base + "/app/photos/PhotoPush.asp", fields, null, null));
        // Restarted so that @After has a live server to stop.
        server = StubServer.start(0, Path.of("stubs/server/data"));
    }

    /**
     * NATIVE graphics mode is needed so that real image bytes are actually decoded, which is what
     * tells a valid cache file from a broken one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theImageCacheHandsOnADecodableFileAndDropsABrokenOne() throws Exception {
        // The instance is discarded; only its construction matters before the library singleton's
        // disk cache is read below.
        new app.image.ImageLoader();
        String uri = server.baseUrl() + "/media/placeholder.png";
        // The disk cache gives the file it would use for this URI, whether or not that file exists
        // yet.
        File cached = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(uri);
        assertNull(DownloadedFileLocator.getValidCachedFile(uri));
        cached.getParentFile().mkdirs();
        // A real PNG placed at the cache's own path must be handed back as that same File.
        Files.copy(Path.of("stubs/server/data/media/placeholder.png"), cached.toPath());
        assertEquals(cached, DownloadedFileLocator.getValidCachedFile(uri));
        // Overwriting with plain text makes the file undecodable: the locator then returns null
        // and deletes it.
        Files.write(cached.toPath(), new byte[] {'n', 'o', 't', ' ', 'a', 'n', ' ', 'i', 'm', 'a', 'g', 'e'});
        assertNull(DownloadedFileLocator.getValidCachedFile(uri));
        assertFalse(cached.exists());
    }

    @Test
    public void aRefusedCameraShowsTheDisabledDialogAndOpensNoCamera() throws Exception {
        Activity home = StartPath.loadEvent(0);
        PhotoSearchActivity photos = (PhotoSearchActivity) StartPath.open(new Intent(home, PhotoSearchActivity.class));
        // Robolectric records the permission prompt as a started activity carrying
        // ACTION_REQUEST_PERMISSIONS.
        photos.findViewById(R.id.take_photo).performClick();
        Intent request = shadowOf(photos).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The request code is read back so that the answer matches the screen's own request.
        int code = shadowOf(photos).getLastRequestedPermission().requestCode;
        // The denial is delivered directly, rather than through StartPath.allow, which would grant
        // the permission.
        photos.onRequestPermissionsResult(code, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // Runs the posted work so the dialog is shown before it is checked.
        StartPath.runHost();
        // The prompt was already taken from the queue above, so anything here would be a camera
        // screen.
        assertNull(shadowOf(photos).getNextStartedActivity());
        assertEquals(photos.getString(R.string.camera_disabled_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aScannedBadgeOfAKnownAttendeeIsSharedAndOpenedAndAnUnknownOneIsReported() throws Exception {
        Activity home = StartPath.loadEvent(0);
        QueryParams omar = new QueryParams();
        omar.put("appEventID", "7301");
        omar.put("accountID", "50018");
        AppUserRepository users = new AppUserRepository(home);
        // The attendee is only found once the event's data has downloaded, so the test polls
        // users.j with these parameters until it returns something.
        StartPath.waitUntil("downloaded app users", 20000, () -> users.j(omar) != null);

        Navigator.openScanner(home);
        SimpleScannerActivity scanner = (SimpleScannerActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // The scanned text carries the same account and event IDs as the query parameters above.
        scanner.handleResult(new Result("https://app.example/share?appuser=50018|7301", null, null, BarcodeFormat.QR_CODE));
        Intent opened = StartPath.waitForNext(scanner, 10000);
        assertEquals("50018", opened.getStringExtra("appUserId"));
        // Scanning a known badge also sets the attendee's bookmarked flag to "1".
        assertEquals("1", ((AppUser) users.j(omar)).bookmarked);
        // the contact's screen takes the bookmark off again
        Activity details = StartPath.open(opened);
        ArrayList<View> bookmark = new ArrayList<>();
        // The bookmark control is located by its visible label, not by an id.
        details.getWindow().getDecorView().findViewsWithText(bookmark, "Remove bookmark", View.FIND_VIEWS_WITH_TEXT);
        bookmark.get(0).performClick();
        assertEquals("0", ((AppUser) users.j(omar)).bookmarked);
        assertEquals("Bookmark", ((TextView) bookmark.get(0)).getText().toString());

        Navigator.openScanner(home);
        SimpleScannerActivity again = (SimpleScannerActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // Account 99999 is not among the downloaded attendees, so no contact screen should open.
        again.handleResult(new Result("https://app.example/share?appuser=99999|7301", null, null, BarcodeFormat.QR_CODE));
        StartPath.runHost();
        // Exactly one error is expected, the unknown-scan message; any other error posted during
        // the test would also show up here.
        assertEquals(List.of(home.getString(R.string.qr_scan_unknown)), errors);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theClassicHomesSponsorOpensInTheAppAndItsExternalFooterLinkInTheBrowser() throws Exception {
        // Position 1 picks the second event in the container's list, the one with the classic home
        // layout.
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        home.sponsorImage.performClick();
        // The sponsor opens an in-app web view, with its address passed in the webviewUrl extra.
        assertEquals(server.baseUrl() + "/media/about.html", shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl"));
        home.submenuSpot5.performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.harborview.example/workshops", browser.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSlideThatFailsToDownloadStopsTheDownloadWithoutOpeningTheSlides() throws Exception {
        // the server's data with an undecodable second slide for presentation 88102
        Path source = Path.of("stubs/server/data");
        // A temporary copy lets this test break one slide without touching the data the other
        // tests read.
        Path data = Files.createTempDirectory("data");
        // Files.walk lists each directory before its contents, so copying a directory first
        // creates it empty and its files can follow.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(source.relativize(file).toString());
                // Skips the walk's root, which resolves to data itself and already exists.
                if (!Files.exists(copy)) {
                    Files.copy(file, copy);
                }
            }
        }
        server.stop();
        server = StubServer.start(0, data);
        // The app must be pointed at the new port, as the restarted server listens on a different
        // one.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        Activity home = StartPath.loadEvent(0);
        GlanceDataLoader loader = new GlanceDataLoader(home, EventScribeApplication.getConference());
        StartPath.waitUntil("downloaded schedule", 20000, () -> loader.findPresentation("88102") != null);
        // The URL of slide "2"; its last path segment is the file name in the media directory.
        String second = loader.findPresentation("88102").getFilenameURL("2", false, 6102);
        // The copy now holds text under the slide's file name, so the server hands out an
        // undecodable slide.
        Files.writeString(data.resolve("media").resolve(second.substring(second.lastIndexOf('/') + 1)), "not an image");
        Navigator.openSlides(home, loader.findPresentation("88102"), 0, EventScribeApplication.getConference(), false, 6102);
        // Waits for the screen that openSlides starts, which is the downloader, not the slide
        // viewer.
        Activity downloader = StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("stopped download", 30000, downloader::isFinishing);
        // Runs the host once more so the toast posted on finishing is shown before it is read.
        StartPath.runHost();
        assertEquals("Presentation was unable to be downloaded. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(downloader).getNextStartedActivity());
        // the broken download is dropped from the cache, so that a retry fetches it again
        assertFalse(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(second).exists());
    }
}
