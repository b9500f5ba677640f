/*
 * Builds one ACTION_SEND intent from the shareable in the launching intent and opens the chooser
 * with the subject as its title. It then finishes straight away, also when no shareable was
 * passed.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The share screen that Navigator.openShareable starts: it offers the "shareable" extra as an
 * email (subject, HTML body with a plain-text copy, recipients and attachment) through the system
 * chooser and closes.
 */
public class ShareableActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareableImpl shareable = (ShareableImpl) getIntent().getSerializableExtra("shareable");
		if (shareable != null) {
			String body = shareable.getEmailBody();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_EMAIL, shareable.getEmailsTo());
			intent.putExtra(Intent.EXTRA_SUBJECT, shareable.getEmailSubject());
			// Html.fromHtml gives the plain-text copy for apps that ignore EXTRA_HTML_TEXT; a null
			// body becomes empty text here, while the HTML extra stays null.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body == null ? "" : body));
			intent.putExtra(Intent.EXTRA_HTML_TEXT, body);
			File file = shareable.getShareFile();
			if (file != null) {
				// The authority must match the FileProvider declared for this package, and the
				// file must lie in a path it shares, or getUriForFile throws; the read grant lets
				// the chosen app open the URI.
				Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			startActivity(Intent.createChooser(intent, shareable.getEmailSubject()));
		}
		finish();
	}
}
