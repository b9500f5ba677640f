package metadata

/** The emoji font's metadata table (emoji2's flatbuffer list), under the name the emoji lookup reads it by. */
typealias MetadataIndex = androidx.emoji2.text.flatbuffer.MetadataList
