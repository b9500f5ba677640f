package app.conference.download;

import network.DownloaderFactory;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;

import parsing.JsonParseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.helpers.DefaultHandler;

import util.StringUtils;

import downloads.DownloadResult;

public abstract class ConferenceDownloader implements DownloadResult {
  public Conference conference;

  public ConferenceDownloader(Conference conf) {
    conference = conf;
  }

  public abstract String getSourceUrl();

  public abstract DefaultHandler createHandler();

  /**
   * URL-encodes a non-empty string as UTF-8.
   *
   * @param urlString
   *     the string to encode
   *
   * @return the encoded string, or the input if it is empty or could not be encoded
   */
  public static String urlEncode(String urlString) {
    String encoded = urlString;

    // Null or empty input is returned unchanged instead of being passed to the encoder.
    if (StringUtils.isNotEmpty(encoded)) {
      try {
        // Encodes with form rules, so a space becomes "+" rather than "%20".
        encoded = URLEncoder.encode(urlString, "utf-8");
      } catch (UnsupportedEncodingException e) {
        // use cleartext, nothing to do here
      }
    }

    return encoded;
  }

  @Override
  public boolean download() {
    String sourceUrl = getSourceUrl();
    // The downloader is chosen from the source URL; onDownloaded runs only after a successful
    // download.
    boolean success = DownloaderFactory.instance.forUrl(sourceUrl).download(sourceUrl, createHandler(),
        getRequestOptions());
    if (success) {
      onDownloaded();
    }

    return success;
  }

  /**
   * Hook for subclasses: whether data of this kind is already stored for the event; none by
   * default.
   */
  public boolean needsRefresh() {
    return false;
  }

  /**
   * Hook for subclasses; it does nothing by default and runs only on success.
   */
  public void onDownloaded() {
  }

  public String getServerUrl() {
    String serverUrl;
    // Without a conference or app, the exception is thrown and caught at once so the fallback host
    // is chosen and the caller always receives a URL.
    if (conference == null || conference.getApp() == null) {
      try {
        throw new ReportingException(
            "Conference Downloader Impl using base url instead of serverUrl");
      } catch (ReportingException e) {
        serverUrl = "https://www.eventscribeapp.com";
      }
    } else {
      serverUrl = conference.getApp().getServerUrl();
    }
    return serverUrl;
  }

  /**
   * Assumes conference and its account are non-null; otherwise this throws NullPointerException.
   */
  public String getAccountClientID() {return conference.getAccount().getAccountClientID();}

  public String getAccountEventID() {return conference.getAccount().getAccountEventID();}

  /**
   * By default no parse callback goes to the downloader; subclasses override this to supply one.
   */
  public JsonParseCallback getRequestOptions() {
    return null;
  }
}
