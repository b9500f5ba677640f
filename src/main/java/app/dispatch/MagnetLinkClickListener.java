/*
 * On click, opens a link taken from the fourth entry of a split argument array, with the signed-in
 * account's details added as query parameters. The event ID comes from the activity's app info;
 * the names, email and account key come from the application's account details.
 */
package app.dispatch;

import android.net.Uri;
import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class MagnetLinkClickListener implements View.OnClickListener {
    public final String[] args;
    public final HomeActivity activity;

    public MagnetLinkClickListener(HomeActivity homeActivity, String[] strArr) {
        this.args = strArr;
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        String format;
        // An array with fewer than four entries leaves the click without effect.
        if (this.args.length >= 4) {
            // a link without a query gets one started, otherwise the parameters are appended to it
            if (this.args[3].lastIndexOf(63) == -1) {
                String trim = this.args[3].trim();
                StringBuilder sb = new StringBuilder();
                // Doubling each % keeps percent signs already in the link literal when
                // String.format later fills the %s slots; for example a%20b becomes a%%20b and
                // formats back to a%20b.
                sb.append(trim.replace("%", "%%"));
                // The five %s slots take, in order, event ID, first name, last name, email and
                // account key; the other parameters are sent empty.
                sb.append("?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=");
                int i = HomeActivity.sponsorRotation;
                String eventID = this.activity.getAppInfo().getEventID();
                String accountFirstName = EventScribeApplication.getAccountDetails().getAccountFirstName();
                String accountLastName = EventScribeApplication.getAccountDetails().getAccountLastName();
                String accountEmail = EventScribeApplication.getAccountDetails().getAccountEmail();
                // The names and email are percent-encoded with Uri.encode, while the event ID and
                // account key are inserted as they are.
                format = String.format(sb.toString(), eventID, Uri.encode(accountFirstName), Uri.encode(accountLastName), Uri.encode(accountEmail), EventScribeApplication.getAccountDetails().getAccountKey());
            } else {
                String trim2 = this.args[3].trim();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(trim2.replace("%", "%%"));
                // A link that already ends in ? or & gets no extra separator: a/b?x=1 gains
                // &MagnetUserEventID=..., but a/b? gains MagnetUserEventID=... directly.
                if (!trim2.endsWith("?") && !trim2.endsWith("&")) {
                    sb2.append('&');
                }
                sb2.append("MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=");
                int i2 = HomeActivity.sponsorRotation;
                String eventID2 = this.activity.getAppInfo().getEventID();
                String accountFirstName2 = EventScribeApplication.getAccountDetails().getAccountFirstName();
                String accountLastName2 = EventScribeApplication.getAccountDetails().getAccountLastName();
                String accountEmail2 = EventScribeApplication.getAccountDetails().getAccountEmail();
                format = String.format(sb2.toString(), eventID2, Uri.encode(accountFirstName2), Uri.encode(accountLastName2), Uri.encode(accountEmail2), EventScribeApplication.getAccountDetails().getAccountKey());
            }
            Navigator.openLink(this.activity, format);
        }
    }
}
