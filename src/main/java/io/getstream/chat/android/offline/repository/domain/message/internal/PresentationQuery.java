/*
 * Builds and runs one ORMLite query of an event's presentations from the public fields, which the
 * caller fills before calling list(). select only stores kind and returns the same object, so a
 * call such as select(2).list() chains. Only kind 2 adds the time conditions and the sort order;
 * any other kind leaves the rows in the store's default order.
 */
package io.getstream.chat.android.offline.repository.domain.message.internal;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * The app's query of an event's presentations for the glance grid: optionally only those in the
 * given rooms and with the given app schedule (build) codes. select(2) asks for the ones with a
 * start and an end time, by start time.
 */
public final class PresentationQuery {

	public String eventId;
	public GlanceDataLoader dataLoader;
	public List<String> rooms;
	public List<String> buildCodes;
	public int kind;

	public PresentationQuery select(int kind) {
		this.kind = kind;
		return this;
	}

	public List<PresentationData> list() {
		try {
			QueryBuilder builder = dataLoader.dao.queryBuilder();
			Where where = builder.where();
			where.eq("appEventID", eventId);
			// A null or empty list adds no condition, so it means every room rather than none; the
			// same holds for buildCodes below.
			if (rooms != null && !rooms.isEmpty()) {
				where.and().in("presentationRoom", rooms);
			}
			if (buildCodes != null && !buildCodes.isEmpty()) {
				where.and().in("scheduleCodeApp", buildCodes);
			}
			// Each time column must be both non-null and a non-empty string, so a row with only a
			// start time is left out.
			if (kind == 2) {
				where.and().isNotNull("presentationTimeStartUNIX").and().ne("presentationTimeStartUNIX", "")
						.and().isNotNull("presentationTimeEndUNIX").and().ne("presentationTimeEndUNIX", "");
				// The start time is cast to an integer so that, for example, "900" sorts before
				// "1000", which a text order would reverse. Rows that share a start time are
				// ordered by room, ignoring case.
				builder.orderByRaw("CAST(presentationTimeStartUNIX AS INTEGER), presentationRoom COLLATE NOCASE");
			}
			return builder.query();
		} catch (SQLException e) {
			// A failing query is printed and gives an empty list, the same result as no match.
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
}
