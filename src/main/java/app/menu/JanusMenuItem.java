/*
 * Menu entry whose icon, tap handler, lock state and content description all switch on kind: 0, 1,
 * or any other value, which is treated as the stats entry. The no-argument constructor builds the
 * stats entry with kind 2 and a preset statsUrl, while the other constructor leaves statsUrl
 * unset. Kind 1 ties into LoginRequiredClickListener, which reruns the same type-11 entity query
 * before passing statsUrl on.
 */
package app.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.velnevio.aaomsevents.R;

import app.dispatch.EntityDao;
import com.velnevio.mydefaultpname.presentations.QueryParams;

public final class JanusMenuItem extends MenuButtonItem {

    // 0: entry whose icon is picked by the code in statsUrl, 1: event list, 2: stats
    public final int kind;
    /**
     * Passed on by LoginRequiredClickListener. For kind 0 it picks the icon; for example, "101"
     * gives the upcoming-calendar icon and an unknown code gives the home icon.
     */
    public String statsUrl;

    @Override
    public final int getIconResId() {
        switch (kind) {
            case 0:
                // For kind 0, statsUrl must be set before this runs, since switching on a null
                // String throws NullPointerException.
                switch (statsUrl) {
                    case "100":
                        return R.drawable.ic_janus_find_event_flag;
                    case "101":
                        return R.drawable.ic_janus_calender_upcoming;
                    case "104":
                        return R.drawable.ic_janus_setting_gear;
                    case "105":
                        return R.drawable.ic_janus_search_whit;
                    case "127":
                        return R.drawable.ic_lms_icon;
                    default:
                        return R.drawable.home;
                }
            case 1:
                return R.drawable.ic_janus_event_list;
            default:
                return R.drawable.ic_stats;
        }
    }

    @Override
    public final View.OnClickListener getDefaultClickListener() {
        switch (kind) {
            case 0:
                return new io.getstream.chat.android.ui.feature.messages.list.MixedClickListener(this, 13);
            case 1:
                return new LoginRequiredClickListener(this);
            default:
                return new io.getstream.chat.android.ui.feature.messages.list.MixedClickListener(this, 17);
        }
    }

    @Override
    public boolean isLocked() {
        switch (kind) {
            case 0:
                return false;
            case 1:
                // Locked while a type-11 EntityDao query with default QueryParams returns no rows.
                // A new EntityDao is built and queried on each call.
                return new EntityDao(activity, 11).queryList(new QueryParams()).size() == 0;
            default:
                return super.isLocked();
        }
    }

    @Override
    public final CharSequence getContentDescription(Context ctx) {
        switch (kind) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                String b = null;
                if (ctx != null) {
                    Resources r = ctx.getResources();
                    if (r != null) {
                        b = r.getString(R.string.stats);
                    }
                }
                // When ctx or its resources are null, b stays null and String.valueOf turns it
                // into the text "null" rather than returning null.
                return String.valueOf(b);
        }
    }

    public JanusMenuItem(int kind) {
        this.kind = kind;
    }

    public JanusMenuItem() {
        this.kind = 2;
        statsUrl = "https://www.leads.example/app/velriVik/endpoints/stats.asp?lfp=";
    }
}
