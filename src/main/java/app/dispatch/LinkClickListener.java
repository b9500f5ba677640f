/*
 * Handles a click on a main-screen link described by a split argument array. It first submits a
 * MainScreenAdClicks reporting record for the current event, then opens the trimmed fourth entry
 * as an external link or as an internal URL.
 */
package app.dispatch;

import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;

public final class LinkClickListener implements View.OnClickListener {
    public final String[] args;
    public final HomeActivity activity;

    public LinkClickListener(HomeActivity homeActivity, String[] strArr) {
        this.args = strArr;
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        String[] strArr = this.args;
        // Only arrays whose first entry is link and that hold at least four entries act; for
        // example link, external, x, target opens target with openLink.
        if (strArr[0].equals("link") && strArr.length >= 4) {
            HomeActivity homeActivity = this.activity;
            homeActivity.getApplicationContext();
            int i = HomeActivity.sponsorRotation;
            String eventId = homeActivity.getConference().getEventId();
            ReportingData reportingData = new ReportingData();
            reportingData.setAppEventID(eventId);
            reportingData.setDataId("n/a");
            reportingData.setDataType("MainScreenAdClicks");
            Navigator.submitReportingData(reportingData);
            // Any second entry other than exactly external, including one that differs only in
            // case, goes through openUrl.
            if (strArr[1].equals("external")) {
                Navigator.openLink(homeActivity, strArr[3].trim());
            } else {
                Navigator.openUrl(homeActivity, strArr[3].trim());
            }
        }
    }
}
