/*
 * Holds one lead question as plain public fields that a JSON mapper can fill; the getters return
 * the fields as they are, except getOptions, which never returns null.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lead question of the exhibitor's lead JSON: its text, the answers offered and how many of
 * them must be picked (null or 0: none required).
 */
public class Question implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public Integer minSelects;
    public Integer maxSelects;
    public List<String> options;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getMinSelects() {
        return minSelects;
    }

    public Integer getMaxSelects() {
        return maxSelects;
    }

    public List<String> getOptions() {
        // A missing options list gives a new empty list each time, so anything added to it is not
        // kept on the question.
        return options != null ? options : new ArrayList<>();
    }
}
