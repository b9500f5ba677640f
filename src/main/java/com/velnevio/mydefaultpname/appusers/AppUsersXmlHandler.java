/*
 * Builds records from SAX events. startDocument opens a fresh list, and the start of a record
 * element that matches the handler's mode creates one record. Each child element's text is set on
 * that record by field name as the child closes, and the record is appended when its own element
 * closes. The list is written only when the enclosing list element closes, so a document cut off
 * before that point stores nothing.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.todos.TodoData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the people lists, chosen by mode: 0 app users (appUser), 1 team members
 * (teamMember), 2 the planners' to-dos (todo). The records replace the event's stored rows of
 * their type when the list element closes.
 */
public final class AppUsersXmlHandler extends BaseXmlHandler {

    public final int mode;
    public Object record;
    public ArrayList<Object> records;

    public AppUsersXmlHandler(Context context, Conference conference, int mode) {
        super(context, conference);
        this.mode = mode;
    }

    @Override
    public void startDocument() {
        super.startDocument();
        records = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clears text left over from earlier elements, so each element's end sees only its own
        // text.
        buffer.setLength(0);
        if (mode == 0 && localName.equals("appUser")) {
            record = newRecord(new AppUser());
        } else if (mode == 1 && localName.equals("teamMember")) {
            record = newRecord(new TeamMember());
        } else if (mode == 2 && localName.equals("todo")) {
            record = newRecord(new TodoData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("appUserInformation")) {
            replaceEventRows(AppUser.class, records);
        } else if (localName.equals("teamMembers")) {
            replaceEventRows(TeamMember.class, records);
        } else if (localName.equals("todoList")) {
            replaceEventRows(TodoData.class, records);
        } else if (localName.equals("appUser") || localName.equals("teamMember") || localName.equals("todo")) {
            records.add(record);
            record = null;
        } else if (record != null) {
            // Team member ids and phones go to fields with other names: an id element holding 42
            // sets teamMemberId to 42, not id.
            if (mode == 1 && localName.equals("id")) {
                setField(record, "teamMemberId", text);
            } else if (mode == 1 && localName.equals("phone")) {
                setField(record, "officePhone", text);
            } else if (mode == 2 && localName.equals("id")) {
                // a to-do from the server is keyed by its id
                setField(record, "id", text);
                // The same text also fills guid, so a to-do sent with id 7 gets both id and guid
                // set to 7.
                setField(record, "guid", text);
            } else {
                // Any other child maps by its element name, so lastName holding Lee sets the
                // lastName field to Lee. Names that match no field are left to setField.
                setField(record, localName, text);
            }
        }
    }
}
