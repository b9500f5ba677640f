/*
 * Holds a label's text, a pixel size and two padding values. Only the text can change after
 * construction.
 */
package view;

public final class LabelStyle {
    public final int paddingY, paddingX, size;
    public String text;

    public LabelStyle(String dayString, int paddingX, int paddingY, int dimenPixelSize) {
        this.paddingY = paddingX;
        this.text = dayString;
        this.paddingX = paddingY;
        this.size = dimenPixelSize;
    }
}
