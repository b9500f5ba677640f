/*
 * The form sends its fields to CreateAccountService as a foreground service and waits for the
 * answer on the event bus. eventId and clientId come unchanged from the intent that opened this
 * screen. The progress dialog's tag "dialog" links createAccount to the refusal handler that
 * dismisses it. The list and search hooks of BaseActivity are unused here.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.ProgressDialogFragment;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import android.support.v4.media.session.ViewHelper;
import app.tasks.ConferenceSyncTask;
import app.tasks.SkipRegistrationFlow;
import sync.EventDataLoader;

/**
 * The create-account form of the login screen: its fields are CreateAccountService's extras. The
 * service's refusals (StringPair) are shown here; a created account (AccountHolder) is logged into
 * the event through SkipRegistrationFlow (app.tasks.ConferenceSyncTask type 0) once the event's
 * data is loaded, and the home screen follows.
 */
public class CreateAccountActivity extends BaseActivity {

    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;

    @Override
    public int getLayoutId() {
        return R.layout.create_account;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstNameField = findViewById(R.id.first_name_et);
        lastNameField = findViewById(R.id.last_name_et);
        emailField = findViewById(R.id.email_et);
        passwordField = findViewById(R.id.password_et);
        confirmPasswordField = findViewById(R.id.confirm_password_et);
        findViewById(R.id.create_account_btn).setOnClickListener(view -> createAccount());
    }

    /** Hands the form's fields to the account service while the "dialog" progress shows. */
    public void createAccount() {
        // The tag "dialog" is how onEvent(StringPair) finds this progress to dismiss it.
        ProgressDialogFragment.newInstance(getString(R.string.contacting_server)).show(supportManager(), "dialog");
        // The fields are sent exactly as typed; nothing here checks them or compares the two
        // passwords.
        Intent intent = new Intent(this, CreateAccountService.class)
                .putExtra("eventId", getIntent().getStringExtra("eventId"))
                .putExtra("clientId", getIntent().getStringExtra("clientId"))
                .putExtra("firstName", firstNameField.getText().toString())
                .putExtra("lastName", lastNameField.getText().toString())
                .putExtra("email", emailField.getText().toString())
                .putExtra("createPassword", passwordField.getText().toString())
                .putExtra("confirmPassword", confirmPasswordField.getText().toString())
                .putExtra("passwordRequired", true);
        // On Android 8 and later, a service started this way must call startForeground soon after
        // it starts.
        ContextCompat.startForegroundService(this, intent);
    }

    @Subscribe
    public void onEvent(StringPair message) {
        // A plain Subscribe runs on the posting thread, so the dialog work is moved onto the main
        // thread.
        runOnUiThread(() -> {
            DialogFragment dialog = (DialogFragment) supportManager().findFragmentByTag("dialog");
            // The progress may already be gone, for instance after another answer dismissed it, so
            // a missing one is skipped.
            if (dialog != null) {
                dialog.dismiss();
            }
            ViewHelper.showMessageDialog(this, message.first, message.second);
        });
    }

    /**
     * ASYNC keeps the event download off both the posting thread and the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AccountHolder holder) {
        String eventId = getIntent().getStringExtra("eventId");
        // The download is started before the sync task is posted, so it runs first on this
        // background thread.
        EventDataLoader.download(this, eventId);
        runOnUiThread(new ConferenceSyncTask(0, new SkipRegistrationFlow(this, eventId), holder));
    }

    @Override
    protected List<?> filterItems(CharSequence filter) {
        return null;
    }

    @Override
    protected void onItemsLoaded(List<?> items) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
