/*
 * Handler for a back or forward button that steps the shared currentIndex of a
 * NewsTraverseActivity and shows that page.
 */
package app.news;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

public final class NewsPagerListener implements View.OnClickListener {

    public final int direction;
    public final NewsTraverseActivity activity;

    public NewsPagerListener(NewsTraverseActivity activity, int direction) {
        this.direction = direction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (direction) {
            // 0 moves back, anything else moves forward
            case 0:
                // The pre-decrement and pre-increment change the activity's field before setupPage
                // gets it. The checks keep it within 0 to pages.size()-1, so with three pages a
                // forward click at index 2 does nothing.
                if (activity.currentIndex > 0) {
                    activity.setupPage(--activity.currentIndex);
                }
                break;
            default:
                if (activity.currentIndex < activity.pages.size()-1) {
                    activity.setupPage(++activity.currentIndex);
                }
                break;
        }
    }
}
