/*
 * Carries one lead's profile, notes, answers, rating and tags as public fields, with five booleans
 * that record which parts the server already has. getLeadAnswerList parses the answers, which are
 * stored as JSON text in answersJson. transform copies every field one to one into a new
 * LeadEntity for the local store; the only rename is accountId, which becomes the entity's
 * accountID.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A retrieved lead as the lead screens work with it. The *Sync flags say which of its parts the
 * server already has; sync covers the whole lead.
 */
public class Lead implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String accountId;
    public String fn;
    public String ln;
    public String fulln;
    public String fulln2;
    public String pos;
    public String org;
    public String country;
    public String city;
    public String state;
    public String cell;
    public String office;
    public String email;
    public String bio;
    public String lin;
    public String fb;
    public String twitter;
    public String web;
    public String pronouns;
    public String photoDeleteFlag;
    public String photoURL;
    public String notes;
    public String answersJson;
    public String stars;
    public String tags;
    public boolean sync;
    public boolean notesSync;
    public boolean questionsSync;
    public boolean ratingSync;
    public boolean tagsSync;

    /**
     * Returns accountId under a getter name that spells ID in capitals.
     */
    public String getAccountID() {
        return accountId;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isNotesSync() {
        return notesSync;
    }

    public boolean isQuestionsSync() {
        return questionsSync;
    }

    public boolean isRatingSync() {
        return ratingSync;
    }

    public boolean isTagsSync() {
        return tagsSync;
    }

    /** The lead's answers to the questions, read from answersJson; none when it has none. */
    public List<LeadAnswer> getLeadAnswerList() {
        // Null, empty or blank text such as "   " gives an empty list without calling Gson.
        if (answersJson == null || answersJson.trim().isEmpty()) {
            return new ArrayList<>();
        }
        // A new Gson is made on each call and parses a JSON array into LeadAnswer objects. The
        // anonymous TypeToken subclass keeps the element type that the list's erasure would
        // otherwise lose. Text that is not valid JSON makes Gson throw.
        List<LeadAnswer> answers = new Gson().fromJson(answersJson, new TypeToken<List<LeadAnswer>>() { }.getType());
        // Gson returns null for the JSON literal null, and that case also ends as an empty list.
        return answers != null ? answers : new ArrayList<>();
    }

    /** The entity with the same values, for storing. */
    public LeadEntity transform() {
        // Each call builds a new entity. tags and answersJson stay text, so they are stored
        // exactly as held.
        LeadEntity entity = new LeadEntity();
        entity.id = id;
        entity.accountID = accountId;
        entity.fn = fn;
        entity.ln = ln;
        entity.fulln = fulln;
        entity.fulln2 = fulln2;
        entity.pos = pos;
        entity.org = org;
        entity.country = country;
        entity.city = city;
        entity.state = state;
        entity.cell = cell;
        entity.office = office;
        entity.email = email;
        entity.bio = bio;
        entity.lin = lin;
        entity.fb = fb;
        entity.twitter = twitter;
        entity.web = web;
        entity.pronouns = pronouns;
        entity.photoDeleteFlag = photoDeleteFlag;
        entity.photoURL = photoURL;
        entity.notes = notes;
        entity.answersJson = answersJson;
        entity.stars = stars;
        entity.tags = tags;
        entity.sync = sync;
        entity.notesSync = notesSync;
        entity.questionsSync = questionsSync;
        entity.ratingSync = ratingSync;
        entity.tagsSync = tagsSync;
        return entity;
    }
}
