/*
 * Navigation entry for one conference: it keeps the conference object and sets its action to a
 * GetUserListUseCase built around this item.
 */
package app.nav;

import app.profiler.GetUserListUseCase;

import com.velnevio.mydefaultpname.conference.Conference;

public final class ConferenceNavItem extends NavItem {
    public final Conference conference;

    public ConferenceNavItem(String confName, Conference conference) {
        super(confName);
        // the action is created before the conference is assigned
        GetUserListUseCase userListAction = new GetUserListUseCase(this);
        this.conference = conference;
        action = userListAction;
    }
}
