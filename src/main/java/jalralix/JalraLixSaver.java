package jalralix;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;

import java.sql.SQLException;
import java.util.List;

import app.database.EventDbHelper;

/**
 * Stores a downloaded home screen grid for an event. The grid stored before for the same event,
 * grid type and grab bag widget is removed with its rows, then the new grid is stored with its
 * sticky banners and its widgets, each with its icons, ads and tile rows.
 */
public final class JalraLixSaver {
    public final String eventId;
    public final String clientId;
    public final HomeScreenGrid grid;

    public JalraLixSaver(String eventId, String clientId, HomeScreenGrid grid) {
        this.eventId = eventId;
        this.clientId = clientId;
        this.grid = grid;
    }

    /** A failed write is logged; the grid is then left as far as it was stored. */
    public void save() {
        EventDbHelper helper = EventDbHelper.getInstance(EventScribeApplication.instance);
        try {
            Dao<HomeScreenGrid, Object> gridDao = helper.daoFor(HomeScreenGrid.class);
            Dao<HomeScreenWidget, Object> widgetDao = helper.daoFor(HomeScreenWidget.class);
            Dao<HomeScreenIcon, Object> iconDao = helper.daoFor(HomeScreenIcon.class);
            Dao<AdView, Object> adDao = helper.daoFor(AdView.class);
            Dao<TileRow, Object> rowDao = helper.daoFor(TileRow.class);
            Dao<Subwidget, Object> subwidgetDao = helper.daoFor(Subwidget.class);

            // Remove the grid this one replaces, with the rows stored under it.
            com.j256.ormlite.stmt.Where<HomeScreenGrid, Object> where = gridDao.queryBuilder().where()
                    .eq("appEventID", eventId).and().eq("gridType", grid.gridType);
            if (grid.grabBagWidgetId != null) {
                where.and().eq("grabBagWidgetId", grid.grabBagWidgetId);
            }
            for (HomeScreenGrid old : where.query()) {
                for (HomeScreenWidget widget : widgetDao.queryForEq("grid_id", old.id)) {
                    delete(iconDao, "widget_id", widget.id);
                    delete(adDao, "widget_id", widget.id);
                    for (TileRow row : rowDao.queryForEq("widget_id", widget.id)) {
                        delete(subwidgetDao, "row_id", row.id);
                    }
                    delete(rowDao, "widget_id", widget.id);
                }
                delete(widgetDao, "grid_id", old.id);
                gridDao.delete(old);
            }

            grid.appEventID = eventId;
            grid.appClientID = clientId;
            StickyBanners stickyBanners = grid.stickyBanners;
            if (stickyBanners != null) {
                Dao<StickyBanners, Object> bannersDao = helper.daoFor(StickyBanners.class);
                Dao<StickyBanner, Object> bannerDao = helper.daoFor(StickyBanner.class);
                bannersDao.create(stickyBanners);
                if (stickyBanners.banners != null) {
                    for (StickyBanner banner : stickyBanners.banners) {
                        banner.banners = stickyBanners;
                        bannerDao.create(banner);
                    }
                }
            }
            gridDao.create(grid);
            List<HomeScreenWidget> widgets = grid.widgets;
            if (widgets == null) {
                return;
            }
            for (HomeScreenWidget widget : widgets) {
                if (widget == null) {
                    continue;
                }
                widget.grid = grid;
                widgetDao.create(widget);
                if (widget.icons != null) {
                    for (HomeScreenIcon icon : widget.icons) {
                        icon.widget = widget;
                        iconDao.create(icon);
                    }
                }
                if (widget.adViews != null) {
                    for (AdView ad : widget.adViews) {
                        ad.widget = widget;
                        adDao.create(ad);
                    }
                }
                if (widget.tileRows != null) {
                    for (TileRow row : widget.tileRows) {
                        row.widget = widget;
                        rowDao.create(row);
                        if (row.subwidgets != null) {
                            for (Subwidget subwidget : row.subwidgets) {
                                subwidget.row = row;
                                subwidgetDao.create(subwidget);
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("JalraLixSaver", "Could not store the home screen grid", e);
        }
    }

    private static <T> void delete(Dao<T, Object> dao, String column, Object value) throws SQLException {
        DeleteBuilder<T, Object> builder = dao.deleteBuilder();
        builder.where().eq(column, value);
        builder.delete();
    }
}
