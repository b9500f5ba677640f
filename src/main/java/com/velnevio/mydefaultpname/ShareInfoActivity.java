/*
 * Asks the user whether to share their info, records the choice and moves on. Both button handlers
 * take the same steps with "1" or "0". They set the in-memory account's share flag, write the
 * share status to the stored user row for the account ID, mark the share option as set and save
 * the account details. Then they start the next activity and finish. Database errors at each step
 * are swallowed, so the flow always reaches the next screen.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.a0_2;

import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

import colors.ColorParser;

import java.sql.SQLException;

public class ShareInfoActivity extends BaseConferenceActivity {

    /**
     * Filled by ShareInfoActivity_ViewBinding when bindContentView runs, and null before that.
     */
    @BindView(R.id.share_info_iv) ImageView shareInfoImage;
    @BindView(R.id.button_holder) LinearLayout buttonHolder;

    @Override
    public void setup() {
        applyNavBarStyle();

        // Found by appcompat's action-bar title ID, so an action bar must be showing.
        TextView title = (TextView) findViewById(androidx.appcompat.R.id.action_bar_title);
        title.setText(R.string.sharing);
        title.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.share_info);
        // Draws the separator only between buttons, not at the ends.
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        // The image is tinted only when the config defines a tint.
        if ((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()) {

            ColorParser.tintImage(shareInfoImage, (configInfo = EventScribeApplication.getConfigInfo()).getQuestionImageTint());
        }
    }

    /**
     * Path for agreeing to share. The in-memory account flag is set first and saved later by
     * accountDao.update.
     */
    public void shareBtnPressed(View shareBtn) {

        AccountDetails details =  null;

        EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
        Dao<AppUser, String> appUserDao = EventDbHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        String accountID = EventScribeApplication.getAccountDetails().getAccountID();
        AppUser user    = null;

        try {
            // user stays null when no row matches the account ID or the query fails, and the
            // status update is then skipped.
            user = appUserDao.queryForId(accountID);
        } catch (SQLException ignored) {
            // Intentionally blank
        }

        if (user != null) {
            user.setShareStatus("1");
            try {
                appUserDao.update(user);
            } catch (SQLException ignored) {
                // Intentionally blank
            }
        }

        Dao<AccountDetails, String> accountDao = EventDbHelper.getInstance(this).daoFor(AccountDetails.class);
        // Records that the question was answered, whichever answer was given.
        EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
        details = EventScribeApplication.getAccountDetails();

        try {
            accountDao.update(details);
        } catch (SQLException ignored) {
            // Intentionally blank
        }

        // Both answers lead to the same next screen, built from the current account and settings.
        startActivity(a0_2.L(this,EventScribeApplication.getAccountDetails(),getSettingsInfo(),false));
        finish();
    }

    /**
     * Mirror of shareBtnPressed that writes "0" everywhere it writes "1".
     */
    public void noShareBtnPressed(View noShareBtn) {

        AccountDetails details =  null;

        EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
        Dao<AppUser, String> appUserDao = EventDbHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        String accountID = EventScribeApplication.getAccountDetails().getAccountID();
        AppUser user            = null;

        try {
            user = appUserDao.queryForId(accountID);
        } catch (SQLException ignored) {
            // Intentionally blank
        }

        if (user != null) {
            user.setShareStatus("0");
            try {
                appUserDao.update(user);
            } catch (SQLException ignored) {
                // Intentionally blank
            }
        }

        Dao<AccountDetails, String> accountDao = EventDbHelper.getInstance(this).daoFor(AccountDetails.class);
        EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
        details = EventScribeApplication.getAccountDetails();

        try {
            accountDao.update(details);
        } catch (SQLException ignored) {
            // Intentionally blank
        }

        startActivity(a0_2.L(this,EventScribeApplication.getAccountDetails(),getSettingsInfo(),false));
        finish();
    }

}
