/*
 * Builds consent rows from SAX callbacks: an opening gdprData starts a record, child end tags fill
 * it through setField, the closing gdprData adds it to the list, and the closing consentForm
 * stores the whole list.
 */
package app.privacy;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gdpr.GdprData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the privacy consent form: each gdprData becomes a GdprData row, and the form
 * replaces the event's stored one when consentForm closes.
 */
public final class ConsentXmlHandler extends BaseXmlHandler {

    public GdprData consent;
    public ArrayList<GdprData> consents;

    public ConsentXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        // A fresh list per document, so a reused handler never carries rows over.
        consents = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals("gdprData")) {
            consent = newRecord(new GdprData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("consentForm")) {
            // Without a closing consentForm nothing is stored.
            replaceEventRows(GdprData.class, consents);
        } else if (localName.equals("gdprData")) {
            consents.add(consent);
            // Cleared so that tags after the record cannot write into it.
            consent = null;
        } else if (consent != null) {
            setField(consent, localName, text);
        }
    }
}
