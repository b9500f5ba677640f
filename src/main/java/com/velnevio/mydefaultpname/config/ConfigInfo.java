/*
 * Maps one event's configuration row for ORMLite and turns its raw text into values the screens
 * can use. Nearly every column is stored as the string it arrived as, and plain getters hand it
 * back unchanged. A second layer interprets those strings: isTrue for flags, parseColor for the
 * navigation colours, Gson for the JSON blocks, and "@@@"-joined lists for build codes and refresh
 * timers. Private columns are reachable only through their interpreting getters. Conference holds
 * an instance and is Serializable, so every field here must stay serializable.
 */
package com.velnevio.mydefaultpname.config;

import android.content.res.Resources;
import android.graphics.Color;

import com.google.gson.Gson;
import com.velnevio.aaomsevents.R;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.missions.MissionJson;
import java.io.Serializable;

/**
 * The configuration of one event as the config XML gives it: labels, colours, feature flags ("1"
 * means on), the data zips and the JSON blocks the screens read.
 */
public class ConfigInfo implements Serializable {

    /**
     * Kept at 1L. Changing it makes configs serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each columnName repeats its field name, and the column names form the table schema that
     * stored rows must match. Renaming a Java field alone leaves the column as it is, while
     * changing a columnName changes the schema.
     */
    @DatabaseField(columnName = "accountUpdateUrl")
    public String accountUpdateUrl;

    @DatabaseField(columnName = "altHomeScreenUrl")
    public String altHomeScreenUrl;

