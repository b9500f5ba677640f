/*
 * Single-method contract: bind takes any object and returns nothing.
 */
package app.binder;

public interface Binder {
    void bind(Object object);
}
