/*
 * Wraps one PhotoData record as a content item, reporting its bookmark state, filename, timestamp
 * and size on disk, and flipping the bookmark and saving it through the photo table's DAO. The
 * photo field must be set before any method is called, since each method reads it.
 */
package app.photos.listeners;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.DecimalFormat;

import app.database.EventDbHelper;

import app.content.ContentItem;

import util.StringUtils;

public final class PhotoItem extends ContentItem {
  public PhotoData photo;

  public PhotoItem(int position) {
    super(position);
  }

  @Override
  public final boolean isBookmarked() {
    return StringUtils.isTrue(photo.getBookmarked());
  }

  @Override
  public final void toggleBookmark() {
    PhotoData photo = this.photo;
    // The bookmark is held as a string and written back as "1" or "0"; an SQLException from the
    // update is caught and dropped.
    if (StringUtils.isTrue(photo.getBookmarked())) {
      photo.setBookmarked("0");
    } else {
      photo.setBookmarked("1");
    }

    Dao dao = EventDbHelper.getInstance(EventScribeApplication.instance).daoFor(PhotoData.class);
    try {
      dao.update(photo);
    } catch (SQLException e) {
    }
  }

  @Override
  public final String getFileSize() {
    String fileSize = "";
    try {
      // The filename must be a URI such as a file: URI; a malformed URI, or one that File rejects,
      // leaves the size empty.
      File thumbFile = new File(new URI(photo.getFilename()));
      if (thumbFile.exists()) {
        double bytes = thumbFile.length();
        // Bytes become mebibytes formatted with "#.00": 3,145,728 bytes print as "3.00MB" and
        // 524,288 bytes as ".50MB", with no leading zero.
        double mb = bytes / 1024 / 1024;
        DecimalFormat megabyteFormatter = new DecimalFormat("#.00");
        fileSize = megabyteFormatter.format(mb) + "MB";
      }
    } catch (IllegalArgumentException | URISyntaxException ignore) {
    }

    return fileSize;
  }

  @Override
  public final String getFilename() {
    return photo.getFilename();
  }

  @Override
  public final int getItemType() {
    return 0;
  }

  @Override
  public final String getTimestamp() {
    return StringUtils.isNotEmpty(photo.getTimestamp()) ? photo.getTimestamp() : "";
  }

  @Override
  public final boolean canShare() {
    return true;
  }

  @Override
  public final boolean canDelete() {
    return true;
  }

}
