package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.a0_2;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.account.LoginSuccessEvent;
import com.velnevio.mydefaultpname.account.StringPair;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeState;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import app.permission.PermissionActionHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import events.ValidationException;
import interceptors.RequestInterceptor;

import java.nio.file.Path;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 5: log in, create an account, QR login, log out and the basic profile, each from the program's start with the event loaded. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String USER = "dana.whitfield@attendee.example";
    private StubServer server;
    private volatile String refusal;
    private volatile AccountDetails created;
    private volatile AccountDetails loggedIn;
    private volatile StringPair problem;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Subscribe
    public void onEvent(ValidationException error) {
        refusal = error.message;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent success) {
        loggedIn = success.account;
    }

    @Subscribe
    public void onEvent(StringPair message) {
        problem = message;
    }

    @Subscribe
    public void onEvent(AccountHolder holder) {
        created = holder.account;
    }

    /** The login service, started with the extras that the app's login hands it (androidx.work.l_2 kind 8). */
    private void logIn(String user, String password) {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, LoginService.class).putExtra("accountIdExtra", user)
                .putExtra("eventIdExtra", "7301").putExtra("clientIdExtra", password).putExtra("showPosterIdExtra", true);
        ContextCompat.startForegroundService(app, intent);
    }

    /** The account service, started with the fields of the create-account form. */
    private void createAccount(String email, String password) {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, CreateAccountService.class).putExtra("eventId", "7301").putExtra("clientId", "412")
                .putExtra("firstName", "Lena").putExtra("lastName", "Ortiz").putExtra("email", email)
                .putExtra("createPassword", password).putExtra("confirmPassword", password).putExtra("passwordRequired", true);
        ContextCompat.startForegroundService(app, intent);
    }

    /** The login scanner, opened once the camera is allowed, as the app's permission handler (type 1) opens it. */
    private LoginScannerActivity openLoginScanner(Activity home) throws Exception {
        BaseConferenceActivity screen = (BaseConferenceActivity) home;
        screen.requestPermissionsIfNeeded(new String[] {Manifest.permission.CAMERA}, new PermissionActionHandler(screen, 1));
        return (LoginScannerActivity) StartPath.open(StartPath.waitForNext(home, 10000));
    }

    private Activity loggedIn() throws Exception {
        Activity home = StartPath.loadEvent(0);
        logIn(USER, "Tidepool#42");
        StartPath.waitUntil("login", 30000, () -> loggedIn != null);
        StartPath.waitForAccountUpdate(server, "50017");
        return home;
    }

    @Test
    public void aWrongPasswordIsReportedAndTheRightOneLogsIn() throws Exception {
        StartPath.loadEvent(0);
        logIn(USER, "Tidepool#41");
        StartPath.waitUntil("refusal", 30000, () -> refusal != null);
        assertEquals("The email address or password is not correct.", refusal);

        logIn(USER, "Tidepool#42");
        StartPath.waitUntil("login", 30000, () -> loggedIn != null);
        assertEquals("50017", EventScribeApplication.getAccountDetails().getAccountID());
        assertEquals("Whitfield", EventScribeApplication.getAccountDetails().getAccountLastName());
    }

    @Test
    public void aCreatedAccountLogsIn() throws Exception {
        StartPath.loadEvent(0);
        createAccount("lena.ortiz@attendee.example", "Seaglass#77");
        StartPath.waitUntil("account", 30000, () -> created != null);
        assertTrue(created.getAccountID().matches("[0-9]+"));

        logIn("lena.ortiz@attendee.example", "Seaglass#77");
        StartPath.waitUntil("login", 30000, () -> loggedIn != null);
        assertEquals(created.getAccountID(), EventScribeApplication.getAccountDetails().getAccountID());
    }

    @Test
    public void aPasswordWithoutANumberAndATakenEmailAreReported() throws Exception {
        StartPath.loadEvent(0);
        createAccount("lena.ortiz@attendee.example", "Seaglass#xx");
        StartPath.waitUntil("password refusal", 30000, () -> problem != null);
        assertEquals("The password needs a number.", problem.second);
        assertTrue(server.requestsTo("AccountCreate2019-02.asp").isEmpty());

        problem = null;
        createAccount(USER, "Tidepool#42");
        StartPath.waitUntil("email refusal", 30000, () -> problem != null);
        assertEquals("An account with this email address already exists. Please log in instead.", problem.second);
        assertNull(created);
    }

    @Test
    public void anUnknownLoginCodeIsRefusedWithoutALogin() throws Exception {
        Activity home = StartPath.loadEvent(0);
        LoginScannerActivity scanner = openLoginScanner(home);
        scanner.handleResult(new Result("https://app.example/login?appuser=50017|7301|412", null, null, BarcodeFormat.QR_CODE));
        assertEquals("This login QR code is not recognized.", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertTrue(server.requestsTo("AccountLogin2019-01.asp").isEmpty());
    }

    @Test
    public void aScannedLoginCodeLogsInAndOpensTheHomeScreen() throws Exception {
        Activity home = StartPath.loadEvent(0);
        LoginScannerActivity scanner = openLoginScanner(home);
        scanner.handleResult(new Result("https://app.example/login?appuser=50017|7301|412|0|0|1", null, null, BarcodeFormat.QR_CODE));
        Intent next = StartPath.waitForNext(scanner, 30000);
        assertEquals("50017", server.requestsTo("AccountLogin2019-01.asp").get(0).param("aid"));
        assertEquals(Navigator.homeIntent(scanner).getComponent(), next.getComponent());
        assertEquals("Whitfield", EventScribeApplication.getAccountDetails().getAccountLastName());
    }

    @Test
    public void logOutFromTheSettingsClearsTheEventsAccount() throws Exception {
        Activity home = loggedIn();
        Navigator.openSettings(home, 0);
        SettingsActivity settings = (SettingsActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        settings.onItemClick(settings.logoutItem);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartPath.open(StartPath.waitForNext(settings, 10000));

        QueryParams params = new QueryParams();
        params.add("appEventID", "7301");
        EntityDao accounts = new EntityDao(settings, 6);
        StartPath.waitUntil("account removed", 30000, () -> accounts.queryList(params).isEmpty());
    }

    @Test
    public void theBasicProfileIsUpdatedAndSentAndTheAccountDeleted() throws Exception {
        Activity home = loggedIn();
        // the first-run steps after a login: the event's terms, then the basic profile
        Activity terms = StartPath.open(a0_2.L(home, EventScribeApplication.getAccountDetails(), a0_2.G(home), false));
        terms.findViewById(com.velnevio.aaomsevents.R.id.content_btn).performClick();
        assertTrue(EventScribeApplication.getAccountDetails().privacySigned);
        BasicProfileActivity profile = (BasicProfileActivity) StartPath.open(StartPath.waitForNext(terms, 5000));
        assertEquals("Dana", profile.firstNameField.getText().toString());
        profile.firstNameField.setText("Danielle");
        profile.findViewById(com.velnevio.aaomsevents.R.id.update).performClick();
        StartPath.waitUntil("profile sent", 30000, () -> !server.requestsTo("AccountRegister2013-01.asp").isEmpty());
        assertEquals("Danielle", server.requestsTo("AccountRegister2013-01.asp").get(0).param("FirstName"));
        StartPath.waitUntil("profile posted", 30000, () -> EventScribeApplication.getAccountDetails().basicProfilePosted);
        assertTrue(profile.isFinishing());

        Navigator.openSettings(home, 0);
        SettingsActivity settings = (SettingsActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        settings.onItemClick(settings.deleteAccountItem);
        AlertDialog settingsDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        settingsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the settings screen reports the server's answer
        StartPath.waitUntil("deletion reported", 30000, () -> ShadowAlertDialog.getLatestDialog() != settingsDialog);
        assertEquals("Account Deletion Requested", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("50017", server.requestsTo("AccountDeleteRequest2022-01.asp").get(0).param("AccountID"));
    }

    @Test
    public void theFirstRunStepsTakeACalendarChoiceAndAPosterQualityToTheTutorialAndHome() throws Exception {
        Activity home = loggedIn();
        // the steps after the account's own (see HomeTest's share choice, which opens this one)
        Activity calendar = StartPath.open(a0_2.L(home, EventScribeApplication.getAccountDetails(), a0_2.G(home), true));
        calendar.findViewById(com.velnevio.aaomsevents.R.id.no_calendar_favs_btn).performClick();
        Activity quality = StartPath.open(StartPath.waitForNext(calendar, 5000));
        quality.findViewById(com.velnevio.aaomsevents.R.id.high_quality_btn).performClick();
        Activity tutorial = StartPath.open(StartPath.waitForNext(quality, 5000));
        assertEquals(TutorialActivity.class, tutorial.getClass());
        QueryParams params = new QueryParams();
        params.add("appEventID", "7301");
        AccountDetails stored = (AccountDetails) new EntityDao(home, 6).queryList(params).get(0);
        assertEquals("2400", stored.getPosterQuality());
        assertTrue(stored.posterQualitySet);
        assertEquals(BrickWallActivity.class.getName(), StartPath.waitForNext(tutorial, 20000).getComponent().getClassName());
    }

    @Test
    public void theLmsLoginPageLogsInAndOpensTheLmsHome() throws Exception {
        Activity home = StartPath.loadEvent(0);
        ViewGroup menu = home.findViewById(com.velnevio.aaomsevents.R.id.secondary_menu_icons);
        StartPath.waitUntil("home menu", 15000, () -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        LmsLoginActivity login = (LmsLoginActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        assertEquals(server.baseUrl() + "/webservices/signin.asp", shadowOf(login.webView).getLastLoadedUrl());
        // the LMS site ends its login on the user's page, as the web view reports it
        WebViewClient client = shadowOf(login.webView).getWebViewClient();
        client.onPageStarted(login.webView, server.baseUrl() + "/user/8812", null);
        client.onPageFinished(login.webView, server.baseUrl() + "/user/8812");
        LmsHomeActivity lms = (LmsHomeActivity) StartPath.open(shadowOf(login).getNextStartedActivity());
        assertFalse(lms.isFinishing());
        assertEquals("8812", ((LmsHomeState.UI.Model) lms.viewModel.getState().getValue()).getAccount().getUserId());
    }
}
