package spans

/** What is known about one matched piece of text: its [flags] (bit 4: leave the text as it is). */
class SpanMetadata(@JvmField val flags: Int)
