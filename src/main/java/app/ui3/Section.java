/*
 * Title and sticky flag for one adapter position; SectionDecoration reads both to place and draw
 * headers.
 */
package app.ui3;

public final class Section {
    public final boolean sticky;
    public final CharSequence title;

    public Section(CharSequence title, boolean bl) {
        this.title = title;
        this.sticky = bl;
    }
}
