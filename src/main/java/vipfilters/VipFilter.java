/*
 * The query is ignored. filter returns a new list of the PresenterData items whose isVip is true,
 * in their original order, and leaves the input list unchanged.
 */
package vipfilters;

import com.velnevio.mydefaultpname.base.ObjectCache;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker search's VIP filter (kind 14), which the text "vip" selects for accounts that may
 * see VIPs: keeps the VIP speakers, whatever the text.
 */
public final class VipFilter implements ObjectCache {

	public final int kind;

	public VipFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public List filter(List list, CharSequence query) {
		// A null list gives null back, not an empty list, and every element must be a
		// PresenterData or the cast throws.
		if (list == null) {
			return null;
		}
		List result = new ArrayList(list.size());
		for (Object item : list) {
			if (((PresenterData) item).isVip()) {
				result.add(item);
			}
		}
		return result;
	}
}
