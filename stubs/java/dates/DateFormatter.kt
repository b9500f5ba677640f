// Stand-in for the chat UI library's date formatter (the library is not usable here): the locale it
// formats dates for.
package dates

import java.util.Locale

class DateFormatter(@JvmField val locale: Locale = Locale.getDefault())
