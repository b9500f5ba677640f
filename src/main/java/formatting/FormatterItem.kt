package formatting

/** An item whose int values are handed to an [IntAppender]. */
interface FormatterItem
