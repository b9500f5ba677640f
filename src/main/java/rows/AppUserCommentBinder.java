/*
 * Stateless ViewBinder: bindValue casts the item to AppUser and writes two text views found inside
 * the given view; bound does nothing.
 */
package rows;

import android.view.View;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;

import app.ui3.ViewBinder;

/**
 * Draws one commenter of a feed post (an AppUser) into the comment block of a feed row: the
 * name, and the organisation under it.
 */
public final class AppUserCommentBinder implements ViewBinder {

    @Override
    public void bindValue(View view, Object item, int position) {
        AppUser appUser = (AppUser) item;
        // The view is made visible on every bind; a null first or last name below shows as "null",
        // because string concatenation converts it.
        view.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.feed_comment_name_tv)).setText(
                appUser.getFirstName() + " " + appUser.getLastName());
        ((TextView) view.findViewById(R.id.feed_comment_org_tv)).setText(appUser.getOrganization());
    }

    @Override
    public void bound(View view) {
    }
}
