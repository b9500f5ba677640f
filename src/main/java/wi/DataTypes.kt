/*
 * A fixed lookup from type number to display name, built once when the object is first used;
 * nameOf never throws.
 */
package wi

/**
 * Names of the event data types that the downloads are numbered by, for log lines and errors.
 */
object DataTypes {

    /**
     * The numbers 10, 11 and 13 have no entry, so they print as "Unknown (10)" and so on. A new
     * type needs an entry here to get a name.
     */
    private val names = mapOf(
        1 to "Presentations", 2 to "Posters", 3 to "App Users", 4 to "Attendees", 5 to "Exhibitors",
        6 to "Speakers", 7 to "Poster Presenters", 8 to "Config", 9 to "News", 12 to "Schedule",
        14 to "Messages", 15 to "Presentation Notes", 16 to "Exhibitor Notes", 17 to "Tasks",
        18 to "Surveys", 19 to "Achievements", 20 to "Who's Who", 21 to "Leaderboard",
        22 to "Poster Notes", 23 to "Home Screen", 24 to "Home Screen Widgets", 25 to "FAQ",
        26 to "User Schedule", 27 to "Documents", 28 to "Team Members", 29 to "To-dos",
        30 to "Activity Feed", 31 to "Privacy", 32 to "Slides", 33 to "Poster Presenter Schedules"
    )

    /**
     * The name of the data type, or "Unknown (n)" for a number that names none.
     */
    @JvmStatic
    fun nameOf(type: Int): String = names[type] ?: "Unknown ($type)"
}
