/*
 * Robolectric tests of how an account comes in and goes out: password login, account creation, QR
 * code login, log out, the basic profile with account deletion, the first-run steps, and the LMS
 * web login. Before each test, a stub server is started and the app's requests are pointed at it.
 * The tests then drive the screens through StartPath. They assert on the requests the stub
 * recorded, on dialogs and toasts, on the app-wide account details in EventScribeApplication, and
 * on accounts stored through EntityDao. Teardown ends the StartPath test, clears the base URL and
 * stops the server.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.account.CreateAccountActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeState;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.login.LoginActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import interceptors.RequestInterceptor;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issues 5 and 25: log in, create an account and QR login from the login screen of a picked event; log out and the basic profile after the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account used for the password logins. Its wrong password differs from the right one only
     * in the last digit: 41 against 42.
     */
    private static final String USER = "dana.whitfield@attendee.example";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        // The app's requests go to the stub. stopServer clears this again.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath.endTest runs before the base URL is cleared and the server stopped.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    /** The login code scanner, opened from the login screen's scan button once the camera is allowed. */
    private LoginScannerActivity openLoginScanner(LoginActivity login) throws Exception {
        login.findViewById(R.id.scan_btn).performClick();
        // The scanner is the activity that the login screen started after the tap, waited for for
        // up to 10000 ms.
        LoginScannerActivity scanner = (LoginScannerActivity) StartPath.open(StartPath.waitForNext(login, 10000));
        // the login screen stops under the scanner, as Android stops it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(login);
        return scanner;
    }

    /** The message of the dialog that the screen shows, once it shows. */
    private static String dialogMessage() throws InterruptedException {
        // Waits for any alert dialog, then reads the latest one.
        StartPath.waitUntil("message", 30000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Activity loggedIn() throws Exception {
        // Loads the event at index 0 and waits for the account update of account 50017 to reach
        // the stub.
        Activity home = StartPath.loadEvent(0);
        StartPath.waitForAccountUpdate(server, "50017");
        return home;
    }

    @Test
    public void aWrongPasswordIsReportedAndTheRightOneLogsIn() throws Exception {
        LoginActivity login = (LoginActivity) StartPath.pickEvent(0);
        login.usernameField.setText(USER);
        login.passwordField.setText("Tidepool#41");
        login.findViewById(R.id.login_btn).performClick();
        // The refusal is shown in an alert dialog with this exact text.
        assertEquals("The email address or password is not correct.", dialogMessage());
        // the app shows each refusal over the current screen too (ActivityTracker)
        assertEquals(PopupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // the first-run steps follow the login: the event's terms first
        Activity next = StartPath.logIn(login, USER, "Tidepool#42");
        // The first screen after the login is ContentDetailsActivity, not the home screen.
        assertEquals(ContentDetailsActivity.class, next.getClass());
        // The app-wide account details now hold the account's id and last name.
        assertEquals("50017", EventScribeApplication.getAccountDetails().getAccountID());
        assertEquals("Whitfield", EventScribeApplication.getAccountDetails().getAccountLastName());
    }

    @Test
    public void anAccountCreatedFromTheLoginScreenOpensTheHomeScreen() throws Exception {
        LoginActivity login = (LoginActivity) StartPath.pickEvent(0);
        login.findViewById(R.id.create_account_btn).performClick();
        CreateAccountActivity form = (CreateAccountActivity) StartPath.open(shadowOf(login).getNextStartedActivity());
        form.firstNameField.setText("Lena");
        form.lastNameField.setText("Ortiz");
        form.emailField.setText("lena.ortiz@attendee.example");
        // The password has no digit, so the form refuses it.
        form.passwordField.setText("Seaglass#xx");
        form.confirmPasswordField.setText("Seaglass#xx");
        form.findViewById(R.id.create_account_btn).performClick();
        assertEquals("The password needs a number.", dialogMessage());
        // The refusal happens on the device, so no creation request reaches the stub.
        assertTrue(server.requestsTo("AccountCreate2019-02.asp").isEmpty());

        // Adding digits makes the password pass, and the same form is submitted again.
        form.passwordField.setText("Seaglass#77");
        form.confirmPasswordField.setText("Seaglass#77");
        form.findViewById(R.id.create_account_btn).performClick();
        // The intent of the screen that opens after the creation. It must be the home screen.
        Intent next = StartPath.waitForEventScreen(form);
        assertEquals(Navigator.homeIntent(form).getComponent(), next.getComponent());
        assertEquals("lena.ortiz@attendee.example", server.requestsTo("AccountCreate2019-02.asp").get(0).param("Email"));
        // the password travels in the form body, not in the address
        assertEquals("POST", server.requestsTo("AccountCreate2019-02.asp").get(0).method());
        // The new account's id is all digits.
        assertTrue(EventScribeApplication.getAccountDetails().getAccountID().matches("[0-9]+"));
        assertEquals("Ortiz", EventScribeApplication.getAccountDetails().getAccountLastName());
    }

    @Test
    public void anUnknownLoginCodeIsRefusedWithoutALogin() throws Exception {
        LoginScannerActivity scanner = openLoginScanner((LoginActivity) StartPath.pickEvent(0));
        // A code with three pipe-separated fields is refused. The accepted code in the next test
        // has six.
        scanner.handleResult(new Result("https://app.example/login?appuser=50017|7301|412", null, null, BarcodeFormat.QR_CODE));
        // A toast reports the refusal, the scanner closes, and no login request is made.
        assertEquals("This login QR code is not recognized.", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertTrue(server.requestsTo("AccountLogin2019-01.asp").isEmpty());
    }

    @Test
    public void aLoginCodeScannedFromTheLoginScreenLogsInAndOpensTheHomeScreen() throws Exception {
        LoginScannerActivity scanner = openLoginScanner((LoginActivity) StartPath.pickEvent(0));
        scanner.handleResult(new Result("https://app.example/login?appuser=50017|7301|412|0|0|1", null, null, BarcodeFormat.QR_CODE));
        Intent next = StartPath.waitForEventScreen(scanner);
        // The login request carries the code's first field, 50017, as aid.
        assertEquals("50017", server.requestsTo("AccountLogin2019-01.asp").get(0).param("aid"));
        assertEquals(Navigator.homeIntent(scanner).getComponent(), next.getComponent());
        assertEquals("Whitfield", EventScribeApplication.getAccountDetails().getAccountLastName());
    }

    @Test
    public void logOutFromTheSettingsClearsTheEventsAccount() throws Exception {
        Activity home = loggedIn();
        Navigator.openSettings(home, 0);
        SettingsActivity settings = (SettingsActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // Tapping log out shows a confirmation, and its positive button confirms.
        settings.onItemClick(settings.logoutItem);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Opens the screen that settings starts after the logout.
        StartPath.open(StartPath.waitForNext(settings, 10000));

        // Accounts stored for event 7301. The wait passes once no account is left for that event.
        QueryParams params = new QueryParams();
        params.add("appEventID", "7301");
        EntityDao accounts = new EntityDao(settings, 6);
        StartPath.waitUntil("account removed", 30000, () -> accounts.queryList(params).isEmpty());
    }

    @Test
    public void theBasicProfileIsUpdatedAndSentAndTheAccountDeleted() throws Exception {
        // the first-run steps after a login: the event's terms, then the basic profile
        Activity terms = StartPath.logIn((LoginActivity) StartPath.pickEvent(0), USER, "Tidepool#42");
        // the event's downloads and their account update end before the profile is edited
        StartPath.waitForDownloads();
        StartPath.waitForAccountUpdate(server, "50017");
        // Accepting the terms sets privacySigned on the app-wide account details right away.
        terms.findViewById(R.id.content_btn).performClick();
        assertTrue(EventScribeApplication.getAccountDetails().privacySigned);
        // The basic profile follows the terms and is prefilled with the account's first name.
        BasicProfileActivity profile = (BasicProfileActivity) StartPath.open(StartPath.waitForNext(terms, 5000));
        assertEquals("Dana", profile.firstNameField.getText().toString());
        profile.firstNameField.setText("Danielle");
        profile.findViewById(R.id.update).performClick();
        // Looks for any request that carries the new first name, rather than only the first
        // request.
        StartPath.waitUntil("profile sent", 30000, () -> server.requestsTo("AccountRegister2013-01.asp").stream()
                .anyMatch(request -> "Danielle".equals(request.param("FirstName"))));
        // The profile screen finishes once basicProfilePosted is set.
        StartPath.waitUntil("profile posted", 30000, () -> EventScribeApplication.getAccountDetails().basicProfilePosted);
        assertTrue(profile.isFinishing());

        Navigator.openSettings(profile, 0);
        SettingsActivity settings = (SettingsActivity) StartPath.open(shadowOf(profile).getNextStartedActivity());
        settings.onItemClick(settings.deleteAccountItem);
        // Kept so that the wait below can tell when a different dialog has become the latest one.
        AlertDialog settingsDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        settingsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the settings screen reports the server's answer
        StartPath.waitUntil("deletion reported", 30000, () -> ShadowAlertDialog.getLatestDialog() != settingsDialog);
        // The new dialog's title reports the request, which carried the account id 50017.
        assertEquals("Account Deletion Requested", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("50017", server.requestsTo("AccountDeleteRequest2022-01.asp").get(0).param("AccountID"));
    }

    @Test
    public void theFirstRunStepsTakeACalendarChoiceAndAPosterQualityToTheTutorialAndHome() throws Exception {
        // the steps after the login up to the poster quality (the calendar choice is the one before it)
        Activity quality = StartPath.throughFirstRunSteps(StartPath.logIn((LoginActivity) StartPath.pickEvent(0), USER, "Tidepool#42"),
                PosterQualitySelectionActivity.class);
        StartPath.waitForDownloads();
        StartPath.waitForAccountUpdate(server, "50017");
        // Choosing high quality stores "2400" as the poster quality and sets posterQualitySet on
        // the stored account.
        quality.findViewById(R.id.high_quality_btn).performClick();
        Activity tutorial = StartPath.open(StartPath.waitForNext(quality, 5000));
        assertEquals(TutorialActivity.class, tutorial.getClass());
        QueryParams params = new QueryParams();
        params.add("appEventID", "7301");
        // The first stored account for event 7301.
        AccountDetails stored = (AccountDetails) new EntityDao(quality, 6).queryList(params).get(0);
        assertEquals("2400", stored.getPosterQuality());
        assertTrue(stored.posterQualitySet);
        // The tutorial then starts BrickWallActivity within 20000 ms.
        assertEquals(BrickWallActivity.class.getName(), StartPath.waitForNext(tutorial, 20000).getComponent().getClassName());
    }

    @Test
    public void theLmsLoginPageLogsInAndOpensTheLmsHome() throws Exception {
        Activity home = StartPath.loadEvent(0);
        ViewGroup menu = home.findViewById(R.id.secondary_menu_icons);
        // The home menu fills asynchronously. Its third item, at index 2, opens the LMS login.
        StartPath.waitUntil("home menu", 15000, () -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        LmsLoginActivity login = (LmsLoginActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        // The login web view loads the stub server's signin page.
        assertEquals(server.baseUrl() + "/webservices/signin.asp", shadowOf(login.webView).getLastLoadedUrl());
        // the LMS site ends its login on the user's page, as the web view reports it
        WebViewClient client = shadowOf(login.webView).getWebViewClient();
        // Reports a page start and finish on /user/8812, as the web view would when the site's
        // login ends there.
        client.onPageStarted(login.webView, server.baseUrl() + "/user/8812", null);
        client.onPageFinished(login.webView, server.baseUrl() + "/user/8812");
        // The LMS home is started by the login screen once the user's page has finished loading.
        LmsHomeActivity lms = (LmsHomeActivity) StartPath.open(shadowOf(login).getNextStartedActivity());
        assertFalse(lms.isFinishing());
        // The LMS home's state holds the user id 8812, the last segment of the user page's path.
        assertEquals("8812", ((LmsHomeState.UI.Model) lms.viewModel.getState().getValue()).getAccount().getUserId());
    }
}
