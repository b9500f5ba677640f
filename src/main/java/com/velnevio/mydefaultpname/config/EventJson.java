/*
 * Models the event configuration JSON sent by the server, which Gson reads into one object per
 * section keyed by the SerializedName values. parse never returns null: blank input, a null Gson
 * result or a parse error all yield an empty instance, and the error case also posts a
 * ValidationException on the default EventBus. The getters then handle missing sections in three
 * ways: some create and store a default, some return a fresh default on each call without storing
 * it, and the rest return null. equals, hashCode and toString read through those getters, so
 * calling them can fill in stored defaults.
 */
package com.velnevio.mydefaultpname.config;

import android.webkit.URLUtil;

import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.appusers.AppUserJson;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.documents.DocumentListSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tasks.TaskJson;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import events.ValidationException;

import lombok.Getter;
import lombok.Setter;

import util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Lombok generates a setter for every field of the outer class, while getters are written by hand
 * below so that some of them can supply defaults.
 */
@Setter
public class EventJson implements Serializable {

    /**
     * Read from the JSON key general and holds the message colour pairs.
     */
    @SerializedName("general") private GeneralSettings generalSettings;
    /**
     * Each colour has a background and a foreground hex string, and the initialisers supply them
     * when getGeneralSettings builds a default instance.
     */
    public class GeneralSettings implements Serializable {
        @SerializedName("blueMessageColorBG") @Getter @Setter private String blueMessageColorBG = "#80B2B8";
        @SerializedName("blueMessageColorFG") @Getter @Setter private String blueMessageColorFG = "#ffffff";
        @SerializedName("yellowMessageColorBG") @Getter @Setter private String yellowMessageColorBG = "#FCB315";
        @SerializedName("yellowMessageColorFG") @Getter @Setter private String yellowMessageColorFG = "#ffffff";
        @SerializedName("redMessageColorBG") @Getter @Setter private String redMessageColorBG = "#EE6332";
        @SerializedName("redMessageColorFG") @Getter @Setter private String redMessageColorFG = "#ffffff";
    }
    @SerializedName("account") private AccountJson accountJson;
    @SerializedName("appusers") private AppUserJson appUserJson;
    @SerializedName("badges") private BadgeSettings badgeSettings;
    @SerializedName("boost") private BoostSettings boostSettings;
    @SerializedName("docsList") private DocumentListSettings documentListSettings;
    @SerializedName("expo") private ExpoSettings expoSettings;
    @SerializedName("activityfeed") private FeedSettings feedSettings;
    @SerializedName("hamburger") private HamburgerSettings hamburgerSettings;
    /**
     * Has no SerializedName, so Gson maps it from the JSON key imageBaseUrl, and its getter adds a
     * trailing slash.
     */
    private String imageBaseUrl;
    @SerializedName("presentations") private PresentationSettings presentationSettings;
    @SerializedName("posters") private PosterSettings posterSettings;
    @SerializedName("sessions") private SessionSettings sessionSettings;
    /**
     * settings and tasks are likewise mapped by their field names.
     */
    private EventSettings settings;
    private TaskJson tasks;
    @SerializedName("profileEditorJson") private ProfileEditorData profileEditorData;
    @SerializedName("tutorial") private TutorialSettings tutorialSettings;

    /**
     * Private so that instances come only from parse, where it gives the empty fallback with every
     * section null.
     */
    private EventJson() {
    }

    public static EventJson parse(String eventJsonRawString) {
        // Null or empty input skips Gson entirely and falls through to the empty object.
        if (StringUtils.isNotEmpty(eventJsonRawString)) {
            Gson gson = new Gson();
            try {
                EventJson parsed = gson.fromJson(eventJsonRawString, EventJson.class);
                // Gson returns null for input holding no JSON value, such as the literal null, so
                // that case also falls through.
                if (parsed != null) {
                    return parsed;
                }
            } catch (Exception e) {
                // Any exception from Gson, such as malformed syntax or a type mismatch, becomes a
                // ValidationException event carrying Gson's message instead of being thrown to the
                // caller.
                EventBus.getDefault().post(new ValidationException("There was an issue parsing the Event Json passed from the server.  Please correct this issue: " + e.getMessage()));
            }
        }

        // If we failed at any point, just return an empty object
        return new EventJson();
    }

