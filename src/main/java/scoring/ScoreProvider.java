/*
 * Scores are plain ints; ordering equal scores is left to the caller.
 */
package scoring;

/**
 * Scores an item; the higher the score, the earlier the item sorts.
 */
public interface ScoreProvider {
    int score(Object item);
}
