/*
 * Holds four float bounds. contains is true only when its first argument lies strictly between
 * left and top, and its second strictly between right and bottom.
 */
package view;

public final class HitBox {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public HitBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean contains(float left, float right) {
        return ((this.left < left && this.top > left) && this.right < right) && this.bottom > right;
    }
}
