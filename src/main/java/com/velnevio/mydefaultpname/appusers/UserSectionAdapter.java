/*
 * Renders one section's rows from its own users list rather than from ArrayAdapter's internal
 * storage, which is why getCount and getItem are overridden. getView reuses a recycled row when it
 * gets one and fills the title, subhead and photo on every call. users, imageLoader and
 * displayOptions must be set before the list asks for views.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.List;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import util.StringUtils;

/**
 * The rows of one section of app users: photo, name, and organisation with place.
 */
public class UserSectionAdapter extends ArrayAdapter<AppUser> {

    public final int layoutId;
    public Conference conference;
    public ConfigInfo settings;
    public DisplayOptions displayOptions;
    public List users;
    public ImageLoader imageLoader;

    public UserSectionAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A section with no list yet shows zero rows instead of failing.
        return users == null ? 0 : users.size();
    }

    @Override
    public AppUser getItem(int position) {
        return (AppUser) users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old text and visibility, so every field below is set again on
        // each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        AppUser user = getItem(position);
        ((TextView) row.findViewById(R.id.row_title_tv)).setText(user.getFirstName() + " " + user.getLastName());
        String place = com.bumptech.glide.CityStateFormatter.format(user.getCity(), user.getState());
        String organization = StringUtils.hasText(user.getOrganization()) ? user.getOrganization() : "";
        ((TextView) row.findViewById(R.id.row_subhead_tv)).setText(
                StringUtils.hasText(place) && StringUtils.hasText(organization) ? organization + ", " + place : organization + place);
        ImageView photo = row.findViewById(R.id.row_icon_iv);
        if (StringUtils.hasText(user.getPhoto())) {
            photo.setVisibility(View.VISIBLE);
            imageLoader.displayImage(photo, user.getPhoto(), displayOptions);
        } else {
            // Both branches set visibility because a recycled row may have been hidden or shown
            // before. GONE also frees the icon's space.
            photo.setVisibility(View.GONE);
        }
        return row;
    }
}
