/*
 * Holds, for each feature, the list of account roles allowed to use it. Every list starts empty
 * rather than null, so a freshly built instance grants no role anything and callers can test
 * membership without a null check. Only four lists have getters; the rest are read as fields.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "boost" block of the event's JSON: for each feature, the account roles it is open to.
 */
public class BoostSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Roles that see the VIP marks, VIP notes and VIP searches of speakers. */
    public List<String> boostVipRoles = new ArrayList<>();
    /** Roles that see the private notes on speakers and presentations. */
    public List<String> boostNotesRoles = new ArrayList<>();
    /** Roles that see the attendees who have not shared their profile. */
    public List<String> boostAppUserRoles = new ArrayList<>();
    public List<String> boostAppUserPhoneRoles = new ArrayList<>();
    public List<String> boostPresenterPhoneRoles = new ArrayList<>();
    public List<String> boostSpeakerRoles = new ArrayList<>();
    public List<String> boostSpeakerPhoneRoles = new ArrayList<>();
    public List<String> boostPresentationRoles = new ArrayList<>();
    public List<String> boostTeamMemberRoles = new ArrayList<>();
    /**
     * Unlike the others, this name has no boost prefix; it is read through
     * getSpeakerReadyQrButtonRoles.
     */
    public List<String> speakerReadyQrButtonRoles = new ArrayList<>();

    /**
     * The getters return the live list, not a copy, so a caller that modifies the result changes
     * these settings.
     */
    public List<String> getBoostSpeakerRoles() {
        return boostSpeakerRoles;
    }

    public List<String> getBoostSpeakerPhoneRoles() {
        return boostSpeakerPhoneRoles;
    }

    public List<String> getBoostPresentationRoles() {
        return boostPresentationRoles;
    }

    public List<String> getSpeakerReadyQrButtonRoles() {
        return speakerReadyQrButtonRoles;
    }
}
