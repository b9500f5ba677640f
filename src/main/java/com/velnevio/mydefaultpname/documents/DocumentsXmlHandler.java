/*
 * The mode, fixed at construction, decides which element names open a parent record or a child
 * record, and how each nested element maps to a field. Shared state is the text buffer, the
 * current record and child, and the two lists that startDocument creates. Closing a parent or
 * child moves the current object into its list. Closing the list element hands both lists to
 * replaceEventRows. Names that differ from the field names are translated on the way: documentID
 * to id, description to details, presenter names through presenterColumn and schedule tags through
 * scheduleColumn.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the list feeds that store one or two record types, chosen by mode: 0 documents
 * (documentData, with the document's file as its asset), 1 presentations (presentationData),
 * 2 poster presenters with their schedule (posterPresenterData, posterPresenterScheduleData),
 * 3 surveys with their questions (surveyData, questionData). The records replace the event's
 * stored rows when the list element closes.
 */
public final class DocumentsXmlHandler extends BaseXmlHandler {

    public final int mode;
    public ArrayList<Object> records;
    public ArrayList<Object> children;
    public Object record;
    public Object child;

    public DocumentsXmlHandler(Context context, Conference conference, int mode) {
        super(context, conference);
        this.mode = mode;
    }

    /**
     * The poster presenter feed, which holds the presenters and their schedule.
     */
    public DocumentsXmlHandler(Context context, Conference conference) {
        this(context, conference, 2);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        records = new ArrayList<>();
        children = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Cleared at every start tag, so a leaf element's end tag reads only that element's text.
        buffer.setLength(0);
        switch (mode) {
            case 0:
                if (localName.equals("documentData")) {
                    record = newRecord(new DocumentData());
                    // Each document gets exactly one asset, created with it, so records and
                    // children stay the same length and pair up by index.
                    child = newRecord(new DocumentAssetData());
                }
                break;
            case 1:
                if (localName.equals("presentationData")) {
                    record = newRecord(new PresentationData());
                }
                break;
            case 2:
                if (localName.equals("posterPresenterData")) {
                    record = newRecord(new PosterPresenterData());
                } else if (localName.equals("posterPresenterScheduleData")) {
                    // A schedule child may appear any number of times. Unlike a survey's question,
                    // it gets nothing copied from the presenter here.
                    child = newRecord(new PosterPresenterScheduleData());
                }
                break;
            default:
                if (localName.equals("surveyData")) {
                    record = newRecord(new SurveyData());
                } else if (localName.equals("questionData")) {
                    // a question belongs to the survey it sits in
                    child = newRecord(new QuestionData());
                    // The question takes sID as it stands at this moment, so the feed's surveyID
                    // must come before the questions. A question outside any survey gets no sID.
                    if (record != null) {
                        setField(child, "sID", ((SurveyData) record).sID);
                    }
                }
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        switch (mode) {
            case 0:
                if (localName.equals("documentInformation")) {
                    // The closing list element is the only point that writes, so a feed cut off
                    // before it replaces nothing.
                    replaceEventRows(DocumentData.class, records);
                    replaceEventRows(DocumentAssetData.class, children);
                } else if (localName.equals("documentData")) {
                    records.add(record);
                    // Adding to both lists here keeps the document and its asset at the same
                    // index. child is not cleared; the next documentData start replaces it.
                    children.add(child);
                    record = null;
                } else if (record != null) {
                    if (localName.equals("documentID")) {
                        setField(record, "id", text);
                        // The same text keys the document and links its asset to it.
                        setField(child, "documentID", text);
                    } else if (localName.equals("description")) {
                        setField(record, "details", text);
                    } else if (localName.equals("category")) {
                        setField(record, "group", text);
                    } else if (localName.equals("url") || localName.equals("isExternalLink")) {
                        setField(child, localName, text);
                    } else if (localName.equals("fileType")) {
                        setField(child, "type", text);
                    } else {
                        setField(record, localName, text);
                    }
                }
                break;
            case 1:
                if (localName.equals("presentationInformation")) {
                    replaceEventRows(PresentationData.class, records);
                } else if (localName.equals("presentationData")) {
                    records.add(record);
                    record = null;
                } else if (record != null) {
                    // Every child of presentationData is stored under its element name, unchanged.
                    setField(record, localName, text);
                }
                break;
            case 2:
                if (localName.equals("posterPresenterInformation")) {
                    replaceEventRows(PosterPresenterData.class, records);
                    replaceEventRows(PosterPresenterScheduleData.class, children);
                } else if (localName.equals("posterPresenterData")) {
                    records.add(record);
                    record = null;
                } else if (localName.equals("posterPresenterScheduleData")) {
                    children.add(child);
                    child = null;
                } else if (child != null) {
                    setField(child, scheduleColumn(localName), text);
                } else if (record != null) {
                    if (localName.equals("presenterID")) {
                        // The same value fills both the row id and the presenterID column.
                        setField(record, "id", text);
                        setField(record, "presenterID", text);
                    } else {
                        setField(record, presenterColumn(localName), text);
                    }
                }
                break;
            default:
                if (localName.equals("surveyInformation")) {
                    replaceEventRows(SurveyData.class, records);
                    replaceEventRows(QuestionData.class, children);
                } else if (localName.equals("surveyData")) {
                    records.add(record);
                    record = null;
                } else if (localName.equals("questionData")) {
                    children.add(child);
                    child = null;
                } else if (child != null) {
                    // questionID becomes qID; other question elements keep their names.
                    setField(child, localName.equals("questionID") ? "qID" : localName, text);
                } else if (record != null) {
                    if (localName.equals("surveyID")) {
                        // This sID is the value copied into each question opened after it.
                        setField(record, "sID", text);
                    } else {
                        setField(record, localName, text);
                    }
                }
                break;
        }
    }

    private static String presenterColumn(String element) {
        // Any name not listed is returned as is, so firstName becomes fn while an element such as
        // title stays title.
        switch (element) {
            case "firstName":
                return "fn";
            case "lastName":
                return "ln";
            case "credentials":
                return "cred";
            case "organization":
                return "org";
            default:
                return element;
        }
    }

    private static String scheduleColumn(String element) {
        // o becomes sortOrder, r becomes role, and hPID and hSID gain the harvest prefix; any
        // other name passes through unchanged.
        switch (element) {
            case "hPID":
                return "harvestPID";
            case "hSID":
                return "harvestSID";
            case "o":
                return "sortOrder";
            case "r":
                return "role";
            default:
                return element;
        }
    }
}
