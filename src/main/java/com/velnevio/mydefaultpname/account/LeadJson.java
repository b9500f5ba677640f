package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.List;

/**
 * The lead retrieval block that the server sends with the account (its leadJSON): the exhibitor's
 * codes, the paging of the lead list, the lead questions and the lead account.
 */
public class LeadJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private Settings settings;
    private LeadOptions leadOptions;
    private LeadData leadData;
    private LeadAccount leadAccount;

    public Settings settings() {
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

    public static class Settings implements Serializable {
        private static final long serialVersionUID = 1L;

        private String accountCode;
        private String eventCode;

        public String accountCode() {
            return accountCode;
        }

        public String eventCode() {
            return eventCode;
        }
    }

    /** The window of the lead list to ask for. */
    public static class LeadOptions implements Serializable {
        private static final long serialVersionUID = 1L;

        private int offset;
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

        public List<Object> getItems() {
            return items;
        }
    }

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
