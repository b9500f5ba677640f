/*
 * Presents one PlayerData record as a ContentItem row: the title joins first and last name with a
 * space, points, pronouns and photo URL come straight from the player, and the row always reports
 * a thumbnail and a position number.
 */
package app.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import common.HashUtils;

import app.content.ContentItem;

import strings.StringBuilderUtils;

/**
 * List item showing a player's name, points, pronouns and photo.
 */
public final class PlayerListItem extends ContentItem {
    public String subtitle;

    /**
     * Must be assigned before any getter runs; getTitle, getPoints, formatPosition,
     * getThumbnailUrl and getPronouns all dereference it and throw NullPointerException while it
     * is null.
     */
    public PlayerData player;

    public PlayerListItem(int position, Conference conf) {
        super(position, conf);
    }


    @Override
    public final String getTitle() {
        return player.getFirstName() + " " + player.getLastName();
    }

    @Override
    public final boolean hasThumbnail() {
        return true;
    }

    @Override
    public final boolean hasPosition() {
        return true;
    }

    @Override
    public final String getPoints() {
        return player.getPoints();
    }

    @Override
    public final String formatPosition(int position) {
        // The signed-in player's own entry is highlighted
        if (player.getId().equals(conference.getAccount().getAccountID())) {
            return StringBuilderUtils.wrap(position, "<font color='#f8d800'>", "</font>");
        }

        // Every other player's position takes the HashUtils.joinNumber form instead of the colored
        // wrap.
        return HashUtils.joinNumber(position, "");
    }

    @Override
    public final String getThumbnailUrl() {
        return player.getPhotoUri();
    }

    @Override
    public final int getItemType() {
        return 4;
    }

    @Override
    public final String getPronouns() {
        return player.getPronouns();
    }

    @Override
    public final String getSubhead() {
        return this.subtitle;
    }
}
