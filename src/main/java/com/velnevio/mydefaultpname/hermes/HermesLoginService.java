/*
 * Sends a check-in request for a scanned code on a background intent. It looks up the conference
 * by the eventId extra, builds a GET url from the server url, event and client ids, the whoParam
 * text and the code, and runs it through the shared OkHttp client. The pipe-separated reply
 * becomes a SnackbarMessage posted on the EventBus. Missing conference parts, an unexpected reply
 * shape, an I/O failure or a bad duration each post a ValidationException with the
 * connection-error text instead.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Intent;

import strings.StringBuilderUtils;


import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.greenrobot.eventbus.EventBus;

import events.ValidationException;

import app.snackbar.SnackbarMessage;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HermesLoginService extends BaseIntentService {

	/** The flags the service's intents start with. */
	public static final int defaultFlags = 0;

	public HermesLoginService() {
		super("HermesLoginService");
	}
	
	/**
	 * Failures reach listeners only through the event bus; the service shows nothing itself.
	 */
	public final void showConnectionError() {
		String errorMessage = getResources().getString(R.string.error_connecting_to_server);
		EventBus.getDefault().post(new ValidationException(errorMessage));
	}
	
	@Override
	public final void onHandleIntent(Intent intent) {
		startNotification();
		
		Conference conf = Conference.getConference(intent.getStringExtra("eventId"));
		
		if (conf.getConfig() == null || conf.getApp() == null || conf.getAccount() == null) {
			new ReportingException("Hermes Login Service has null value: "
					+ "config - " + (conf.getConfig() == null) + 
					" app - " + (conf.getApp() == null) + 
					" account - " + (conf.getAccount() == null));
			
			showConnectionError();
			return;
		}
		
		String serverBase = conf.getApp().getServerUrl();
		String eventId = conf.getEventId();
		String clientId = conf.getClientId();
		
		String who = intent.getStringExtra("whoParam");
		String hermesQrCode = intent.getStringExtra("hermesQrCode"); 
		
		String wholeUrl = StringBuilderUtils.appendAll(StringBuilderUtils.newBuilder(serverBase, "/app/accounts/HermesCheckin2017-01.asp?EventID=", eventId,
				"&ClientID=", clientId), "&", who, "&source=android&hid=", hermesQrCode);

		OkHttpClient client = EventScribeApplication.sharedHttpClient;
		Request.Builder getBuilder = new Request.Builder();
		getBuilder.url(wholeUrl);
		Request get = getBuilder.build();
		try {
			String data = FirebasePerfOkHttpClient.execute(client.newCall(get)).body().string();
			// the response is "Quorvel|...|Status|Message|SecondsToDisplay"
			String[] tokens = data.split("\\|");
			// Any reply without exactly five fields, or with a different first token, counts as a
			// connection error; the second field is never read.
			if (tokens.length != 5 || !"Quorvel".equals(tokens[0])) {
				showConnectionError();
				return;
			}
	
			// The seconds value is turned into milliseconds, so "2.5" gives 2500. A value that is
			// not a number throws NumberFormatException, which is reported as a connection
			// error.
			int duration = (int)(Float.parseFloat(tokens[4]) * 1000);
			String message = tokens[3];
			
			// The comparison is case-sensitive, so any status other than exactly "Success" wraps
			// the message in a red font tag.
			if (!"Success".equals(tokens[2])) {
				message = "<font color='#ff0000'>" + message + "</font>";
			}
			
			SnackbarMessage msg = new SnackbarMessage(duration, message, "#FFFFFF", "#000000");
			EventBus.getDefault().post(msg);
		} catch (IOException | NumberFormatException ex) {
			showConnectionError();
		}

	}
}
