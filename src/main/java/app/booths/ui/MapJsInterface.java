/*
 * Receives calls from the map page's script, where the object is registered as
 * ExhibitorMapFunction. It either prints text or posts EventBus events that ExhibitorMapFragment
 * handles on the main thread.
 */
package app.booths.ui;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

public final class MapJsInterface {
    /**
     * Page scripts can call only methods carrying this annotation. Such calls arrive off the main
     * thread, so UI work is passed on through EventBus.
     */
    @JavascriptInterface
    public void logMessage(String msg) {
        System.out.println(msg);
    }

    @JavascriptInterface
    public void processHTML(String html) {
        // print the html in chunks of 1000 characters
        int maxLogSize = 1000;
        // Runs length/1000 + 1 times. For 2500 characters it prints 0-1000, 1000-2000 and
        // 2000-2500; for exactly 2000, the last chunk printed is empty.
        for(int i = 0; i <= html.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > html.length() ? html.length() : end;
            System.out.println(html.substring(start, end));
        }
    }

    @JavascriptInterface
    public void showMap() {
        EventBus
                .getDefault()
                .post(
                        new ChatListViewModel());
    }

    @JavascriptInterface
    public void boothSelected(String boothNumber) {
        TextHolder holder = new TextHolder();
        holder.text = boothNumber;
        EventBus.getDefault().post(holder);
    }

    @JavascriptInterface
    public void invalidate(){
        EventBus.getDefault().post(new InvalidateEvent());
    }
}
