/*
 * Carries every setting a home screen tile may use, whatever its type; most fields matter only for
 * some types and keep Java defaults (null, 0, false) when the JSON leaves them out. Gson fills the
 * fields and the icons, adViews and tileRows lists. ORMLite stores the fields as a row linked to
 * its grid and, when reading it back, fills iconCollection, adViewCollection and tileRowCollection
 * from the rows that point to this widget. The plain lists are not stored, so a widget from the
 * database has them null until set.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import java.io.Serializable;
import java.util.List;

/**
 * One tile of a home screen grid: its kind (type), look, images and what a tap does (action, webLink).
 * Its icons, ads and tile rows come from the JSON as lists and are read back from the database
 * through the *Collection fields.
 */
public class HomeScreenWidget implements Serializable {

    private static final long serialVersionUID = 1L;

    // The heading, footer, text and countdown settings of grid and countdown widgets.

    @DatabaseField(columnName = "footer")
    public String footer;

    @DatabaseField(columnName = "footerBgColor")
    public String footerBgColor;

    @DatabaseField(columnName = "footerColor")
    public String footerColor;

    /**
     * Boolean settings like this read false when the JSON omits them.
     */
    @DatabaseField(columnName = "footerIsBold")
    public boolean footerIsBold;

    @DatabaseField(columnName = "heading")
    public String heading;

    @DatabaseField(columnName = "headingColor")
    public String headingColor;

    @DatabaseField(columnName = "headingFontSize")
    public String headingFontSize;

    @DatabaseField(columnName = "headingJustification")
    public String headingJustification;

    @DatabaseField(columnName = "headingLocation")
    public String headingLocation;

    @DatabaseField(columnName = "headingIsBold")
    public boolean headingIsBold;

    @DatabaseField(columnName = "headingShadow")
    public boolean headingShadow;

    @DatabaseField(columnName = "iconJustification")
    public String iconJustification;

    @DatabaseField(columnName = "fontSize")
    public float fontSize;

    @DatabaseField(columnName = "bold")
    public boolean bold;

    @DatabaseField(columnName = "bgImageGradOn")
    public boolean bgImageGradOn;

    @DatabaseField(columnName = "roundMode")
    public int roundMode;

    @DatabaseField(columnName = "subWidgetBgColor")
    public String subWidgetBgColor;

    @DatabaseField(columnName = "subWidgetFgColor")
    public String subWidgetFgColor;

    /**
     * Held as a long, so values beyond int range keep their full size.
     */
    @DatabaseField(columnName = "unixStart")
    public long unixStart;

    /**
     * The four flags below are independent; any mix of days, hours, minutes and seconds may be on.
     */
    @DatabaseField(columnName = "daysDisplayed")
    public boolean daysDisplayed;

    @DatabaseField(columnName = "hoursDisplayed")
    public boolean hoursDisplayed;

    @DatabaseField(columnName = "minsDisplayed")
    public boolean minsDisplayed;

    @DatabaseField(columnName = "secsDisplayed")
    public boolean secsDisplayed;

    @DatabaseField(columnName = "accessibilityLabel")
    public String accessibilityLabel;

    @DatabaseField(columnName = "accessLevel")
    public String accessLevel;

    @DatabaseField(columnName = "accessLevelErrMsg")
    public String accessLevelErrMsg;

    @DatabaseField(columnName = "action")
    public int action;

    /**
     * Eager: ORMLite reads all ad rows that point to this widget whenever the widget is read; on a
     * freshly parsed widget the ads are in adViews instead.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<AdView> adViewCollection;

    /**
     * Not a column: the ad list as parsed from the JSON.
     */
    public List<AdView> adViews;

    @DatabaseField(columnName = "backgroundImageBlurMode")
    public int backgroundImageBlurMode;

    @DatabaseField(columnName = "backgroundPhoneImage")
    public String backgroundPhoneImage;

    @DatabaseField(columnName = "bgImage")
    public String bgImage;

    @DatabaseField(columnName = "bgRGBA")
    public String bgRGBA;

    @DatabaseField(columnName = "borderColor")
    public String borderColor;

    @DatabaseField(columnName = "borderRadius")
    public float borderRadius;

