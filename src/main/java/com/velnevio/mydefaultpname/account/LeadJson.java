/*
 * Holds the lead block read from the account's leadJSON. The getters return a fresh default
 * whenever a block or list is missing, so callers get no null from them, except LeadData's items.
 * Those defaults are not kept, so changing one changes nothing the object holds.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question;
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The lead retrieval block that the server sends with the account (its leadJSON): the exhibitor's
 * codes, the paging of the lead list, the lead questions and the lead account.
 */
public class LeadJson implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class assigns these fields, so they keep what deserialization put in them.
     */
    private Settings settings;
    private LeadOptions leadOptions;
    private LeadData leadData;
    private LeadAccount leadAccount;
    private List<Question> questions;
    private List<Tag> tags;

    public Settings settings() {
        // A missing settings block yields a Settings with both codes 0.
        return settings != null ? settings : new Settings();
    }

    public LeadOptions getLeadOptions() {
        return leadOptions != null ? leadOptions : new LeadOptions();
    }

    public LeadData getLeadData() {
        return leadData != null ? leadData : new LeadData();
    }

    public LeadAccount getLeadAccount() {
        return leadAccount != null ? leadAccount : new LeadAccount();
    }

    /** The questions the exhibitor asks about each lead. */
    public List<Question> getQuestions() {
        // The empty list is new on each call, so adding to it does not add questions to this
        // object.
        return questions != null ? questions : new ArrayList<>();
    }

    /** The tags (lead actions) the exhibitor can put on a lead. */
    public List<Tag> getTags() {
        return tags != null ? tags : new ArrayList<>();
    }

    public static class Settings implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The exhibitor's id. */
        private int accountCode;
        /** The staff member's id. */
        private int eventCode;

        public int accountCode() {
            return accountCode;
        }

        public int eventCode() {
            return eventCode;
        }
    }

    /** The window of the lead list to ask for. */
    public static class LeadOptions implements Serializable {
        private static final long serialVersionUID = 1L;

        private int offset;
        /**
         * A LeadOptions built as getLeadOptions' default asks for the first 100 leads, with offset
         * 0 and limit 100.
         */
        private int limit = 100;

        public int getOffset() {
            return offset;
        }

        public int getLimit() {
            return limit;
        }
    }

    public static class LeadData implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<Object> items;

        /**
         * This can return null, unlike the outer getters, when the block has no items.
         */
        public List<Object> getItems() {
            return items;
        }
    }

    /**
     * The default LeadAccount returned by getLeadAccount has a null id and a null key.
     */
    public static class LeadAccount implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String key;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }
    }
}
