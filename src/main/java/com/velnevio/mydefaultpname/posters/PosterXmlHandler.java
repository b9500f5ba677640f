/*
 * A SAX handler that fills one PosterData for each posterData element from the text of its child
 * elements, and collects them in posters. startElement opens a poster and clears the text buffer.
 * endElement reads the trimmed text of the element that just closed into the matching field, adds
 * the poster when its element closes, and saves the whole list when posterInformation closes. The
 * buffer is read and cleared at every element boundary, so each field gets only its own element's
 * text.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.Attributes;

import java.util.ArrayList;

import app.dispatch.DispatchCallable;
import parsing.BaseXmlHandler;

/**
 * Parses the event's poster list (posterInformation with one posterData element per poster) and,
 * when the list ends, saves it in one batch through a PosterSaver: the posters keep their local
 * bookmark and notes, and posters no longer listed are removed.
 */
public final class PosterXmlHandler extends BaseXmlHandler {
    /**
     * The posters completed so far in the current document; handed to PosterSaver as a whole.
     */
    public ArrayList<PosterData> posters;
    /**
     * The poster whose element is open, or null between posters so that stray fields are dropped.
     */
    public PosterData poster;

    public PosterXmlHandler(Context c, Conference conference) {
        super(c, conference);
    }

    @Override
    public final void startDocument() {
        super.startDocument();
        // Created per document, so each parse starts with an empty list.
        posters = new ArrayList<>();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here drops the whitespace between elements, so it does not reach the next
        // field.
        buffer.setLength(0);
        if (localName.equals("posterData")) {
            poster = new PosterData();
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String s = buffer.toString().trim();
        buffer.setLength(0);
        // This is checked before the null test, so the list is saved even though no poster is open
        // at that point; with no posterData elements, an empty list goes to the saver.
        if (localName.equals("posterInformation")) {
            savePosters();
            return;
        }
        if (poster == null) {
            return;
        }
        switch (localName) {
            // Completing the poster adds it and clears poster, so fields after it are ignored
            // until the next posterData starts.
            case "posterData": posters.add(poster); poster = null; break;
            case "PosterID": poster.posterID = s; break;
            case "PosterNumber": poster.posterNumber = s; break;
            case "PosterNumberNumeric": poster.posterNumberNumeric = s; break;
            case "Title": poster.posterTitle = s; break;
            case "PosterTitleSorting": poster.posterTitleSorting = s; break;
            case "PosterAbstract": poster.posterAbstract = s; break;
            case "PosterKeywords": poster.posterKeywords = s; break;
            case "Topic": poster.topic = s; break;
            case "PosterTrack": poster.posterTrack = s; break;
            case "PosterSessionName": poster.posterSessionName = s; break;
            case "SessionType": poster.sessionType = s; break;
            case "Room": poster.room = s; break;
            case "PosterDate": poster.posterDate = s; break;
            case "StartTime": poster.startTime = s; break;
            case "EndTime": poster.endTime = s; break;
            case "StartTimeUNIX": poster.startTimeUNIX = s; break;
            case "EndUNIX": poster.endUNIX = s; break;
            case "PosterHarvesterPID": poster.posterHarvesterPID = s; break;
            case "HarvPresenterID": poster.harvPresenterID = s; break;
            case "PresenterName": poster.posterPresenterName = s; break;
            case "PresenterFullName": poster.presenterFullName = s; break;
            case "PresenterFirstName": poster.posterPresenterFirstName = s; break;
            case "PresenterLastName": poster.posterPresenterLastname = s; break;
            case "PresenterOrganization": poster.presenterOrganization = s; break;
            case "PresenterPhotoFileName": poster.presenterPhotoFileName = s; break;
            case "PhotoUrl": poster.photoUrl = s; break;
            case "FilenameURL":
                poster.filenameURL = s;
                // A poster has an image to show when the list gives its file.
                poster.posterExists = s.isEmpty() ? "0" : "1";
                break;
            case "ThumbnailURL": poster.thumbnailURL = s; break;
            case "Filesize":
                // Text that is not a whole number, such as an empty value or "12 KB", stores 0.
                try {
                    poster.filesize = Long.parseLong(s);
                } catch (NumberFormatException e) {
                    poster.filesize = 0;
                }
                break;
            case "OnDemand": poster.isOnDemand = s; break;
            case "Mp3URL":
                // The narration is the poster's audio file.
                poster.mp3URL = s;
                poster.audioFile = s;
                break;
            case "VttURL": poster.captionsFile = s; break;
            case "VideoLink": poster.videoLink = s; break;
            case "PosterButtons": poster.posterButtons = s; break;
            case "Badges": poster.badges = s; break;
            case "BuildCodeFilter": poster.buildCodeFilter = s; break;
            case "bookmarked": poster.bookmarked = s; break;
            // Elements not listed here leave the poster unchanged.
            default: break;
        }
    }

    /** Stores the parsed posters in one batch; a failed save leaves the table as it was. */
    public final void savePosters() {
        try {
            Dao dao = dbHelper.getDao(PosterData.class);
            // callBatchTasks runs the saver's work as one batch on the poster DAO.
            dao.callBatchTasks(new DispatchCallable(new PosterSaver(conference, posters, dao), 3));
        } catch (Exception e) {
            // Errors are only printed; the caller gets no sign that the save failed.
            e.printStackTrace();
        }
    }
}
