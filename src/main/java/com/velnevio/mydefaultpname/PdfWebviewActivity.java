/*
 * Shows a PDF inside a WebView through a viewer page bundled in the app's assets, passing the file
 * named by the "pdfName" extra as a query parameter. The title comes from the "title" extra. The
 * WebView cache is cleared on every pause, and the page is forced to reload on every resume.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class PdfWebviewActivity extends BaseConferenceActivity {

	private WebView  webView    = null;

	@Override
	public void setup() {
		menuHelper = new DefaultMenuHelper(16, getConference());
		menuHelper.title = getIntent().getStringExtra("title");
		bannerLoader = new b_2(getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Default");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_webview);

		Intent intent    = getIntent();
		String pageToOpen = intent.getStringExtra("pdfName");

		webView = (WebView) findViewById(R.id.pdf_webview);
		
		WebSettings settings = webView.getSettings();
		// These settings let scripts in the asset page reach other file URLs and any origin, as
		// well as run JavaScript.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setAllowUniversalAccessFromFileURLs(true);
		settings.setBuiltInZoomControls(true);
		
		webView.setWebChromeClient(new WebChromeClient());
		 		

		String url = "file:///android_asset/pdfviewer/index.html?pdf=" + Uri.encode(Uri.parse(pageToOpen).toString());
		webView.loadUrl(url);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		webView.clearCache(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A javascript: URL reloads the viewer, so content dropped by the cache clear in onPause
		// is fetched again.
		webView.loadUrl("javascript:window.location.reload( true )");
	}
}
