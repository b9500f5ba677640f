/*
 * Maps one container row through ORMLite and turns its stored filter text into an ordered map. The
 * containers and filters columns hold flat text, and only filters is parsed here. getFilterMap
 * builds a new map on every call, so edits to a returned map are never written back to the row.
 */
package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The container (the app shell holding several events) as the container XML gives it.
 */
public class ContainerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "containerEventId")
    public String containerEventId;

    @DatabaseField(columnName = "containerID")
    public String containerID;

    @DatabaseField(columnName = "containers")
    public String containers;

    @DatabaseField(columnName = "filters")
    public String filters;

    /**
     * The database assigns this id on insert; ContainerInfoRequest finds a container's old rows by
     * containerEventId, not by this id.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "title")
    public String title;

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The container's search filters, stored as "key=value" pairs joined by "@@@"; a pair without
     * "=" maps its key to an empty value. The pairs keep their order (the first is the footer's
     * first button).
     */
    public LinkedHashMap<String, String> getFilterMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A null or empty filters value gives an empty map.
        if (filters != null && !filters.isEmpty()) {
            for (String pair : filters.split("@@@")) {
                // Only the first '=' splits a pair, so "c=x=y" gives key "c" and value "x=y". A
                // repeated key keeps its first position but takes the later value. "a=1@@@b" gives
                // {a=1, b=}.
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    map.put(pair, "");
                } else {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }
}