    /**
     * Ensures a trailing slash so image names can be appended directly, as the task logo methods
     * do. A stored value of cdn/images comes back as cdn/images/, while cdn/images/ and null come
     * back unchanged, and the field itself is never modified.
     */
    public String getImageBaseUrl() {
        return (imageBaseUrl == null || imageBaseUrl.endsWith("/"))
                ? imageBaseUrl
                : new StringBuilder().append(imageBaseUrl).append("/").toString();
    }

    /**
     * Returns a new default on each call without storing it, so two calls on an object without a
     * hamburger section give different instances, and changes to the returned default are not
     * kept.
     */
    public HamburgerSettings getHamburgerSettings() {
        return (hamburgerSettings == null)
                ? new HamburgerSettings()
                : hamburgerSettings;
    }

    /**
     * Null when the JSON has no docsList section.
     */
    public DocumentListSettings getDocumentListSettings() {
        return documentListSettings;
    }

    /**
     * Like the hamburger getter, builds a fresh default each time without storing it.
     */
    public PresentationSettings getPresentationSettings() {
        return (presentationSettings == null)
                ? new PresentationSettings()
                : presentationSettings;
    }

    /**
     * Null when the tutorial key is absent; hasTutorial checks for that.
     */
    public TutorialSettings getTutorialSettings() {
        return tutorialSettings;
    }

    /**
     * Creates and stores a default on the first call, so later calls return the same instance and
     * changes to it persist. The feed, general, poster, session and expo getters work the same
     * way.
     */
    public BoostSettings getBoostSettings() {
        if (boostSettings == null) {
            boostSettings = new BoostSettings();
        }
        return boostSettings;
    }

    public FeedSettings getFeedSettings() {
        if (feedSettings == null) {
            feedSettings = new FeedSettings();
        }
        return feedSettings;
    }

    public GeneralSettings getGeneralSettings() {
        if (generalSettings == null) {
            generalSettings = new GeneralSettings();
        }

        return generalSettings;
    }

    public AppUserJson getAppUserJson()
    {
        return appUserJson;
    }

    public BadgeSettings getBadgeSettings() {
        return badgeSettings;
    }

    public AccountJson getAccountJson() {
        return accountJson;
    }

    public PosterSettings getPosterSettings() {

        if (posterSettings == null) {
            posterSettings = new PosterSettings();
        }
        return posterSettings;
    }

    public SessionSettings getSessionSettings() {
        if (sessionSettings == null) {
            sessionSettings = new SessionSettings();
        }

        return sessionSettings;
    }

    /**
     * The settings, tasks, account, app user, badge and profile editor sections are returned as
     * parsed and may be null.
     */
    public EventSettings getSettings() {
        return settings;
    }

    public TaskJson getTasks() {
        return tasks;
    }

    /**
     * Resolves the task logo. An image name that is already a valid URL is returned as is;
     * otherwise it is prefixed with the slash-terminated base URL, so base cdn/images and name
     * logo.png give cdn/images/logo.png. Missing tasks, images or logo, or a relative name with no
     * base URL, give an empty string rather than null.
     */
    public String getTaskLogoUri() {
        if (tasks != null && tasks.getImages() != null && tasks.getImages().getLogo() != null) {
            if (URLUtil.isValidUrl(tasks.getImages().getLogo().getImageName())) {
                return tasks.getImages().getLogo().getImageName();
            } else if (getImageBaseUrl() != null) {
                return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
            }
        }

        return "";
    }

