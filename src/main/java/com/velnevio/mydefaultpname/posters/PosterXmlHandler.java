package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the poster list: each posterData becomes a PosterData row, and the list
 * replaces the event's stored posters when posterInformation closes.
 */
public final class PosterXmlHandler extends BaseXmlHandler {

    public PosterData poster;
    public ArrayList<PosterData> posters;

    public PosterXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        posters = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals("posterData")) {
            poster = newRecord(new PosterData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("posterInformation")) {
            replaceEventRows(PosterData.class, posters);
        } else if (localName.equals("posterData")) {
            posters.add(poster);
            poster = null;
        } else if (poster != null) {
            setField(poster, column(localName), text);
        }
    }

    /**
     * The PosterData column that a feed element fills.
     */
    private static String column(String element) {
        switch (element) {
            case "Title":
                return "posterTitle";
            case "PresenterName":
                return "posterPresenterName";
            case "OnDemand":
                return "isOnDemand";
            case "Mp3URL":
                return "audioFile";
            case "VttURL":
                return "captionsFile";
            default:
                return element;
        }
    }
}
