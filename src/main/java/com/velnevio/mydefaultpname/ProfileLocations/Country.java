/*
 * ORMLite maps each Country to a row of the CountryData table, with the country's states held in
 * one column.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;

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

    /**
     * generatedId: the database assigns the id on insert; until then it is 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * SERIALIZABLE stores the whole list as one Java-serialized blob, so each State must be
     * serializable and the states cannot be queried by column.
     */
    @DatabaseField(columnName = "states", dataType = DataType.SERIALIZABLE)
    public ArrayList<State> states;

    public int getId() {
        return id;
    }

    public ArrayList<State> getStates() {
        return states;
    }

}
