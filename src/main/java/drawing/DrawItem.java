package drawing;

/**
 * One item that a drawing hook paints with its icon (the hook gets it with the canvas, the paint
 * and a time in seconds).
 */
public interface DrawItem {
}
