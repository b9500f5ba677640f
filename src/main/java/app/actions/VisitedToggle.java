/*
 * Reads a booth's visited state, and flips it with no arguments.
 */
package app.actions;

/**
 * The visited action of a booth's detail screen.
 */
public interface VisitedToggle {
    boolean isVisited();

    void toggleVisited();
}
