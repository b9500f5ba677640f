/*
 * Turns one SAX pass over the config document into a ConfigInfo record plus lists of MapData and
 * PageData, then stores all three together. startElement creates records and raises the inMaps and
 * inPages flags. endElement reads the collected text and, guided by those flags, either closes a
 * record into its list or sets one field on the open record. The lists exist only after
 * startDocument has run.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.pages.PageData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the event config (configInfo): every child element sets the ConfigInfo column
 * of its name, maps/map elements become the event's MapData rows, pages/page elements its info
 * pages (PageData), and the config, its maps and pages replace the stored ones when configInfo
 * closes.
 */
public final class ConfigXmlHandler extends BaseXmlHandler {

    public ConfigInfo config;
    public MapData map;
    public ArrayList<MapData> maps;
    public boolean inMaps;
    public PageData page;
    public ArrayList<PageData> pages;
    public boolean inPages;

    public ConfigXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        // Fresh lists for each document, so rows from an earlier parse by the same handler are
        // never stored again.
        maps = new ArrayList<>();
        pages = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here means the text taken at an element's close holds only what followed its
        // own opening tag.
        buffer.setLength(0);
        if (localName.equals("configInfo")) {
            config = newRecord(new ConfigInfo());
        } else if (localName.equals("maps")) {
            inMaps = true;
        } else if (inMaps && localName.equals("map")) {
            map = newRecord(new MapData());
        } else if (localName.equals("pages")) {
            inPages = true;
        } else if (inPages && localName.equals("page")) {
            page = newRecord(new PageData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = takeText();
        if (localName.equals("configInfo")) {
            // the event the config was asked for keeps its id, whatever the body names
            newRecord(config);
            ArrayList<ConfigInfo> configs = new ArrayList<>();
            configs.add(config);
            // Nothing is stored until configInfo closes, so a document that never closes it leaves
            // the stored rows untouched.
            replaceEventRows(ConfigInfo.class, configs);
            replaceEventRows(MapData.class, maps);
            replaceEventRows(PageData.class, pages);
        } else if (localName.equals("maps")) {
            inMaps = false;
        } else if (inMaps) {
            if (localName.equals("map")) {
                maps.add(map);
            } else if (map != null) {
                setField(map, localName, text);
            }
        } else if (localName.equals("pages")) {
            inPages = false;
        } else if (inPages) {
            if (localName.equals("page")) {
                pages.add(page);
            } else if (page != null) {
                setField(page, localName, text);
            }
        } else if (config != null) {
            setField(config, localName, text);
        }
    }
}
