/*
 * Mutable settings read by SectionDecoration(DividerConfig), which takes leftMargin as offset,
 * sectionBackgroundColor as header height, sectionHeight as background color and sectionTextColor
 * as text color.
 */
package app.ui3;

public final class DividerConfig {
    public int leftMargin;
    public int sectionBackgroundColor;
    public boolean drawSections;
    public int sectionHeight;
    public int sectionTextColor;

    public DividerConfig() {
    }

    public DividerConfig(int leftMargin) {
        drawSections = true;
        sectionHeight = -16777216;
        sectionTextColor = -1;
        this.leftMargin = leftMargin;
    }

    /**
     * With DividerConfig(8): min(-16777216 - 0, -1 - 8) gives -16777216.
     */
    public int getMinimumOffset() {
        return Math.min(sectionHeight - sectionBackgroundColor, sectionTextColor - leftMargin);
    }
}
