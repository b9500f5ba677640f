/*
 * A stored ORMLite row of account data, nearly all plain strings, plus helpers that turn a few
 * stored strings into structured values. The lead block and the role tiles are parsed from JSON
 * with Gson, and the private build codes are split from one joined string. Access checks compare
 * the access level and the role. The three parsers fall back to empty results instead of returning
 * null or throwing. The accessors add no logic, and several differ from their field in name or
 * case.
 */
package com.velnevio.mydefaultpname.account;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account of one event, as the account XML gives it. The share fields say what the
 * account shows to other attendees; the flags below them are the app-side settings kept with it.
 */
public class AccountDetails implements Serializable {

    /**
     * Changing this value makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every column name is written out and matches its field, so renaming a field keeps the stored
     * column, while editing a columnName changes the table. hasAppUserAccess compares this level.
     */
    @DatabaseField(columnName = "accountAccessLevel")
    public String accountAccessLevel;

    @DatabaseField(columnName = "accountAppDataStorage")
    public String accountAppDataStorage;

    @DatabaseField(columnName = "accountAppPush")
    public String accountAppPush;

    @DatabaseField(columnName = "accountAssocID")
    public String accountAssocID;

    @DatabaseField(columnName = "accountAttendeeFlag")
    public String accountAttendeeFlag;

    @DatabaseField(columnName = "accountCity")
    public String accountCity;

    /**
     * Kept apart from appClientID below; each has its own setter and column.
     */
    @DatabaseField(columnName = "accountClientID")
    public String accountClientID;

    @DatabaseField(columnName = "accountCountry")
    public String accountCountry;

    /**
     * Ten free custom string columns, declared in name order, so Custom10 sits between 1 and 2.
     */
    @DatabaseField(columnName = "accountCustom1")
    public String accountCustom1;

    @DatabaseField(columnName = "accountCustom10")
    public String accountCustom10;

    @DatabaseField(columnName = "accountCustom2")
    public String accountCustom2;

    @DatabaseField(columnName = "accountCustom3")
    public String accountCustom3;

    @DatabaseField(columnName = "accountCustom4")
    public String accountCustom4;

    @DatabaseField(columnName = "accountCustom5")
    public String accountCustom5;

    @DatabaseField(columnName = "accountCustom6")
    public String accountCustom6;

    @DatabaseField(columnName = "accountCustom7")
    public String accountCustom7;

    @DatabaseField(columnName = "accountCustom8")
    public String accountCustom8;

    @DatabaseField(columnName = "accountCustom9")
    public String accountCustom9;

    /**
     * Dates and login counts are plain strings; nothing here parses them into dates or numbers.
     */
    @DatabaseField(columnName = "accountDateCreated")
    public String accountDateCreated;

    @DatabaseField(columnName = "accountDateLastLoginApp")
    public String accountDateLastLoginApp;

    @DatabaseField(columnName = "accountDateLastLoginWebsite")
    public String accountDateLastLoginWebsite;

    @DatabaseField(columnName = "accountEmail")
    public String accountEmail;

    /**
     * Kept apart from appEventID below; the two are set independently.
     */
    @DatabaseField(columnName = "accountEventID")
    public String accountEventID;

    @DatabaseField(columnName = "accountFirstName")
    public String accountFirstName;

    /**
     * The account's own id, distinct from the generated row id further down.
     */
    @DatabaseField(columnName = "accountID")
    public String accountID;

    @DatabaseField(columnName = "accountKey")
    public String accountKey;

    @DatabaseField(columnName = "accountLastName")
    public String accountLastName;

    @DatabaseField(columnName = "accountLoginsApp")
    public String accountLoginsApp;

    @DatabaseField(columnName = "accountLoginsWebsite")
    public String accountLoginsWebsite;

    @DatabaseField(columnName = "accountOrganization")
    public String accountOrganization;

    @DatabaseField(columnName = "accountPosition")
    public String accountPosition;

    /**
     * Kept as an opaque string; nothing here decodes it.
     */
    @DatabaseField(columnName = "accountQrCodeBlob")
    public String accountQrCodeBlob;

    @DatabaseField(columnName = "accountRegID")
    public String accountRegID;

    /**
     * The share columns mirror the profile fields and are all strings except
     * accountShareOptionSet, which is a boolean.
     */
    @DatabaseField(columnName = "accountShareBiography")
    public String accountShareBiography;

    @DatabaseField(columnName = "accountShareBlog")
    public String accountShareBlog;

    @DatabaseField(columnName = "accountShareCity")
    public String accountShareCity;

