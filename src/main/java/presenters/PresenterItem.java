package presenters;

/**
 * A presenter as the letter-sectioned presenter lists show it.
 */
public interface PresenterItem {
    /**
     * The text of the section header the item is listed under when the list is sorted by the given
     * field (4: last name).
     */
    String getHeader(int sortField);
}
