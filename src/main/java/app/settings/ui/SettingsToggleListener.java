/*
 * Applies a settings-switch change picked by type. Switch changes and clicks take the same path
 * through onClick. Each handled type flips the row's checked flag and the setting behind it; type
 * 2 also writes the share status to the local user row and starts a share update. Every call, type
 * 1 and unknown types included, then saves the settings and the account details and publishes the
 * settings app-wide.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.database.EventDbHelper;
import app.dispatch.EntityDao;
import app.navigation.Navigator;
import sharing.AccountShareTask;
import util.StringUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.e_2;

import java.sql.SQLException;

public final class SettingsToggleListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;
    public final int type;

    public SettingsToggleListener(SettingsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A switch change is handled just like a click; isChecked is ignored, and the state is
        // flipped instead.
        onClick(buttonView);
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 1:
            default:
                break;
            case 2:
                SettingsItem shareItem = this.activity.shareInfoItem;
                // The row's checked flag and the stored setting are each flipped rather than
                // copied from each other, so they stay equal only if they start equal.
                shareItem.checked = !shareItem.checked;
                Dao dao = EventDbHelper.getInstance(this.activity.getApplicationContext()).daoFor(AppUser.class);
                String accountId = EventScribeApplication.getAccountDetails().getAccountID();

                // a failed lookup or update still toggles the account's share flag
                Object result = null;
                try {
                    result = dao.queryForId(accountId);
                } catch (SQLException e) {
                }
                AppUser appUser = (AppUser) result;

                // When the current account share flag counts as set, the user row's share status
                // and the flag both become "0"; otherwise both become "1". A missing user row
                // still changes the flag.
                if (StringUtils.isFlagSet(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
                    if (appUser != null) {
                        appUser.setShareStatus("0");

                        try {
                            dao.update(appUser);
                        } catch (SQLException e) {
                        }
                    }

                    EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
                } else {
                    if (appUser != null) {
                        appUser.setShareStatus("1");

                        try {
                            dao.update(appUser);
                        } catch (SQLException e) {
                        }
                    }

                    EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
                }

                // Marks the share profile as not yet posted before the share work below is started
                // with the new flag.
                EventScribeApplication.getAccountDetails().setShareProfilePosted(false);

                AccountShareTask task = new AccountShareTask(this.activity.getApplicationContext(), this.activity.getConference());
                EntityDao shareEntityDao = new EntityDao(this.activity.getApplicationContext(), 20);
                EntityDao profileEntityDao = new EntityDao(this.activity.getApplicationContext(), 19);
                (new e_2(task, shareEntityDao, profileEntityDao)).h(EventScribeApplication.getAccountDetails(), null);
                // Afterwards the current event is refreshed by its ID.
                Navigator.refreshEventById(this.activity.getApplicationContext(), this.activity.getConference().getEventId());
                break;
            case 3:
                this.activity.saveAudioItem.checked = !this.activity.saveAudioItem.checked;
                EventScribeApplication.getAccountDetails()
                        .setSaveAudioFiles(!EventScribeApplication.getAccountDetails().isSaveAudioFiles());
                break;
            case 4:
                this.activity.autoplayItem.checked = !this.activity.autoplayItem.checked;
                EventScribeApplication.getAccountDetails()
                        .setAutoPlayAudio(!EventScribeApplication.getAccountDetails().isAutoPlayAudio());
                break;
            case 5:
                this.activity.hdSlidesItem.checked = !this.activity.hdSlidesItem.checked;
                this.activity.settingsInfo2.setRetinaSlidesWhenAvailable(!this.activity.settingsInfo2.isRetinaSlidesWhenAvailable());
                // Retina and Wi-Fi toggles also record that the user has set the option
                // explicitly.
                this.activity.settingsInfo2.setRetinaSlidesOptionSet(true);
                break;
            case 6:
                this.activity.largeFilesItem.checked = !this.activity.largeFilesItem.checked;
                this.activity.settingsInfo2.setWifiOnly(!this.activity.settingsInfo2.isWifiOnly());
                this.activity.settingsInfo2.setWifiDownloadSet(true);
        }

        // Runs after every type, so even a type that changes nothing rewrites both stores.
        this.activity.settingsStore.save(this.activity.settingsInfo2);
        EventScribeApplication.settingsInfo = this.activity.settingsInfo2;
        this.activity.contentStore.save(EventScribeApplication.getAccountDetails());
    }
}
