package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A country of the profile editor's country list, with its states.
 */
@DatabaseTable(tableName = "CountryData")
public class Country implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "countryCode")
    public String countryCode;

    @DatabaseField(columnName = "countryName")
    public String countryName;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "states")
    public String states;

    public int getId() {
        return id;
    }

    public String getStates() {
        return states;
    }

}