    /**
     * Unlike getTaskLogoUri, always prefixes the base URL even when the image name is already a
     * full URL, and returns an empty string unless the base URL and the whole tasks, images and
     * logo chain are present.
     */
    public String getTaskLogoBaseUri() {
        if (getImageBaseUrl() != null && tasks != null && tasks.getImages() != null && tasks.getImages().getLogo() != null) {
            return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
        } else {
            return "";
        }
    }

    /**
     * False when there is no tutorial section or it has no sponsor screen widgets; the widget list
     * is read without a null check.
     */
    public boolean hasTutorial() {
        return tutorialSettings != null && tutorialSettings.getSponsorScreenWidgets().size() > 0;
    }

    public ExpoSettings getExpoSettings() {
        if (expoSettings == null) {
            expoSettings = new ExpoSettings();
        }

        return expoSettings;
    }

    public ProfileEditorData getProfileEditorData() {
        return profileEditorData;
    }

    /**
     * Keeps equals symmetric with subclasses: a subclass that overrides this to reject plain
     * EventJson objects makes the comparison fail from both sides.
     */
    public boolean canEqual(Object o) {
        return o instanceof EventJson;
    }

    /**
     * Compares thirteen sections through their getters in a fixed order and stops at the first
     * difference; the general, badge, expo and session settings take no part. Because some getters
     * fill in defaults, a missing boost, feed or poster section is compared as a default instance,
     * and calling equals can store those defaults on both objects.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventJson)) {
            return false;
        }
        EventJson other = (EventJson) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String imageBaseUrl = getImageBaseUrl();
        String otherImageBaseUrl = other.getImageBaseUrl();
        // The same null-safe pattern is used for every field: two nulls match, and a null against
        // a value does not.
        if (imageBaseUrl == null ? otherImageBaseUrl != null : !imageBaseUrl.equals(otherImageBaseUrl)) {
            return false;
        }
        TaskJson tasks = getTasks();
        TaskJson otherTasks = other.getTasks();
        if (tasks == null ? otherTasks != null : !tasks.equals(otherTasks)) {
            return false;
        }
        EventSettings settings = getSettings();
        EventSettings otherSettings = other.getSettings();
        if (settings == null ? otherSettings != null : !settings.equals(otherSettings)) {
            return false;
        }
        AppUserJson appUserJson = getAppUserJson();
        AppUserJson otherAppUserJson = other.getAppUserJson();
        if (appUserJson == null ? otherAppUserJson != null : !appUserJson.equals(otherAppUserJson)) {
            return false;
        }
        AccountJson accountJson = getAccountJson();
        AccountJson otherAccountJson = other.getAccountJson();
        if (accountJson == null ? otherAccountJson != null : !accountJson.equals(otherAccountJson)) {
            return false;
        }
        HamburgerSettings hamburgerSettings = getHamburgerSettings();
        HamburgerSettings otherHamburgerSettings = other.getHamburgerSettings();
        if (hamburgerSettings == null ? otherHamburgerSettings != null : !hamburgerSettings.equals(otherHamburgerSettings)) {
            return false;
        }
        DocumentListSettings documentListSettings = getDocumentListSettings();
        DocumentListSettings otherDocumentListSettings = other.getDocumentListSettings();
        if (documentListSettings == null ? otherDocumentListSettings != null
                : !documentListSettings.equals(otherDocumentListSettings)) {
            return false;
        }
        PresentationSettings presentationSettings = getPresentationSettings();
        PresentationSettings otherPresentationSettings = other.getPresentationSettings();
        if (presentationSettings == null ? otherPresentationSettings != null
                : !presentationSettings.equals(otherPresentationSettings)) {
            return false;
        }
        TutorialSettings tutorialSettings = getTutorialSettings();
        TutorialSettings otherTutorialSettings = other.getTutorialSettings();
        if (tutorialSettings == null ? otherTutorialSettings != null : !tutorialSettings.equals(otherTutorialSettings)) {
            return false;
        }
        PosterSettings posterSettings = getPosterSettings();
        PosterSettings otherPosterSettings = other.getPosterSettings();
        if (posterSettings == null ? otherPosterSettings != null : !posterSettings.equals(otherPosterSettings)) {
            return false;
        }
        BoostSettings boostSettings = getBoostSettings();
        BoostSettings otherBoostSettings = other.getBoostSettings();
        if (boostSettings == null ? otherBoostSettings != null : !boostSettings.equals(otherBoostSettings)) {
            return false;
        }
        FeedSettings feedSettings = getFeedSettings();
        FeedSettings otherFeedSettings = other.getFeedSettings();
        if (feedSettings == null ? otherFeedSettings != null : !feedSettings.equals(otherFeedSettings)) {
            return false;
        }
        ProfileEditorData profileEditorData = getProfileEditorData();
        ProfileEditorData otherProfileEditorData = other.getProfileEditorData();
        if (profileEditorData == null ? otherProfileEditorData != null : !profileEditorData.equals(otherProfileEditorData)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same thirteen getters in the same order as equals, so objects that compare equal
     * hash alike. Each step multiplies by 59 and adds the field's hash, or 43 for null. With null
     * imageBaseUrl and tasks the value goes from 1 to 102 to 6061 after two fields, and overflow
     * wraps in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        String imageBaseUrl = getImageBaseUrl();
        result = result * PRIME + (imageBaseUrl == null ? 43 : imageBaseUrl.hashCode());
        TaskJson tasks = getTasks();
        result = result * PRIME + (tasks == null ? 43 : tasks.hashCode());
        EventSettings settings = getSettings();
        result = result * PRIME + (settings == null ? 43 : settings.hashCode());
        AppUserJson appUserJson = getAppUserJson();
        result = result * PRIME + (appUserJson == null ? 43 : appUserJson.hashCode());
        AccountJson accountJson = getAccountJson();
        result = result * PRIME + (accountJson == null ? 43 : accountJson.hashCode());
        HamburgerSettings hamburgerSettings = getHamburgerSettings();
        result = result * PRIME + (hamburgerSettings == null ? 43 : hamburgerSettings.hashCode());
        DocumentListSettings documentListSettings = getDocumentListSettings();
        result = result * PRIME + (documentListSettings == null ? 43 : documentListSettings.hashCode());
        PresentationSettings presentationSettings = getPresentationSettings();
        result = result * PRIME + (presentationSettings == null ? 43 : presentationSettings.hashCode());
        TutorialSettings tutorialSettings = getTutorialSettings();
        result = result * PRIME + (tutorialSettings == null ? 43 : tutorialSettings.hashCode());
        PosterSettings posterSettings = getPosterSettings();
        result = result * PRIME + (posterSettings == null ? 43 : posterSettings.hashCode());
        BoostSettings boostSettings = getBoostSettings();
        result = result * PRIME + (boostSettings == null ? 43 : boostSettings.hashCode());
        FeedSettings feedSettings = getFeedSettings();
        result = result * PRIME + (feedSettings == null ? 43 : feedSettings.hashCode());
        ProfileEditorData profileEditorData = getProfileEditorData();
        result = result * PRIME + (profileEditorData == null ? 43 : profileEditorData.hashCode());
        return result;
    }

    /**
     * Also built from the getters, so printing can store default sections too; the profile editor
     * label carries a leading dollar sign.
     */
    @Override
    public String toString() {
        return "EventJson(imageBaseUrl=" + getImageBaseUrl() + ", tasks=" + getTasks() + ", settings=" + getSettings()
                + ", appUserJson=" + getAppUserJson() + ", accountJson=" + getAccountJson() + ", hamburgerSettings="
                + getHamburgerSettings() + ", documentListSettings=" + getDocumentListSettings()
                + ", presentationSettings=" + getPresentationSettings() + ", tutorialSettings=" + getTutorialSettings()
                + ", posterSettings=" + getPosterSettings() + ", boostSettings=" + getBoostSettings()
                + ", feedSettings=" + getFeedSettings() + ", $profileEditorData=" + getProfileEditorData() + ")";
    }

}
