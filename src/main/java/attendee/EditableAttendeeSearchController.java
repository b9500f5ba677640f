/*
 * Adds no behaviour: only its type matters, and the constructor passes the container, conference,
 * bookmark flag and permissions unchanged to the parent.
 */
package attendee;

import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.conference.Conference;

import support.ViewContainer;

/**
 * The attendee list whose rows may be edited: the same list as AttendeeSearchController, which
 * reports itself read-only unless it is this kind.
 */
public class EditableAttendeeSearchController extends AttendeeSearchController {

    public EditableAttendeeSearchController(ViewContainer container, Conference conference, boolean bookmarks, BoostPermissions accountPrefs) {
        super(container, conference, bookmarks, accountPrefs);
    }
}
