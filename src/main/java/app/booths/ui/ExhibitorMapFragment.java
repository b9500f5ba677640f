/*
 * Shows the exhibitor floor map in a WebView that runs a bundled HTML page, and feeds it booth
 * rectangles and state changes through JavaScript calls. onCreateView sets up the WebView. If the
 * map image is already cached, it loads the page with a BoothMapWebViewClient; otherwise it starts
 * an image download that reports to a SwitchingDelegate. A booth list arriving as an EventBus
 * event is sent at once when mapReady is true, or else kept in pendingBooths. Later events from
 * the page or the app, such as category filters, favourites and visits, become JavaScript calls,
 * and nearly all of them reset the highlight task.
 */
package app.booths.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;

import androidx.media.HighlightHandler;
import androidx.work.MixedJobRunnable;
import app.imagecache.DownloadedFileLocator;
import org.greenrobot.eventbus.Subscribe;
import app.delegate.SwitchingDelegate;
import dialogs.LoadingDialog;
import util.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorMapFragment extends BaseFragment {

	/**
	 * Assigned in onCreateView. The event handlers below call it directly, so they rely on a view
	 * having been created.
	 */
	public WebView webView = null;

	/** The map's WebView, as the map tasks name it. */
	public final WebView getMapWebView() {
		return webView;
	}
	/**
	 * Holds the booth list when it arrives before the map page is ready.
	 */
	public List pendingBooths = null;
	/**
	 * Volatile, so a value written on one thread is seen by the event handlers that run on the
	 * main thread.
	 */
	public volatile boolean mapReady = false;
	/**
	 * Cleared in each onCreateView, so the first booth list after a new view is accepted and later
	 * ones are ignored.
	 */
	public boolean boothsReceived = false;

	/**
	 * The current highlight task. Each showMap event replaces it, and onDestroy detaches it from
	 * the WebView.
	 */
	public HighlightHandler highlightTask = null;
	/**
	 * sendCoordinates posts an empty message to this handler 3 seconds after the final batch of
	 * booths.
	 */
	public final HighlightHandler messageHandler = new HighlightHandler(this, 1);

	public ExhibitorMapFragment() {
	    // Keeps this instance and its fields across configuration changes such as rotation, while
	    // onCreateView still builds a new WebView each time.
	    setRetainInstance(true);
	}

	@Override
	public final String getFragmentType() {
		return FragmentType.EXHIBITOR_MAP.getName();
	};
	
	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_map_frag;
	}
	
	@Override
	public final void onLoadComplete() {}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boothsReceived = false;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		webView = (WebView) v.findViewById(R.id.map);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page calls back under this name. MapJsInterface turns those calls into EventBus
		// events that the handlers below receive.
		webView.addJavascriptInterface(new MapJsInterface(), "ExhibitorMapFunction");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextZoom(50);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.clearCache(true);
		// Together with the wide viewport, overview mode and FAR zoom density, the 1 percent
		// initial scale makes the page open zoomed far out.
		webView.setInitialScale(1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// With no map image configured, nothing is loaded, the WebView stays blank and no loading
		// dialog is shown.
		if (StringUtils.isEmpty(getConference().getConfig().getExMapImage())) {
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			return v;
		}

		v.findViewById(R.id.loading).setVisibility(View.GONE);
		String title = getString(R.string.refresh_schedule_message);
		// Any earlier dialog is closed first so only one is open. This one is dismissed when the
		// page reports readiness through showMap.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(getContext(), title);
		loadingDialog.show();

		// The map page uses the locally stored map image; if there is none yet, the image is loaded first
		File f = DownloadedFileLocator.getValidCachedFile(getConference().getConfig().getExMapImage());

		// With no valid cached copy, the image is downloaded and the method returns without
		// loading the page. The loader reports to a SwitchingDelegate built with this fragment.
		if (f == null) {
			final String imageUri = getConference().getConfig().getExMapImage();

			imageLoader.loader.loadImage(
					imageUri,
					imageLoader.options,
					new SwitchingDelegate(this, 12)
			);

			return v;
		}

		webView.clearCache(true);
		webView.loadUrl("file:///android_asset/exhibitor_map.html");

		BoothMapWebViewClient wvc = new BoothMapWebViewClient(this, f);

		webView.setWebViewClient(wvc);

        return v;
    }
	
	@Override
    public final void onDestroy(){
		super.onDestroy();
		// Drops the task's WebView reference so the task no longer holds the destroyed view.
		if (highlightTask != null) {
			highlightTask.webView = null;
			highlightTask = null;
		}
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ChatListViewModel list) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		HighlightHandler highlight = new HighlightHandler();
		highlight.webView = webView;
		highlightTask = highlight;
		webView.setVisibility(View.VISIBLE);
		resetHighlight();
	}

	/**
	 * Every map-changing event calls this. It does nothing until the first showMap event has
	 * created a task.
	 */
	public final void resetHighlight() {
		if (highlightTask != null) {
			highlightTask.reset();
		}
	}
	
	public final void sendCoordinates(String jData, boolean isFinal) {
		// JSONObject.quote escapes quotes and backslashes, so the batch stays a single JavaScript
		// string argument to loadCoords.
		webView.loadUrl("javascript:loadCoords(" + JSONObject.quote(jData) + ")");
		if (isFinal) {
			webView.loadUrl("javascript:setCoords()");
			messageHandler.sendMessageDelayed(new Message(), 3000);
		}
	}
	
	/**
	 * Builds one JSON object for each booth whose coordinates split into at least four values. For
	 * example, "10;20;110;80" becomes "10,20,110,80", which gives a top left of 10,20 and a bottom
	 * right of 110,80, with the values kept as strings.
	 */
	public final void sendBooths(List booths){
		JSONArray jSendData = new JSONArray();
		int i = 0;
		for (Iterator iterator = booths.iterator(); iterator
				.hasNext();) {
			BoothData b = (BoothData) iterator.next();
			if (b.getMapCoords() != null) {
				String mapCoords = b.getMapCoords();
				mapCoords = mapCoords.replace(';', ',');
				
				String[] mc = mapCoords.split(",");
				
				if (mc.length >= 4) {
					try {
						JSONObject exhibitor = new JSONObject();
						
						exhibitor.put("topLeftX", mc[0]);
						exhibitor.put("topLeftY", mc[1]);
						exhibitor.put("bottomRightX", mc[2]);
						exhibitor.put("bottomRightY", mc[3]);
						exhibitor.put("boothId", b.getBoothID());
						exhibitor.put("boothNum", b.getCompanyBoothNumber());
						exhibitor.put("isFav", b.getBookmarked());
						exhibitor.put("visited", b.getVisited());

						// categories
						String categories = b.getCompanyKeywords();
						// Example: "Food & Drink|Tech" becomes "booths FoodDrink Tech". The
						// letters-only marker survives the stripping of other characters, and each
						// keyword turns into one space-separated token.
						String cat = "booths "
							+ categories.replace("|",	"aaabbbaaa")
							.replaceAll("[^A-Za-z0-9]", "")
							.replace(' ', '\0')
							.replace("aaabbbaaa", " ");
						exhibitor.put("catName", cat);

						// name
						String name = b.getCompanyDisplayName(false);
						exhibitor.put("compName",	name
								.replaceAll("\n", "")
								.replaceAll("'", "")
								.replaceAll("\"", ""));

						// color
						if (StringUtils.isNotEmpty(b.getBoothColor())) {
							exhibitor.put("boothColor", b.getBoothColor());
						}
						
						// logo
						if (b.hasLogo()) {
							// Only a logo that is already cached is referenced, by its absolute
							// file path; otherwise the object has no logo key.
							File f = DownloadedFileLocator.getValidCachedFile(b.getBitmapURL());
							
							if (f != null) {
								exhibitor.put("logo", f.getAbsolutePath());
							}
						}
						
						jSendData.put(exhibitor);
					} catch (JSONException e) {
						// a booth that cannot be written as JSON is left off the map
					}
				}
				
				// booths are sent to the map in batches of 40
				i++;
				// The counter counts every booth that has coordinates, including ones skipped or
				// dropped on a JSON error, so a batch can hold fewer than 40 entries.
				if (i >= 40) {
					sendCoordinates(jSendData.toString(), false);
					jSendData = new JSONArray();
					i = 0;
				}
			}
		}

		// This final call always runs, even with an empty array, so setCoords and the delayed
		// message happen whatever the list holds.
		sendCoordinates(jSendData.toString(), true);
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ListHolder holder) {
		if (!boothsReceived) {
			boothsReceived = true;
			// When the page is not ready, the list is only stored and sendBooths is not called for
			// it here.
			if (mapReady) {
				sendBooths(holder.items);
			} else {
				pendingBooths = holder.items;
			}
		}
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FilterTextHolder holder) {
		webView.loadUrl("javascript:unselectCategory();");
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TextHolder2 holder) {
		// The text is stripped to letters and digits, as the catName tokens are in sendBooths, and
		// given a leading dot. The dialog shows the unstripped text.
		webView.loadUrl("javascript:categorySelected(\'." + holder.text.replaceAll("[^A-Za-z0-9]", "") + "');");
		resetHighlight();

		String msg = "'" + holder.text + "' is now selected on map.";
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(msg); 
		builder.setPositiveButton(getString(R.string.button_ok), new DialogButtonListener(0));
		AlertDialog alert = builder.show();
		
		// The message view is looked up after show(), once the dialog's views exist.
		TextView messageView = (TextView) alert.findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothHolder holder) {
		// The id, visited and bookmarked values are each inserted as double-quoted strings, in
		// that order.
		webView.loadUrl("javascript:toggleVisitedBooth(\"" 
                + holder.booth.getBoothID() + "\",\"" 
                + holder.booth.getVisited() + "\", \"" 
                + holder.booth.getBookmarked() + "\");");
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothSelectedEvent holder) {
		// toggleFavBooth receives bookmarked before visited, the reverse of the order used for
		// toggleVisitedBooth.
		webView.loadUrl("javascript:toggleFavBooth(\""
				+ holder.booth.getBoothID() + "\",\""
				+ holder.booth.getBookmarked() + "\", \""
				+ holder.booth.getVisited() + "\");");
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothItemHolder holder) {
		// Same call as the BoothHolder handler: visited is passed before bookmarked.
		webView.loadUrl("javascript:toggleVisitedBooth(\"" 
                + holder.booth.getBoothID() + "\",\"" 
                + holder.booth.getVisited() + "\", \"" 
                + holder.booth.getBookmarked() + "\");");
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothDataHolder holder) {
		// Same call as the BoothSelectedEvent handler: bookmarked is passed before visited.
		webView.loadUrl("javascript:toggleFavBooth(\""
				+ holder.booth.getBoothID() + "\",\""
				+ holder.booth.getBookmarked() + "\", \""
				+ holder.booth.getVisited() + "\");");
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InvalidateEvent event) {
		resetHighlight();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothUpdatedEvent event) {
		// zoomOut returns false once it can no longer change the zoom, so the loop ends fully
		// zoomed out.
		while (webView.zoomOut()) {}
		resetHighlight();
		// The follow-up job runs 100 ms later on a handler for the main thread, after the zoom-out
		// has been applied.
		new Handler().postDelayed(new MixedJobRunnable(this, 2, event, false),100);
	}
}
