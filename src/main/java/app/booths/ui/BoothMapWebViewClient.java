/*
 * Sets up the exhibitor floor map in a WebView once its page finishes loading. It calls the page's
 * JavaScript functions in a fixed order: canvas size, colors, fonts, company text size, display
 * mode, the local map file, then the booth list. Settings come partly from the fragment's
 * conference config and partly from the application-wide config info. The booth lookup result is
 * stored on the fragment as pendingBooths and sent to it, or the fragment is flagged mapReady when
 * there is nothing to send.
 */
package app.booths.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import repository.BoothRepository;
import util.StringUtils;

import java.io.File;

public final class BoothMapWebViewClient extends WebViewClient {
    public final File mapFile;
    public final ExhibitorMapFragment mapFragment;

    public BoothMapWebViewClient(ExhibitorMapFragment exhibitorMapFragment, File file) {
        this.mapFragment = exhibitorMapFragment;
        this.mapFile = file;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String canvasWidth;
        String canvasHeight;
        String startBackgroundColor;
        String startTextColor;
        String textFontColor;
        String textLogoColor;
        String textNameColor;
        if (StringUtils.isNotEmpty(this.mapFragment.getConference().getConfig().getExMapDim())) {
            // Dimensions come as "width,height" or "width;height"; "800;600" becomes width 800,
            // height 600. With no separator, no dimensions are sent.
            canvasWidth = this.mapFragment.getConference().getConfig().getExMapDim().replace(';', ',');
            String[] parts2 = canvasWidth.split(",");
            // Extra parts are ignored: "800,600,2" still sends width 800, height 600.
            if (parts2.length >= 2) {
                canvasWidth = parts2[0];
                canvasHeight = parts2[1];
                this.mapFragment.webView.loadUrl(new StringBuilder("javascript:setInitialDimensions(").append(canvasWidth).append(",").append(canvasHeight).append(")").toString());
            }
        }
        // Defaults used for any color list that is missing or does not split into exactly four
        // parts.
        textNameColor = "white";
        textLogoColor = "white";
        String textWebColor = "black";
        textFontColor = "black";
        startBackgroundColor = "#4169E1";
        startTextColor = "red";
        String linktextcolor = "green";
        String separatorcolor = "yellow";
        String themes = EventScribeApplication.getConfigInfo().getExhibitorColors();
        if (StringUtils.isNotEmpty(themes)) {
            String[] countWithType = themes.split(",");
            // Exactly four comma-separated values are needed; "red,blue,green" keeps all four
            // defaults.
            if (countWithType.length == 4) {
                startBackgroundColor = countWithType[0];
                startTextColor = countWithType[1];
                linktextcolor = countWithType[2];
                separatorcolor = countWithType[3];
            }
        }
        // Floor text colors fill the name, logo, web and font slots, with the same all-or-nothing
        // four-part rule.
        themes = EventScribeApplication.getConfigInfo().getExFloorTextColor();
        if (StringUtils.isNotEmpty(themes)) {
            String[] countWithType = themes.split(",");
            if (countWithType.length == 4) {
                textNameColor = countWithType[0];
                textLogoColor = countWithType[1];
                textWebColor = countWithType[2];
                textFontColor = countWithType[3];
            }
        }
        // Arguments interleave the two lists: background, name, start text, logo, link, web,
        // separator, font; the page function's parameter order must match.
        this.mapFragment.webView.loadUrl("javascript:setInitialColors('" + startBackgroundColor + "','" + textNameColor + "','" + startTextColor + "','" + textLogoColor + "','" + linktextcolor + "','" + textWebColor + "','" + separatorcolor + "','" + textFontColor + "');");
        // Throws NumberFormatException if the font setting is present but not an integer.
        if (StringUtils.isNotEmpty(EventScribeApplication.getConfigInfo().getExFloorFont())) {
            this.mapFragment.webView.loadUrl("javascript:setInitialFont(" + Integer.parseInt(EventScribeApplication.getConfigInfo().getExFloorFont()) + ");");
        }
        if (StringUtils.isNotEmpty(this.mapFragment.getConference().getConfig().getExFloorFontCo())) {
            // The configured size is parsed, but a fixed size of 1 is sent to the map.
            Integer.parseInt(this.mapFragment.getConference().getConfig().getExFloorFontCo());
            this.mapFragment.webView.loadUrl("javascript:setInitialCompanyTextSize(1);");
        }
        // Logo and name modes are inserted as raw JavaScript values, unquoted.
        this.mapFragment.webView.loadUrl("javascript:setInitialDisplayMode(" + this.mapFragment.getConference().getConfig().getExMapLogoMode() + ", " + this.mapFragment.getConference().getConfig().getExMapNameMode() + ");");
        this.mapFragment.webView.loadUrl("javascript:setMap(\"file://" + this.mapFile.getAbsolutePath() + "\")");
        BoothRepository boothRepository = new BoothRepository(this.mapFragment.getContext());
        // The event and client IDs of the current conference scope the lookup.
        QueryParams params = new QueryParams();
        params.put("appEventID", this.mapFragment.getConference().getEventId());
        params.put("appClientID", this.mapFragment.getConference().getClientId());
        this.mapFragment.pendingBooths = boothRepository.v(params);
        // A non-empty result is handed to the fragment and the method returns without setting
        // mapReady; only a null or empty result marks the map ready here.
        if (this.mapFragment.pendingBooths != null && !this.mapFragment.pendingBooths.isEmpty()) {
            this.mapFragment.sendBooths(this.mapFragment.pendingBooths);
            return;
        }
        this.mapFragment.mapReady = true;
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        // Zooming repaints the current highlight.
        if (this.mapFragment.highlightTask != null) {
            this.mapFragment.highlightTask.reset();
        }
    }
}