    /**
     * Conference falls back to appClientID and appEventID when the account record lacks those ids.
     */
    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "appUserAccessLevels")
    public String appUserAccessLevels;

    @DatabaseField(columnName = "appUserImageFlag")
    public String appUserImageFlag;

    @DatabaseField(columnName = "appUserJson")
    public String appUserJson;

    /**
     * The data zip columns, such as appUserZip, attendeeZip, exZip, presZip and speakerZip, are
     * kept as text. Apart from scheduleZip they have no getter and are read as public fields.
     */
    @DatabaseField(columnName = "appUserZip")
    public String appUserZip;

    @DatabaseField(columnName = "arsUrl")
    public String arsUrl;

    @DatabaseField(columnName = "attendeeZip")
    public String attendeeZip;

    @DatabaseField(columnName = "audioIntro")
    public String audioIntro;

    @DatabaseField(columnName = "bcfo")
    public String bcfo;

    @DatabaseField(columnName = "boothJson")
    public String boothJson;

    @DatabaseField(columnName = "byDaySorting")
    public String byDaySorting;

    @DatabaseField(columnName = "calenderInstructions")
    public String calenderInstructions;

    @DatabaseField(columnName = "cannotFavMessage")
    public String cannotFavMessage;

    @DatabaseField(columnName = "cannotUnfavMessage")
    public String cannotUnfavMessage;

    /**
     * The three checkin columns are spelled with a lower-case i, while their getters say CheckIn;
     * search for either spelling when tracing them.
     */
    @DatabaseField(columnName = "checkinMagnetSync")
    public String checkinMagnetSync;

    @DatabaseField(columnName = "checkinMagnetTaskID")
    public String checkinMagnetTaskID;

    @DatabaseField(columnName = "checkinPlannerSync")
    public String checkinPlannerSync;

    /** How a check-in scan's URL is read: sent as scanURLtype with each check-in. */
    @DatabaseField(columnName = "checkInQRFormat")
    private String checkInQRFormat;

    /** The scavenger hunt's leaderboard; without it the task list offers no leaderboard refresh. */
    @DatabaseField(columnName = "leaderboardURL")
    public String leaderboardURL;

    /** Seconds the check-in result stays on screen. */
    @DatabaseField(columnName = "checkInMessageTime")
    private String checkInMessageTime;

    @DatabaseField(columnName = "customPresFields")
    public String customPresFields;

    @DatabaseField(columnName = "dev1HomeScreenUrl")
    public String dev1HomeScreenUrl;

    @DatabaseField(columnName = "dev2HomeScreenUrl")
    public String dev2HomeScreenUrl;

    @DatabaseField(columnName = "enforceStrictSessions")
    public String enforceStrictSessions;

    @DatabaseField(columnName = "eventName")
    public String eventName;

    @DatabaseField(columnName = "eventWebsite")
    public String eventWebsite;

    @DatabaseField(columnName = "exFloorFont")
    public String exFloorFont;

    @DatabaseField(columnName = "exFloorFontCo")
    public String exFloorFontCo;

    /**
     * The exhibitor floor colours stay raw text here. parseColor is applied only to the two
     * private navigation colour columns.
     */
    @DatabaseField(columnName = "exFloorTextColor")
    public String exFloorTextColor;

    @DatabaseField(columnName = "exhibitorColors")
    public String exhibitorColors;

    @DatabaseField(columnName = "exMapDim")
    public String exMapDim;

    @DatabaseField(columnName = "exMapImage")
    public String exMapImage;

    @DatabaseField(columnName = "exMapLogoMode")
    public String exMapLogoMode;

    @DatabaseField(columnName = "exMapNameMode")
    public String exMapNameMode;

    @DatabaseField(columnName = "expoHubJson")
    public String expoHubJson;

    @DatabaseField(columnName = "exZip")
    public String exZip;

    @DatabaseField(columnName = "facebookURL")
    public String facebookURL;

    @DatabaseField(columnName = "faq")
    public String faq;

    @DatabaseField(columnName = "frontMatterButton")
    public String frontMatterButton;

    @DatabaseField(columnName = "frontMatterText")
    public String frontMatterText;

    @DatabaseField(columnName = "frontMatterTitle")
    public String frontMatterTitle;

    @DatabaseField(columnName = "glanceBuildCodeFilter")
    public String glanceBuildCodeFilter;

    @DatabaseField(columnName = "glanceRooms")
    public String glanceRooms;

    @DatabaseField(columnName = "globalCheckInRule")
    public String globalCheckInRule;

    /**
     * Feature flags like this one are stored as text. The boolean methods further down read them
     * through isTrue, and the raw value stays reachable as the public field.
     */
    @DatabaseField(columnName = "hasAppUsers")
    public String hasAppUsers;

    @DatabaseField(columnName = "hasAttendees")
    public String hasAttendees;

    @DatabaseField(columnName = "hasDocumentData")
    public String hasDocumentData;

    @DatabaseField(columnName = "hasExhibitors")
    public String hasExhibitors;

    @DatabaseField(columnName = "hasNotificationEnabled")
    public String hasNotificationEnabled;

    @DatabaseField(columnName = "hasNotifications")
    public String hasNotifications;

    @DatabaseField(columnName = "hasPosters")
    public String hasPosters;

    @DatabaseField(columnName = "hasPresentationNumbers")
    public String hasPresentationNumbers;

    @DatabaseField(columnName = "hasPresentations")
    public String hasPresentations;

    @DatabaseField(columnName = "hasQuestionImageTint")
    public String hasQuestionImageTint;

    @DatabaseField(columnName = "hasSearchByDate")
    public String hasSearchByDate;

    @DatabaseField(columnName = "hasSocial")
    public String hasSocial;

    @DatabaseField(columnName = "hasSuperSessions")
    public String hasSuperSessions;

    @DatabaseField(columnName = "hasSurveys")
    public String hasSurveys;

    @DatabaseField(columnName = "hasTasks")
    public String hasTasks;

    @DatabaseField(columnName = "hasVersionedSlides")
    public String hasVersionedSlides;

    @DatabaseField(columnName = "hasWhosWho")
    public String hasWhosWho;

    @DatabaseField(columnName = "hideAppUserEmail")
    public String hideAppUserEmail;

    @DatabaseField(columnName = "hideExLogos")
    public String hideExLogos;

    @DatabaseField(columnName = "hidePronounFields")
    public String hidePronounFields;

    @DatabaseField(columnName = "hideUserEmailReq")
    public String hideUserEmailReq;

    /**
     * There are four home screen URL columns: this one, altHomeScreenUrl and the two dev ones.
     * Each is returned raw by its getter, and nothing in this class chooses between them.
     */
    @DatabaseField(columnName = "homeScreenUrl")
    public String homeScreenUrl;

    /**
     * An int, so a new instance holds 0 until a value is stored.
     */
    @DatabaseField(columnName = "homeScreenVersion")
    public int homeScreenVersion;

    /**
     * With generatedId, the database assigns this number when the row is created and ORMLite
     * writes it back into the object; before that it is 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "incAuthorList")
    public String incAuthorList;

    @DatabaseField(columnName = "incDisclo")
    public String incDisclo;

    @DatabaseField(columnName = "incLearningObj")
    public String incLearningObj;

    @DatabaseField(columnName = "iNetKa")
    public String iNetKa;

    @DatabaseField(columnName = "instagramURL")
    public String instagramURL;

    @DatabaseField(columnName = "insuffienctAccessMessage")
    public String insuffienctAccessMessage;

    @DatabaseField(columnName = "isPronounShown")
    public String isPronounShown;

    @DatabaseField(columnName = "killTraffic")
    public String killTraffic;

    /**
     * Label columns hold caption text as the event sets it. Each getter returns null when the
     * event sets none, and no default is applied in this class.
     */
    @DatabaseField(columnName = "labelBrowseByPosterDay")
    public String labelBrowseByPosterDay;

    @DatabaseField(columnName = "labelBrowseByPosterSession")
    public String labelBrowseByPosterSession;

    @DatabaseField(columnName = "labelBrowseByPosterNumber")
    public String labelBrowseByPosterNumber;

    @DatabaseField(columnName = "labelBrowseByPresentationNumber")
    public String labelBrowseByPresentationNumber;

    @DatabaseField(columnName = "labelEducationSection")
    public String labelEducationSection;

    @DatabaseField(columnName = "labelFacebook")
    public String labelFacebook;

    @DatabaseField(columnName = "labelFriends")
    public String labelFriends;

    @DatabaseField(columnName = "labelMyPlan")
    public String labelMyPlan;

    @DatabaseField(columnName = "labelPhoto")
    public String labelPhoto;

    @DatabaseField(columnName = "labelPosterBookmarked")
    public String labelPosterBookmarked;

    @DatabaseField(columnName = "labelPosterDwonloaded")
    public String labelPosterDwonloaded;

    @DatabaseField(columnName = "labelPosterTitle")
    public String labelPosterTitle;

    @DatabaseField(columnName = "labelPosterTrack")
    public String labelPosterTrack;

    @DatabaseField(columnName = "labelPresentationSection")
    public String labelPresentationSection;

    @DatabaseField(columnName = "labelPresentationTitles")
    public String labelPresentationTitles;

    @DatabaseField(columnName = "labels")
    public String labels;

    @DatabaseField(columnName = "labelSearchByCourse")
    public String labelSearchByCourse;

    @DatabaseField(columnName = "labelSearchByDay")
    public String labelSearchByDay;

    @DatabaseField(columnName = "labelSearchBySpeaker")
    public String labelSearchBySpeaker;

    @DatabaseField(columnName = "labelSearchByTrack")
    public String labelSearchByTrack;

    @DatabaseField(columnName = "labelSocial")
    public String labelSocial;

    @DatabaseField(columnName = "labelTwitter")
    public String labelTwitter;

    @DatabaseField(columnName = "landMenu")
    public String landMenu;

    @DatabaseField(columnName = "linkedInURL")
    public String linkedInURL;

    @DatabaseField(columnName = "meetingPlannerAppUserSecondaryMenuJson")
    public String meetingPlannerAppUserSecondaryMenuJson;

    @DatabaseField(columnName = "meetingPlannerPresentationSecondaryMenuJson")
    public String meetingPlannerPresentationSecondaryMenuJson;

    @DatabaseField(columnName = "meetingPlannerSpeakerSecondaryMenuJson")
    public String meetingPlannerSpeakerSecondaryMenuJson;

    @DatabaseField(columnName = "meetingPlannerTeamMemberSecondaryMenuJson")
    public String meetingPlannerTeamMemberSecondaryMenuJson;

    @DatabaseField(columnName = "menusJson")
    public String menusJson;

    @DatabaseField(columnName = "milaRoMenu")
    public String milaRoMenu;

    /**
     * A different column from the private missions column. getMissions parses only missions and
     * never reads this one.
     */
    @DatabaseField(columnName = "missionJson")
    public String missionJson;

    /**
     * Private, so it is read only as parsed JSON through getMoreInfo.
     */
    @DatabaseField(columnName = "moreInfo")
    private String moreInfo;

    /**
     * navBgColor and navFgColor come back as raw strings. The private navigationBackgroundColor
     * and navigationForegroundColor columns are separate and are parsed to ints.
     */
    @DatabaseField(columnName = "navBgColor")
    public String navBgColor;

    @DatabaseField(columnName = "navFgColor")
    public String navFgColor;

    /**
     * Private, so it is read only through the colour-parsing getter, which applies the white or
     * black default.
     */
    @DatabaseField(columnName = "navigationBackgroundColor")
    private String navigationBackgroundColor;

    @DatabaseField(columnName = "navigationForegroundColor")
    private String navigationForegroundColor;

    @DatabaseField(columnName = "noExHub")
    public String noExHub;

    @DatabaseField(columnName = "noSlideAccessMessage")
    public String noSlideAccessMessage;

    @DatabaseField(columnName = "phoneExpoMap")
    public String phoneExpoMap;

    @DatabaseField(columnName = "photoCDN")
    public String photoCDN;

    @DatabaseField(columnName = "portMenu")
    public String portMenu;

    /**
     * Poster data carries its own client and event ids, separate from appClientID and appEventID;
     * Conference's id getters never read these.
     */
    @DatabaseField(columnName = "posterClientId")
    public String posterClientId;

    @DatabaseField(columnName = "posterEventId")
    public String posterEventId;

    @DatabaseField(columnName = "posterJson")
    public String posterJson;

    @DatabaseField(columnName = "posterPresenterFilterMap")
    public String posterPresenterFilterMap;

    @DatabaseField(columnName = "posterPresenterFilters")
    public String posterPresenterFilters;

    @DatabaseField(columnName = "posterPresenterZip")
    public String posterPresenterZip;

    @DatabaseField(columnName = "posterSort")
    public String posterSort;

    @DatabaseField(columnName = "posterZip")
    public String posterZip;

    @DatabaseField(columnName = "presentationJson")
    public String presentationJson;

    @DatabaseField(columnName = "presenterJson")
    public String presenterJson;

    @DatabaseField(columnName = "presNumberFormat")
    public String presNumberFormat;

    @DatabaseField(columnName = "presZip")
    public String presZip;

    /**
     * Kept as one "@@@"-joined string. The setter stores it exactly as given, and
     * getPrivateBuildCode splits it.
     */
    @DatabaseField(columnName = "privateBuildCodes")
    public String privateBuildCodes;

    @DatabaseField(columnName = "questionImageTint")
    public String questionImageTint;

    @DatabaseField(columnName = "ribbons")
    public String ribbons;

    @DatabaseField(columnName = "scheduleZip")
    public String scheduleZip;

    @DatabaseField(columnName = "serverUrl")
    public String serverUrl;

    @DatabaseField(columnName = "sessionNumberFormat")
    public String sessionNumberFormat;

    @DatabaseField(columnName = "sessionProfilePage")
    public String sessionProfilePage;

    @DatabaseField(columnName = "showAttendeeOrg")
    public String showAttendeeOrg;

    @DatabaseField(columnName = "showAudio")
    public String showAudio;

    @DatabaseField(columnName = "showBrowsebyDateTime")
    public String showBrowsebyDateTime;

    @DatabaseField(columnName = "showBrowseByPosterDay")
    public String showBrowseByPosterDay;

    @DatabaseField(columnName = "showBrowseByPosterNumber")
    public String showBrowseByPosterNumber;

    @DatabaseField(columnName = "showBrowseByPosterPresenter")
    public String showBrowseByPosterPresenter;

    @DatabaseField(columnName = "showBrowseByPresentationNumber")
    public String showBrowseByPresentationNumber;

    @DatabaseField(columnName = "showBrowsebyTopic")
    public String showBrowsebyTopic;

    @DatabaseField(columnName = "showCourses")
    public String showCourses;

    @DatabaseField(columnName = "showDownloadedPosters")
    public String showDownloadedPosters;

    @DatabaseField(columnName = "showExBooths")
    public String showExBooths;

    @DatabaseField(columnName = "showHappeningNow")
    public String showHappeningNow;

    @DatabaseField(columnName = "showPosterFavs")
    public String showPosterFavs;

    @DatabaseField(columnName = "showPosterHN")
    public String showPosterHN;

    @DatabaseField(columnName = "showPosterImages")
    public String showPosterImages;

    @DatabaseField(columnName = "showPosterPhotos")
    public String showPosterPhotos;

    @DatabaseField(columnName = "showPosterPresenters")
    public String showPosterPresenters;

    @DatabaseField(columnName = "showPosterSessions")
    public String showPosterSessions;

    @DatabaseField(columnName = "showPosterTimes")
    public String showPosterTimes;

    @DatabaseField(columnName = "showPosterTracks")
    public String showPosterTracks;

    @DatabaseField(columnName = "showPresAbstractBanner")
    public String showPresAbstractBanner;

    @DatabaseField(columnName = "showSessions")
    public String showSessions;

    @DatabaseField(columnName = "showSpeakerBios")
    public String showSpeakerBios;

    @DatabaseField(columnName = "showSpeakerPhotos")
    public String showSpeakerPhotos;

    @DatabaseField(columnName = "showThumbsPage")
    public String showThumbsPage;

    @DatabaseField(columnName = "showTracks")
    public String showTracks;

    @DatabaseField(columnName = "slideFmt")
    public String slideFmt;

    @DatabaseField(columnName = "speakerFilterMap")
    public String speakerFilterMap;

    @DatabaseField(columnName = "speakerFilters")
    public String speakerFilters;

    @DatabaseField(columnName = "speakerJson")
    public String speakerJson;

    @DatabaseField(columnName = "speakerZip")
    public String speakerZip;

    @DatabaseField(columnName = "sponsor1")
    public String sponsor1;

    @DatabaseField(columnName = "sponsor2")
    public String sponsor2;

    @DatabaseField(columnName = "sponsor3")
    public String sponsor3;

    @DatabaseField(columnName = "suppressCamera")
    public String suppressCamera;

    @DatabaseField(columnName = "suppressShareUrl")
    public String suppressShareUrl;

    @DatabaseField(columnName = "tasksText")
    public String tasksText;

    @DatabaseField(columnName = "teamMemberZip")
    public String teamMemberZip;

    @DatabaseField(columnName = "termsConditionsButton")
    public String termsConditionsButton;

    @DatabaseField(columnName = "termsConditionsText")
    public String termsConditionsText;

    @DatabaseField(columnName = "termsConditionsTitle")
    public String termsConditionsTitle;

    @DatabaseField(columnName = "timezone")
    public String timezone;

    @DatabaseField(columnName = "twitterURL")
    public String twitterURL;

    /**
     * Read only as milliseconds through getUpdateTimer.
     */
    @DatabaseField(columnName = "updateTimer")
    public String updateTimer;

    @DatabaseField(columnName = "uto")
    public String uto;

    /**
     * velriVik, velriVikJSON and velriVikMenu are three separate columns, and only velriVikJSON is
     * parsed, by getVelriVik.
     */
    @DatabaseField(columnName = "velriVik")
    public String velriVik;

    @DatabaseField(columnName = "velriVikJSON")
    public String velriVikJSON;

    @DatabaseField(columnName = "velriVikMenu")
    public String velriVikMenu;

    @DatabaseField(columnName = "whoJson")
    public String whoJson;

    @DatabaseField(columnName = "whosWhoLabel")
    public String whosWhoLabel;

    @DatabaseField(columnName = "whosWhoMode")
    public String whosWhoMode;

    @DatabaseField(columnName = "whosWhoURL")
    public String whosWhoURL;

    /**
     * Private, like missions below; both are reached only through their parsing getters.
     */
    @DatabaseField(columnName = "eventJson")
    private String eventJson;

    @DatabaseField(columnName = "missions")
    private String missions;

    public String getCheckInQRFormat() {
        return checkInQRFormat;
    }

    public String getCheckInMagnetSync() {
        return checkinMagnetSync;
    }

    public String getCheckInPlannerSync() {
        return checkinPlannerSync;
    }

    public String getCheckInMagnetTaskID() {
        return checkinMagnetTaskID;
    }

    /** The check-in result's display time in milliseconds (0 when the event sets none). */
    public long getCheckInMessageTime() {
        // A null value throws NullPointerException at trim, and a non-integer value throws
        // NumberFormatException. Both are RuntimeExceptions, so both become 0. Example: " 5 "
        // trims to 5 and gives 5000, while "2.5" gives 0.
        try {
            return Long.parseLong(checkInMessageTime.trim()) * 1000L;
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * The plain getters from here on return the stored strings unchanged, null included; none of
     * them trims, parses or substitutes a default.
     */
    public String getAltHomeScreenUrl() {
        return altHomeScreenUrl;
    }

    public String getAppClientID() {
        return appClientID;
    }

    /**
     * Only the two ids and privateBuildCodes have setters. Every other column is filled by ORMLite
     * or written through its public field.
     */
    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getAppUserAccessLevels() {
        return appUserAccessLevels;
    }

    public String getAppUserJson() {
        return appUserJson;
    }

    public String getAudioIntro() {
        return audioIntro;
    }

    public String getBoothJson() {
        return boothJson;
    }

    public String getByDaySorting() {
        return byDaySorting;
    }

    public String getCalenderInstructions() {
        return calenderInstructions;
    }

    public String getCannotFavMessage() {
        return cannotFavMessage;
    }

    public String getCannotUnfavMessage() {
        return cannotUnfavMessage;
    }

    public String getCustomPresFields() {
        return customPresFields;
    }

    public String getDev1HomeScreenUrl() {
        return dev1HomeScreenUrl;
    }

    public String getDev2HomeScreenUrl() {
        return dev2HomeScreenUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventWebsite() {
        return eventWebsite;
    }

    public String getExFloorFont() {
        return exFloorFont;
    }

    public String getExFloorFontCo() {
        return exFloorFontCo;
    }

    public String getExFloorTextColor() {
        return exFloorTextColor;
    }

    public String getExhibitorColors() {
        return exhibitorColors;
    }

    public String getExMapDim() {
        return exMapDim;
    }

    public String getExMapImage() {
        return exMapImage;
    }

    public String getExMapLogoMode() {
        return exMapLogoMode;
    }

    public String getExMapNameMode() {
        return exMapNameMode;
    }

    public String getExpoHubJson() {
        return expoHubJson;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public String getFaq() {
        return faq;
    }

    public String getFrontMatterButton() {
        return frontMatterButton;
    }

    public String getFrontMatterText() {
        return frontMatterText;
    }

    public String getFrontMatterTitle() {
        return frontMatterTitle;
    }

    public String getGlanceBuildCodeFilter() {
        return glanceBuildCodeFilter;
    }

    public String getGlanceRooms() {
        return glanceRooms;
    }

    public String getHomeScreenUrl() {
        return homeScreenUrl;
    }

    public int getHomeScreenVersion() {
        return homeScreenVersion;
    }

    public String getINetKa() {
        return iNetKa;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    /**
     * The no-argument overload returns the raw column, so null and the empty string come through
     * unchanged.
     */
    public String getInsuffienctAccessMessage() {
        return insuffienctAccessMessage;
    }

    /** The configured message, or the app's general access-level message when none is set. */
    public String getInsuffienctAccessMessage(Resources resources) {
        // Only null and the empty string fall back to the resource; a value of spaces is returned
        // as it is.
        if (insuffienctAccessMessage == null || insuffienctAccessMessage.isEmpty()) {
            return resources.getString(R.string.access_level_error_message);
        }
        return insuffienctAccessMessage;
    }

    public String getLabelBrowseByPosterDay() {
        return labelBrowseByPosterDay;
    }

    public String getLabelBrowseByPosterSession() {
        return labelBrowseByPosterSession;
    }

    public String getLabelBrowseByPosterNumber() {
        return labelBrowseByPosterNumber;
    }

    public String getLabelBrowseByPresentationNumber() {
        return labelBrowseByPresentationNumber;
    }

    public String getLabelEducationSection() {
        return labelEducationSection;
    }

    public String getLabelFacebook() {
        return labelFacebook;
    }

    public String getLabelMyPlan() {
        return labelMyPlan;
    }

    public String getLabelPhoto() {
        return labelPhoto;
    }

    public String getLabelPosterBookmarked() {
        return labelPosterBookmarked;
    }

    public String getLabelPosterDwonloaded() {
        return labelPosterDwonloaded;
    }

    public String getLabelPosterTitle() {
        return labelPosterTitle;
    }

    public String getLabelPosterTrack() {
        return labelPosterTrack;
    }

    public String getLabelPresentationSection() {
        return labelPresentationSection;
    }

    public String getLabelPresentationTitles() {
        return labelPresentationTitles;
    }

    public String getLabels() {
        return labels;
    }

    public String getLabelSearchByCourse() {
        return labelSearchByCourse;
    }

    public String getLabelSearchByDay() {
        return labelSearchByDay;
    }

    public String getLabelSearchBySpeaker() {
        return labelSearchBySpeaker;
    }

    public String getLabelSearchByTrack() {
        return labelSearchByTrack;
    }

    public String getLabelSocial() {
        return labelSocial;
    }

    public String getLabelTwitter() {
        return labelTwitter;
    }

    public String getLandMenu() {
        return landMenu;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    /**
     * The four meeting planner secondary menu columns are returned as unparsed JSON text.
     */
    public String getMeetingPlannerAppUserSecondaryMenuJson() {
        return meetingPlannerAppUserSecondaryMenuJson;
    }

    public String getMeetingPlannerPresentationSecondaryMenuJson() {
        return meetingPlannerPresentationSecondaryMenuJson;
    }

    public String getMeetingPlannerSpeakerSecondaryMenuJson() {
        return meetingPlannerSpeakerSecondaryMenuJson;
    }

    public String getMeetingPlannerTeamMemberSecondaryMenuJson() {
        return meetingPlannerTeamMemberSecondaryMenuJson;
    }

    public String getMenusJson() {
        return menusJson;
    }

    public String getMilaRoMenu() {
        return milaRoMenu;
    }

    /** The "More Info" pages parsed from their JSON; null when there are none or they are unreadable. */
    public MoreInfo getMoreInfo() {
        try {
            // A null column skips Gson entirely. Gson's parse errors are RuntimeExceptions, so a
            // malformed value also yields null instead of reaching the caller. Each call parses
            // again into a new object.
            return moreInfo == null ? null : new Gson().fromJson(moreInfo, MoreInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getNavBgColor() {
        return navBgColor;
    }

    public String getNavFgColor() {
        return navFgColor;
    }

    /** The navigation bar's background colour; white when none or an unreadable one is set. */
    public int getNavigationBackgroundColor() {
        // Example: "#1A2B3C" gives that colour, while null, blank or "notacolor" give Color.WHITE.
        return parseColor(navigationBackgroundColor, Color.WHITE);
    }

    /** The navigation bar's text and icon colour; black when none or an unreadable one is set. */
    public int getNavigationForegroundColor() {
        // Example: "#000080" gives that colour, while an unset or unreadable value gives
        // Color.BLACK, which pairs with the white background default.
        return parseColor(navigationForegroundColor, Color.BLACK);
    }

    /**
     * A blank value never reaches Color.parseColor, and trimming lets surrounding spaces through.
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and the colour names Android knows. For
     * anything else it throws IllegalArgumentException, which falls back to defaultColor.
     */
    private static int parseColor(String color, int defaultColor) {
        try {
            return color == null || color.trim().isEmpty() ? defaultColor : Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public String getPhoneExpoMap() {
        return phoneExpoMap;
    }

    public String getPortMenu() {
        return portMenu;
    }

    public String getPosterJson() {
        return posterJson;
    }

    public String getPosterSort() {
        return posterSort;
    }

    public String getPresentationJson() {
        return presentationJson;
    }

    public String getPresenterJson() {
        return presenterJson;
    }

    public String getPresNumberFormat() {
        return presNumberFormat;
    }

    public String getPrivateBuildCodes() {
        return privateBuildCodes;
    }

    public void setPrivateBuildCodes(String privateBuildCodes) {
        this.privateBuildCodes = privateBuildCodes;
    }

    public String getQuestionImageTint() {
        return questionImageTint;
    }

    public String getScheduleZip() {
        return scheduleZip;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSessionNumberFormat() {
        return sessionNumberFormat;
    }

    public String getSessionProfilePage() {
        return sessionProfilePage;
    }

    /**
     * Poster images, photos and sessions are exposed only as raw text here; no isTrue reading of
     * these three exists in this class.
     */
    public String getShowPosterImages() {
        return showPosterImages;
    }

    public String getShowPosterPhotos() {
        return showPosterPhotos;
    }

    public String getShowPosterSessions() {
        return showPosterSessions;
    }

    public String getSlideFmt() {
        return slideFmt;
    }

    public String getSpeakerFilterMap() {
        return speakerFilterMap;
    }

    public String getSpeakerFilters() {
        return speakerFilters;
    }

    public String getSpeakerJson() {
        return speakerJson;
    }

    public String getSponsor1() {
        return sponsor1;
    }

    public String getSponsor2() {
        return sponsor2;
    }

    public String getSponsor3() {
        return sponsor3;
    }

    public String getTasksText() {
        return tasksText;
    }

    public String getTermsConditionsButton() {
        return termsConditionsButton;
    }

    public String getTermsConditionsText() {
        return termsConditionsText;
    }

    public String getTermsConditionsTitle() {
        return termsConditionsTitle;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public String getUto() {
        return uto;
    }

    /** The lead retrieval settings (velriVikJSON), or null when the event has none. */
    public VelriVik getVelriVik() {
        // Only null and empty count as absent. Any other value goes to Gson with no catch, so a
        // malformed value throws to the caller. Each call parses again into a new object.
        return velriVikJSON == null || velriVikJSON.isEmpty() ? null : new Gson().fromJson(velriVikJSON, VelriVik.class);
    }

    public String getVelriVikMenu() {
        return velriVikMenu;
    }

    public String getWhosWhoLabel() {
        return whosWhoLabel;
    }

    public String getWhosWhoMode() {
        return whosWhoMode;
    }

    public EventJson getEventJson() {
        // EventJson.parse receives the raw column value, null included.
        return EventJson.parse(eventJson);
    }

    /** The event's missions parsed from their JSON; null when there are none or they are unreadable. */
    public MissionJson getMissions() {
        try {
            // Follows the same pattern as getMoreInfo: each call parses anew, and a null or
            // malformed value gives null.
            return missions == null ? null : new Gson().fromJson(missions, MissionJson.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isTrue(String flag) {
        // The single place flag text is interpreted, so changing the accepted spellings changes
        // every boolean below at once. Example: "1", "true" and "TRUE" are on. "0", "yes", " 1"
        // with a leading space, and null are off, because equals and equalsIgnoreCase both return
        // false for null.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /**
     * Each boolean below is isTrue of one column, so a missing or unrecognised value reads as off.
     */
    public boolean hasPresentations() {
        return isTrue(hasPresentations);
    }

    /** The event has no exhibitor hub: booths open no hub screen. */
    public boolean noExHub() {
        // A missing value reads false, which for this negative flag means the hub is present.
        return isTrue(noExHub);
    }

    public boolean hasPosters() {
        return isTrue(hasPosters);
    }

    public boolean hasPresentationNumbers() {
        return isTrue(hasPresentationNumbers);
    }

    public boolean hasExhibitors() {
        return isTrue(hasExhibitors);
    }

    public boolean hasAttendees() {
        return isTrue(hasAttendees);
    }

    public boolean showSessions() {
        return isTrue(showSessions);
    }

    /**
     * A negative flag: a missing value leaves the logos shown, since isTrue of null is false.
     */
    public boolean hideExLogos() {
        return isTrue(hideExLogos);
    }

    public boolean hasVersionedSlides() {
        return isTrue(hasVersionedSlides);
    }

    public boolean hasAppUsers() {
        return isTrue(hasAppUsers);
    }

    public boolean showExBooths() {
        return isTrue(showExBooths);
    }

    public boolean showSpeakerBios() {
        return isTrue(showSpeakerBios);
    }

    public boolean hasWhosWho() {
        return isTrue(hasWhosWho);
    }

    public boolean hasQuestionImageTint() {
        return isTrue(hasQuestionImageTint);
    }

    public boolean enforceStrictSessions() {
        return isTrue(enforceStrictSessions);
    }

    public boolean suppressShareUrl() {
        return isTrue(suppressShareUrl);
    }

    public boolean showSpeakerPhotos() {
        return isTrue(showSpeakerPhotos);
    }

    /**
     * The same column is read two ways: this method returns the raw text, while
     * showPosterPresenters below returns its isTrue value.
     */
    public String getShowPosterPresenters() {
        return showPosterPresenters;
    }

    public boolean showPosterPresenters() {
        return isTrue(showPosterPresenters);
    }

    public boolean showCourses() {
        return isTrue(showCourses);
    }

    public boolean showAttendeeOrg() {
        return isTrue(showAttendeeOrg);
    }

    public boolean hideUserEmailReq() {
        return isTrue(hideUserEmailReq);
    }

    public boolean hasTasks() {
        return isTrue(hasTasks);
    }

    public boolean hasSuperSessions() {
        return isTrue(hasSuperSessions);
    }

    public boolean hasNotifications() {
        return isTrue(hasNotifications);
    }

    /**
     * Suppress and hide flags follow the same rule as the others, so a missing value leaves the
     * feature in place.
     */
    public boolean suppressCamera() {
        return isTrue(suppressCamera);
    }

    public boolean showTracks() {
        return isTrue(showTracks);
    }

    public boolean showThumbsPage() {
        return isTrue(showThumbsPage);
    }

    public boolean showPresAbstractBanner() {
        return isTrue(showPresAbstractBanner);
    }

    public boolean showPosterTracks() {
        return isTrue(showPosterTracks);
    }

    public boolean showPosterTimes() {
        return isTrue(showPosterTimes);
    }

    public boolean showPosterHN() {
        return isTrue(showPosterHN);
    }

    public boolean showPosterFavs() {
        return isTrue(showPosterFavs);
    }

    public boolean showHappeningNow() {
        return isTrue(showHappeningNow);
    }

    public boolean showDownloadedPosters() {
        return isTrue(showDownloadedPosters);
    }

    public boolean showBrowsebyTopic() {
        return isTrue(showBrowsebyTopic);
    }

    public boolean showBrowsebyDateTime() {
        return isTrue(showBrowsebyDateTime);
    }

    public boolean showBrowseByPresentationNumber() {
        return isTrue(showBrowseByPresentationNumber);
    }

    public boolean showBrowseByPosterPresenter() {
        return isTrue(showBrowseByPosterPresenter);
    }

    public boolean showBrowseByPosterNumber() {
        return isTrue(showBrowseByPosterNumber);
    }

    public boolean showBrowseByPosterDay() {
        return isTrue(showBrowseByPosterDay);
    }

    public boolean showAudio() {
        return isTrue(showAudio);
    }

    public boolean killTraffic() {
        return isTrue(killTraffic);
    }

    public boolean hideAppUserEmail() {
        return isTrue(hideAppUserEmail);
    }

    public boolean hasSurveys() {
        return isTrue(hasSurveys);
    }

    public boolean hasSocial() {
        return isTrue(hasSocial);
    }

    public boolean hasSearchByDate() {
        return isTrue(hasSearchByDate);
    }

    public boolean hasDocumentData() {
        return isTrue(hasDocumentData);
    }

    /** Kotlin callers read the pronoun setting as a property; the column holds "1" or "0". */
    public boolean isPronounShown() {
        return isTrue(isPronounShown);
    }

    /** The build codes that only some accounts may see, stored joined by "@@@". */
    public String[] getPrivateBuildCode() {
        // Example: "A@@@B" gives ["A", "B"], and null or "" gives an empty array, never null.
        // String.split drops trailing empty entries, so "A@@@" gives ["A"].
        return privateBuildCodes == null || privateBuildCodes.isEmpty() ? new String[0] : privateBuildCodes.split("@@@");
    }

    /**
     * The refresh interval in milliseconds for one kind of download. updateTimer holds minutes per
     * kind, joined by "@@@" and indexed by kind; a missing or unreadable entry counts as one hour.
     */
    public long getUpdateTimer(int kind) {
        // Starts at one hour, so every path that finds no usable entry returns 3,600,000 ms.
        long minutes = 60L;
        if (updateTimer != null) {
            // split drops trailing empty entries, so "15@@@" has length 1 and kind 1 keeps the
            // default.
            String[] timers = updateTimer.split("@@@");
            // Negative kinds and kinds past the end of the list keep the default.
            if (kind >= 0 && kind < timers.length) {
                try {
                    // trim lets " 30 " parse. A blank or non-numeric entry throws
                    // NumberFormatException and resets to 60.
                    minutes = Long.parseLong(timers[kind].trim());
                } catch (NumberFormatException e) {
                    minutes = 60L;
                }
            }
        }
        // Example: "15@@@30@@@x" gives 900,000 ms for kind 0 and 1,800,000 for kind 1. Kind 2
        // ("x") and kind 5 (out of range) both give 3,600,000.
        return minutes * 60000L;
    }

    /**
     * The classic home screen's five footer spots, each a comma-separated spec such as
     * "screen,settings".
     */
    @DatabaseField(columnName = "submenuSpot1")
    public String submenuSpot1;

    /**
     * Uses the same comma-separated format as submenuSpot1.
     */
    @DatabaseField(columnName = "submenuSpot2")
    public String submenuSpot2;

    @DatabaseField(columnName = "submenuSpot3")
    public String submenuSpot3;

    @DatabaseField(columnName = "submenuSpot4")
    public String submenuSpot4;

    @DatabaseField(columnName = "submenuSpot5")
    public String submenuSpot5;

    /**
     * The spot getters return each spec unsplit; nothing in this class separates it at the commas.
     */
    public String getSubmenuSpot1() {
        return submenuSpot1;
    }

    public String getSubmenuSpot2() {
        return submenuSpot2;
    }

    public String getSubmenuSpot3() {
        return submenuSpot3;
    }

    public String getSubmenuSpot4() {
        return submenuSpot4;
    }

    public String getSubmenuSpot5() {
        return submenuSpot5;
    }
}
