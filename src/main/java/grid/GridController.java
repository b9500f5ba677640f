/*
 * Turns a home screen grid into rows of a TableLayout. getTiles merges the grid's stored or
 * downloaded tiles with the role tiles and sorts them by order. build walks that list, asks
 * createWidgetView for the view class each type needs, inflates the view, and packs the views into
 * rows by weight. If attach is called before build, it supplies the width passed to every tile
 * view. widgetViews is refilled on every build and matches the table order.
 */
package grid;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.dispatch3.AnalyticsTracker;
import app.jalralix.AdClickListenerFactory;
import app.jalralix.AdRotatorWidget;
import app.jalralix.BaseWidgetView;
import app.jalralix.GridWidgetView;
import app.jalralix.TileWidgetView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds a home screen grid (the brick wall, or a grab bag's grid) into a table: the grid's tiles
 * and the account's role tiles, in their order, each as the view its type calls for (ads rotate,
 * countdowns tick, messages show their text, every other tile is a plain tile). Tiles fill a row
 * up to the full weight; each tile view is tagged with its type.
 */
public final class GridController {

	public final Activity activity;
	public final HomeScreenGrid grid;
	public final List<HomeScreenWidget> roleTiles;
	public final ScrollView scrollView;
	public final AnalyticsTracker tracker;

	/** The view whose width the tiles fill; set by attach. */
	public View container;

	/** The tile views of the last build, in order. */
	public final List<BaseWidgetView> widgetViews = new ArrayList<>();

	public GridController(Activity activity, HomeScreenGrid grid, List roleTiles, ScrollView scrollView,
			AnalyticsTracker tracker) {
		this.activity = activity;
		this.grid = grid;
		// A null list becomes an empty one, so getTiles can add it without a check.
		this.roleTiles = roleTiles == null ? new ArrayList<HomeScreenWidget>() : roleTiles;
		this.scrollView = scrollView;
		this.tracker = tracker;
	}

	public GridController(Activity activity, HomeScreenGrid grid, ScrollView scrollView,
			AnalyticsTracker tracker) {
		this(activity, grid, null, scrollView, tracker);
	}

	/**
	 * Call this before build so tiles are sized to this view. Without it, build uses the table's
	 * width, which Android reports as 0 until the table has been laid out.
	 */
	public final void attach(View container) {
		this.container = container;
	}

	/** The grid's tiles (as stored, or as downloaded) and the role tiles, sorted by order. */
	public final List<HomeScreenWidget> getTiles() {
		List<HomeScreenWidget> tiles = new ArrayList<>();
		// The widgets collection wins when both exist; getWidgets is read only when the collection
		// is null.
		Collection<HomeScreenWidget> stored = grid.getWidgetsCollection() != null
				? grid.getWidgetsCollection() : grid.getWidgets();
		if (stored != null) {
			tiles.addAll(stored);
		}
		tiles.addAll(roleTiles);
		// Collections.sort is stable, so tiles with equal order stay in insertion order: a grid
		// tile and a role tile both at order 2 keep the grid tile first.
		Collections.sort(tiles, new Comparator<HomeScreenWidget>() {
			@Override
			public int compare(HomeScreenWidget a, HomeScreenWidget b) {
				// Integer.compare avoids the overflow that subtracting far-apart orders could
				// cause.
				return Integer.compare(a.order, b.order);
			}
		});
		return tiles;
	}

	public final BaseWidgetView createWidgetView(HomeScreenWidget widget, Conference conference,
			int tableWidth, AdClickListenerFactory clickListenerFactory) {
		// A null type becomes "" because a switch on a null String throws; "" then falls to the
		// plain tile.
		String type = widget.getType() == null ? "" : widget.getType();
		switch (type) {
			case "adView":
				return new AdRotatorWidget(grid, widget, conference, tableWidth, clickListenerFactory, tracker);
			case "countdown":
				// Countdown and message tiles share GridWidgetView and are told apart by its last
				// argument.
				return new GridWidgetView(grid, widget, conference, tableWidth, clickListenerFactory, 0);
			case "message":
				return new GridWidgetView(grid, widget, conference, tableWidth, clickListenerFactory, 1);
			default:
				return new TileWidgetView(grid, widget, conference, tableWidth, clickListenerFactory);
		}
	}

	public final void build(TableLayout table, Conference conference, AdClickListenerFactory clickListenerFactory) {
		// Both are cleared so a rebuild replaces the earlier tiles instead of adding to them.
		table.removeAllViews();
		widgetViews.clear();
		int tableWidth = container != null ? container.getWidth() : table.getWidth();
		TableRow row = null;
		float rowWeight = 0.0F;
		for (HomeScreenWidget widget : getTiles()) {
			if (widget == null) {
				continue;
			}
			BaseWidgetView widgetView = createWidgetView(widget, conference, tableWidth, clickListenerFactory);
			View view = widgetView.createView(activity);
			// The tag is the tile's type, or "" when it has none.
			view.setTag(widget.getType() == null ? "" : widget.getType());
			float weight = widgetView.getWeight(activity);
			// A row takes tiles until the next one would push it past maxWeight. Three tiles each
			// weighing half of maxWeight put two in one row and start another row with the third.
			// A tile heavier than maxWeight gets a row to itself.
			if (row == null || rowWeight + weight > BaseWidgetView.maxWeight) {
				row = new TableRow(activity);
				table.addView(row);
				rowWeight = 0.0F;
			}
			row.addView(view);
			rowWeight += weight;
			// Added in loop order, so widgetViews lines up with the views in the table.
			widgetViews.add(widgetView);
		}
	}
}
