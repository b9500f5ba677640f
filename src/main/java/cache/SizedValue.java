/*
 * Both fields are final and set once by the constructor, so an entry's value and recorded size
 * never change after it is built.
 */
package cache;

/**
 * One entry of a size-bounded cache: the cached value and the size it was counted with when it was
 * put, so the same size can be taken off the total when the entry leaves.
 */
public final class SizedValue {
    public final Object value;
    public final int size;

    public SizedValue(Object value, int size) {
        this.value = value;
        this.size = size;
    }
}
