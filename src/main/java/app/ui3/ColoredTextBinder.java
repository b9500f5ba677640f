/*
 * Wraps another ViewBinder for TextViews: bound applies the stored text color and then runs the
 * delegate's bound, and bindValue passes straight through.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

public final class ColoredTextBinder implements ViewBinder {
    public final ViewBinder delegate;
    public final int textColor;

    public ColoredTextBinder(ViewBinder viewBinder, int i) {
        this.delegate = viewBinder;
        this.textColor = i;
    }

    @Override // app.ui3.ViewBinder
    public void bound(View view) {
        TextView textView = (TextView) view;
        // Color goes first, so a delegate that sets its own color in bound wins.
        textView.setTextColor(this.textColor);
        this.delegate.bound(textView);
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i) {
        this.delegate.bindValue((TextView) view, obj, i);
    }
}
