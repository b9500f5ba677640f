/*
 * Holds one tag name; the no-argument constructor leaves the name null for a mapper to fill.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.io.Serializable;

/**
 * One tag (lead action) of the exhibitor's lead JSON.
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public Tag() {
    }

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        // A null name reads as an empty name.
        return name != null ? name : "";
    }
}
