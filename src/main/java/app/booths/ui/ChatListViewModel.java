package app.booths.ui;

/**
 * Posted from the map page's script bridge once the map has been drawn, so the map screen can
 * close its loading dialog and show the page.
 */
public final class ChatListViewModel {
}
