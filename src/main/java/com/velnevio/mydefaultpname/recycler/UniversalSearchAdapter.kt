/*
 * Feeds an ExpandableListView with search results grouped under headers. Each group object is a
 * LabelStyle: text is the header label, paddingX the child layout resource, paddingY the row type
 * code and size a value passed on as source. childData maps each group object to its list of
 * results. getGroupView draws a header with the result count. getChildView inflates or reuses a
 * row, binds its views into a UniversalItem through ButterKnife, then switches on the row type.
 * Most types wrap the result in a row item and pass it to bindRow; presenter and feed rows use
 * injected binders, and type 13 renders a more-info element.
 */
package com.velnevio.mydefaultpname.recycler

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseExpandableListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import app.imagecache.DisplayOptions

import butterknife.ButterKnife

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRowItem
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.config.InfoElementTypes
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationRowItem
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData

import app.delegate.SwitchingDelegate
import app.items.ListItem
import app.ui3.FavoriteClickListener
import app.ui3.MoreInfoClickListener
import app.ui3.SpeakerClickListener
import app.ui3.ViewBinder
import app.ui3.ViewBinderConfig

import app.image.ImageLoader
import app.content.ContentItem
import colors.ColorParser
import util.TextViewUtil
import web.WebUrlChecker
import leads.LeadRowItem
import rows.FeedBinder
import booths.BoothItem
import view.LabelStyle
import util.StringUtils
import androidx.core.widget.ImageViewCompat

/**
 * Adapter over parallel structures: groups gives order and per-group settings, and childData must
 * hold a List for any group that is to show children, keyed by the same group objects.
 */