    /**
     * Kept as a double while borderRadius is a float; the getters return each in its stored type.
     */
    @DatabaseField(columnName = "borderWidth")
    public double borderWidth;

    @DatabaseField(columnName = "buildCodeFilter")
    public String buildCodeFilter;

    @DatabaseField(columnName = "buildCodeFilter3")
    public String buildCodeFilter3;

    @DatabaseField(columnName = "channel")
    public String channel;

    @DatabaseField(columnName = "eventFilterCode")
    public String eventFilterCode;

    /**
     * The column is created with a default of 1, the neutral scale; the Java field itself still
     * starts at 0.
     */
    @DatabaseField(columnName = "fontScale", defaultValue = "1")
    public float fontScale;

    /**
     * Four alternative grab bag JSON names kept side by side; this class does not choose among
     * them and only returns each through its getter.
     */
    @DatabaseField(columnName = "grabBagJsonAlt")
    public String grabBagJsonAlt;

    @DatabaseField(columnName = "grabBagJsonDev1")
    public String grabBagJsonDev1;

    @DatabaseField(columnName = "grabBagJsonDev2")
    public String grabBagJsonDev2;

    @DatabaseField(columnName = "grabBagJsonProd")
    public String grabBagJsonProd;

    @DatabaseField(columnName = "gradientImageName")
    public String gradientImageName;

    /**
     * Stored as the grid's generated row id; the grid's widgetsCollection finds its widgets by
     * this column, and foreignAutoRefresh loads the grid with the widget.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public HomeScreenGrid grid;

    @DatabaseField(columnName = "heroImage1")
    public String heroImage1;

    @DatabaseField(columnName = "heroImage2")
    public String heroImage2;

    @DatabaseField(columnName = "heroImage3")
    public String heroImage3;

    /**
     * Eager collection of the HomeScreenIcon rows whose widget column holds this widget's
     * widgetId.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<HomeScreenIcon> iconCollection;

    @DatabaseField(columnName = "iconName")
    public String iconName;

    /**
     * Not a column: the icons as parsed from the JSON.
     */
    public List<HomeScreenIcon> icons;

    /**
     * The id the JSON gives the widget; a plain column and not the key, so two rows may share it.
     */
    @DatabaseField(columnName = "id")
    public int id;

    @DatabaseField(columnName = "imageJustification")
    public String imageJustification;

    @DatabaseField(columnName = "imageName")
    public String imageName;

    @DatabaseField(columnName = "internalLink")
    public String internalLink;

    @DatabaseField(columnName = "landImage")
    public String landImage;

    @DatabaseField(columnName = "maxRows")
    public int maxRows;

    @DatabaseField(columnName = "menuIdCol")
    public String menuIdCol;

    @DatabaseField(columnName = "nameShadowOpacity")
    public int nameShadowOpacity;

    /**
     * Set from outside through setOrder; nothing in this class sorts by it.
     */
    @DatabaseField(columnName = "order")
    public int order;

    @DatabaseField(columnName = "phoneFontScale", defaultValue = "1")
    public float phoneFontScale;

    /**
     * The column name starts with a capital P, unlike the field; raw queries must use the column's
     * spelling.
     */
    @DatabaseField(columnName = "PhoneImage")
    public String phoneImage;

    @DatabaseField(columnName = "phoneTitleFontScale", defaultValue = "1")
    public float phoneTitleFontScale;

    @DatabaseField(columnName = "popUpBody")
    public String popUpBody;

    @DatabaseField(columnName = "popUpStyle")
    public String popUpStyle;

    @DatabaseField(columnName = "popUpTitle")
    public String popUpTitle;

    @DatabaseField(columnName = "portImage")
    public String portImage;

    @DatabaseField(columnName = "scanUrl")
    public String scanUrl;

    /**
     * Stored as the sponsor screen's id and loaded with the widget.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SponsorScreen screen;

    @DatabaseField(columnName = "shortTitleTextColor")
    public String shortTitleTextColor;

    /**
     * Kept as the text the JSON gives; nothing in this class parses either time.
     */
    @DatabaseField(columnName = "sunriseDateTime")
    public String sunriseDateTime;

    @DatabaseField(columnName = "sunsetDateTime")
    public String sunsetDateTime;

