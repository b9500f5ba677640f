/*
 * Click handler for a link span that opens its URL, passed under 'webviewUrl', in the app's own
 * web view screen instead of the default link handling, and marks the launch as not a login.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;

public final class LinkClickSpan extends ClickableSpan {
    public final Context context;
    public final URLSpan span;

    public LinkClickSpan(Context context, URLSpan span) {
        this.context = context;
        this.span = span;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context, WebviewActivityWithSearch.class);
        intent.putExtra("webviewUrl", this.span.getURL());
        intent.putExtra("compasseOnlyExtra", true);
        intent.putExtra("isLogin", false);
        this.context.startActivity(intent);
    }
}
