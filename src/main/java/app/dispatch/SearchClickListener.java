/*
 * Click handler that starts UniversalSearchActivity with an explicit intent built from the
 * HomeActivity it holds; the clicked view itself is not used.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SearchClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        homeActivity.startActivity(new Intent(homeActivity, UniversalSearchActivity.class));
    }
}
