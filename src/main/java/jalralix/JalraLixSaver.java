/*
 * Replaces the stored home screen grid of one event and grid type with a freshly downloaded one.
 * save runs deleteOldGrids and then saveGrid inside a single ORMLite transaction on the shared
 * EventDbHelper connection. Deletion walks each old grid from the leaves up: sponsor screens,
 * icons, ads, subwidgets, tile rows, widgets, sticky banners and finally the grid row. Saving goes
 * the other way, creating each parent before the children that point back at it.
 */
package jalralix;

import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.database.EventDbHelper;

/**
 * Stores a downloaded home screen grid with its widgets, icons, ads, tile rows, sponsor shows and
 * sticky banners, in place of the grid of the same event and type (and grab bag widget) stored
 * before. All of it is one transaction: a failure keeps the old grid.
 */
public final class JalraLixSaver {
    private static final String TAG = "JalraLixSaver";

    private final String eventId;
    private final String clientId;
    private final HomeScreenGrid grid;
    private final EventDbHelper helper;

    public JalraLixSaver(String eventId, String clientId, HomeScreenGrid grid) {
        this.eventId = eventId;
        this.clientId = clientId;
        this.grid = grid;
        this.helper = EventDbHelper.getInstance(EventScribeApplication.instance);
    }

    public void save() {
        try {
            // The delete must run first: the new grid shares the event id and grid type, so a
            // delete run after saving would match and remove it too.
            TransactionManager.callInTransaction(helper.getConnectionSource(), () -> {
                deleteOldGrids();
                saveGrid();
                return null;
            });
        } catch (SQLException e) {
            // Only SQLException is caught, and it is logged, not rethrown, so callers get no
            // result or exception telling them the save failed.
            Log.e(TAG, "The home screen grid could not be stored", e);
        }
    }

    private void deleteOldGrids() throws SQLException {
        Dao gridDao = helper.daoFor(HomeScreenGrid.class);
        QueryBuilder builder = gridDao.queryBuilder();
        // The match uses the event id and grid type, plus the grab bag widget id only when the new
        // grid has one. A new grid without it therefore replaces every grid of that event and
        // type, whatever their grab bag id; the client id plays no part. Values are bound through
        // SelectArg, not pasted into the SQL.
        Where where = builder.where();
        where.eq("appEventID", new SelectArg(eventId)).and().eq("gridType", new SelectArg(grid.getGridType()));
        if (grid.grabBagWidgetId != null) {
            where.and().eq("grabBagWidgetId", new SelectArg(grid.grabBagWidgetId));
        }
        for (Object row : builder.query()) {
            HomeScreenGrid old = (HomeScreenGrid) row;
            Dao widgetDao = helper.daoFor(HomeScreenWidget.class);
            List widgets = widgetDao.queryForEq("grid_id", old.getId());
            List<Integer> widgetIds = new ArrayList<>();
            for (Object w : widgets) {
                HomeScreenWidget widget = (HomeScreenWidget) w;
                widgetIds.add(widget.widgetId);
                if (widget.screen != null) {
                    deleteScreen(widget.screen.id);
                }
            }
            deleteIn(HomeScreenIcon.class, "widget_id", widgetIds);
            deleteIn(AdView.class, "widget_id", widgetIds);
            List<Integer> rowIds = new ArrayList<>();
            // Tile row ids are read before the rows go, because subwidgets are found by row_id and
            // could not be reached once the rows are deleted.
            for (Object r : rowsIn(TileRow.class, "widget_id", widgetIds)) {
                rowIds.add(((TileRow) r).id);
            }
            deleteIn(Subwidget.class, "row_id", rowIds);
            deleteIn(TileRow.class, "widget_id", widgetIds);
            // Widgets are deleted by widgetId only after every table that refers to them by
            // widget_id has been cleared.
            deleteIn(HomeScreenWidget.class, "widgetId", widgetIds);
            // The banner rows that point at the set go before the set itself; a grid without
            // sticky banners skips both deletes.
            if (old.stickyBanners != null) {
                List<Integer> bannersId = new ArrayList<>();
                bannersId.add(old.stickyBanners.id);
                deleteIn(StickyBanner.class, "banners_id", bannersId);
                deleteIn(StickyBanners.class, "id", bannersId);
            }
            gridDao.delete(old);
        }
    }

