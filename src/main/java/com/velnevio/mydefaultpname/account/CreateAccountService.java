/*
 * Handles an account-creation request delivered as an intent. It reads the entered name, email and
 * passwords and checks them in a fixed order, posting the first failing rule's message to EventBus
 * as a title/message StringPair. When the checks pass, it looks up the event's conference, builds
 * either the standard or the event-code-limited creation URL, and POSTs the Base64-encoded
 * password as a form field. The XML reply is parsed by SAX into an AccountLoginResult, whose
 * details and error message decide whether an AccountHolder or an error pair is posted. Results
 * travel over EventBus rather than being returned.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import strings.StringBuilderUtils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import util.StringUtils;

import network.NetworkUtils;

/**
 * Validates the entered account details and requests the account creation from the event server.
 */
public class CreateAccountService extends BaseIntentService {

	public CreateAccountService() {
		super("CreateAccountService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		
		startNotification();
		String eventId = intent.getStringExtra("eventId");
		String clientId = intent.getStringExtra("clientId");
		String firstName = intent.getStringExtra("firstName");
		String lastName = intent.getStringExtra("lastName");
		String email = intent.getStringExtra("email");
		String createPassword = intent.getStringExtra("createPassword");
		String confirmPassword = intent.getStringExtra("confirmPassword");
		boolean passwordRequired = intent.getBooleanExtra("passwordRequired", false);
		
		email = email.replace("%40", "@");
		
		if (!StringUtils.isNotEmpty(firstName)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), 
					getString(R.string.create_account_fname_req)));
			return;
		} else if (!StringUtils.isNotEmpty(lastName)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), 
					getString(R.string.create_account_lname_req)));
			return;
		} else if (!StringUtils.isNotEmpty(email)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), 
					getString(R.string.create_account_email_req)));
			return;
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), 
					getString(R.string.create_account_bad_email)));
			return;
		} else if (passwordRequired) {
			// validate passwords
			if(TextUtils.isEmpty(createPassword) || TextUtils.isEmpty(confirmPassword) ) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing)));
				return;
			} else if (!createPassword.equals(confirmPassword)) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_dont_match)));
				return;
			} else if (URLDecoder.decode(createPassword).length() < 8) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_too_short)));
				return;
			} else if (createPassword.equals(createPassword.toLowerCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing_uppercase)));
				return;
			} else if (!createPassword.matches(".*\\d.*")) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing_number)));
				return;
			} else if (createPassword.equals(createPassword.toUpperCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing_lowercase)));
				return;
			} else if (createPassword.equals(createPassword.toLowerCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing_uppercase)));
				return;
			} else if (!createPassword.matches(".*[!@#$%^*].*")) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error),
						getString(R.string.create_account_password_missing_special)));
				return;
			}
		}
		
		if (!NetworkUtils.isOnline(getApplicationContext())) {
			EventBus.getDefault().post(new StringPair(getString(R.string.system_error), getString(R.string.internet_is_down)));
		} 
		
		// The conference for this event supplies the server URL and the optional event code used
		// below.
		Conference info = Conference.getConference(eventId);

		// When no password was given, option stays null, and String.valueOf at the form body then
		// sends the text "null".
		String option = createPassword;
		if (createPassword != null){
			// Base64.DEFAULT adds a line break at the end of the encoded text, and getBytes uses
			// the platform's default charset.
			option = Base64.encodeToString(createPassword.getBytes(), Base64.DEFAULT);
		}

		// The names and email are encoded with Uri.encode, but clientId and eventId are appended
		// as they are.
		String baseFullURL = info.getApp().getServerUrl() + "/app/accounts/AccountCreate2019-02.asp?FirstName="
				+ Uri.encode(firstName) + "&LastName=" + Uri.encode(lastName) + "&Email=" + Uri.encode(email) + "&ClientID="
				+ clientId + "&EventID=" + eventId;

		// Events with an event code use the limited account link
		if (StringUtils.isNotEmpty(info.getApp().getEventCode())) {
			baseFullURL = replaceAccountLink(info.getApp().getServerUrl(), info.getApp().getEventCode(), firstName,
					lastName, email, clientId, eventId);
		}

		// This handler receives the SAX parse events and collects the account details and any
		// error message read below.
		AccountLoginResult loginHandler = new AccountLoginResult(getApplicationContext(), info);

		try {
			OkHttpClient client = EventScribeApplication.sharedHttpClient;
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(baseFullURL);
			// The password goes in the form body, not the logged URL
			requestBuilder.post(new FormBody.Builder().add("Option", String.valueOf(option)).build());
			Response response = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build()));
			// For a non-success status nothing is parsed, and the handler keeps its initial state
			// for the checks that follow.
			if (response.isSuccessful()) {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(loginHandler);
				xr.parse(new InputSource(response.body().byteStream()));
			}
		} catch (Exception e) {
			EventBus.getDefault().post(new StringPair(getString(R.string.system_error), getString(R.string.internet_is_down)));
			return;
		}

		AccountDetails user = (AccountDetails) loginHandler.accountDetails;
		user.setPrivacyConsent("0");
		// Success needs both an empty error message and an all-digit account ID: "12345" passes,
		// while "" or "-1" goes to the error branch.
		if (StringUtils.isEmpty(loginHandler.getErrorMessage())
				&& user.getAccountID().matches("^[0-9]+$")) {
			EventBus.getDefault().post(new AccountHolder(user));
		} else {
			EventBus.getDefault().post(new StringPair(
					getString(R.string.system_error),
					loginHandler.getErrorMessage()));
		}
	}

	/**
	 * Builds the limited account creation link used for events that have an event code.
	 */
	private String replaceAccountLink(
			final String eventServer,
			final String eventCode,
			final String firstName,
			final String lastName,
			final String email,
			final String clientId,
			final String eventId) {

		// Builds the same query as the standard link but points it at the limited endpoint, then
		// appends EventCode without encoding it.
		StringBuilder builder = StringBuilderUtils.builderOf(eventServer, "/app/accounts/AccountCreateLimited2019-02.asp?FirstName=", Uri.encode(firstName), "&LastName=", Uri.encode(lastName));
		builder.append("&Email=").append(Uri.encode(email)).append("&ClientID=").append(clientId);
		builder.append("&EventID=").append(eventId).append("&EventCode=").append(eventCode);

		return builder.toString();
	}

	/**
	 * Returning null means clients cannot bind to this service; it is used only through started
	 * intents.
	 */
	@Override
	public final IBinder onBind(Intent intent) {
		//not implemented
		return null;
	}
}
