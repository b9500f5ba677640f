/*
 * Follows the same pattern as MenuContainer with its own kind numbers 0–7: one final kind is
 * chosen at construction, and each override switches on it, deferring to MenuButtonItem for kinds
 * it doesn't handle. These kind numbers overlap MenuContainer's, so a number means nothing without
 * the class it was given to.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.aaomsevents.R;

import util.StringUtils;

/**
 * Secondary menu buttons that open a place of the event (the exhibitor map, a more-info page, a
 * hashtag, the notes summary, a presenter list, the task screen's tabs and leaderboard) or a
 * person's LinkedIn page, chosen by kind.
 */
public final class SecondaryMenuHolder extends MenuButtonItem {

    public static final int KIND_EXHIBITOR_MAP = 0;
    public static final int KIND_HASHTAG = 1;
    public static final int KIND_LINKEDIN = 2;
    public static final int KIND_MORE_INFO = 3;
    public static final int KIND_NOTES_SUMMARY = 4;
    public static final int KIND_PRESENTER_LIST = 5;
    public static final int KIND_SESSION_TAB = 6;
    public static final int KIND_LEADERBOARD = 7;

    public final int kind;

    public SecondaryMenuHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public int getIconResId() {
        // Hashtag, notes summary and session tab get -1 and show the JSON button's image.
        // Presenter list reuses the get-slides icon.
        switch (kind) {
            case KIND_EXHIBITOR_MAP:
                return R.drawable.menu2iconmaps;
            case KIND_LINKEDIN:
                return R.drawable.social_badge_linkedin;
            case KIND_MORE_INFO:
                return R.drawable.menu2iconrequestinfo;
            case KIND_PRESENTER_LIST:
                return R.drawable.menu2icongetslides;
            case KIND_LEADERBOARD:
                return R.drawable.menu2iconleaderboard;
            default:
                return super.getIconResId();
        }
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        // LinkedIn and notes summary get fixed strings. Others use the JSON accessibility label,
        // then the label text.
        switch (kind) {
            case KIND_LINKEDIN:
                return context.getString(R.string.linked_in_link);
            case KIND_NOTES_SUMMARY:
                return context.getString(R.string.notes);
            default:
                return super.getContentDescription(context);
        }
    }

    @Override
    public View.OnClickListener getDefaultClickListener() {
        // Leaderboard (7) and any unknown kind reach the default branch and get the task search
        // listener.
        switch (kind) {
            case KIND_EXHIBITOR_MAP:
                return new ExhibitorMapClickListener(this);
            case KIND_HASHTAG:
                return new HashtagClickListener(this);
            case KIND_LINKEDIN:
                return new LinkedInClickListener(this);
            case KIND_MORE_INFO:
                return new MoreInfoClickListener(this);
            case KIND_NOTES_SUMMARY:
                return new NotesSummaryClickListener(this);
            case KIND_PRESENTER_LIST:
                return new PresenterListClickListener(this);
            case KIND_SESSION_TAB:
                return new SessionTabClickListener(this);
            default:
                return new TaskSearchClickListener(this);
        }
    }

    @Override
    public boolean isLocked() {
        // LinkedIn is locked without a heading. The JSON access-level rule is never consulted for
        // it, because super is not called on this branch.
        switch (kind) {
            case KIND_LINKEDIN:
                return StringUtils.isEmpty(heading);
            default:
                return super.isLocked();
        }
    }
}