    /**
     * Flags like this are stored as strings, so any test on them compares text, not booleans.
     */
    @DatabaseField(columnName = "accountShareCompaniesFlag")
    public String accountShareCompaniesFlag;

    @DatabaseField(columnName = "accountShareCountry")
    public String accountShareCountry;

    @DatabaseField(columnName = "accountShareDateUpdated")
    public String accountShareDateUpdated;

    @DatabaseField(columnName = "accountShareEmail")
    public String accountShareEmail;

    @DatabaseField(columnName = "accountShareFacebook")
    public String accountShareFacebook;

    @DatabaseField(columnName = "accountShareFavFlag")
    public String accountShareFavFlag;

    @DatabaseField(columnName = "accountShareFirstName")
    public String accountShareFirstName;

    @DatabaseField(columnName = "accountShareFlag")
    public String accountShareFlag;

    @DatabaseField(columnName = "accountShareLastName")
    public String accountShareLastName;

    @DatabaseField(columnName = "accountShareLinkedIn")
    public String accountShareLinkedIn;

    @DatabaseField(columnName = "accountShareOptionSet")
    public boolean accountShareOptionSet;

    @DatabaseField(columnName = "accountShareOrganization")
    public String accountShareOrganization;

    @DatabaseField(columnName = "accountSharePhoto")
    public String accountSharePhoto;

    @DatabaseField(columnName = "accountSharePosition")
    public String accountSharePosition;

    @DatabaseField(columnName = "accountShareState")
    public String accountShareState;

    @DatabaseField(columnName = "accountShareTelephoneCell")
    public String accountShareTelephoneCell;

    @DatabaseField(columnName = "accountShareTelephoneOffice")
    public String accountShareTelephoneOffice;

    @DatabaseField(columnName = "accountShareTwitter")
    public String accountShareTwitter;

    @DatabaseField(columnName = "accountShareWebsite")
    public String accountShareWebsite;

    @DatabaseField(columnName = "accountState")
    public String accountState;

    @DatabaseField(columnName = "accountStatus")
    public String accountStatus;

    @DatabaseField(columnName = "accountTelephoneOffice")
    public String accountTelephoneOffice;

    @DatabaseField(columnName = "accountUCodesMP3")
    public String accountUCodesMP3;

    @DatabaseField(columnName = "accountUCodesPDF")
    public String accountUCodesPDF;

    @DatabaseField(columnName = "accountZip")
    public String accountZip;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Primitive booleans default to false on a new object, so an unset setting reads as false
     * rather than as missing.
     */
    @DatabaseField(columnName = "autoPlayAudio")
    public boolean autoPlayAudio;

    /**
     * The markers for the basic and the share profile being posted are independent of each other.
     */
    @DatabaseField(columnName = "basicProfilePosted")
    public boolean basicProfilePosted;

    /**
     * The category, ribbon and track id lists are each one string; nothing here splits them.
     */
    @DatabaseField(columnName = "categoryIDs")
    public String categoryIDs;

    /**
     * The three signed flags are separate from each other and from privacyConsent, which is a
     * string.
     */
    @DatabaseField(columnName = "frontMatterSigned")
    public boolean frontMatterSigned;

    @DatabaseField(columnName = "gdprSigned")
    public boolean gdprSigned;

    /**
     * ORMLite assigns this when the row is created, so it is 0 on an object not yet stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * Raw JSON, parsed again on each getLeadJsonObject call.
     */
    @DatabaseField(columnName = "leadJSON")
    public String leadJSON;

    /**
     * Kept as an opaque string; nothing here reads it.
     */
    @DatabaseField(columnName = "lockData")
    public String lockData;

    /**
     * Paired with the separate posterQualitySet flag, so whether a quality was chosen does not
     * depend on this string's value.
     */
    @DatabaseField(columnName = "posterQuality")
    public String posterQuality;

    @DatabaseField(columnName = "posterQualitySet")
    public boolean posterQualitySet;

    @DatabaseField(columnName = "privacyConsent")
    public String privacyConsent;

    @DatabaseField(columnName = "privacySigned")
    public boolean privacySigned;

    /**
     * Written by setPrivateBuildCodes and split by getPrivateBuildCodes.
     */
    @DatabaseField(columnName = "privateBuildCode")
    public String privateBuildCode;

