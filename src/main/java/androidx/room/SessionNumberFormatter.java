/*
 * Builds a session label by filling NUMBER and TITLE in a format template; a null name becomes an
 * empty string on both paths.
 */
package androidx.room;

import util.StringUtils;

/**
 * The app's own session number formatter: puts a session's
 * number in front of its name with the event's format, e.g. format "NUMBER: TITLE", number "S12"
 * and name "Imaging" give "S12: Imaging". Without a format holding NUMBER and TITLE, or with an
 * empty or "0" number, the name alone is shown.
 */
public final class SessionNumberFormatter {

	public final String format;

	public SessionNumberFormatter(String format) {
		this.format = format;
	}

	public String format(String number, String name) {
		if (StringUtils.isNotEmpty(format) && format.contains("NUMBER") && format.contains("TITLE")
				&& StringUtils.isNotEmpty(number) && !"0".equals(number)) {
			// NUMBER is replaced first, so a number that itself contains TITLE gets the name too.
			return format.replace("NUMBER", number).replace("TITLE", name == null ? "" : name);
		}
		return name == null ? "" : name;
	}
}
