/*
 * filter copies the matching presentations into a new list in input order, testing each field
 * until the first hit.
 */
package search;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

/**
 * The session browser's text filter (kind 13): keeps the presentations whose title, number,
 * speakers, session, track, room or keywords contain the text, case ignored; an empty text keeps
 * them all.
 */
public final class SearchFilter {

	public final int kind;

	public SearchFilter(int kind) {
		this.kind = kind;
	}

	public List<PresentationData> filter(List<PresentationData> list, CharSequence query) {
		if (StringUtils.isEmpty(query)) {
			// Returns a copy even when nothing is filtered, so the caller can change it without
			// touching the input.
			return new ArrayList<>(list);
		}
		// Both sides use the default locale's lower case, so the query "ROOM 2" matches a room
		// named "Room 2B".
		String text = query.toString().toLowerCase(Locale.getDefault());
		List<PresentationData> result = new ArrayList<>(list.size());
		for (PresentationData presentation : list) {
			for (String field : new String[] {presentation.getTitle(), presentation.getNumber(), presentation.getAuthorsDisplay(),
					presentation.getPresenters(), presentation.getSessionName(), presentation.getTrackName(),
					presentation.getRoom(), presentation.getPresentationKeywords()}) {
				// Null fields are skipped; break adds each presentation at most once.
				if (field != null && field.toLowerCase(Locale.getDefault()).contains(text)) {
					result.add(presentation);
					break;
				}
			}
		}
		return result;
	}
}
