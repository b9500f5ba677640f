/*
 * A MenuButtonItem whose icon, accessibility text, click listener and lock state all switch on one
 * kind code. Kinds that a switch does not handle fall back to the base class. The exception is the
 * click listener, where any unhandled kind gets the Facebook listener. The lock checks read the
 * booth, favorite and title state held by the base item, and three static helpers turn a person
 * into a share intent, a contacts insert intent or a details dialog.
 */
package app.menu;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.conference.Conference;

import app.database.EventDbHelper;
import profile.ProfileDetails;
import util.StringUtils;

import java.sql.SQLException;

/**
 * Secondary menu buttons about an exhibitor and its booth (its people, brochure, co-exhibitors,
 * the exhibitor map and list, the favorite, pop-ups, Facebook), chosen by kind.
 */
public final class BoothFragment extends MenuButtonItem {

    /**
     * The kind codes run from 0 to 13 and are the values the constructor expects; each one picks
     * one click listener in getDefaultClickListener.
     */
    public static final int KIND_SHARE_SPEAKER = 0;
    public static final int KIND_BOOTH_SPEAKERS = 1;
    public static final int KIND_BROCHURE = 2;
    public static final int KIND_CO_EXHIBITORS = 3;
    public static final int KIND_EXHIBITOR_MAP = 4;
    public static final int KIND_EXHIBITOR_MAP_FEATURE = 5;
    public static final int KIND_EXHIBITOR_MAP_FRAGMENT = 6;
    public static final int KIND_EXPO_HUB = 7;
    public static final int KIND_FAVORITE = 8;
    public static final int KIND_POPUP = 9;
    public static final int KIND_PRESENTER_BIOS = 10;
    public static final int KIND_SECOND_TRACKING = 11;
    public static final int KIND_EXHIBITOR_LIST = 12;
    public static final int KIND_FACEBOOK = 13;

    public final int kind;

    public BoothFragment(int kind) {
        this.kind = kind;
    }

    @Override
    public int getIconResId() {
        // Kinds that share an icon fall through to one return: both speaker kinds use the speakers
        // icon, and the three map kinds and the expo hub use the maps icon.
        switch (kind) {
            case KIND_BOOTH_SPEAKERS:
            case KIND_PRESENTER_BIOS:
                return R.drawable.menu2iconspeakers;
            case KIND_BROCHURE:
                return R.drawable.ic_handout;
            case KIND_EXHIBITOR_MAP:
            case KIND_EXHIBITOR_MAP_FEATURE:
            case KIND_EXHIBITOR_MAP_FRAGMENT:
            case KIND_EXPO_HUB:
                return R.drawable.menu2iconmaps;
            case KIND_FAVORITE:
                // The favorite icon is yellow only when a favorite exists and is bookmarked; with
                // no favorite it shows the plain icon.
                return favorite != null && favorite.isBookmarked()
                        ? R.drawable.menu2iconfavoriteyellow : R.drawable.menu2iconfavorite;
            case KIND_FACEBOOK:
                return R.drawable.social_badge_facebook;
            default:
                return super.getIconResId();
        }
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        // Only four kinds have their own description; the rest, such as the map kinds, use the
        // base item's.
        switch (kind) {
            case KIND_SHARE_SPEAKER:
                return context.getString(R.string.share);
            case KIND_BOOTH_SPEAKERS:
                return context.getString(R.string.contact_details);
            case KIND_BROCHURE:
                return context.getString(R.string.handout);
            case KIND_FACEBOOK:
                return context.getString(R.string.facebook_link);
            default:
                return super.getContentDescription(context);
        }
    }

    @Override
    public View.OnClickListener getDefaultClickListener() {
        switch (kind) {
            case KIND_SHARE_SPEAKER:
                return new BoothShareClickListener(this);
            case KIND_BOOTH_SPEAKERS:
                return new BoothSpeakersClickListener(this);
            case KIND_BROCHURE:
                return new BrochureClickListener(this);
            case KIND_CO_EXHIBITORS:
                return new CoExhibitorsClickListener(this);
            case KIND_EXHIBITOR_MAP:
                return new ExhibitorMapClickListener2(this);
            case KIND_EXHIBITOR_MAP_FEATURE:
                return new ExhibitorMapFeatureClickListener(this);
            case KIND_EXHIBITOR_MAP_FRAGMENT:
                return new ExhibitorMapFragmentClickListener(this);
            case KIND_EXPO_HUB:
                return new ExhibitorMapOrExpoHubClickListener(this);
            case KIND_FAVORITE:
                return new FavoriteClickListener(this);
            case KIND_POPUP:
                return new PopUpClickListener(this);
            case KIND_PRESENTER_BIOS:
                return new PresenterBiosClickListener(this);
            case KIND_SECOND_TRACKING:
                return new SecondTrackingClickListener(this);
            case KIND_EXHIBITOR_LIST:
                return new TrackingClickListener(this);
            // KIND_FACEBOOK and any code outside 0 to 12 reach this default.
            default:
                return new FacebookClickListener(this);
        }
    }

