/*
 * A single-method interface, so a lambda can supply the step.
 */
package persistence;

/** A step run against the event store's database: takes one value and gives the result. */
public interface DatabaseFunction<T, U> {
    U apply(T t);
}
