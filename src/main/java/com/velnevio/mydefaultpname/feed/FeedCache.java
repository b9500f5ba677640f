/*
 * Puts three unrelated behaviours on the same three fields, chosen by constructor. The long
 * constructor builds a size-bounded LRU cache: payload is an access-ordered LinkedHashMap of
 * SizedValue entries, primary is the size limit and secondary is the running total kept by put and
 * trimToSize. As a ListFilter, payload holds a date filter string, secondary is the lower time
 * bound for "+" and primary is the upper bound for "-". With mode 3, throwIfDeadlineReached keeps
 * the first exception in payload and a deadline in primary. Methods cast payload unchecked, so
 * each works only on an instance built for its role.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.SystemClock;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.ListFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cache.SizedValue;
import sync.LoadGuard;
import util.StringUtils;

public class FeedCache implements ListFilter {

	public Serializable payload;
	public long primary;
	public long secondary;

	public FeedCache(int mode) {
		switch (mode) {
			case 3:
				// Both times start out unset.
				primary = -9223372036854775807L;
				secondary = -9223372036854775807L;
				return;
			default:
				payload = null;
				primary = 0L;
				secondary = 0L;
				return;
		}
	}

	/**
	 * Case-insensitive substring test that returns true at the first value containing the query,
	 * e.g. query "Bos" matches "Boston". Null values count as empty, and values that
	 * StringUtils.hasText rejects never match.
	 */
	public static boolean matchesAny(CharSequence query, String... values) {
		for (int n = 0; n < values.length; n++) {
			String value = values[n];
			String lowerValue;
			if (value == null) {
				lowerValue = "";
			} else {
				lowerValue = value.toLowerCase();
			}
			query = query.toString().toLowerCase();
			if (StringUtils.hasText(lowerValue) && lowerValue.contains(query)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public synchronized Object get(Object key) {
		// Because the map is access-ordered, a hit also moves the entry to the most recently used
		// end; a missing key returns null.
		SizedValue entry = ((LinkedHashMap<Object, SizedValue>) payload).get(key);
		return entry != null ? entry.value : null;
	}

	/**
	 * Each item counts as 1 unless a subclass overrides this, so primary then acts as a maximum
	 * entry count.
	 */
	public int sizeOf(Object item) {
		return 1;
	}

	public void onItemEvicted(Object key, Object item) {}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List getFilteredList(List dataList, CharSequence query) {
		List<FeedData> filteredList = new ArrayList<FeedData>(dataList.size());
		for (FeedData d : (List<FeedData>) dataList) {
			if (d.getShow().equals("1")) {
				filteredList.add(d);
			}
		}

		if (StringUtils.hasText(query)) {
			List<FeedData> newFilteredList = new ArrayList<FeedData>(
					filteredList.size());
			for (int x = 0; x < filteredList.size(); x++) {
				String filterVal = (String) payload;
				// if filter needs applied
				if (StringUtils.hasText(filterVal)) {

					// if filtering on today
					boolean appliedFilter = false;
					boolean isToday = filterVal.equals("+");
					boolean isToday1 = isToday
							&& filteredList.get(x).getTimeMillis() >= secondary;

					// if filtering before today
					boolean isBeforeToday = filterVal.equals("-");
					boolean isBeforeToday1 = isBeforeToday
							&& filteredList.get(x).getTimeMillis() <= primary;

					// if filtering on particular date
					boolean isDate = filterVal.equals(filteredList.get(x)
							.getFilterDate());

					if (isToday1 || isBeforeToday1 || isDate) {
						appliedFilter = true;
					}

					// bail since the filter is off
					if (!appliedFilter) {
						continue;
					}
				}

				// filter on query and apply if needed
				if (matchesAny(query, filteredList.get(x).getCommentText(),
						filteredList.get(x).getCheckinMessages())) {
					newFilteredList.add(filteredList.get(x));
				} else if (filteredList.get(x).getAppUsersMap().size() > 0) {
					for (Map.Entry<String, AppUser> au : filteredList.get(x).getAppUsersMap().entrySet()) {
						if (matchesAny(query,
								au.getValue().getFirstName(),
								au.getValue().getLastName(),
								au.getValue().getOrganization(),
								au.getValue().getCity(),
								au.getValue().getState(),
								au.getValue().getCountry())) {
							newFilteredList.add(filteredList.get(x));
							break;
						}
					}
				}
			}
			return newFilteredList;
		}

		if (StringUtils.hasText((String) payload)) {
			List<FeedData> newFilteredList = new ArrayList<FeedData>(
					filteredList.size());
			for (int x = 0; x < filteredList.size(); x++) {
				String filterVal = (String) payload;

				if (StringUtils.hasText(filterVal)) {

					// if filtering on today
					if (filterVal.equals("+")) {
						if (filteredList.get(x).getTimeMillis() >= secondary) {
							newFilteredList.add(filteredList.get(x));
						}

						// if filtering before today
					} else if (filterVal.equals("-")) {
						if (filteredList.get(x).getTimeMillis() <= primary) {
							newFilteredList.add(filteredList.get(x));
						}

						// if filtering on particular date
					} else {
						if (filterVal.equals(filteredList.get(x)
								.getFilterDate())) {
							newFilteredList.add(filteredList.get(x));
						}
					}
				}
			}
			return newFilteredList;
		}
		return filteredList;
	}

	@SuppressWarnings("unchecked")
	public synchronized Object put(Object key, Object item) {
		int itemSize = sizeOf(item);
		long size = itemSize;
		long maxSize = this.primary;
		// An item at least as large as the whole limit goes to onItemEvicted and is not stored,
		// and any existing entry under the key stays. With sizeOf 1 and a limit of 1, nothing is
		// ever stored.
		if (size >= maxSize) {
			onItemEvicted(key, item);
			return null;
		}
		if (item != null) {
			secondary += size;
		}
		SizedValue old = ((LinkedHashMap<Object, SizedValue>) payload)
				.put(key, item == null ? null : new SizedValue(item, itemSize));
		// The replaced entry's size leaves the total, and it counts as evicted only when the new
		// item differs from it.
		if (old != null) {
			secondary -= (long) old.size;
			if (!old.value.equals(item)) {
				onItemEvicted(key, old.value);
			}
		}
		trimToSize(this.primary);
		return old != null ? old.value : null;
	}

	/**
	 * The first call made while no loads are pending under LoadGuard.lock sets the deadline 200 ms
	 * ahead; while loads are pending the deadline stays unset and no call throws. With a deadline
	 * of 1200, a call at 1250 attaches its exception as suppressed to the first one, resets all
	 * three fields and throws the first exception. A call before the deadline only sets secondary
	 * to now plus 50 ms.
	 */
	public void throwIfDeadlineReached(Exception exception) {
		long elapsedRealtime = SystemClock.elapsedRealtime();
		if (payload == null) {
			payload = exception;
		}
		if (primary == -9223372036854775807L) {
			boolean pending;
			synchronized (LoadGuard.lock) {
				pending = LoadGuard.pendingCount > 0;
			}
			if (!pending) {
				primary = 200L + elapsedRealtime;
			}
		}
		long deadline = primary;
		if (deadline != -9223372036854775807L && elapsedRealtime >= deadline) {
			Exception pendingException = (Exception) payload;
			if (pendingException != exception) {
				pendingException.addSuppressed(exception);
			}
			payload = null;
			primary = -9223372036854775807L;
			secondary = -9223372036854775807L;
			throw sneakyThrow(pendingException);
		}
		secondary = elapsedRealtime + 50L;
	}

	@SuppressWarnings("unchecked")
	public synchronized void trimToSize(long size) {
		// Evicts the least recently used entries until the total size fits.
		while (secondary > size) {
			Iterator<Map.Entry<Object, SizedValue>> iterator =
					((LinkedHashMap<Object, SizedValue>) payload).entrySet().iterator();
			// With access order, the iterator's first entry is the least recently used one.
			Map.Entry<Object, SizedValue> entry = iterator.next();
			SizedValue value = entry.getValue();
			secondary -= (long) value.size;
			Object key = entry.getKey();
			iterator.remove();
			onItemEvicted(key, value.value);
		}
	}

	public FeedCache(long maxSize) {
		payload = new LinkedHashMap<>(100, 0.75F, true);
		this.primary = maxSize;
	}

	public FeedCache(long primary, long secondary, TimeUnit unit) {
		this.primary = primary;
		this.secondary = secondary;
		this.payload = unit;
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
