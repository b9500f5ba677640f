/*
 * Turns a raw data object into the list item type that displays it, with the wrapper chosen by the
 * kind given at construction. Each case casts the object to the data class it expects, so passing
 * the wrong type for a kind fails with ClassCastException. The factory's flags, and the conference
 * where the item takes one, are handed on to each new item.
 */
package app.items;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import appinfo.AppInfoItem;
import app.content.ContentItem;
import app.photos.listeners.PhotoItem;
import app.players.PlayerListItem;

public final class DataItemFactory extends ContentItem {
    /**
     * 0 wraps BoothData, 1 PhotoData, 2 PlayerData, 3 AttendeeData and 4 AppInfo; any other value
     * treats the object as WhoData.
     */
    public final int kind;

    public DataItemFactory(int i, int i2, Conference conference) {
        super(i, conference);
        this.kind = i2;
    }

    @Override
    public final ContentItem createItem(Object obj) {
        switch (this.kind) {
            case 0:
                BoothData boothData = (BoothData) obj;
                ListItem listItem = new ListItem(this.flags, 0, this.conference);
                listItem.item = boothData;
                return listItem;

            case 1:
                PhotoData photoData = (PhotoData) obj;
                PhotoItem photoItem = new PhotoItem(this.flags);
                photoItem.photo = photoData;
                return photoItem;

            case 2:
                PlayerData playerData = (PlayerData) obj;
                PlayerListItem playerItem = new PlayerListItem(this.flags, this.conference);
                playerItem.subtitle = null;
                playerItem.player = playerData;
                // The tasks text holds fields separated by @@@, and the subtitle is field 13
                // counting from 0. Text with only ten fields makes split return ten entries, so
                // reading index 13 throws and the subtitle stays "".
                String[] split = this.conference.getConfig().getTasksText().split("@@@");
                String str = "";
                try {
                    str = split[13].trim();
                } catch (Exception e) {
                    // a missing entry leaves the subtitle empty
                }
                playerItem.subtitle = str;
                return playerItem;

            case 3:
                return new ListItem((AttendeeData) obj, this.conference, this.flags, 9);

            case 4:
                AppInfo appInfo = (AppInfo) obj;
                AppInfoItem appInfoItem = new AppInfoItem(this.flags);
                appInfoItem.info = appInfo;
                return appInfoItem;

            default:
                return new ListItem((WhoData) obj, this.conference, this.flags, 11);
        }
    }

}
