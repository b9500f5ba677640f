/*
 * Runs the event login. onCreate builds a LoginController around the login button and progress
 * view, and a tap ends in logIn, which starts LoginService. Results come back over EventBus.
 * Success and validation errors are handed to the controller on the UI thread. The sticky
 * AppEventIdEvent moves on to the next screen and closes this one.
 */
package com.velnevio.mydefaultpname.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.work.a0_2;
import androidx.work.MixedJobRunnable;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.CreateAccountActivity;
import com.velnevio.mydefaultpname.account.LoginErrorEvent;
import com.velnevio.mydefaultpname.account.LoginSuccessEvent;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.permission.PermissionActionHandler;
import events.AppEventIdEvent;
import events.ValidationException;
import login.LoginController;

/**
 * The login screen of a picked event that is not logged in (EventLauncher). The user name and
 * password go to LoginService; its answer runs through androidx.work.MixedJobRunnable with this screen as the
 * LoginController (kind 28 on success, kind 29 on a refusal). Once the event's data is loaded
 * (the sticky AppEventIdEvent), the first-run steps and the home screen follow. The screen also
 * opens the create-account form and the login code scanner.
 */
public class LoginActivity extends BaseActivity {

    public EditText usernameField;
    public EditText passwordField;
    public LoginController controller;

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usernameField = findViewById(R.id.username_et);
        passwordField = findViewById(R.id.password_et);
        View loginButton = findViewById(R.id.login_btn);
        // The controller holds the button, progress view and event ID that logIn later reads back,
        // so it must exist before the button gets controller.loginClickListener.
        controller = new LoginController(this, loginButton, view -> logIn(), findViewById(R.id.progress),
                getAppInfo().getEventID());
        loginButton.setOnClickListener(controller.loginClickListener);
        // The create-account form gets this event's and client's IDs as extras.
        findViewById(R.id.create_account_btn).setOnClickListener(view -> startActivity(
                new Intent(this, CreateAccountActivity.class).putExtra("eventId", getAppInfo().getEventID())
                        .putExtra("clientId", getAppInfo().getClientID())));
        // The scanner needs the camera, so a tap first goes through the permission request with
        // PermissionActionHandler(this, 1).
        findViewById(R.id.scan_btn).setOnClickListener(view -> requestPermissionsIfNeeded(
                new String[] {Manifest.permission.CAMERA}, new PermissionActionHandler(this, 1)));
    }

    /** Sends the entered user name and password to the login service; the button takes no clicks while it runs. */
    public void logIn() {
        controller.loginButton.setOnClickListener(null);
        controller.progress.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, LoginService.class)
                .putExtra("accountIdExtra", usernameField.getText().toString())
                .putExtra("eventIdExtra", controller.eventId)
                .putExtra("clientIdExtra", passwordField.getText().toString())
                .putExtra("showPosterIdExtra", true);
        // ContextCompat.startForegroundService picks startForegroundService or startService by
        // platform level; the answer comes back through the onEvent handlers below.
        ContextCompat.startForegroundService(this, intent);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // A plain @Subscribe is delivered on the posting thread, so the controller's work is moved
        // to the main thread.
        runOnUiThread(new MixedJobRunnable(28, event, controller));
    }

    @Subscribe
    public void onEvent(ValidationException error) {
        // A refusal is wrapped as a LoginErrorEvent carrying only the error's message, with null
        // as its first argument.
        runOnUiThread(new MixedJobRunnable(29, new LoginErrorEvent(null, error.message), controller));
    }

    /** The login's own data load (sticky) leads on; the event syncs' later ones do not. */
    @Override
    @Subscribe
    public void onEvent(AppEventIdEvent event) {
        // removeStickyEvent returns true only while this event is still the stored sticky one, so
        // only the first delivery goes on and later posts are ignored.
        if (!EventBus.getDefault().removeStickyEvent(event)) {
            return;
        }
        runOnUiThread(() -> {
            if (controller.progressDialog != null) {
                controller.progressDialog.dismiss();
            }
            // Opens the screen a0_2.L builds from the account details and settings; finish then
            // drops the login screen, so back does not return to it.
            startActivity(a0_2.L(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
            finish();
        });
    }

    @Override
    protected List<?> filterItems(CharSequence filter) {
        // The login screen has no list, so filtering yields nothing and the list callbacks do
        // nothing.
        return null;
    }

    @Override
    protected void onItemsLoaded(List<?> items) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
