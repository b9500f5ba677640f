/*
 * Single-method contract that makes a Binder for a given source object.
 */
package app.binder;

public interface BinderFactory {
    public abstract Binder create(Object source);
}
