/*
 * ViewBinder for TextViews: bound sets the stored text color and then runs the TextBinder's bound,
 * while bindValue sets the string and a two-line cap itself rather than delegating.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

public final class MaxLinesTextBinder implements ViewBinder {
    public final TextBinder delegate;
    public final int textColor;

    public MaxLinesTextBinder(TextBinder textBinder, int i2) {
        this.delegate = textBinder;
        this.textColor = i2;
    }

    @Override // app.ui3.ViewBinder
    public void bound(View view) {
        ((TextView) view).setTextColor(this.textColor);
        this.delegate.bound(view);
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i2) {
        // The value must be a String; other types throw ClassCastException.
        String str = (String) obj;
        TextView textView = (TextView) view;
        textView.setText(str);
        textView.setMaxLines(2);
    }
}
