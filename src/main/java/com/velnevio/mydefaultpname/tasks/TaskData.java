/*
 * Maps one task of the game as an ORMLite row, keyed by a String id that comes with the data, with
 * every column held as text, flags, points, order and timer included. The achievement column is a
 * foreign link that ORMLite refreshes on read, so getAchievement gives the player's result record
 * loaded together with the task. TaskDisplayActivity receives a whole TaskData through a
 * Serializable intent extra, so any new field must be serializable too. The two-argument
 * locked-message getters both go through lockedMessage, which falls back from the task's own text
 * to the event's labels and then to an app string resource.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import java.io.Serializable;

import labels.LabelSet;

/**
 * One task of the scavenger hunt, as the task XML gives it; achievement is the player's result.
 */
public class TaskData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as the achievement's id; foreignAutoRefresh loads the rest of the AchievementData
     * whenever the task is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public AchievementData achievement;

    /**
     * One "|"-separated string. TaskDisplayActivity splits it, trims each part and drops empty
     * parts, so "A | B ||C" gives three buttons: A, B and C.
     */
    @DatabaseField(columnName = "ansOption")
    public String ansOption;

    @DatabaseField(columnName = "answers")
    public String answers;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "banner")
    public String banner;

    /**
     * Like the title and question colors, parsed on the display screen only when it has text;
     * otherwise the layout's own color stays.
     */
    @DatabaseField(columnName = "bgColorHex")
    public String bgColorHex;

    @DatabaseField(columnName = "correct")
    public String correct;

    /**
     * When it has text, TaskDisplayActivity looks it up as a BoothData id and shows the booth
     * button only if a row comes back.
     */
    @DatabaseField(columnName = "exid")
    public String exid;

    @DatabaseField(columnName = "failedTime")
    public String failedTime;

    @DatabaseField(columnName = "group")
    public String group;

    /**
     * Only the exact text "1" hides the title on the display screen; "true" or " 1" still shows
     * it.
     */
    @DatabaseField(columnName = "hideTitle")
    public String hideTitle;

    /**
     * The key comes with the data; it is not generated, so setId must be called before create.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "instructions")
    public String instructions;

    @DatabaseField(columnName = "isNewFlag")
    public String isNewFlag;

    @DatabaseField(columnName = "level")
    public String level;

    @DatabaseField(columnName = "logo")
    public String logo;

    /**
     * Text, so a database sort on this column puts "10" before "2".
     */
    @DatabaseField(columnName = "order")
    public String order;

    @DatabaseField(columnName = "points")
    public String points;

    @DatabaseField(columnName = "qRScanMode")
    public String qRScanMode;

    @DatabaseField(columnName = "question")
    public String question;

    @DatabaseField(columnName = "questionColorHex")
    public String questionColorHex;

    @DatabaseField(columnName = "scanned")
    public String scanned;

    @DatabaseField(columnName = "taskErrorString")
    public String taskErrorString;

    @DatabaseField(columnName = "taskType")
    public String taskType;

    @DatabaseField(columnName = "timer")
    public String timer;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "titleColorHex")
    public String titleColorHex;

    @DatabaseField(columnName = "tType")
    public String tType;

    @DatabaseField(columnName = "waitResponse")
    public String waitResponse;

    @DatabaseField(columnName = "wrongAnswerErrorString")
    public String wrongAnswerErrorString;

    public AchievementData getAchievement() {
        return achievement;
    }

    public void setAnsOption(String ansOption) {
        this.ansOption = ansOption;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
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

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBgColorHex(String bgColorHex) {
        this.bgColorHex = bgColorHex;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setExid(String exid) {
        this.exid = exid;
    }

    /**
     * Kept as text and not parsed here, so its format is whatever the writer stores.
     */
    public String getFailedTime() {
        return failedTime;
    }

    public void setFailedTime(String failedTime) {
        this.failedTime = failedTime;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHideTitle(String hideTitle) {
        this.hideTitle = hideTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIsNewFlag(String isNewFlag) {
        this.isNewFlag = isNewFlag;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getQRScanMode() {
        return qRScanMode;
    }

    public void setQRScanMode(String qRScanMode) {
        this.qRScanMode = qRScanMode;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionColorHex(String questionColorHex) {
        this.questionColorHex = questionColorHex;
    }

    public void setScanned(String scanned) {
        this.scanned = scanned;
    }

    /**
     * Returns the raw column, which may be null or blank; the two-argument overload adds the
     * fallbacks.
     */
    public String getTaskErrorString() {
        return taskErrorString;
    }

    /** The message for a tap on the task while it is locked after a wrong answer. */
    public String getTaskErrorString(ConfigInfo config, Context context) {
        // With no text of its own, this and the wrong-answer overload give the same message, since
        // both pass the same config to lockedMessage.
        return lockedMessage(taskErrorString, config, context);
    }

    /** The message for a scan of the task while it is locked after a wrong answer. */
    public String getWrongAnswerErrorString(ConfigInfo config, Context context) {
        return lockedMessage(wrongAnswerErrorString, config, context);
    }

    /**
     * The task's own text when it has one, else the event's wrong-answer labels (9 and 11 of its
     * task texts, as the answer screen shows them), else the app's own message.
     */
    private static String lockedMessage(String own, ConfigInfo config, Context context) {
        // A value of only spaces counts as empty, so "  " falls through to the labels instead of
        // showing a blank message.
        if (own != null && !own.trim().isEmpty()) {
            return own;
        }
        // A null config is never dereferenced; LabelSet is given null instead.
        LabelSet labels = new LabelSet(config == null ? null : config.tasksText);
        // Joining and then trimming drops a stray newline: if label 9 is "Wrong" and label 11 is
        // "", the text "Wrong\n" becomes "Wrong".
        String text = (labels.getLabel(9) + "\n" + labels.getLabel(11)).trim();
        // context is touched only on this last fallback, so a null context throws only when both
        // the task's text and the labels are empty.
        return text.isEmpty() ? context.getString(R.string.task_locked) : text;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColorHex(String titleColorHex) {
        this.titleColorHex = titleColorHex;
    }

    public void setTType(String tType) {
        this.tType = tType;
    }

    public void setWaitResponse(String waitResponse) {
        this.waitResponse = waitResponse;
    }

    /**
     * The raw column without fallbacks; the two-argument overload is the one that always yields a
     * message.
     */
    public String getWrongAnswerErrorString() {
        return wrongAnswerErrorString;
    }

}
