/*
 * Keeps the varargs array itself, so an array the caller passes stays shared with it.
 */
package app.binder;

/**
 * The attribute ids that an AttrProvider supplies to binders.
 */
public final class BinderAttrs {
    public final int[] ids;

    public BinderAttrs(int... ids) {
        this.ids = ids;
    }
}
