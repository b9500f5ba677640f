/*
 * On tap, toggles the visited state of the host's menu holder and repaints the tapped control.
 * With no menu holder, the tap does nothing.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.aaomsevents.R;

public final class VisitedClickListener implements View.OnClickListener {

    public final VisitedMenuItem host;

    public VisitedClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.menuHolder != null) {

            // Toggling before the repaint means isVisited() below reports the new state; for
            // example, an unvisited item becomes visited and gets the green icon.
            host.menuHolder.toggleVisited();

            if (v instanceof ImageView) {
                int resource = host.menuHolder.isVisited() ? R.drawable.menu2iconvisitedgreen : R.drawable.menu2iconvisited;
                ((ImageView) v).setImageResource(resource);
            } else if (v instanceof LinearLayout) {
                // In a layout, each ImageView child gets the host's tint when icon-only, and
                // otherwise color 0, which is transparent and leaves the icon's colors. Other view
                // types get no repaint.
                for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                    if (((LinearLayout) v).getChildAt(i) instanceof ImageView) {
                        ImageView curImageView = (ImageView) ((LinearLayout) v).getChildAt(i);
                        if (host.isIconOnly()) {
                            curImageView.setColorFilter(host.getTintColor());
                        } else {
                            curImageView.setColorFilter(0);
                        }
                    }
                }
            }
        }
    }
}