    /**
     * Eager collection of the tile rows that point to this widget.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<TileRow> tileRowCollection;

    public List<TileRow> tileRows;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "titleFontScale", defaultValue = "1")
    public float titleFontScale;

    /**
     * An int, unlike the string colours elsewhere in this class, so it cannot hold hex text.
     */
    @DatabaseField(columnName = "titleTextColor")
    public int titleTextColor;

    @DatabaseField(columnName = "type")
    public String type;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    /** The row id; the JSON's own "id" is id. */
    @DatabaseField(columnName = "widgetId", generatedId = true)
    public int widgetId;

    /**
     * Kept next to webLink; false unless the JSON or setExternalLink sets it.
     */
    @DatabaseField(columnName = "externalLink")
    public boolean externalLink;

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Filled by the database read; a widget known only from JSON has its ads in adViews.
     */
    public ForeignCollection<AdView> getAdViewCollection() {
        return adViewCollection;
    }

    public String getBackgroundPhoneImage() {
        return backgroundPhoneImage;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBgRGBA() {
        return bgRGBA;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(double borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getBuildCodeFilter() {
        return buildCodeFilter;
    }

    public String getGrabBagJsonAlt() {
        return grabBagJsonAlt;
    }

    public String getGrabBagJsonDev1() {
        return grabBagJsonDev1;
    }

    public String getGrabBagJsonDev2() {
        return grabBagJsonDev2;
    }

    public String getGrabBagJsonProd() {
        return grabBagJsonProd;
    }

    public String getGradientImageName() {
        return gradientImageName;
    }

    public String getHeroImage1() {
        return heroImage1;
    }

    public String getHeroImage2() {
        return heroImage2;
    }

    public String getHeroImage3() {
        return heroImage3;
    }

    public ForeignCollection<HomeScreenIcon> getIconCollection() {
        return iconCollection;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * The JSON list; on a widget read from the database it is null unless setIcons filled it.
     */
    public List<HomeScreenIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<HomeScreenIcon> icons) {
        this.icons = icons;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLandImage() {
        return landImage;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPhoneImage() {
        return phoneImage;
    }

    public String getPopUpBody() {
        return popUpBody;
    }

    public void setPopUpBody(String popUpBody) {
        this.popUpBody = popUpBody;
    }

    public String getPopUpStyle() {
        return popUpStyle;
    }

    public void setPopUpStyle(String popUpStyle) {
        this.popUpStyle = popUpStyle;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPortImage() {
        return portImage;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public SponsorScreen getScreen() {
        return screen;
    }

    /**
     * Like the other collections, filled by the database read.
     */
    public ForeignCollection<TileRow> getTileRowCollection() {
        return tileRowCollection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setExternalLink(boolean externalLink) {
        this.externalLink = externalLink;
    }

    public String getFooter() {
        return footer;
    }

    public String getFooterBgColor() {
        return footerBgColor;
    }

    public String getFooterColor() {
        return footerColor;
    }

    public boolean isFooterIsBold() {
        return footerIsBold;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingColor() {
        return headingColor;
    }

    public String getHeadingFontSize() {
        return headingFontSize;
    }

    public String getHeadingJustification() {
        return headingJustification;
    }

    public String getHeadingLocation() {
        return headingLocation;
    }

    public boolean isHeadingIsBold() {
        return headingIsBold;
    }

    public boolean isHeadingShadow() {
        return headingShadow;
    }

    public String getIconJustification() {
        return iconJustification;
    }

    public float getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isBgImageGradOn() {
        return bgImageGradOn;
    }

    public int getRoundMode() {
        return roundMode;
    }

    public String getSubWidgetBgColor() {
        return subWidgetBgColor;
    }

    public String getSubWidgetFgColor() {
        return subWidgetFgColor;
    }

    /**
     * Returns the stored long unchanged; no unit or time zone conversion happens here.
     */
    public long getUnixStart() {
        return unixStart;
    }

    public boolean isDaysDisplayed() {
        return daysDisplayed;
    }

    public boolean isHoursDisplayed() {
        return hoursDisplayed;
    }

    public boolean isMinsDisplayed() {
        return minsDisplayed;
    }

    public boolean isSecsDisplayed() {
        return secsDisplayed;
    }
}
