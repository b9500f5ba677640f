/*
 * One public static table of four integer attribute ids, shared by every caller.
 */
package app.attrs;

/**
 * Styleable attribute ids.
 */
public abstract class AttrIds {
    public static final int[] attrIds = new int[] {
        2130968731,
        2130968732,
        2130968733,
        2130968734
    };
}
