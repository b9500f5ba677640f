/*
 * Carries only its kind number, set once at construction.
 */
package app.loader2;

/**
 * The factory kind that the model loader registry keeps for combining the loaders of several
 * matching entries (kind 10 is the registry's default).
 */
public final class ListPoolFactory {
    public final int kind;

    public ListPoolFactory(int kind) {
        this.kind = kind;
    }
}