class UniversalSearchAdapter(
    @JvmField
    val activity: UniversalSearchActivity,
    val groups: ArrayList<Any?>,
    childData: HashMap<Any?, Any?>,
    imageLoader: ImageLoader,
    conference: Conference,
    displayOpt: DisplayOptions,
    binderConfig: ViewBinderConfig,
    feedBinder: FeedBinder,
) : BaseExpandableListAdapter() {

    /**
     * Looked up with the group objects themselves as keys, so HashMap equality on those objects
     * decides which list a group gets; each value is cast to List when read.
     */
    val childrenByGroup = childData
    @JvmField
    val imageLoader: ImageLoader = imageLoader
    @JvmField
    val conference: Conference = conference
    val displayOptions: DisplayOptions = displayOpt
    /**
     * These three binders from the ViewBinderConfig are used only by presenter rows (row type 2),
     * for the title, the bookmark star and the thumbnail in that order.
     */
    val titleBinder: ViewBinder = binderConfig.binder
    val bookmarkBinder: ViewBinder = binderConfig.binder2
    val thumbnailBinder: ViewBinder = binderConfig.binder3
    /**
     * Used only by feed rows (row type 11), which bind through its many per-view binders instead
     * of bindRow.
     */
    val feedBinder: FeedBinder = feedBinder


    /**
     * Binds the ui for a search result row
     */
    private fun bindRow(
        row: ContentItem,
        holder: UniversalSearchExpandableListAdapter.UniversalItem
    ) {
        // Not every child layout contains every view, which is why preTitle, star, audioLabel,
        // thumb and the text views are null-checked before use below.
        val thumb = holder.thumbnail
        val preTitle = holder.preTitle
        val title = holder.title
        val star = holder.bookmarked
        val audioLabel = holder.audio
        val vHolder = holder.visited
        val sub1 = holder.subhead
        val sub2 = holder.secondSubhead
        val timestamp = holder.timestamp
        val fileSize = holder.filesize
        val continueText = holder.continuable
        val extra = holder.extra
        // badges
        val badgeHolder = holder.badgeHolder
        val leftBadge = holder.badge1
        val rightBadge = holder.badge2

        // Put in the pre title if we have one
        if (preTitle != null && row.hasPreTitle()) {
            preTitle.visibility = View.VISIBLE
            preTitle.text = row.preTitle
        } else {
            preTitle?.visibility = View.GONE
        }

        // Put in title because everything has this
        title.text = Html.fromHtml(row.title)
        // The title colour is set to white for every row regardless of the item.
        title.setTextColor(activity.getColor(R.color.white))

        // Check if the bookmark star should show
        if (row.isBookmarkable) {

            // Toggle the bookmark on click and show its current state
            star.setOnClickListener(FavoriteClickListener(this, row))

            // The listener gets this adapter and the row; the image picked here reflects
            // isBookmarked at bind time, so the star only changes when the row is bound again.
            if (row.isBookmarked) {
                imageLoader.displayImage(
                    star,
                    "drawable://2131231048"
                )
            } else {
                imageLoader.displayImage(
                    star,
                    "drawable://2131231047"
                )
            }
        } else {
            if (star != null) {
                // INVISIBLE rather than GONE, so a non-bookmarkable row keeps the star's space and
                // its title lines up with bookmarkable rows.
                star.visibility = View.INVISIBLE
            }
        }

        // Check if audio icon shows
        if (audioLabel != null) {
            if (row.hasAudio()) {
                audioLabel.visibility = View.VISIBLE
            } else {
                audioLabel.visibility = View.GONE
            }
        }

        // Check if Visited Flag show
        if (row.hasVisited()) {
            // The visited toggle is wired only when the item reports hasVisited; its image is
            // chosen from isVisited in the same way as the bookmark star.
            vHolder.setOnClickListener(SpeakerClickListener(this, row))

            if (row.isVisited) {
                imageLoader.displayImage(
                    vHolder,
                    "drawable://2131231681"
                )
            } else {
                imageLoader.displayImage(
                    vHolder,
                    "drawable://2131231680"
                )
            }
        }
        // If we have badge images and not only one thumbnail, handle badge images
        if (row.showsBadges()) {
            // Keep the title to the left of the badges
            val rl = title.layoutParams as RelativeLayout.LayoutParams
            // Anchors the title to the left of the badge container so long titles do not run under
            // the badges.
            rl.addRule(RelativeLayout.LEFT_OF, badgeHolder.id)
            // Hide the thumbnail
            thumb.visibility = View.GONE

            // Clear both badges before deciding which ones to load
            leftBadge.setImageBitmap(null)
            // Both the bitmap and drawable are cleared and any pending load is cancelled, so a
            // recycled row neither shows the previous item's badge nor receives a load that
            // finishes late for it.
            leftBadge.setImageDrawable(null)
            imageLoader.cancelDisplay(leftBadge)

            rightBadge.setImageBitmap(null)
            rightBadge.setImageDrawable(null)
            imageLoader.cancelDisplay(rightBadge)

            // A badge is loaded only when its URL has text; otherwise that badge view is hidden,
            // so a row can show zero, one or two badges.
            if (StringUtils.hasText(row.badgeUrl1)) {
                imageLoader.displayImage(
                    leftBadge, row.badgeUrl1,
                    displayOptions,
                    SwitchingDelegate(20)
                )
            } else {
                leftBadge.visibility = View.GONE
            }
            if (StringUtils.hasText(row.badgeUrl2)) {
                imageLoader.displayImage(
                    rightBadge, row.badgeUrl2,
                    displayOptions,
                    SwitchingDelegate(20)
                )
            } else {
                rightBadge.visibility = View.GONE
            }
        } else {
            // Check if the thumbnail should show
            if (row.hasThumbnail()) {
                // Same clearing as the badges before reuse; the visibility comes from the item
                // instead of being forced to VISIBLE.
                thumb.setImageBitmap(null)
                thumb.setImageDrawable(null)
                imageLoader.cancelDisplay(thumb)
                thumb.visibility = row.thumbnailVisibility
                imageLoader.displayImage(
                    thumb,
                    row.thumbnailUrl,
                    displayOptions,
                    SwitchingDelegate(20)
                )
            } else {
                if (thumb != null) {
                    thumb.visibility = View.GONE
                }
            }
        }
        // handle timestamp visibility
        if (row.hasTimestamp()) {
            val t = row.timestamp
            // Timestamp, file size and subhead pass View.INVISIBLE as the last argument, while the
            // second subhead passes View.GONE.
            TextViewUtil.setTextOrHide(timestamp, t, t, View.INVISIBLE)
        } else {
            timestamp?.visibility = View.GONE
        }
        // handle file size visibility
        if (row.hasFileSize()) {
            val t = row.fileSize
            TextViewUtil.setTextOrHide(fileSize, t, t, View.INVISIBLE)
        } else {
            fileSize?.visibility = View.GONE
        }
        // handle sub head visibility
        if (row.hasSubhead()) {
            val sub = row.subhead
            TextViewUtil.setTextOrHide(sub1, sub, sub, View.INVISIBLE)
        } else {
            sub1?.visibility = View.GONE
        }
        // handle Second sub head visibility
        if (row.hasSecondSubhead()) {
            val sub2T = row.secondSubhead
            TextViewUtil.setTextOrHide(sub2, sub2T, sub2T, View.GONE)
        } else {
            sub2?.visibility = View.GONE
        }
        // hide the continue reading marker
        continueText?.visibility = View.GONE
        // show the extra view if the row has one
        if (row.hasExtra()) {
            // Every branch sets visibility explicitly because the view may be recycled from a row
            // that had the opposite state.
            extra.visibility = View.VISIBLE
        } else {
            extra?.visibility = View.GONE
        }
    }

    /**
     * Resolves the group object, casts its mapped value to List and indexes it; a group without a
     * list or an out-of-range position throws, so callers rely on getChildrenCount reporting 0 for
     * such groups.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        return groups[groupPosition]
            .let { childrenByGroup[it] as List<*> }
            .let { it[childPosititon] }
    }

    /**
     * Ids are only the position within the group, so children of different groups share ids;
     * hasStableIds therefore returns false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup?,
    ): View {

        val viewHolder: UniversalSearchExpandableListAdapter.UniversalItem
        var view: View

        // The group's LabelStyle drives the child: paddingY picks the branch below and size is
        // handed to each row item as its source.
        val rowType = (groups[groupPosition] as LabelStyle).paddingY
        val source = (groups[groupPosition] as LabelStyle).size
        val conference = this.conference

        // A recycled view is reused only if its RowHolder records the same group, because each
        // group can inflate a different layout from paddingX; for example a row built for group 0
        // offered for group 2 is discarded and a new one inflated.
        if (convertView == null || (convertView.tag != null
                    && (convertView.tag as RowHolder).position != groupPosition)
        ) {
            val activity = this.activity
            // Each fresh inflation also hides the soft keyboard, using the focused view's window
            // token or a new View when nothing has focus.
            val inputManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
                    as InputMethodManager?
            inputManager?.hideSoftInputFromWindow((activity.currentFocus
                ?: View(activity)).windowToken, 0)
            val inflater = activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without attaching to parent, as the list view adds the returned row itself.
            view = inflater.inflate(
                (groups[groupPosition] as LabelStyle).paddingX,
                parent, false
            )
            viewHolder = UniversalSearchExpandableListAdapter.UniversalItem()

            // Fills the UniversalItem fields from the inflated view; fields absent from this
            // layout stay null.
            ButterKnife.bind(viewHolder, view)

            // The RowHolder keeps the group position next to the bound views, which is what the
            // reuse check above compares against.
            val holder = RowHolder()
            holder.position = groupPosition
            holder.item = viewHolder
            view.tag = holder
        } else {
            view = convertView
            viewHolder = (view.tag as RowHolder).item
        }

        // Reset on every call because booth and more-info rows change the padding and the view may
        // be recycled from one of them.
        view.setPadding(0, 10, 0, 10)

        when {
            rowType === 1 -> {
                // Each branch casts the child to the class its row type implies; a mismatched list
                // element throws ClassCastException.
                val child = getChild(groupPosition, childPosition) as PresentationData
                val presentationRowItem = PresentationRowItem(child, conference, source)

                bindRow(presentationRowItem, viewHolder)
                return view
            }
            rowType === 2 -> {
                val child = getChild(groupPosition, childPosition) as PresenterData
                // Presenter rows skip bindRow and let the three configured binders fill the title,
                // star and thumbnail from the raw PresenterData.
                titleBinder.bindValue(viewHolder.title, child, childPosition)
                bookmarkBinder.bindValue(viewHolder.bookmarked, child, childPosition)
                thumbnailBinder.bindValue(viewHolder.thumbnail, child, childPosition)
                return view
            }
            rowType === 12 -> {
                val child = getChild(groupPosition, childPosition) as PresentationData
                // The presentation is wrapped in a Presentation set as the item of a ListItem
                // built with the source, 3 and the conference.
                val presentationListItem = ListItem(source, 3, conference)
                presentationListItem.item = null
                presentationListItem.item = Presentation(child, conference)
                bindRow(presentationListItem, viewHolder)
                return view
            }
            rowType === 11 -> {
                val child = getChild(groupPosition, childPosition) as FeedData
                val extraBinders = feedBinder
                // Every feed binder is first given its view through bound; afterwards only part of
                // them receive bindValue with the feed item and its position.
                extraBinders.cellBinder.bound(viewHolder.cell)
                extraBinders.secondaryLayoutHolderBinder.bound(viewHolder.secondaryLayoutHolder)
                extraBinders.titleBinder.bound(viewHolder.title)
                extraBinders.bookmarkedBinder.bound(viewHolder.bookmarked)
                extraBinders.thumbnailBinder.bound(viewHolder.thumbnail)
                extraBinders.compoundButtonBinder.bound(viewHolder.compoundButton)
                extraBinders.subheadBinder.bound(viewHolder.subhead)
                extraBinders.secondSubheadBinder.bound(viewHolder.secondSubhead)
                extraBinders.extraBinder.bound(viewHolder.extra)
                extraBinders.timestampBinder.bound(viewHolder.timestamp)
                extraBinders.imageBinder.bound(viewHolder.image)
                extraBinders.rowLikesBinder.bound(viewHolder.rowLikes)
                extraBinders.rowLikeBinder.bound(viewHolder.rowLike)
                extraBinders.rowLikeImageBinder.bound(viewHolder.rowLikeImage)
                extraBinders.rowShareBinder.bound(viewHolder.rowShare)
                extraBinders.rowShareImageBinder.bound(viewHolder.rowShareImage)
                extraBinders.rowCommentBinder.bound(viewHolder.rowComment)
                extraBinders.rowCommentImageBinder.bound(viewHolder.rowCommentImage)
                extraBinders.comment1Binder.bound(viewHolder.comment1)
                extraBinders.appUserBlockBinder.bound(viewHolder.appUserBlock)
                extraBinders.cellBinder.bindValue(viewHolder.title, child, childPosition)
                extraBinders.secondaryLayoutHolderBinder.bindValue(viewHolder.secondaryLayoutHolder,
                    child, childPosition)
                extraBinders.timestampBinder.bindValue(viewHolder.timestamp, child, childPosition)
                extraBinders.imageBinder.bindValue(viewHolder.image, child, childPosition)
                extraBinders.rowLikesBinder.bindValue(viewHolder.rowLikes, child, childPosition)
                extraBinders.rowLikeBinder.bindValue(viewHolder.rowLike, child, childPosition)
                extraBinders.rowLikeImageBinder.bindValue(viewHolder.rowLikeImage, child, childPosition)
                extraBinders.rowShareBinder.bindValue(viewHolder.rowShare, child, childPosition)
                extraBinders.rowShareImageBinder.bindValue(viewHolder.rowShareImage, child, childPosition)
                extraBinders.rowCommentBinder.bindValue(viewHolder.rowComment, child, childPosition)
                extraBinders.rowCommentImageBinder.bindValue(viewHolder.rowCommentImage, child, childPosition)
                extraBinders.comment1Binder.bindValue(viewHolder.comment1, child, childPosition)
                extraBinders.appUserBlockBinder.bindValue(viewHolder.appUserBlock, child, childPosition)
                return view
            }
            rowType === 5 -> {
                // Booth rows remove the default padding entirely.
                view.setPadding(0, 0, 0, 0)
                val child = getChild(groupPosition, childPosition) as BoothData
                val boothItem = BoothItem(child, conference, source)
                bindRow(boothItem, viewHolder)
                return view
            }
            rowType === 14 -> {
                val child = getChild(groupPosition, childPosition) as BoothStaffItem
                // Staff rows build an empty ListItem and set the staff item on it after
                // construction.
                val boothListItem = ListItem(source, 10, conference)
                boothListItem.item = child
                bindRow(boothListItem, viewHolder)
                return view
            }
            rowType === 15 -> {
                val child = getChild(groupPosition, childPosition) as LeadEntity
                // The lead is attached through leadData after the row item is built from source
                // and conference.
                val leadRowItem = LeadRowItem(source, conference)
                leadRowItem.leadData = child
                bindRow(leadRowItem, viewHolder)
                return view
            }
            rowType === 3 -> {
                val child = getChild(groupPosition, childPosition) as PosterData
                // Poster, poster presenter, attendee, who's who, document and team member rows all
                // use ListItem constructors taking the data, conference and source, with a
                // trailing int except for poster presenters.
                val posterListItem = ListItem(child, conference, source, 2)
                bindRow(posterListItem, viewHolder)
                return view
            }
            rowType === 4 -> {
                val child = getChild(groupPosition, childPosition) as PosterPresenterData
                val posterPresenterListItem = ListItem(child, conference, source)
                bindRow(posterPresenterListItem, viewHolder)
                return view
            }
            rowType === 6 -> {
                val child = getChild(groupPosition, childPosition) as AppUser
                val appUserRowItem = AppUserRowItem(child, conference, source)
                bindRow(appUserRowItem, viewHolder)
                return view
            }
            rowType === 7 -> {
                val child = getChild(groupPosition, childPosition) as AttendeeData
                val attendeeListItem = ListItem(child, conference, source, 9)
                bindRow(attendeeListItem, viewHolder)
                return view
            }
            rowType === 8 -> {
                val child = getChild(groupPosition, childPosition) as WhoData
                val whoListItem = ListItem(child, conference, source, 11)
                bindRow(whoListItem, viewHolder)
                return view
            }
            rowType === 9 -> {
                val child = getChild(groupPosition, childPosition) as DocumentData
                val documentListItem = ListItem(child, conference, source, 1)
                bindRow(documentListItem, viewHolder)
                return view
            }
            rowType === 10 -> {
                val child = getChild(groupPosition, childPosition) as TeamMember
                val teamMemberListItem = ListItem(child, conference, source, 7)
                bindRow(teamMemberListItem, viewHolder)
                return view
            }
            rowType === 13 -> {
                // More-info rows keep only a 3 pixel bottom padding.
                view.setPadding(0, 0, 0, 3)
                val child = getChild(groupPosition, childPosition) as MoreInfoElement
                // This ListItem is not passed to bindRow; it is only handed to
                // MoreInfoClickListener for the button.
                val infoElementListItem = ListItem(source, 8, conference)
                infoElementListItem.item = child
                val webView = viewHolder.webView
                val t1 = viewHolder.titlem
                val arrowIcon = viewHolder.arrowView
                val webViewHolder = viewHolder.webViewContainer
                val btnLayout = viewHolder.secondSubheadm

                t1.text = child.title
                // The title and the arrow tint both come from ColorParser.colorOr(Color.BLACK,
                // bucketForegroundColor), so they always match.
                t1.setTextColor(ColorParser.colorOr(Color.BLACK, child.bucketForegroundColor))
                btnLayout.setBackgroundColor(ColorParser.colorOr(Color.WHITE,
                    child.bucketBackgroundColor))

                ImageViewCompat.setImageTintList(arrowIcon,
                    ColorStateList.valueOf(ColorParser.colorOr(Color.BLACK,
                        child.bucketForegroundColor)))

                // HTML elements expand in place, Link, Action and PDF only respond to clicks, and
                // any other type falls through to the final return with just title and colours
                // bound.
                when (child.infoElementType) {
                    InfoElementTypes.HTML -> {
                        if (!child.isExpanded) {
                            // hide html
                            webViewHolder.visibility = View.GONE
                            // The expanded state is read from the element itself, so it survives
                            // view recycling; the arrow sits at 0 degrees collapsed and 90 degrees
                            // expanded.
                            arrowIcon.rotation = 0f
                        } else {
                            // show the html
                            webViewHolder.visibility = View.VISIBLE
                            // Expanded: the web view container is shown and the arrow turned a
                            // quarter turn.
                            arrowIcon.rotation = 90f
                        }

                        // set the background color for the html
                        webViewHolder.setBackgroundColor(ColorParser
                            .colorOr(Color.BLACK, child.backGroundColor))

                        // load the HTML
                        WebUrlChecker.loadHtml(webView, child.text,
                            WebUrlChecker.defaultStyle(), Integer.toHexString(
                                ColorParser.colorOr(Color.BLACK, child.backGroundColor)),
                            Integer.toHexString(ColorParser.colorOr(Color.WHITE,
                                child.foregroundColor)))

                        //show arrow icon for Html type
                        arrowIcon.visibility = View.VISIBLE
                        // handle clicks
                        btnLayout.setOnClickListener(MoreInfoClickListener(this, infoElementListItem))
                        // The HTML is loaded whether or not the element is expanded, so expanding
                        // only changes visibility. Colours go in as Integer.toHexString of the
                        // ARGB int, so Color.BLACK becomes ffffffff's counterpart ff000000 and
                        // Color.WHITE becomes ffffffff.
                        return view
                    }
                    InfoElementTypes.Link,
                    InfoElementTypes.Action,
                    InfoElementTypes.PDF,
                    -> {
                        // hide html
                        webViewHolder.visibility = View.GONE
                        // hide the arrow
                        arrowIcon.visibility = View.GONE
                        // handle clicks
                        btnLayout.setOnClickListener(MoreInfoClickListener(this, infoElementListItem))
                        // Non-HTML elements never show the web view or arrow; the click listener
                        // handles them.
                        return view
                    }
                    else -> {}
                }
            }
        }

        // Reached for more-info elements of other types and for row types without a branch,
        // returning the row with only padding and any more-info title and colours applied.
        return view
        }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group with no entry in childrenByGroup reports 0 children, so the list never calls
        // getChild for it.
        return if (childrenByGroup[groups[groupPosition]] != null) {
            groups[groupPosition]
                .let { childrenByGroup[it] as List<*> }
                .let { it.size }
        } else {
            0
        }
    }

    override fun getGroup(groupPosition: Int): Any? {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * Group ids are positions, consistent with hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean, convertView: View?, parent: ViewGroup?,
    ): View {
        // The header label comes from the group's LabelStyle text.
        val title = (groups[groupPosition] as LabelStyle).text
        var convertView: View? = convertView
        // Any recycled header is reusable because every group header inflates the same layout,
        // unlike child rows.
        if (convertView == null) {
            val inflater = activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(
                R.layout.universal_search_row_title,
                parent, false
            )
        }
        val listHeader = convertView!!
            .findViewById<View>(R.id.lblListHeader) as TextView
        listHeader.setTypeface(null, Typeface.BOLD)
        // The count comes from getChildrenCount, so a group titled Booths with three results reads
        // Booths (3), and a group with no list shows (0).
        listHeader.text = "$title (${getChildrenCount(groupPosition)})"
        return convertView
    }

    /**
     * False because both group and child ids are plain positions, not identities of the items.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row is selectable, so child clicks reach the list for all row types.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
