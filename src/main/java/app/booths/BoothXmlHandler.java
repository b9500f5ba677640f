/*
 * Turns the exhibitor XML into booth rows and booth speaker rows and writes both at the end.
 * startDocument opens two empty lists, and startElement opens a record for each boothData and for
 * each boothSpeaker inside a booth. endElement copies each child element's text into the open
 * record, checking the speaker before the booth. When exhibitorInformation closes, the event's
 * stored booths and booth speakers are replaced by the two lists.
 */
package app.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the exhibitor list: each boothData becomes a BoothData row, each boothSpeaker in
 * it a BoothSpeakerData row of that booth, and both lists replace the event's stored ones when
 * exhibitorInformation closes.
 */
public final class BoothXmlHandler extends BaseXmlHandler {

    public BoothData booth;
    public ArrayList<BoothData> booths;
    public BoothSpeakerData speaker;
    public ArrayList<BoothSpeakerData> speakers;

    public BoothXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        booths = new ArrayList<>();
        speakers = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals("boothData")) {
            booth = newRecord(new BoothData());
        } else if (localName.equals("boothSpeaker") && booth != null) {
            // the booth's speakers come inside its boothData
            speaker = newRecord(new BoothSpeakerData());
            // The id is read as the speaker opens, so a booth's id element must come before its
            // speakers in the XML; otherwise the speaker gets whatever id the booth holds so far.
            speaker.boothID = booth.getBoothID();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("exhibitorInformation")) {
            replaceEventRows(BoothData.class, booths);
            replaceEventRows(BoothSpeakerData.class, speakers);
        } else if (localName.equals("boothSpeaker") && speaker != null) {
            speakers.add(speaker);
            speaker = null;
        } else if (speaker != null) {
            setField(speaker, localName, text);
        } else if (localName.equals("boothData")) {
            booths.add(booth);
            booth = null;
        } else if (booth != null) {
            switch (localName) {
                case "CompanyDisplayName":
                    setField(booth, "companyName", text);
                    // the list sorts by the name without regard to case
                    setField(booth, "nameSort", text.toLowerCase());
                    break;
                case "CompanyDescription":
                    setField(booth, "companyDescriptionLong", text);
                    break;
                case "ExLogo1":
                    setField(booth, "bitmapURL", text);
                    break;
                case "Categories":
                    setField(booth, "companyKeywords", text);
                    break;
                // Any other child is set on the booth field of the same name; what happens for
                // names with no such field is up to setField.
                default:
                    setField(booth, localName, text);
                    break;
            }
        }
    }
}
