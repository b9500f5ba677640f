/*
 * Wraps one data object in `item` and uses the numeric `type` to decide how each ContentItem
 * getter and action reads it. Each override switches on `type`, casts `item` to the class that
 * type implies and falls back to the ContentItem superclass for types it does not handle. The
 * types map as 0 BoothData, 1 DocumentData, 2 PosterData, 3 Presentation, 4 PosterPresenterData, 5
 * Presenter, 6 PresenterSelection, 7 TeamMember, 8 MoreInfoElement, 9 AttendeeData, 10
 * BoothStaffItem and 11 WhoData. Bit flags read through hasFlag adjust the index letter, title,
 * thumbnail and subhead. For database-backed types, toggleBookmark reloads the row, flips it and
 * writes it back in that order.
 */
package app.items

import android.text.format.Formatter
import android.view.View
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData
import app.content.ContentItem
import app.database.EventDbHelper
import app.navigation.Navigator
import app.presenters.PresenterSelection
import strings.StringBuilderUtils
import util.StringUtils
import app.whoswho.WhoBookmarkToggle
import java.io.Serializable
import java.sql.SQLException
import java.util.Locale

/**
 * The primary constructor leaves item null, so callers must set item before any type-specific
 * getter runs. Otherwise the cast or the !! check in that getter throws.
 */
open class ListItem(flags: Int, val type: Int, conference: Conference?) : ContentItem(flags, conference) {
  @JvmField
  var item: Any? = null

  /**
   * Accepts any Serializable and does not check it against type; the pairing is the caller's
   * responsibility.
   */
  constructor(dataObject: Serializable?, conference: Conference?, flags: Int, type: Int) : this(flags, type, conference) {
    item = dataObject
  }

  /**
   * Fixes type to 4, which every getter reads as PosterPresenterData.
   */
  constructor(posterPresenterData: PosterPresenterData, conference: Conference, flags: Int) : this(flags, 4, conference) {
    item = posterPresenterData
  }

  /**
   * Posters, attendees, team members and documents store the flag as a string checked with
   * StringUtils.isTrue; presenters, selections and WhoData expose a boolean.
   */
  override fun isBookmarked(): Boolean {
    when (type) {
      2 -> return StringUtils.isTrue((item as PosterData).bookmarked)
      5 -> return (item as Presenter).isBookmarked
      6 -> return (item as PresenterSelection).isBookmarked
      9 -> return StringUtils.isTrue((item as AttendeeData).bookmarked)
      7 -> return StringUtils.isTrue((item as TeamMember).bookmarked)
      8 -> return false
      1 -> return StringUtils.isTrue((item as DocumentData).bookmarked)
      11 -> return (item as WhoData?)!!.isBookmarked
    }
    return super.isBookmarked()
  }

  /**
   * Type 10 is always clickable and type 8 never is, whatever the superclass says.
   */
  override fun isClickable(): Boolean {
    when (type) {
      10 -> return true
      8 -> return false
    }
    return super.isClickable()
  }

  override fun isExpandable(): Boolean {
    when (type) {
      8 -> return false
    }
    return super.isExpandable()
  }

