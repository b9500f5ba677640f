/*
 * ViewBinder for ImageViews: bound passes the stored int to ColorParser.applyTint and then calls
 * the delegate's bound; bindValue does nothing.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;

import colors.ColorParser;

public final class ImageBinder implements ViewBinder {
    public final NoOpBinder delegate;
    public final int placeholderRes;

    public ImageBinder(NoOpBinder textBinder, int i) {
        this.delegate = textBinder;
        this.placeholderRes = i;
    }

    @Override // app.ui3.ViewBinder
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
        ColorParser.applyTint(imageView, this.placeholderRes);
        // The delegate is a NoOpBinder, whose bound does nothing.
        this.delegate.bound(imageView);
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i) {
    }
}
