/*
 * Mutable holder for a saved position, its pixel offset and two flags.
 */
package app.recycler;

public final class LayoutSnapshot {
    public int position;
    public boolean valid;
    public boolean fromEnd;
    public int offset;
}