    /**
     * For screen 5 with widgets 10 and 11, where only 11 has progress 3, this deletes the image
     * sets of widgets 10 and 11, then progress 3, then widgets 10 and 11, then screen 5.
     */
    private void deleteScreen(int screenId) throws SQLException {
        List<Integer> screenIds = new ArrayList<>();
        screenIds.add(screenId);
        List<Integer> widgetIds = new ArrayList<>();
        List<Integer> progressIds = new ArrayList<>();
        for (Object w : rowsIn(SponsorScreenWidget.class, "screen_id", screenIds)) {
            SponsorScreenWidget widget = (SponsorScreenWidget) w;
            widgetIds.add(widget.id);
            if (widget.progress != null) {
                progressIds.add(widget.progress.id);
            }
        }
        deleteIn(SponsorScreenImageSet.class, "widget_id", widgetIds);
        deleteIn(com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress.class, "id", progressIds);
        deleteIn(SponsorScreenWidget.class, "id", widgetIds);
        deleteIn(SponsorScreen.class, "id", screenIds);
    }

    /**
     * An empty id list returns a new empty list without a query; otherwise one query selects every
     * row whose column is in ids.
     */
    private List rowsIn(Class table, String column, List<Integer> ids) throws SQLException {
        if (ids.isEmpty()) {
            return new ArrayList();
        }
        QueryBuilder builder = helper.daoFor(table).queryBuilder();
        builder.where().in(column, ids);
        return builder.query();
    }

    /**
     * An empty id list deletes nothing and sends no statement, so callers need not check for empty
     * lists themselves.
     */
    private void deleteIn(Class table, String column, List<Integer> ids) throws SQLException {
        if (ids.isEmpty()) {
            return;
        }
        DeleteBuilder builder = helper.daoFor(table).deleteBuilder();
        builder.where().in(column, ids);
        builder.delete();
    }

    /**
     * The event and client ids are written into the grid before its create, so the stored row
     * carries them.
     */
    private void saveGrid() throws SQLException {
        grid.setAppEventID(eventId);
        grid.setAppClientID(clientId);
        StickyBanners stickyBanners = grid.stickyBanners;
        // The sticky banner set is stored before the grid that refers to it, and each banner is
        // pointed at the set before its own create.
        if (stickyBanners != null) {
            helper.daoFor(StickyBanners.class).create(stickyBanners);
            if (stickyBanners.banners != null) {
                for (StickyBanner banner : stickyBanners.banners) {
                    banner.banners = stickyBanners;
                    helper.daoFor(StickyBanner.class).create(banner);
                }
            }
        }
        helper.daoFor(HomeScreenGrid.class).create(grid);
        // A grid without a widget list is stored alone.
        if (grid.widgets == null) {
            return;
        }
        for (HomeScreenWidget widget : grid.widgets) {
            // Null entries in the widget list are skipped.
            if (widget == null) {
                continue;
            }
            widget.grid = grid;
            // A widget's sponsor screen is saved before the widget that refers to it.
            if (widget.screen != null) {
                saveScreen(widget.screen);
            }
            helper.daoFor(HomeScreenWidget.class).create(widget);
            // Icons, ads and tile rows are each pointed at the widget after the widget row exists,
            // and subwidgets at their row after that row exists.
            if (widget.icons != null) {
                for (HomeScreenIcon icon : widget.icons) {
                    icon.widget = widget;
                    helper.daoFor(HomeScreenIcon.class).create(icon);
                }
            }
            if (widget.adViews != null) {
                for (AdView ad : widget.adViews) {
                    ad.widget = widget;
                    helper.daoFor(AdView.class).create(ad);
                }
            }
            if (widget.tileRows != null) {
                for (TileRow row : widget.tileRows) {
                    row.widget = widget;
                    helper.daoFor(TileRow.class).create(row);
                    if (row.subwidgets != null) {
                        for (Subwidget sub : row.subwidgets) {
                            sub.row = row;
                            helper.daoFor(Subwidget.class).create(sub);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each sponsor widget is pointed at its screen and has its progress created before itself; its
     * image sets are then pointed at it and created.
     */
    private void saveScreen(SponsorScreen screen) throws SQLException {
        helper.daoFor(SponsorScreen.class).create(screen);
        if (screen.widgets == null) {
            return;
        }
        for (SponsorScreenWidget widget : screen.widgets) {
            widget.screen = screen;
            if (widget.progress != null) {
                helper.daoFor(com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress.class).create(widget.progress);
            }
            helper.daoFor(SponsorScreenWidget.class).create(widget);
            if (widget.imageSet != null) {
                for (SponsorScreenImageSet set : widget.imageSet) {
                    set.widget = widget;
                    helper.daoFor(SponsorScreenImageSet.class).create(set);
                }
            }
        }
    }
}