    @Override
    public boolean isLocked() {
        // A missing booth or favorite locks its button, and the Facebook button is locked when its
        // title is empty.
        switch (kind) {
            case KIND_CO_EXHIBITORS:
                return booth == null || !booth.hasCoExhibitors();
            case KIND_FAVORITE:
                return favorite == null || favorite.isLocked();
            case KIND_FACEBOOK:
                return StringUtils.isEmpty(title);
            default:
                return super.isLocked();
        }
    }

    /** True when the booth lists no people. */
    public boolean hasNoContacts() {
        if (booth == null) {
            return true;
        }
        // Looks for BoothSpeakerData rows whose boothID matches. A database error counts as an
        // empty result, so callers see no contacts.
        try {
            return EventDbHelper.getInstance(activity).daoFor(BoothSpeakerData.class)
                    .queryForEq("boothID", booth.getBoothID()).isEmpty();
        } catch (SQLException e) {
            return true;
        }
    }

    /** Shares a booth's staff member as text: name, title, organization, phone and email. */
    public static void shareSpeaker(BoothStaffItem speaker, Context context, Conference conference) {
        // A null staff member shares nothing and opens no chooser.
        if (speaker == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // trim removes the space left beside an empty first or last name.
        text.append(StringUtils.join(speaker.getFirstName(), " ", speaker.getLastName()).trim());
        // Empty fields are skipped, and each kept field follows the name on its own line. With a
        // title and an email but no organization or phone, the text is the name, the title and the
        // email on three lines.
        for (String line : new String[] { speaker.getTitle(), speaker.getOrganization(), speaker.getPhone(),
                speaker.getEmail() }) {
            if (StringUtils.isNotEmpty(line)) {
                text.append('\n').append(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is the event name, read from the conference's app.
        send.putExtra(Intent.EXTRA_SUBJECT, conference.getApp().getEventName());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }

    /**
     * Offers to save a booth contact to the device's contacts: name, email, work and cell phone,
     * organization and position, with the event's name as the note of where they met.
     */
    public static void openContact(ProfileDetails person, Context context, Conference conference) {
        // The contacts app opens with these fields filled in, and nothing is saved until the user
        // confirms there.
        Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION);
        insert.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        insert.putExtra(ContactsContract.Intents.Insert.NAME,
                StringUtils.join(person.firstName, " ", person.lastName).trim());
        insert.putExtra(ContactsContract.Intents.Insert.EMAIL, person.email);
        // The work phone goes in the main phone slot and the cell phone in the secondary slot.
        insert.putExtra(ContactsContract.Intents.Insert.PHONE, person.workPhone);
        insert.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, person.cellPhone);
        insert.putExtra(ContactsContract.Intents.Insert.COMPANY, person.organization);
        insert.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, person.position);
        // The note is added only when both the conference and its app exist; otherwise the contact
        // gets no note.
        if (conference != null && conference.getApp() != null) {
            insert.putExtra(ContactsContract.Intents.Insert.NOTES, conference.getApp().getEventName());
        }
        context.startActivity(insert);
    }

    /** Shows a booth contact's details: position, organization, phones, email and biography. */
    public static void openDetails(ProfileDetails person, Context context, Conference conference) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[] { person.position, person.organization, person.workPhone,
                person.cellPhone, person.email, person.biography }) {
            if (StringUtils.isNotEmpty(line)) {
                // A newline goes only between kept lines, so the text never starts or ends with a
                // break: a position and an email alone give two lines.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        // The OK button has no listener, so it only closes the dialog; the title is the trimmed
        // full name.
        new AlertDialog.Builder(context)
                .setTitle(StringUtils.join(person.firstName, " ", person.lastName).trim())
                .setMessage(text.toString())
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }
}
