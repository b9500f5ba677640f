/*
 * Parses an XML answer with SAX in one of four modes fixed at construction and saves what it reads
 * to the local database. Mode 0 fills the account given to setAccount and updates it only if no
 * error text came. Mode 1 gathers app entries, mode 2 attendees and any other mode notes, and each
 * list is then saved by a batch task. startDocument picks the store, startElement opens a record
 * and sets in_element, and endElement takes and clears the text buffer, then sets a field or
 * closes the record. The fields currentItem and collected swap roles from mode to mode.
 */
package com.velnevio.mydefaultpname.account;

import app.attendee.AttendeeSyncTask;
import batch.AppsBatchTask;
import app.dispatch.EntityDao;
import logging.Logger;
import notes.NotesBatchTask;
import parsing.BaseXmlHandler;
import util.StringUtils;

import android.content.Context;

import com.velnevio.mydefaultpname.janus.JanusJsonTable;

import androidx.work.a0_2;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class AccountXmlHandler extends BaseXmlHandler {
    /**
     * True between the start and end of the mode's record element (AccountDetails, app, Atendee or
     * note). In modes 0, 2 and others, child elements set fields only while it is true. In mode 1
     * it decides whether text goes to the open app or, for json, to the settings table.
     */
    public boolean in_element;
    /**
     * Mode 0: the account being filled. Mode 1: the list of finished apps. Mode 2 and others: the
     * attendee or note now open.
     */
    public Serializable currentItem;
    /**
     * Mode 0: the accountErrors text. Mode 1: the app now open. Mode 2 and others: the list of
     * finished records, which the batch task reaches through this handler.
     */
    public Serializable collected;
    /**
     * The store chosen by startDocument: an ORMLite Dao in modes 0, 2 and others, and an EntityDao
     * in mode 1. endElement casts it to match, so it must be set before any element closes.
     */
    public Object dao;
    /**
     * Chooses the branch in every parse callback: 0 for the account, 1 for apps, 2 for attendees,
     * and any other value for notes.
     */
    public final int mode;
    /** Set once an AccountDetails answer without errors has been saved (mode 0). */
    public boolean success;
    /** A message about the last answer, for the caller to fill. */
    public String message;
    
    
    /**
     * Mode 0 needs setAccount to be called before parsing, since the account is created neither
     * here nor in startElement. Mode 1 needs the apps list that only the context-only constructor
     * creates.
     */
    public AccountXmlHandler(Context context, Conference conference,int mode){
        super(context, conference);
        this.mode = mode;
    }
    
    /**
     * Always selects mode 1. The apps list is created once here, not in startDocument, so a second
     * parse with the same handler adds to the same list.
     */
    public AccountXmlHandler(Context context){
        super(context);
        this.mode = 1;
        currentItem = new ArrayList<JanusAppData>();
    }

    /** The accountErrors text of the answer (mode 0), kept in collected. */
    public String getErrorMessage() {
        return (String) collected;
    }

    /**
     * Writes the same field that an accountErrors element fills, so a non-blank value present when
     * AccountDetails closes stops the update.
     */
    public void setErrorMessage(String errorMessage) {
        collected = errorMessage;
    }

    /** The account that mode 0 fills and saves, kept in currentItem. */
    public AccountDetails getAccount() {
        return (AccountDetails) currentItem;
    }

    /**
     * Must run before a mode 0 parse. The setters in endElement write straight into this object,
     * and this same object is the one passed to update.
     */
    public void setAccount(AccountDetails account) {
        currentItem = account;
    }

    /**
     * Sets the record's property named like an element that no case above reads, to its text
     * without the layout whitespace that the buffer gathered since the last element closed.
     */
    public void handleUnknownElement(Object record, String name, String value) {
        // A null value stays null instead of being trimmed; for example "  Boston  " becomes
        // "Boston".
        setField(record, name, value == null ? null : value.trim());
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Every branch first copies the buffer and then empties it, so the next element's text
        // starts from nothing. Closing a parent element therefore reads only the text that came
        // after its last child closed.
        switch(mode){
        
        case(0): //if it was the AccountDetails file
        
            AccountDetails accountDetail = (AccountDetails) currentItem;
            
            String value = buffer.toString();
            buffer.setLength(0);
            
            // Closing the record ends field reading and writes the filled account back with
            // update, but only when collected holds no error text. An accountErrors element that
            // closes after this point comes too late to block the update.
            if (localName.equals("AccountDetails")) {
                in_element = false;
                if (StringUtils.isBlank((String) collected)) {
                    
                    try {
                        ((Dao) dao).update(accountDetail);
                        // Set only after update returns, so a failed write leaves it unchanged.
                        success = true;
                        Logger.debug();
                    } catch (SQLException e) {
                        Logger.debug();
                        Logger.error();

                    }
                } 
            }  else if (localName.equals("accountErrors")) {
                // The error text is stored exactly as read, without the a0_2.w step that the
                // account fields get.
                this.collected = value;
            } else if (in_element) {
                
                // Reached only for child elements inside the record, so the record and error
                // elements keep their raw text.
                value = a0_2.w(value);

                // Names are matched exactly and case-sensitively, so accountRegID, profileID and
                // the other lower-case names must arrive in that form. Any other name is only
                // logged and its value dropped; in this mode it is not passed to
                // handleUnknownElement.
                switch (localName) {
                    case "AccountID":
                        accountDetail.setAccountID(value);
                        break;
                    case "AccountClientID":
                        accountDetail.setAccountClientID(value);
                        break;
                    case "AccountEventID":
                        accountDetail.setAccountEventID(value);
                        break;
                    case "AccountAccessLevel":
                        accountDetail.setAccountAccessLevel(value);
                        break;
                    case "AccountLoginsWebsite":
                        accountDetail.setAccountLoginsWebsite(value);
                        break;
                    case "AccountLoginsApp":
                        accountDetail.setAccountLoginsApp(value);
                        break;
                    case "AccountDateCreated":
                        accountDetail.setAccountDateCreated(value);
                        break;
                    case "AccountDateLastLoginWebsite":
                        accountDetail.setAccountDateLastLoginWebsite(value);
                        break;
                    case "AccountDateLastLoginApp":
                        accountDetail.setAccountDateLastLoginApp(value);
                        break;
                    case "accountRegID":
                        accountDetail.setAccountRegID(value);
                        break;
                    case "AccountFirstName":
                        accountDetail.setAccountFirstName(value);
                        break;
                    case "AccountLastName":
                        accountDetail.setAccountLastName(value);
                        break;
                    case "AccountTelephoneOffice":
                        accountDetail.setAccountTelephoneOffice(value);
                        break;
                    case "AccountAppDataStorage":
                        accountDetail.setAccountAppDataStorage(value);
                        break;
                    case "AccountAppPush":
                        accountDetail.setAccountAppPush(value);
                        break;
                    case "AccountSharePosition":
                        accountDetail.setAccountSharePosition(value);
                        break;
                    case "profileID":
                        accountDetail.setProfileID(value);
                        break;
                    case "accountGenderPronouns":
                        accountDetail.setPronouns(value);
                        break;
                    case "lockData":
                        accountDetail.setLockData(value);
                        break;
                    case "AccountUCodesMP3":
                        accountDetail.setAccountUCodesMP3(value);
                        break;
                    case "AccountUCodesPDF":
                        accountDetail.setAccountUCodesPDF(value);
                        break;
                    case "AccountShareFlag":
                        accountDetail.setAccountShareFlag(value);
                        break;
                    case "AccountShareOrganization":
                        accountDetail.setAccountShareOrganization(value);
                        break;
                    case "AccountShareCity":
                        accountDetail.setAccountShareCity(value);
                        break;
                    case "AccountShareState":
                        accountDetail.setAccountShareState(value);
                        break;
                    case "AccountShareCountry":
                        accountDetail.setAccountShareCountry(value);
                        break;
                    case "AccountShareTelephoneOffice":
                        accountDetail.setAccountShareTelephoneOffice(value);
                        break;
                    case "accountShareFavFlag":
                        accountDetail.setAccountShareFavFlag(value);
                        break;
                    case "AccountShareWebsite":
                        accountDetail.setAccountShareWebsite(value);
                        break;
                    case "AccountShareTwitter":
                        accountDetail.setAccountShareTwitter(value);
                        break;
                    case "AccountShareFacebook":
                        accountDetail.setAccountShareFacebook(value);
                        break;
                    case "AccountShareLinkedIn":
                        accountDetail.setAccountShareLinkedIn(value);
                        break;
                    case "AccountShareFirstName":
                        accountDetail.setAccountShareFirstName(value);
                        break;
                    case "AccountShareLastName":
                        accountDetail.setAccountShareLastName(value);
                        break;
                    case "AccountShareBiography":
                        accountDetail.setAccountShareBiography(value);
                        break;
                    case "AccountStatus":
                        accountDetail.setAccountStatus(value);
                        break;
                    case "AccountShareEmail":
                        accountDetail.setAccountShareEmail(value);
                        break;
                    case "accountShareCompaniesFlag":
                        accountDetail.setAccountShareCompaniesFlag(value);
                        break;
                    case "AccountCountry":
                        accountDetail.setAccountCountry(value);
                        break;
                    case "AccountZip":
                        accountDetail.setAccountZip(value);
                        break;
                    case "AccountCity":
                        accountDetail.setAccountCity(value);
                        break;
                    case "AccountState":
                        accountDetail.setAccountState(value);
                        break;
                    case "AccountAttendeeFlag":
                        accountDetail.setAccountAttendeeFlag(value);
                        break;
                    case "rosterID":
                        accountDetail.setRosterID(value);
                        break;
                    case "roleJson":
                        accountDetail.setRoleJson(value);
                        break;
                    case "role":
                        accountDetail.setRole(value);
                        break;
                    case "AccountShareDateUpdated":
                        accountDetail.setAccountShareDateUpdated(value);
                        break;
                    case "AccountShareTelephoneCell":
                        accountDetail.setAccountShareTelephoneCell(value);
                        break;
                    case "AccountShareBlog":
                        accountDetail.setAccountShareBlog(value);
                        break;
                    case "privacyConsent":
                        accountDetail.setPrivacyConsent(value);
                        // An empty consent value also clears the GDPR flag; for example "" sets it
                        // to false. A non-empty value leaves the flag as it was.
                        if (StringUtils.isEmpty(value)) {
                            accountDetail.setGdprSigned(false);
                        }
                        break;
                    case "leadJSON":
                        accountDetail.setLeadJSON(value);
                        break;
                    case "accountAssocID":
                        accountDetail.setAccountAssocID(value);
                        break;
                    case "privateBuildCodes":
                        accountDetail.setPrivateBuildCodes(value);
                        break;
                    case "accountCustom1":
                        accountDetail.setAccountCustom1(value);
                        break;
                    case "accountCustom2":
                        accountDetail.setAccountCustom2(value);
                        break;
                    case "accountCustom3":
                        accountDetail.setAccountCustom3(value);
                        break;
                    case "accountCustom4":
                        accountDetail.setAccountCustom4(value);
                        break;
                    case "accountCustom5":
                        accountDetail.setAccountCustom5(value);
                        break;
                    case "accountCustom6":
                        accountDetail.setAccountCustom6(value);
                        break;
                    case "accountCustom7":
                        accountDetail.setAccountCustom7(value);
                        break;
                    case "accountCustom8":
                        accountDetail.setAccountCustom8(value);
                        break;
                    case "accountCustom9":
                        accountDetail.setAccountCustom9(value);
                        break;
                    case "accountCustom10":
                        accountDetail.setAccountCustom10(value);
                        break;
                    case "trackIDs":
                        accountDetail.setTrackIDs(value);
                        break;
                    case "categoryIDs":
                        accountDetail.setCategoryIDs(value);
                        break;
                    case "ribbonIDs":
                        accountDetail.setRibbonIDs(value);
                        break;
                    case "accountQrCodeBlob":
                        accountDetail.setAccountQrCodeBlob(value);
                        break;
                    default:
                        Logger.debug();
                }
            }
            break;
            
        case(1):

            // The list made by the context-only constructor, while collected holds the app now
            // open.
            ArrayList<JanusAppData> apps = (ArrayList<JanusAppData>) currentItem;

            String rawVal = buffer.toString();
            buffer.setLength(0);

            // When the outer container closes, all apps gathered so far are written in one batch
            // through the EntityDao's inner dao.
            if (localName.equals("superContainer")) {

                EntityDao appStore = (EntityDao) dao;
                try {
                    appStore.dao.callBatchTasks(new AppsBatchTask(appStore, apps));
                } catch (Exception e) {}

            } else if (localName.equals("app")) {
                // Ends the app and adds the object that startElement created. The next app start
                // replaces collected with a fresh object, so each list entry is a separate
                // instance.
                in_element = false;
                apps.add((JanusAppData) collected);

            } else {

                // Only the named fields below get this processed value. unlockCode is also
                // lower-cased, so a processed "AbC7" is stored as "abc7".
                String val = a0_2.w(rawVal);

                // Text outside an app element is discarded, but for the list's settings JSON.
                if (!in_element) {
                    if (localName.equals("json")) {
                        try {
                            JanusJsonTable.store(context, val);
                        } catch (Exception e) {}
                    }

                } else if (localName.equals("eventID")) {
                    ((JanusAppData) collected).setEventId(val);

                } else if (localName.equals("clientID")) {
                    ((JanusAppData) collected).setClientId(val);

                } else if (localName.equals("event")) {
                    ((JanusAppData) collected).setEvent(val);

                } else if (localName.equals("city")) {
                    ((JanusAppData) collected).setCity(val);

                } else if (localName.equals("state")) {
                    ((JanusAppData) collected).setState(val);

                } else if (localName.equals("country")) {
                    ((JanusAppData) collected).setCountry(val);

                } else if (localName.equals("website")) {
                        ((JanusAppData) collected).setWebsite(val);

                } else if (localName.equals("dates")) {
                    ((JanusAppData) collected).setDates(val);

                } else if (localName.equals("start")) {
                    ((JanusAppData) collected).setStart(val);

                } else if (localName.equals("end")) {
                    ((JanusAppData) collected).setEnd(val);

                }  else if (localName.equals("album")) {
                    ((JanusAppData) collected).setAlbum(val);

                } else if (localName.equals("containers")) {
                    ((JanusAppData) collected).setContainers(val);

                } else if (localName.equals("containerFlag")) {
                    ((JanusAppData) collected).setContainerFlag(val);

                } else if (localName.equals("sunRise")) {
                    ((JanusAppData) collected).setSunrise(val);

                } else if (localName.equals("sunSet")) {
                    ((JanusAppData) collected).setSunset(val);

                } else if (localName.equals("datesShort")) {
                    ((JanusAppData) collected).setDatesShort(val);

                } else if (localName.equals("iconText")) {
                    ((JanusAppData) collected).setIconText(val);

                } else if (localName.equals("sandbox")) {
                    ((JanusAppData) collected).setIsSandbox(val);

                } else if (localName.equals("unlockCode")) {
                    ((JanusAppData) collected).setUnlockCode(val.toLowerCase());

                } else if (localName.equals("datesShortContainers")) {
                    ((JanusAppData) collected).setContainerShortDates(val);

                } else if (localName.equals("esHide")) {
                    ((JanusAppData) collected).setEventscribeHide(val);

                } else if (localName.equals("eventKey")) {
                    ((JanusAppData) collected).setEventKey(val);

                } else if (localName.equals("client")) {
                    ((JanusAppData) collected).setClient(val);

                } else {
                    // Receives rawVal, not val, so names without a case here skip the a0_2.w step.
                    handleUnknownElement((JanusAppData) collected, localName, rawVal);

                }
                
                
               
            }
            break;
            
        case(2):
        
            // Any exception in this branch, including a failed cast, is caught here, so endElement
            // returns and parsing goes on with the next element.
            try{
        // In this mode collected is the list, made fresh by startDocument, and currentItem is the
        // attendee now open.
        ArrayList<AttendeeData> localAttendees = (ArrayList<AttendeeData>) collected;

            String attVal = buffer.toString();
            buffer.setLength(0);
        
            // The batch task is given this handler, whose collected field holds the attendees
            // gathered so far.
            if (localName.equals("attendeeInformation")) {
                ((Dao) dao).callBatchTasks(new AttendeeSyncTask(this));

            } else if (localName.equals("Atendee")) {
                // The record element is matched by this exact name, here and in startElement. An
                // element with any other spelling never opens or closes a record.
                in_element = false;
                localAttendees.add((AttendeeData)currentItem);
           
            } else if (in_element) {

                // Each named field gets its text passed through a0_2.w. The remaining names go to
                // handleUnknownElement with the raw text.
                if (localName.equals("attendeeID")) {
                    ((AttendeeData)currentItem).setAttendeeID(a0_2.w(attVal));

                } else if (localName.equals("attendeeChangeToken")) {
                    ((AttendeeData)currentItem).setAttendeeChangeToken(a0_2.w(attVal));

                } else if (localName.equals("firstName")) {
                    ((AttendeeData)currentItem).setFirstName(a0_2.w(attVal));

                } else if (localName.equals("lastName")) {
                    ((AttendeeData)currentItem).setLastName(a0_2.w(attVal));

                } else if (localName.equals("company")) {
                    ((AttendeeData)currentItem).setCompany(a0_2.w(attVal));

                } else if (localName.equals("email")) {
                    ((AttendeeData)currentItem).setEmail(a0_2.w(attVal));

                } else if (localName.equals("cellPhone")) {
                    ((AttendeeData)currentItem).setCellPhone(a0_2.w(attVal));

                } else if (localName.equals("businessPhone")) {
                    ((AttendeeData)currentItem).setBusinessPhone(a0_2.w(attVal));

                } else if (localName.equals("twitter")) {
                    ((AttendeeData)currentItem).setTwitter(a0_2.w(attVal));

                } else if (localName.equals("facebook")) {
                    ((AttendeeData)currentItem).setFacebook(a0_2.w(attVal));

                } else if (localName.equals("position")) {
                    ((AttendeeData)currentItem).setPosition(a0_2.w(attVal));

                } else if (localName.equals("biography")) {
                    ((AttendeeData)currentItem).setBiography(a0_2.w(attVal));

                } else if (localName.equals("city")) {
                    ((AttendeeData)currentItem).setCity(a0_2.w(attVal));

                } else if (localName.equals("state")) {
                    ((AttendeeData)currentItem).setState(a0_2.w(attVal));

                } else if (localName.equals("country")) {
                    ((AttendeeData)currentItem).setCountry(a0_2.w(attVal));

                } else if (localName.equals("bookmarked")) {
                    ((AttendeeData)currentItem).setBookmarked(a0_2.w(attVal));

                }  else if (localName.equals("expertizeArea")) {
                    ((AttendeeData)currentItem).setExpertizeArea(a0_2.w(attVal));

                } else if (localName.equals("status")) {
                    ((AttendeeData)currentItem).setStatus(a0_2.w(attVal));

                }  else if (localName.equals("unixStamp")) {
                    ((AttendeeData)currentItem).setUnixStamp(a0_2.w(attVal));

                } else if (localName.equals("credentials")) {
                    ((AttendeeData)currentItem).setCredentials(a0_2.w(attVal));

                } else {
                    handleUnknownElement((AttendeeData)currentItem, localName, attVal);
                }
            
                
            }
        }catch(Exception e){}
            break;
            
        default:
        
            // Any mode other than 0, 1 and 2 lands here. Unlike mode 2, exceptions in this branch
            // are logged before parsing goes on.
            try{
        ArrayList<NotesData> localNotes = (ArrayList<NotesData>) collected;

            String noteVal = buffer.toString();
            buffer.setLength(0);
        
            // The batch task receives this handler, whose collected list holds the notes closed so
            // far.
            if (localName.equals("notes")) {
                ((Dao) dao).callBatchTasks(new NotesBatchTask(this));

            } else if (localName.equals("note")) {
                // The note opened in startElement is added only when its own element closes, so a
                // note cut off before its end tag is never saved.
                in_element = false;
                localNotes.add((NotesData)currentItem);
           
            } else if (in_element) {

                // notesSlideVersion and notesPresenterID map to setVersion and setPresenterID;
                // every other name here maps to the setter of the same name.
                if (localName.equals("notesID")) {
                    ((NotesData)currentItem).setNotesID(a0_2.w(noteVal));

                } else if (localName.equals("notesUNIXstamp")) {
                    ((NotesData)currentItem).setNotesUNIXstamp(a0_2.w(noteVal));

                } else if (localName.equals("notesPresentationID")) {
                    ((NotesData)currentItem).setNotesPresentationID(a0_2.w(noteVal));

                } else if (localName.equals("notesSlideNumber")) {
                    ((NotesData)currentItem).setNotesSlideNumber(a0_2.w(noteVal));

                } else if (localName.equals("notesText")) {
                    ((NotesData)currentItem).setNotesText(a0_2.w(noteVal));

                } else if (localName.equals("notesBookmark")) {
                    ((NotesData)currentItem).setNotesBookmark(a0_2.w(noteVal));

                } else if (localName.equals("notesU")) {
                    ((NotesData)currentItem).setNotesU(a0_2.w(noteVal));

                } else if (localName.equals("notesSlideVersion")) {
                    ((NotesData)currentItem).setVersion(a0_2.w(noteVal));

                } else if (localName.equals("notesPresenterID")) {
                    ((NotesData)currentItem).setPresenterID(a0_2.w(noteVal));

                } else {
                    handleUnknownElement((NotesData)currentItem, localName, noteVal);
                }
            
                
            }

        }catch(Exception e){
            Logger.error();
            }
            break;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Only the record element matters here. Attributes are ignored in every mode, and all data
        // comes from element text read in endElement.
        switch(mode){
            
        case(0):
            // Mode 0 creates no object here; fields go into the account passed to setAccount.
            if (localName.equals("AccountDetails")) {
                in_element = true;
            }
            break;
            
        case(1):
        // The start of superContainer needs no action; the batch save happens when it closes.
        if (localName.equals("superContainer")) {
        
        } else if (localName.equals("app")) {
                in_element = true;
                // A fresh app for each element, so values from one app never carry into the next.
                collected = new JanusAppData();
            }
            break;
            
        case(2):
        try{
        if (localName.equals("attendeeInformation")) {
            // do nothing

        } else if (localName.equals("Atendee")) {
            in_element = true;
            // Replaces currentItem, so an attendee whose end tag never came is dropped rather than
            // merged into the next one.
            currentItem = new AttendeeData();
            
        } 
        }catch(Exception e){}
            break;
            
        default:
        try{
        if (localName.equals("notes")) {
            // do nothing

        } else if (localName.equals("note")) {
            in_element = true;
            // As for attendees, each note element starts a new object.
            currentItem = new NotesData();
            
        } 
         }catch(Exception e){
        Logger.error();
        }
            break;
        }


    }
    
    @Override
    public void startDocument() {
        
        // Runs once per document before any element callback, so dao and the lists exist before
        // startElement and endElement cast them. Each mode runs the base setup first, then picks
        // its store.
        switch(mode){
            
        case(0):
            super.startDocument();
            // The account Dao, used by update when AccountDetails closes.
            dao = dbHelper.daoFor(AccountDetails.class);
            break;
            
        case(1):
            super.startDocument();
            // Mode 1 builds an EntityDao rather than asking dbHelper; its inner dao runs the app
            // batch.
            dao = new EntityDao(context, 14);
            break;
            
        case(2):
            super.startDocument();
            dao = dbHelper.daoFor(AttendeeData.class);
            // A new list per document, so each mode 2 parse starts with no attendees.
            collected = new ArrayList<>();
            break;

        default:
           super.startDocument();
           dao = dbHelper.daoFor(NotesData.class);
           // The same holds for notes in the fallback mode.
           collected = new ArrayList<>();
           break;
        }
    }
}
