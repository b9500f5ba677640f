/*
 * Builds one list of insert operations and applies it to the contacts provider in a single
 * applyBatch call. The first operation creates the raw contact, and every later row refers back to
 * it by index 0, so that insert has to stay first. Name and organisation rows are always added.
 * Phone, email and photo rows appear only when there is something to store. addData and addPhone
 * append their rows to the same list that run builds.
 */
package commands

import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import app.contact.Contact

/**
 * Adds one person to the device's contacts: name, phones, email, organisation and position, and
 * the photo when one was fetched. The kind is the action the caller picked (15, add a contact).
 */
class AddContactCommand(val contact: Contact, val kind: Int) {

    fun run(context: Context, photo: ByteArray?) {
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        )
        // The display name row is added even when the name is null.
        addData(ops, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
        // Mobile comes before work. A null or empty number adds no row, so a contact with only a
        // work phone gets a single phone row.
        addPhone(ops, contact.cellPhone, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        addPhone(ops, contact.workPhone, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
        if (!contact.email.isNullOrEmpty()) {
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, contact.email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build()
            )
        }
        // Added for every contact, even when both organisation and position are null.
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.organization)
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.position)
                .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                .build()
        )
        // Only null skips the photo; an empty array would still be inserted.
        if (photo != null) {
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                    .build()
            )
        }
        // Needs the contacts write permission. The whole list goes to the provider in one call,
        // and any failure comes back to the caller as an exception.
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }

    /**
     * One data row with a single column, tied to the raw contact from operation 0; the value is
     * written even when it is null.
     */
    private fun addData(ops: ArrayList<ContentProviderOperation>, mimeType: String, column: String, value: String?) {
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType)
                .withValue(column, value)
                .build()
        )
    }

    private fun addPhone(ops: ArrayList<ContentProviderOperation>, number: String?, type: Int) {
        if (number.isNullOrEmpty()) {
            return
        }
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
                .build()
        )
    }
}
