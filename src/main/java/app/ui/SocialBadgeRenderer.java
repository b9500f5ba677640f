/*
 * Builds clickable image badges for a set of web and social links and lays them out in rows of a
 * TableLayout. addSocialBadges casts each link field to String and the activity to
 * FragmentActivity. It calls createBadge for each link that has text, in a fixed order, then packs
 * the badges into TableRows of numPerRow and pads the last row with empty views. createBadge loads
 * the icon through ResourceCache and attaches a ViewClickHandler that carries the link.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.FragmentActivity;

import app.booths.ui.ViewClickHandler;
import resources.ResourceCache;
import resources.ResourceCompat;
import util.StringUtils;

import com.velnevio.aaomsevents.R;

import java.util.ArrayList;

public final class SocialBadgeRenderer {
	/**
	 * This must hold a FragmentActivity whenever either method runs, because both methods cast it
	 * to get their Context.
	 */
	public KeyEvent.Callback activity;
	/**
	 * Each link field must hold a String or null when badges are built; any other type makes its
	 * cast in addSocialBadges throw ClassCastException.
	 */
	public Object linkedIn;
	public Object twitter;
	public Object facebook;
	public Object pinterest;
	public Object website;
	public Object alternativeWebsite;
	public Object blog;
	public Object instagram;
	public Object youTube;
	public Object googlePlus;

	/**
	 * Adds a badge for every social link that has text, numPerRow badges per table row.
	 */
	public void addSocialBadges(TableLayout table, int numPerRow) {
		// These are raw pixel values, applied unchanged as margins and width to every cell,
		// whether it holds a badge or a filler.
		final int bottomPadding = 12;
		final int rightPadding = 12;
		final int leftPadding = 12;
		final int topPadding = 12;
		final int imageWidth = 140;

		String googlePlusUrl = (String) this.googlePlus;
		String youTubeUrl = (String) this.youTube;
		String pinterestUrl = (String) this.pinterest;
		String instagramUrl = (String) this.instagram;
		String facebookUrl = (String) this.facebook;
		String twitterUrl = (String) this.twitter;
		String blogUrl = (String) this.blog;
		String alternativeWebsiteUrl = (String) this.alternativeWebsite;
		String websiteUrl = (String) this.website;
		Context context = (FragmentActivity) this.activity;
		// The capacity of 10 matches the ten checks below, and the order in which they add badges
		// is the order the badges appear in the table.
		ArrayList<ImageView> socialIcons = new ArrayList<>(10);
		String linkedInUrl = (String) this.linkedIn;

		if (StringUtils.hasText(linkedInUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_linkedin, linkedInUrl,
				context.getString(R.string.linked_in_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(websiteUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_website, websiteUrl,
					context.getString(R.string.website_link)
			);
			socialIcons.add(img);
		}

		// The alternative site reuses the website icon and description, so when both fields have
		// text, two badges that look the same appear side by side.
		if (StringUtils.hasText(alternativeWebsiteUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_website, alternativeWebsiteUrl,
					context.getString(R.string.website_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(blogUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_blog, blogUrl,
					context.getString(R.string.blog_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(twitterUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_twitter, twitterUrl,
					context.getString(R.string.twitter_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(facebookUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_facebook, facebookUrl,
					context.getString(R.string.facebook_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(instagramUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_instagram, instagramUrl,
					context.getString(R.string.instagram_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(pinterestUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_pinterest, pinterestUrl,
					context.getString(R.string.pinterest_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(youTubeUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_youtube, youTubeUrl,
					context.getString(R.string.youtube_link)
			);
			socialIcons.add(img);
		}

		if (StringUtils.hasText(googlePlusUrl)) {
			ImageView img = createBadge(R.drawable.social_badge_google, googlePlusUrl,
					context.getString(R.string.google_plus_link)
			);
			socialIcons.add(img);
		}

		TableRow tr = new TableRow(context);
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		tr.setLayoutParams(rowParams);

		// One params object is shared by every cell; a weight of 0 keeps each cell at the fixed
		// 140 width instead of letting it share spare row space.
		ViewGroup.MarginLayoutParams imageParams = new TableRow.LayoutParams(
				imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f
		);
		imageParams.setMargins(
				leftPadding, topPadding, rightPadding, bottomPadding
		);

		// childIndex counts the fillers added below; numPerRow must not be 0, because the padding
		// condition takes the child count modulo numPerRow.
		int childIndex = 0;
		// Each badge goes into the current row, and a full row is handed to the table at once. For
		// example, 7 badges with numPerRow 3 give two full rows and a last row holding 1 badge.
		for (int i = 0; i < socialIcons.size(); i++) {
			View ivNew = (ImageView) socialIcons.get(i);
			ivNew.setLayoutParams(imageParams);
			tr.addView(ivNew);

			// Begin new row.
			if (tr.getChildCount() == numPerRow) {
				table.addView(
					tr, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				));
				// The row started here becomes the final row if no badges follow. With 6 badges
				// and numPerRow 3 it stays empty, gets no fillers because 0 % 3 is 0, and is still
				// added to the table.
				tr = new TableRow(context);
				tr.setLayoutParams(rowParams);
			}
		}

		// Pad the last row with empty views; the child count is read again on every pass
		for (; childIndex < tr.getChildCount() % numPerRow; childIndex++) {
			// Trace with 1 badge in the last row and numPerRow 3: index 0 < 1 % 3 adds a filler (2
			// children), index 1 < 2 % 3 adds another (3 children), then index 2 < 3 % 3, which is
			// 0, stops with the row full.
			View filler = new View(context);
			filler.setLayoutParams(imageParams);
			tr.addView(filler);
		}

		// Add the last row to the table
		table.addView(tr, new TableLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		));
	}

	/**
	 * Builds one badge. The icon's drawable comes from ResourceCache with no theme, altText
	 * becomes the content description that accessibility services read, and a ViewClickHandler
	 * built with 2, this renderer and the address handles taps.
	 */
	public ImageView createBadge(int iconId, String address, String altText) {
		Context context = (FragmentActivity) this.activity;
		ImageView image = new ImageView(context);
		// With adjustViewBounds set, the ImageView resizes its bounds to keep the drawable's
		// aspect ratio within the fixed width.
		image.setAdjustViewBounds(true);

		Resources resources = context.getResources();
		ThreadLocal tempValues = ResourceCompat.tempValues;
		Drawable icon = ResourceCache.getDrawable(resources, iconId, null);
		image.setImageDrawable(icon);

		image.setOnClickListener(new ViewClickHandler(2, this, address));
		image.setContentDescription(altText);

		return image;
	}
}
