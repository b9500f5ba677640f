/*
 * Stores records from SAX callbacks. startDocument looks up the database helper and empties the
 * text buffer, and characters collects element text for takeText. newRecord tags records with the
 * conference's ids, and setField fills a property by reflection over setters, fields and ORMLite
 * column names. replaceEventRows then writes a table's parsed rows through the helper's DAO.
 */
package parsing;

import android.content.Context;

import app.database.EventDbHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.conference.Conference;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that store a downloaded feed: gathers each element's text in
 * {@link #buffer}, opens the database helper when a document starts, sets a record's property
 * from an element named like it, and replaces the event's stored rows with the parsed ones.
 */
public abstract class BaseXmlHandler extends DefaultHandler {

    public final Context context;
    /**
     * Null when the one-argument constructor is used; newRecord then sets no ids.
     */
    public Conference conference;
    /**
     * Null until startDocument runs; replaceEventRows needs it set.
     */
    public EventDbHelper dbHelper;
    public StringBuffer buffer = new StringBuffer();

    public BaseXmlHandler(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
    }

    public BaseXmlHandler(Context context) {
        this(context, null);
    }

    @Override
    public void startDocument() {
        dbHelper = EventDbHelper.getInstance(context);
        // Drops text left over from an earlier parse, which would otherwise come before the first
        // element's text.
        buffer.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so the pieces are appended.
        buffer.append(ch, start, length);
    }

    /**
     * The element text gathered since the last call, trimmed; the buffer starts empty again.
     */
    public String takeText() {
        // Whitespace gathered between elements is trimmed away as well; for example "  Keynote  "
        // gives "Keynote".
        String text = buffer.toString().trim();
        buffer.setLength(0);
        return text;
    }

    /**
     * A new record of this handler's event: its appEventID and appClientID are the conference's.
     */
    public <T> T newRecord(T record) {
        // An id that is null leaves the record's own value in place.
        if (conference != null && conference.getEventId() != null) {
            setField(record, "appEventID", conference.getEventId());
        }
        if (conference != null && conference.getClientId() != null) {
            setField(record, "appClientID", conference.getClientId());
        }
        return record;
    }

    /**
     * Sets the property of record named like the element (without regard to case), through its
     * one-argument setter, else its field, else the field stored under that column name,
     * converting the text to the property's type. An element that names no property, or text
     * that does not convert, is skipped.
     */
    public void setField(Object record, String name, String value) {
        if (record == null || name == null || name.isEmpty()) {
            return;
        }
        try {
            // getMethods lists public methods, inherited ones included. The first matching one
            // wins, so for an element "title" setTitle is used even when a field named title
            // exists.
            for (Method method : record.getClass().getMethods()) {
                if (method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                        && method.getName().equalsIgnoreCase("set" + name)) {
                    method.invoke(record, convert(value, method.getParameterTypes()[0]));
                    return;
                }
            }
            Field column = null;
            // Walks from the record's class up through its superclasses, so a subclass field is
            // found before a superclass field.
            search:
            for (Class<?> type = record.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    DatabaseField stored = field.getAnnotation(DatabaseField.class);
                    // A name match ends the search. A column-name match is kept only if none came
                    // earlier, and a later name match still replaces it.
                    if (field.getName().equalsIgnoreCase(name)) {
                        column = field;
                        break search;
                    } else if (column == null && stored != null && name.equalsIgnoreCase(stored.columnName())) {
                        column = field;
                    }
                }
            }
            if (column != null) {
                column.setAccessible(true);
                column.set(record, convert(value, column.getType()));
            }
        } catch (Exception ignored) {
            // text that does not fit the property leaves it unchanged
        }
    }

    /** An element that the handler does not name itself sets the record's property named like it. */
    public void handleUnknownElement(Object record, String name, String value) {
        setField(record, name, value);
    }

    /** The fallback of the XML handlers: the element sets the record's property named like it. */
    public void applyField(Object record, String name, String value) {
        // Goes through handleUnknownElement, so a subclass that overrides that method also changes
        // this one.
        handleUnknownElement(record, name, value);
    }

    /**
     * Replaces the rows of type stored for this handler's event with rows, in one batch: rows the
     * feed no longer lists are gone afterwards.
     */
    public void replaceEventRows(Class<?> type, final List<?> rows) {
        // Call this after startDocument has set dbHelper, and with a conference set, since the
        // delete uses the conference's event id.
        final Dao dao = dbHelper.daoFor(type);
        try {
            // The delete runs before any row is written, inside the same callable; any failure in
            // it reaches the catch below.
            dao.callBatchTasks(() -> {
                DeleteBuilder delete = dao.deleteBuilder();
                delete.where().eq("appEventID", conference.getEventId());
                delete.delete();
                for (Object row : rows) {
                    dao.createOrUpdate(row);
                }
                return null;
            });
        } catch (Exception e) {
            // Rethrown unchecked, with the table type's simple name in the message.
            throw new IllegalStateException("Unable to store " + type.getSimpleName(), e);
        }
    }

    private static Object convert(String value, Class<?> type) {
        // Numbers are parsed from the trimmed text, and blank or null text gives zero: "" for an
        // int property gives 0, and " 42 " gives 42.
        String text = value == null ? "" : value.trim();
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            // Text properties get the value untrimmed, null included.
            return value;
        } else if (type == int.class || type == Integer.class) {
            return text.isEmpty() ? 0 : Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return text.isEmpty() ? 0L : Long.parseLong(text);
        } else if (type == double.class || type == Double.class) {
            return text.isEmpty() ? 0d : Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return text.isEmpty() ? 0f : Float.parseFloat(text);
        } else if (type == boolean.class || type == Boolean.class) {
            // Only "1", "true" or "yes", in any case, give true; any other text, blank included,
            // gives false.
            return "1".equals(text) || "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text);
        }
        // Other property types, such as dates, throw here, so they are never set from text.
        throw new IllegalArgumentException(type.getName());
    }
}
