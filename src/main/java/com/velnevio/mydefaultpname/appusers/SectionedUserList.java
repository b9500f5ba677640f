/*
 * Holds the full user list and the image loader that the sectioned attendee adapter it extends
 * works from.
 */
package com.velnevio.mydefaultpname.appusers;

import java.util.ArrayList;

import app.image.ImageLoader;
import sectionlist.AttendeeListAdapter;

/**
 * The app users in sections by the first letter of their last name: users holds them all, and the
 * builder fills the sections and their headers.
 */
public class SectionedUserList extends AttendeeListAdapter {

    public ArrayList users;
    public ImageLoader imageLoader;
}
