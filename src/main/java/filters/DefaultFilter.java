/*
 * Keeps the presenters for which any of nine text fields contains the query, with both sides
 * lower-cased in the default locale.
 */
package filters;

import com.velnevio.mydefaultpname.base.ObjectCache;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

/**
 * The speaker search's text filter (kind 14): keeps the speakers whose name, organization,
 * position, credentials or place contain the text, case ignored; an empty text keeps them all.
 */
public final class DefaultFilter implements ObjectCache {

	public final int kind;

	public DefaultFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public List filter(List list, CharSequence query) {
		if (list == null || StringUtils.isEmpty(query)) {
			// The same list instance comes back unfiltered, not a copy.
			return list;
		}
		String text = query.toString().toLowerCase(Locale.getDefault());
		List result = new ArrayList(list.size());
		for (Object item : list) {
			PresenterData presenter = (PresenterData) item;
			// Null fields are skipped, and break adds a presenter once however many of its fields
			// match. The query "Bos" keeps one whose city is "Boston". The result keeps the input
			// order.
			for (String field : new String[] {presenter.getFulln(), presenter.fn, presenter.getLn(), presenter.getOrg(),
					presenter.pos, presenter.getCred(), presenter.getCity(), presenter.getState(), presenter.getCountry()}) {
				if (field != null && field.toLowerCase(Locale.getDefault()).contains(text)) {
					result.add(presenter);
					break;
				}
			}
		}
		return result;
	}
}
