/*
 * Parses one server answer with SAX and, in the cases that succeed, stores what it read.
 * startDocument clears the previous results so one handler can parse again. startElement opens a
 * record and endElement routes each closed element by mode. In mode 2, the meetings are written
 * when userSchedule closes. In the account modes, nothing is written until endDocument, where an
 * accepted account replaces the event's stored row.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.meeting.MeetingData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;
import util.StringUtils;

/**
 * SAX handler of the account answers, chosen by mode: 0 the login answer and 1 the answer to an
 * account creation (both an AccountDetails element, with the server's message in accountErrors
 * when it refuses), 2 the account's own schedule (userSchedule/meeting), stored as the event's
 * MeetingData rows.
 */
public final class AccountLoginResult extends BaseXmlHandler {

    /**
     * Only 2 is tested for, so any value other than 2 is parsed and stored as an account answer,
     * like 0 and 1.
     */
    public final int mode;

    /** The event the account is stored for: the login's event, or the conference's. */
    public final String eventId;

    /** The client id the request was sent with; the answer's AccountClientID comes first. */
    public final String clientId;

    /** The account of the answer (modes 0 and 1); null until an AccountDetails element starts. */
    public AccountDetails accountDetails;

    /** The server's accountErrors text; null when the answer has none. */
    public String accountError;

    /** The meetings of the schedule answer (mode 2). */
    public final List<MeetingData> meetings = new ArrayList<>();

    /**
     * The mode-2 meeting being filled; null outside a meeting element, so elements between
     * meetings are dropped.
     */
    private MeetingData meeting;

    /** The login answer for the event eventId. */
    public AccountLoginResult(Context context, String eventId, String clientId) {
        super(context);
        this.mode = 0;
        this.eventId = eventId;
        this.clientId = clientId;
    }

    /** The answer to an account creation for the conference's event. */
    public AccountLoginResult(Context context, Conference conference) {
        this(context, conference, 1);
    }

    public AccountLoginResult(Context context, Conference conference, int mode) {
        super(context, conference);
        this.mode = mode;
        this.eventId = conference.getEventId();
        this.clientId = conference.getClientId();
    }

    public String getErrorMessage() {
        return accountError;
    }

    @Override
    public void startDocument() {
        super.startDocument();
        accountDetails = null;
        accountError = null;
        meetings.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (mode == 2) {
            if (localName.equals("meeting")) {
                meeting = newRecord(new MeetingData());
            }
        } else if (localName.equals("AccountDetails")) {
            accountDetails = new AccountDetails();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The text is taken for every closing tag, so no element's text is left over for the next
        // one.
        String value = takeText();
        if (mode == 2) {
            if (localName.equals("meeting")) {
                meetings.add(meeting);
                meeting = null;
            } else if (localName.equals("userSchedule")) {
                // The list is handed over only at the closing userSchedule, so an answer without
                // that element stores no meetings.
                replaceEventRows(MeetingData.class, meetings);
            } else if (meeting != null) {
                // Any other element inside a meeting is set on it by its element name.
                setField(meeting, localName, value);
            }
        } else if (localName.equals("accountErrors")) {
            // A blank accountErrors counts as no error, so an empty element does not stop the
            // account from being stored.
            accountError = StringUtils.isBlank(value) ? null : value;
        } else if (localName.equals("accountGenderPronouns") && accountDetails != null) {
            accountDetails.setPronouns(value);
        } else if (!localName.equals("AccountDetails")) {
            // Every other element except AccountDetails' own closing tag is set on the account by
            // its element name.
            setField(accountDetails, localName, value);
        }
    }

    /**
     * An accepted account is stored as the event's account, in place of the one stored before.
     */
    @Override
    public void endDocument() {
        // Stores only in the account modes, only when an AccountDetails element was seen, and only
        // when accountErrors was absent or blank.
        if (mode == 2 || accountDetails == null || accountError != null) {
            return;
        }
        accountDetails.setAppEventID(eventId);
        // The answer's client id wins when it is non-empty; for example, an empty AccountClientID
        // falls back to the request's clientId.
        accountDetails.setAppClientID(StringUtils.isNotEmpty(accountDetails.getAccountClientID())
                ? accountDetails.getAccountClientID() : clientId);
        try {
            Dao<AccountDetails, ?> dao = dbHelper.daoFor(AccountDetails.class);
            List<AccountDetails> stored = dao.queryForEq("appEventID", eventId);
            if (!stored.isEmpty()) {
                // Reusing the stored row's id makes createOrUpdate overwrite it, keeping one
                // account per event; if several match, the first one's id is used.
                accountDetails.id = stored.get(0).id;
            }
            dao.createOrUpdate(accountDetails);
        } catch (SQLException e) {
            // The failure is thrown out of the parse, so the caller sees that the account was not
            // stored.
            throw new IllegalStateException("Unable to store the account", e);
        }
    }
}
