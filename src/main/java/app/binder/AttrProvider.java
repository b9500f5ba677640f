/*
 * Contract for any object that can supply its BinderAttrs through getAttrIds.
 */
package app.binder;

public interface AttrProvider {
    public abstract BinderAttrs getAttrIds();
}
