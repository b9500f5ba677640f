/*
 * Single-method interface that maps a model object to a string.
 */
package app.ui3;

public interface StringProvider {
    String call(Object model);
}
