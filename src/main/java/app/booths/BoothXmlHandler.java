package app.booths;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the exhibitor list: each boothData becomes a BoothData row, and the list
 * replaces the event's stored booths when exhibitorInformation closes.
 */
public final class BoothXmlHandler extends BaseXmlHandler {

    public BoothData booth;
    public ArrayList<BoothData> booths;

    public BoothXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        booths = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals("boothData")) {
            booth = newRecord(new BoothData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("exhibitorInformation")) {
            replaceEventRows(BoothData.class, booths);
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
                default:
                    setField(booth, localName, text);
                    break;
            }
        }
    }
}
