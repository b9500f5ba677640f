/*
 * ViewBinder for TextViews whose bound does nothing; bindValue sets the string and caps the view
 * at two lines, ignoring the int.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

public final class TextBinder implements ViewBinder {
    @Override // app.ui3.ViewBinder
    public void bound(View view) {
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i) {
        String str = (String) obj;
        TextView textView = (TextView) view;
        textView.setText(str);
        textView.setMaxLines(2);
    }
}
