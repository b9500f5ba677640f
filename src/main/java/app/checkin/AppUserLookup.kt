/*
 * Finds an app user's account ID from one identifying value by querying the AppUser table through
 * the helper's DAO and taking the first matching row. Each method builds its own query, and every
 * one returns -1 when nothing matches.
 */
package app.checkin

import com.velnevio.mydefaultpname.appusers.AppUser
import app.database.EventDbHelper

// the variant does not change how users are looked up
class AppUserLookup(val database: EventDbHelper, variant: Int) {
    fun getAccountIdByEmail(email: String): Int {
        val dao = database.daoFor(AppUser::class.java)
        val builder = dao.queryBuilder()
        // A user is found whether the value is stored in the email column or the emailCore column.
        // If several rows match, only the first row returned is used.
        builder.where().eq("email", email).or().eq("emailCore", email)

        // A missing user and a null accountID both give -1. Callers must treat -1 as not found.
        val user = dao.queryForFirst(builder.prepare()) as AppUser?
        return user?.accountID?.toInt() ?: -1
    }

    fun getAccountIdByMemberId(memberId: String): Int {
        val dao = database.daoFor(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("memberID", memberId)

        val user = dao.queryForFirst(builder.prepare()) as AppUser?
        return user?.accountID?.toInt() ?: -1

    }

    fun getAccountIdByEmailAndName(email: String?, firstName: String?, lastName: String?): Int {
        val dao = database.daoFor(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("email", email).or().eq("emailCore", email).and().eq("firstName", firstName).and().eq("lastName", lastName)

        val user = dao.queryForFirst(builder.prepare()) as AppUser?
        return user?.accountID?.toInt() ?: -1
    }

    fun getAccountIdByRegId(regId: String): Int {
        val dao = database.daoFor(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("regID", regId)

        val user = dao.queryForFirst(builder.prepare()) as AppUser?
        return user?.accountID?.toInt() ?: -1

    }
}
