// Stand-in for the chat SDK client's query filters (the SDK is not served here): a filter is a
// tree that the in-memory client evaluates against the fields of users, channels and messages.
package io.getstream.chat.android.models

/** A query condition; [matches] tests one record against it. */
sealed class FilterObject {
    /**
     * In the library, filter objects only describe a query, which is evaluated elsewhere, and have
     * no matches method; in this stub each filter tests a record itself through fieldOf, so a
     * field name that fieldOf does not list is read from the record's extraData.
     */
    abstract fun matches(record: Any): Boolean
}

class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(record: Any) = filterObjects.all { it.matches(record) }
}

class OrFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(record: Any) = filterObjects.any { it.matches(record) }
}

/** A field equals the value; for a list field (such as "members") the list holds the value. */
class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(record: Any) = valuesOf(fieldOf(record, fieldName)).any { same(it, value) }
}

class NotEqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(record: Any) = valuesOf(fieldOf(record, fieldName)).none { same(it, value) }
}

/** A field is one of the values; for a list field, the lists share a value. */
class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(record: Any) =
        valuesOf(fieldOf(record, fieldName)).any { v -> values.any { same(v, it) } }
}

/** A text field starts with the value, ignoring case (a name typed into a search box). */
class AutocompleteFilterObject(val fieldName: String, val value: String) : FilterObject() {
    override fun matches(record: Any) =
        valuesOf(fieldOf(record, fieldName)).any { it.toString().startsWith(value, ignoreCase = true) }
}

object NeutralFilterObject : FilterObject() {
    override fun matches(record: Any) = true
}

object Filters {
    @JvmStatic fun neutral(): FilterObject = NeutralFilterObject
    @JvmStatic fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())
    @JvmStatic fun or(vararg filters: FilterObject): FilterObject = OrFilterObject(filters.toSet())
    @JvmStatic fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)
    @JvmStatic fun ne(fieldName: String, value: Any): FilterObject = NotEqualsFilterObject(fieldName, value)
    @JvmStatic fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
    @JvmStatic fun `in`(fieldName: String, vararg values: String): FilterObject = InFilterObject(fieldName, values.toSet())
    @JvmStatic fun autocomplete(fieldName: String, value: String): FilterObject = AutocompleteFilterObject(fieldName, value)
}

private fun valuesOf(field: Any?): List<Any> = when (field) {
    null -> emptyList()
    is Collection<*> -> field.filterNotNull()
    else -> listOf(field)
}

private fun same(a: Any, b: Any) = a == b || (a is Number && b is Number && a.toLong() == b.toLong())

/**
 * The value of a query field name ("id", "type", "members", "last_message_at", ...) on a user,
 * channel, member or message; null for a field the record does not have. Filters and sorts share it.
 */
fun fieldOf(record: Any, fieldName: String): Any? = when (record) {
    is Channel -> when (fieldName) {
        "id" -> record.id
        "cid" -> record.cid
        "type" -> record.type
        "name" -> record.name
        "members" -> record.members.map { it.user.id }
        "member_count" -> record.memberCount
        "last_message_at" -> record.lastMessageAt
        "created_at" -> record.createdAt
        "hidden" -> record.hidden
        "unread_count" -> record.unreadCount
        else -> record.extraData[fieldName]
    }
    is User -> when (fieldName) {
        "id" -> record.id
        "name" -> record.name
        "role" -> record.role
        "online" -> record.online
        "created_at" -> record.createdAt
        "last_active" -> record.lastActive
        else -> record.extraData[fieldName]
    }
    is Member -> if (fieldName == "created_at") record.createdAt else fieldOf(record.user, fieldName)
    is Message -> when (fieldName) {
        "id" -> record.id
        "cid" -> record.cid
        "text" -> record.text
        "user_id" -> record.user.id
        "parent_id" -> record.parentId
        "created_at" -> record.createdAt
        "pinned" -> record.pinned
        else -> record.extraData[fieldName]
    }
    else -> null
}
