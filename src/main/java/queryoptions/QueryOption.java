/*
 * Immutable value: the constructor fixes the int, and callers read it directly.
 */
package queryoptions;

/** The option of a banner query, handed to the banner loader with the query. */
public final class QueryOption {
    public final int option;

    public QueryOption(int option) {
        this.option = option;
    }
}
