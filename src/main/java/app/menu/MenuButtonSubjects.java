/*
 * Holds the three subjects as plain public fields that MenuButtonItem inherits. Nothing here
 * assigns them, so each stays null until whoever builds the button sets it.
 */
package app.menu;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;

import profile.ProfileDetails;

/**
 * What a menu button acts on, where its screen shows one: the presentation, the poster and the
 * content page. Each is null on a screen without one (the home screen's bar), and the buttons'
 * click actions check them for null before they use them.
 */
public abstract class MenuButtonSubjects {

    public Presentation presentation;

    public PosterData poster;

    /** The content page the item belongs to; its web link takes the page's account, user and harvester ids. */
    public ProfileDetails contentItem;
}