  /**
   * Performs appropriate action for the ListItem based on its type
   */
  override fun toggleBookmark() {
    // Types 0, 4 and 8 do nothing here, and 3 and 10 match no branch, so bookmarking those types
    // changes nothing.
    when (type) {
      0 -> {
      }

      1 -> {
        val docDao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(DocumentData::class.java)
        val docData = item as DocumentData
        try {
          // The refresh reloads the stored row so the flip starts from the database value. If it
          // throws, the flip proceeds on the in-memory value, and a failed update leaves the
          // change only in memory.
          docDao.refresh(docData)
        } catch (ex: SQLException) {
        }

        docData.toggleBookmark()
        try {
          docDao.update(docData)
        } catch (ex: SQLException) {
        }

      }

      2 -> {
        val posterDao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PosterData::class.java)
        val posterData = item as PosterData
        try {
          posterDao.refresh(posterData)
        } catch (ex: SQLException) {
        }

        // The new state is chosen explicitly from the refreshed value: a set bookmark passes false
        // and an unset one passes true, along with the conference account.
        if (StringUtils.isTrue(posterData.bookmarked)) {
          posterData.toggleBookmark(conference.account, false)
        } else {
          posterData.toggleBookmark(conference.account, true)
        }

        try {
          posterDao.update(posterData)
        } catch (ex: SQLException) {
        }


        // After the local update, a SyncData row is queued with dataType "PosterData" and synced
        // "0". Its post data is built from the already toggled posterData.
        val syncDao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(SyncData::class.java)
        val syncData = SyncData()
        syncData.dataId = posterData.posterID
        syncData.dataType = "PosterData"
        syncData.postData = posterData.getSyncPostData(conference.account)

        try {
          syncData.appClientID = conference.clientId
          syncData.appEventID = conference.eventId
          syncData.synced = "0"
          // If create throws, runSync below still receives the same in-memory syncData.
          syncDao.create(syncData)
        } catch (ex: SQLException) {
        }

        Navigator.runSync(EventScribeApplication.instance, syncData, null, null)
      }

      4 -> {
      }

      5 -> {
        val presenter = item as Presenter
        // Passes the negation of the current state, so true becomes false and false becomes true.
        presenter.toggleBookmark(!presenter.isBookmarked)
      }

      6 -> {
        val selection = item as PresenterSelection
        selection.toggleBookmark(!selection.isBookmarked)
      }

      9 -> {
        val atDao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(AttendeeData::class.java)
        val atData = item as AttendeeData
        try {
          atDao.refresh(atData)
        } catch (ex: SQLException) {
        }

        // For type 9, isBookmarked reads atData.bookmarked, which the refresh above has just
        // reloaded. The new value is written as the string "0" or "1".
        if (isBookmarked()) {
          atData.bookmarked = "0"
        } else {
          atData.bookmarked = "1"
        }

        try {
          atDao.update(atData)
        } catch (ex: SQLException) {
        }

      }

      7 -> {
        val bookDao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(TeamMember::class.java)
        val teamData = item as TeamMember
        try {
          bookDao.refresh(teamData)
        } catch (ex: SQLException) {
        }

        teamData.toggleBookmark()
        try {
          bookDao.update(teamData)
        } catch (ex: SQLException) {
        }

      }

      8 -> {
      }

      // WhoData bookmarking is handed to WhoBookmarkToggle together with the conference.
      11 -> WhoBookmarkToggle(item as WhoData?, conference).toggle()
    }
  }

  override fun toggleVisited() {
    when (type) {
      1, 2, 3 -> {
      }
    }
  }

  override fun getSecondaryText(): String? {
    when (type) {
      8 -> return null
    }
    return super.getSecondaryText()
  }

  override fun getTertiaryText(): String? {
    when (type) {
      8 -> return null
    }
    return super.getTertiaryText()
  }

  /**
   * Type 2 turns the poster's byte count into readable text using the app context. Types 4 and 8
   * return an empty string rather than falling through to the superclass.
   */
  override fun getFileSize(): String? {
    when (type) {
      2 -> return Formatter.formatFileSize(EventScribeApplication.instance, (item as PosterData).filesize)
      4 -> return ""
      8 -> return ""
    }
    return super.getFileSize()
  }

  /**
   * Returns the index letter for this item, based on its type and flags.
   */
  override fun getIndexLetter(): String? {
    // Not every branch returns a single letter: type 1 returns the whole group, type 0 the sponsor
    // level label and type 8 the fixed string "yes".
    when (type) {
      6 -> {
        val presObj = item as PresenterSelection?
        return if (hasFlag(2) && StringUtils.isNotEmpty(presObj!!.presenter.posterPresenterLastname)) {
          // The initial keeps its original case. Without flag 2, or with an empty last name, no
          // index letter is returned.
          presObj.presenter.posterPresenterLastname.substring(0, 1)
        } else null

      }
      1 -> return (item as DocumentData).group
      0 -> return (item as BoothData).sponsorLevelLabel
      // An empty lastName gives no index letter.
      9 -> return (item as AttendeeData).lastName.uppercase(Locale.getDefault()).firstOrNull()?.toString()
      8 -> return "yes"
      2 -> {
        val posterObj = item as PosterData?
        if (!hasFlag(16)) {
          if (hasFlag(2)) {
            return posterObj!!.posterDate + " " + posterObj.startTime
          }
          if (hasFlag(4)) {
            // take(1) avoids an exception on an empty title. Anything outside A to Z after
            // uppercasing goes under "@": "apple" gives "A" while "3D scan" or "" gives "@".
            val `val` = posterObj!!.posterTitleSorting.take(1).uppercase(Locale.getDefault())
            return if (`val`.isNotEmpty() && `val`[0] >= 'A' && `val`[0] <= 'Z') {
              `val`
            } else "@"
          }
          if (hasFlag(8)) {
            return posterObj!!.posterTrack
          }
          if (hasFlag(32)) {
            val `val` = posterObj!!.startTime + " - " + posterObj.endTime

            // When both times are empty the joined value is exactly " - ", which is grouped under
            // "@".
            return if (" - " != `val`) `val` else "@"
          }
        } else {
          return if (StringUtils.isNotEmpty(posterObj!!.posterPresenterLastname)) {
            posterObj.posterPresenterLastname.substring(0, 1)
          } else null
        }
        return null
      }
      // A null or empty ln gives no index letter.
      4 -> return (item as PosterPresenterData).ln?.firstOrNull()?.toString()
      11 -> {
        val who = item as WhoData?
        return if (StringUtils.isNotEmpty(who!!.whoLN)) {
          // Unlike types 6 and 2, the WhoData initial is uppercased.
          who.whoLN.substring(0, 1).uppercase(Locale.getDefault())
        } else null
      }
    }
    return super.getIndexLetter()
  }

  override fun getPreTitle(): CharSequence? {
    when (type) {
      2 -> {
        val poster = item as PosterData
        // A null or empty poster number gives an empty pre-title instead of the superclass value.
        return if (StringUtils.isNotEmpty(poster.number)) poster.number else ""
      }
      4 -> return ""
      8 -> return null
    }
    return super.getPreTitle()
  }

  override fun getThumbnailUrl(): String? {
    when (type) {
      1 -> {
      }
      // The requested thumbnail size comes from a string resource.
      2 -> return (item as PosterData).getThumbnailURL(
          EventScribeApplication.instance.resources.getString(R.string.thumbnail_poster_size))
      10 -> return (item as BoothStaffItem).photoUrl()
      0 -> return (item as BoothData).bitmapURL
      // The fixed prefix means this URL is never empty, even when the photo file name is.
      5 -> return "http://media.example/uploads/photos/" + (item as Presenter).presenterPhotoFileName
      6 -> return (item as PresenterSelection).imageUrl()
      7 -> return (item as TeamMember).photo
      8 -> return ""
      11 -> return "http://media.example/uploads/photos/" + (item as WhoData?)!!.whoPhoto
      4 -> {
        val presenter = item as PosterPresenterData?
        return StringBuilderUtils.joinUrl(presenter!!.photoUrl, presenter.photo)
      }
    }
    return super.getThumbnailUrl()
  }

  /**
   * INVISIBLE keeps the thumbnail's space in the layout, while GONE removes it.
   */
  override fun getThumbnailVisibility(): Int {
    when (type) {
      // Type 10 reserves space only when flag 33554432 is set and the staff photo URL is
      // non-empty; otherwise it is GONE.
      10 -> return if (hasFlag(33554432) && StringUtils.isNotEmpty((item as BoothStaffItem).photoUrl()))
        View.INVISIBLE
      else
        View.GONE
      6 -> return if (hasFlag(33554432)) View.INVISIBLE else View.GONE
      // Flag 67108864 removes booth thumbnails entirely. Without it, a booth with no logo still
      // takes up space as INVISIBLE.
      0 -> return if (hasFlag(67108864))
        View.GONE
      else if ((item as BoothData).hasLogo())
        View.VISIBLE
      else
        View.INVISIBLE
      2 -> return if ((item as PosterData).bmpExists()) View.VISIBLE else View.GONE
      5 -> return if (hasFlag(33554432)) View.INVISIBLE else View.GONE
      11 -> return if (hasFlag(33554432)) View.INVISIBLE else View.GONE
      // An empty base photoUrl hides the presenter thumbnail even if a photo file name exists.
      4 -> return if ((item as PosterPresenterData?)!!
              .photoUrl.length == 0) View.GONE else View.VISIBLE
      8 -> return View.GONE
    }
    return super.getThumbnailVisibility()
  }

  override fun getFooterText(): String? {
    when (type) {
      8 -> return ""
    }
    return super.getFooterText()
  }

  override fun getSubhead(): String? {
    when (type) {
      // The company is shown only with flag 1073741824, the same flag hasSubhead checks for type
      // 9.
      9 -> return if (hasFlag(1073741824)) (item as AttendeeData).getCompany() else null
      8 -> return ""
    }
    return super.getSubhead()
  }

  override fun getExtraText(): String? {
    when (type) {
      8 -> return ""
    }
    return super.getExtraText()
  }

  override fun getTitle(): String? {
    when (type) {
      6 -> {
        // Both branches build the same "Last, First" string, so flag 1024 does not change the
        // result.
        val presObj = item as PresenterSelection?
        return if (hasFlag(1024))
          presObj!!.presenter.posterPresenterLastname + ", " + presObj.presenter.posterPresenterFirstName
        else
          presObj!!.presenter.posterPresenterLastname + ", " + presObj.presenter.posterPresenterFirstName
      }
      0 -> return (item as BoothData).getCompanyDisplayName(false)
      5 -> return (item as Presenter).presenterData.fulln2
      1 -> return (item as DocumentData).title
      2 -> {
        val posterData = item as PosterData?
        if (hasFlag(32768)) {
          if (StringUtils.isNotEmpty(posterData!!.posterNumber)) {
            return "(" + posterData.posterNumber + ") " + posterData.posterTitle
          }
        } else if (hasFlag(2048)) {
          return posterData!!.posterPresenterLastname + ", " + posterData.posterPresenterFirstName
        }
        return posterData!!.posterTitle
      }
      3 -> return (item as Presentation).presentationData.title
      9 -> {
        val attObj = item as AttendeeData?
        return attObj!!.getLastName() + ", " + attObj.firstName
      }
      7 -> {
        val tmData = item as TeamMember?
        return tmData!!.lastName + ", " + tmData.firstName
      }
      8 -> return (item as MoreInfoElement).title
      10 -> {
        val bsItem = item as BoothStaffItem?
        return if (bsItem!!.lastName() != "" && bsItem!!.firstName() != "")
          bsItem!!.lastName() + ", " + bsItem!!.firstName()
        else
          bsItem!!.lastName() + bsItem!!.firstName()
      }
      4 -> {
        val presenterItem = item as PosterPresenterData?
        return StringBuilderUtils.concat(presenterItem!!.ln, ", ", presenterItem!!.fn)
      }
      else -> {
        val whoData = item as WhoData?
        return whoData!!.whoLN + ", " + whoData.whoFN
      }
    }
  }

  /**
   * Types 10 and 4 always report a thumbnail, whether or not a URL exists.
   */
  override fun hasThumbnail(): Boolean {
    when (type) {
      6 -> return StringUtils.isNotEmpty((item as PresenterSelection?)!!.presenter.presenterPhotoFileName)
      7 -> return StringUtils.isNotEmpty((item as TeamMember?)!!.photo)
      10 -> return true
      // Uses the same flag 67108864 exclusion as getThumbnailVisibility for type 0.
      0 -> return (item as BoothData).hasLogo() && !hasFlag(67108864)
      2 -> return (item as PosterData).bmpExists()
      // Needs both flag 33554432 and a non-empty URL. getThumbnailUrl for type 5 always adds a prefix,
      // so the URL is not empty.
      5 -> return hasFlag(33554432) && StringUtils.isNotEmpty(getThumbnailUrl())
      11 -> return StringUtils.isNotEmpty((item as WhoData?)!!.whoPhoto)
      4 -> return true
    }
    return super.hasThumbnail()
  }

  override fun hasAudio(): Boolean {
    when (type) {
      2 -> return (item as PosterData).hasAudio()
    }
    return super.hasAudio()
  }

  override fun hasExtra(): Boolean {
    when (type) {
      2 -> {
        val posterData = item as PosterData
        // An extra needs flag 134217728 plus either a non-empty poster number or audio.
        return hasFlag(134217728) && (StringUtils.isNotEmpty(
            posterData.number) || posterData.hasAudio())
      }
      8 -> return false
    }
    return super.hasExtra()
  }

  override fun isEditable(): Boolean {
    when (type) {
      8 -> return false
    }
    return super.isEditable()
  }

  override fun hasVisited(): Boolean {
    when (type) {
      4 -> return false
      // The poster's visited state comes only from flag 268435456, not from stored data.
      2 -> return hasFlag(268435456)
    }
    return super.hasVisited()
  }

  override fun isFeatured(): Boolean {
    when (type) {
      8 -> return false
    }
    return super.isFeatured()
  }

  override fun isReadOnly(): Boolean {
    when (type) {
      8 -> return false
    }
    return super.isReadOnly()
  }

  /**
   * @return whether this item shows a disclosure indicator.
   */
  override fun isBookmarkable(): Boolean {
    when (type) {
      1, 7, 6, 5, 4, 9, 11 -> return true
      // Flag 536870912 turns off poster bookmarking. Type 10 is never bookmarkable, and types 0, 3
      // and 8 fall through to the superclass.
      2 -> return !hasFlag(536870912)
      10 -> return false
    }
    return super.isBookmarkable()
  }

  public override fun hasSubhead(): Boolean {
    when (type) {
      8 -> return false
      // Mirrors the flag check in getSubhead, so the subhead is reported only when the company
      // would be returned.
      9 -> return hasFlag(1073741824)
    }
    return super.hasSubhead()
  }

  override fun isHidden(): Boolean {
    when (type) {
      // Types 10 and 8 are never hidden, whatever the superclass decides.
      10 -> return false
      8 -> return false
    }
    return super.isHidden()
  }
}
