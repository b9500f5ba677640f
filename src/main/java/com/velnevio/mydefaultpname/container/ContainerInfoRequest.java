/*
 * Parsing runs in SAX order. startDocument prepares the app list. Each start tag clears the text
 * buffer and may open a new container or app. Each end tag either hands the element's text to the
 * open object under the element's name or closes that object. Only the end of containerInfo writes
 * to the database, in one batch on the container DAO.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the container info (containerInfo): the container element becomes the
 * ContainerInfo of the requested container, each apps/app element an AppInfo row of one of its
 * events, listed under the container (janusEventId) and shown unless it says skipEvent. Both
 * replace what was stored for the container when containerInfo closes.
 */
public final class ContainerInfoRequest extends BaseXmlHandler {

    public final String containerEventId;
    public ContainerInfo container;
    public AppInfo app;
    public ArrayList<AppInfo> apps;

    public ContainerInfoRequest(Context context, String containerEventId) {
        super(context);
        this.containerEventId = containerEventId;
    }

    @Override
    public void startDocument() {
        super.startDocument();
        apps = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here means a leaf element's end tag reads only that element's own text.
        buffer.setLength(0);
        if (localName.equals("container")) {
            container = new ContainerInfo();
        } else if (localName.equals("app")) {
            app = new AppInfo();
            // An app element with no skipEvent child keeps this "0".
            app.skipEvent = "0";
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("containerInfo")) {
            store();
        } else if (localName.equals("container")) {
            // The requested id overwrites the container's event id, and containerEventId children
            // are skipped below, so the row is always filed under the id this handler was built
            // with.
            container.containerEventId = containerEventId;
        } else if (localName.equals("app")) {
            // Every app is likewise tied to the requested container, and janusEventId children are
            // ignored. Clearing app sends later elements to the container again.
            app.janusEventId = containerEventId;
            apps.add(app);
            app = null;
        } else if (app != null) {
            if (!localName.equals("janusEventId")) {
                // Any other child of an app is set on the app under its element name.
                setField(app, localName, text);
            }
        } else if (container != null && !localName.equals("containerEventId")) {
            setField(container, localName, text);
        }
    }

    private void store() {
        final Dao containers = dbHelper.daoFor(ContainerInfo.class);
        final Dao events = dbHelper.daoFor(AppInfo.class);
        try {
            containers.callBatchTasks(() -> {
                // The old rows are deleted first, so a feed without a container element still
                // clears the stored container and keeps only the new apps. An empty app list
                // removes all of the container's events.
                DeleteBuilder oldContainer = containers.deleteBuilder();
                oldContainer.where().eq("containerEventId", containerEventId);
                oldContainer.delete();
                DeleteBuilder oldEvents = events.deleteBuilder();
                oldEvents.where().eq("janusEventId", containerEventId);
                oldEvents.delete();
                if (container != null) {
                    containers.create(container);
                }
                for (AppInfo event : apps) {
                    events.create(event);
                }
                return null;
            });
        } catch (Exception e) {
            // A failure anywhere in the batch leaves endElement as an IllegalStateException naming
            // the container id.
            throw new IllegalStateException("Unable to store container " + containerEventId, e);
        }
    }
}