    @DatabaseField(columnName = "profileId")
    public String profileId;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "ribbonIDs")
    public String ribbonIDs;

    /**
     * hasTeamMemberAccess matches this exactly, case included.
     */
    @DatabaseField(columnName = "role")
    public String role;

    /**
     * Parsed afresh on every getRoleTiles call.
     */
    @DatabaseField(columnName = "roleJson")
    public String roleJson;

    @DatabaseField(columnName = "rosterId")
    public String rosterId;

    /**
     * Read with isSaveAudioFiles; false until set, like autoPlayAudio.
     */
    @DatabaseField(columnName = "saveAudioFiles")
    public boolean saveAudioFiles;

    @DatabaseField(columnName = "shareProfilePosted")
    public boolean shareProfilePosted;

    @DatabaseField(columnName = "trackIDs")
    public String trackIDs;

    /**
     * Accessors only copy values. ORMLite reads and writes the fields directly, so going around a
     * setter skips nothing.
     */
    public String getAccountAccessLevel() {
        return accountAccessLevel;
    }

    public void setAccountAccessLevel(String accountAccessLevel) {
        this.accountAccessLevel = accountAccessLevel;
    }

    public void setAccountAppDataStorage(String accountAppDataStorage) {
        this.accountAppDataStorage = accountAppDataStorage;
    }

    public void setAccountAppPush(String accountAppPush) {
        this.accountAppPush = accountAppPush;
    }

    public void setAccountAssocID(String accountAssocID) {
        this.accountAssocID = accountAssocID;
    }

    public void setAccountAttendeeFlag(String accountAttendeeFlag) {
        this.accountAttendeeFlag = accountAttendeeFlag;
    }

    public void setAccountCity(String accountCity) {
        this.accountCity = accountCity;
    }

    public String getAccountClientID() {
        return accountClientID;
    }

    public void setAccountClientID(String accountClientID) {
        this.accountClientID = accountClientID;
    }

    public void setAccountCountry(String accountCountry) {
        this.accountCountry = accountCountry;
    }

    public void setAccountCustom1(String accountCustom1) {
        this.accountCustom1 = accountCustom1;
    }

    public void setAccountCustom10(String accountCustom10) {
        this.accountCustom10 = accountCustom10;
    }

    public void setAccountCustom2(String accountCustom2) {
        this.accountCustom2 = accountCustom2;
    }

    public void setAccountCustom3(String accountCustom3) {
        this.accountCustom3 = accountCustom3;
    }

    public void setAccountCustom4(String accountCustom4) {
        this.accountCustom4 = accountCustom4;
    }

    public void setAccountCustom5(String accountCustom5) {
        this.accountCustom5 = accountCustom5;
    }

    public void setAccountCustom6(String accountCustom6) {
        this.accountCustom6 = accountCustom6;
    }

    public void setAccountCustom7(String accountCustom7) {
        this.accountCustom7 = accountCustom7;
    }

    public void setAccountCustom8(String accountCustom8) {
        this.accountCustom8 = accountCustom8;
    }

    public void setAccountCustom9(String accountCustom9) {
        this.accountCustom9 = accountCustom9;
    }

    public void setAccountDateCreated(String accountDateCreated) {
        this.accountDateCreated = accountDateCreated;
    }

    public void setAccountDateLastLoginApp(String accountDateLastLoginApp) {
        this.accountDateLastLoginApp = accountDateLastLoginApp;
    }

    public void setAccountDateLastLoginWebsite(String accountDateLastLoginWebsite) {
        this.accountDateLastLoginWebsite = accountDateLastLoginWebsite;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getAccountEventID() {
        return accountEventID;
    }

    public void setAccountEventID(String accountEventID) {
        this.accountEventID = accountEventID;
    }

    public String getAccountFirstName() {
        return accountFirstName;
    }

    public void setAccountFirstName(String accountFirstName) {
        this.accountFirstName = accountFirstName;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getAccountLastName() {
        return accountLastName;
    }

    public void setAccountLastName(String accountLastName) {
        this.accountLastName = accountLastName;
    }

    public void setAccountLoginsApp(String accountLoginsApp) {
        this.accountLoginsApp = accountLoginsApp;
    }

    public void setAccountLoginsWebsite(String accountLoginsWebsite) {
        this.accountLoginsWebsite = accountLoginsWebsite;
    }

    public void setAccountQrCodeBlob(String accountQrCodeBlob) {
        this.accountQrCodeBlob = accountQrCodeBlob;
    }

    public void setAccountRegID(String accountRegID) {
        this.accountRegID = accountRegID;
    }

    public void setAccountShareBiography(String accountShareBiography) {
        this.accountShareBiography = accountShareBiography;
    }

    public void setAccountShareBlog(String accountShareBlog) {
        this.accountShareBlog = accountShareBlog;
    }

    public void setAccountShareCity(String accountShareCity) {
        this.accountShareCity = accountShareCity;
    }

    public void setAccountShareCompaniesFlag(String accountShareCompaniesFlag) {
        this.accountShareCompaniesFlag = accountShareCompaniesFlag;
    }

    public void setAccountShareCountry(String accountShareCountry) {
        this.accountShareCountry = accountShareCountry;
    }

    public void setAccountShareDateUpdated(String accountShareDateUpdated) {
        this.accountShareDateUpdated = accountShareDateUpdated;
    }

    public void setAccountShareEmail(String accountShareEmail) {
        this.accountShareEmail = accountShareEmail;
    }

    public void setAccountShareFacebook(String accountShareFacebook) {
        this.accountShareFacebook = accountShareFacebook;
    }

    public void setAccountShareFavFlag(String accountShareFavFlag) {
        this.accountShareFavFlag = accountShareFavFlag;
    }

    /**
     * The share getters return the stored strings unchanged, or null when never set.
     */
    public String getAccountShareFirstName() {
        return accountShareFirstName;
    }

    public void setAccountShareFirstName(String accountShareFirstName) {
        this.accountShareFirstName = accountShareFirstName;
    }

    public String getAccountShareFlag() {
        return accountShareFlag;
    }

    public void setAccountShareFlag(String accountShareFlag) {
        this.accountShareFlag = accountShareFlag;
    }

    public String getAccountShareLastName() {
        return accountShareLastName;
    }

    public void setAccountShareLastName(String accountShareLastName) {
        this.accountShareLastName = accountShareLastName;
    }

    public void setAccountShareLinkedIn(String accountShareLinkedIn) {
        this.accountShareLinkedIn = accountShareLinkedIn;
    }

    public void setAccountShareOptionSet(boolean accountShareOptionSet) {
        this.accountShareOptionSet = accountShareOptionSet;
    }

    public void setAccountShareOrganization(String accountShareOrganization) {
        this.accountShareOrganization = accountShareOrganization;
    }

    public String getAccountSharePhoto() {
        return accountSharePhoto;
    }

    public void setAccountSharePosition(String accountSharePosition) {
        this.accountSharePosition = accountSharePosition;
    }

    public void setAccountShareState(String accountShareState) {
        this.accountShareState = accountShareState;
    }

    public void setAccountShareTelephoneCell(String accountShareTelephoneCell) {
        this.accountShareTelephoneCell = accountShareTelephoneCell;
    }

    public void setAccountShareTelephoneOffice(String accountShareTelephoneOffice) {
        this.accountShareTelephoneOffice = accountShareTelephoneOffice;
    }

    public void setAccountShareTwitter(String accountShareTwitter) {
        this.accountShareTwitter = accountShareTwitter;
    }

    public void setAccountShareWebsite(String accountShareWebsite) {
        this.accountShareWebsite = accountShareWebsite;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountTelephoneOffice(String accountTelephoneOffice) {
        this.accountTelephoneOffice = accountTelephoneOffice;
    }

    public void setAccountUCodesMP3(String accountUCodesMP3) {
        this.accountUCodesMP3 = accountUCodesMP3;
    }

    public String getAccountUCodesPDF() {
        return accountUCodesPDF;
    }

    public void setAccountUCodesPDF(String accountUCodesPDF) {
        this.accountUCodesPDF = accountUCodesPDF;
    }

    public void setAccountZip(String accountZip) {
        this.accountZip = accountZip;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public boolean isAutoPlayAudio() {
        return autoPlayAudio;
    }

    public void setAutoPlayAudio(boolean autoPlayAudio) {
        this.autoPlayAudio = autoPlayAudio;
    }

    public void setBasicProfilePosted(boolean basicProfilePosted) {
        this.basicProfilePosted = basicProfilePosted;
    }

    public void setCategoryIDs(String categoryIDs) {
        this.categoryIDs = categoryIDs;
    }

    public void setFrontMatterSigned(boolean frontMatterSigned) {
        this.frontMatterSigned = frontMatterSigned;
    }

    public void setGdprSigned(boolean gdprSigned) {
        this.gdprSigned = gdprSigned;
    }

    public void setLeadJSON(String leadJSON) {
        this.leadJSON = leadJSON;
    }

    public void setLockData(String lockData) {
        this.lockData = lockData;
    }

    public String getPosterQuality() {
        return posterQuality;
    }

    public void setPosterQuality(String posterQuality) {
        this.posterQuality = posterQuality;
    }

    public void setPosterQualitySet(boolean posterQualitySet) {
        this.posterQualitySet = posterQualitySet;
    }

    public void setPrivacyConsent(String privacyConsent) {
        this.privacyConsent = privacyConsent;
    }

    public void setPrivacySigned(boolean privacySigned) {
        this.privacySigned = privacySigned;
    }

    /**
     * Writes profileId; the capital ID exists only in the method name.
     */
    public void setProfileID(String profileId) {
        this.profileId = profileId;
    }

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public void setRibbonIDs(String ribbonIDs) {
        this.ribbonIDs = ribbonIDs;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleJson(String roleJson) {
        this.roleJson = roleJson;
    }

    /**
     * Writes rosterId; the capital ID exists only in the method name.
     */
    public void setRosterID(String rosterId) {
        this.rosterId = rosterId;
    }

    public boolean isSaveAudioFiles() {
        return saveAudioFiles;
    }

    public void setSaveAudioFiles(boolean saveAudioFiles) {
        this.saveAudioFiles = saveAudioFiles;
    }

    public void setShareProfilePosted(boolean shareProfilePosted) {
        this.shareProfilePosted = shareProfilePosted;
    }

    public void setTrackIDs(String trackIDs) {
        this.trackIDs = trackIDs;
    }

    /**
     * Returns the raw leadJSON string; getLeadJsonObject parses it.
     */
    public String getLeadJson() {
        return leadJSON;
    }

    /** The lead retrieval block parsed from leadJSON; an empty one when there is none or it is unreadable. */
    public LeadJson getLeadJsonObject() {
        try {
            // A null leadJSON skips Gson entirely; Gson returns null for an empty string.
            LeadJson parsed = leadJSON == null ? null : new Gson().fromJson(leadJSON, LeadJson.class);
            // A null parse, from "" or "null", becomes a new LeadJson, so callers always get an
            // object.
            return parsed != null ? parsed : new LeadJson();
        } catch (RuntimeException e) {
            // Malformed JSON or a type mismatch throws JsonSyntaxException, a RuntimeException,
            // and yields an empty LeadJson; the stored string stays as it was.
            return new LeadJson();
        }
    }

    /**
     * Returns accountUCodesMP3 despite the lower-case Mp3 in the name.
     */
    public String getAccountUCodesMp3() {
        return accountUCodesMP3;
    }

    /** The private build codes the account has bought, stored joined by "@@@". */
    public String[] getPrivateBuildCodes() {
        // split drops trailing empty pieces: "A@@@B" gives [A, B] and "A@@@" gives [A], but "@@@A"
        // gives ["", A]. Null or empty gives a new zero-length array.
        return privateBuildCode == null || privateBuildCode.isEmpty() ? new String[0] : privateBuildCode.split("@@@");
    }

    public void setPrivateBuildCodes(String privateBuildCodes) {
        // Expects the codes already joined by "@@@"; the value is stored as passed.
        this.privateBuildCode = privateBuildCodes;
    }

    /** The home screen tiles that the account's role adds, read from roleJson (a JSON array of tiles). */
    public List<HomeScreenWidget> getRoleTiles() {
        // Null, empty or whitespace-only JSON yields an empty list without calling Gson.
        if (roleJson == null || roleJson.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken carries the element type, so the list holds HomeScreenWidget objects
            // rather than maps.
            List<HomeScreenWidget> tiles = new Gson().fromJson(roleJson, new TypeToken<List<HomeScreenWidget>>() { }.getType());
            // A JSON null parses to null and becomes an empty list. Each call returns a new list,
            // so changes to it are not stored.
            return tiles != null ? tiles : new ArrayList<HomeScreenWidget>();
        } catch (RuntimeException e) {
            // Malformed JSON, or an array of the wrong shape, gives an empty list rather than an
            // exception.
            return new ArrayList<>();
        }
    }

    /**
     * Whether the account's access level is one of the given levels (joined by ","); no levels
     * means every account has access.
     */
    public boolean hasAppUserAccess(String accessLevels) {
        if (accessLevels == null || accessLevels.trim().isEmpty()) {
            // A null or blank list grants access to every account, even one with no access level.
            return true;
        }
        // Each comma-separated level is trimmed before an exact, case-sensitive match, so "Staff,
        // Admin" matches the account level "Admin". A list of only commas, such as ",,", splits to
        // nothing and grants no access.
        for (String level : accessLevels.split(",")) {
            // A null accountAccessLevel matches no entry, so such an account passes only the
            // blank-list case.
            if (level.trim().equals(accountAccessLevel)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the account's role is one of the roles that may see team members. */
    public boolean hasTeamMemberAccess(List<String> roles) {
        // A null list denies access. Otherwise contains uses equals, so a null role matches only a
        // list that holds null.
        return roles != null && roles.contains(role);
    }
}
