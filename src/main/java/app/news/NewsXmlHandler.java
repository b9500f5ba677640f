/*
 * SAX handler that builds NewsData objects from a news feed and syncs them into the database.
 * startElement opens a new item for each newsItem and raises the inNewsItem or inHead flags, and
 * endElement fills fields from the buffered text while those flags are set. On the closing news
 * element it saves every collected item in one batch. It then deletes this event's stored news
 * whose id is not in the comma-separated list read from head. startDocument must run first, as it
 * creates the buffer and list that the other callbacks use.
 */
package app.news;

import app.dispatch.EntityDao;

import parsing.BaseXmlHandler;

import android.content.Context;

import androidx.work.a0_2;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

public final class NewsXmlHandler extends BaseXmlHandler {

    public NewsData news;
    public ArrayList<NewsData> newsList;
    public boolean inNewsItem;
    public boolean inHead;
    public String keepIds;

    public NewsXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        // The buffered text is taken and the buffer cleared on every end tag, so each element's
        // value starts empty.
        String finalString = buffer.toString();
        buffer.setLength(0);

        if(localName.equals("news")) {
            EntityDao dao = new EntityDao(context, 1);
            try {
                // Save errors are swallowed so the stale-row delete below still runs.
                dao.dao.callBatchTasks(new NewsSaveTask(dao, newsList));
            } catch (Exception ignored) {
            }
            String eventId = conference.getEventId();
            // For example, keepIds "12,15" gives ["12","15"], and rows of this event whose id is
            // in neither are deleted.
            List keep = Arrays.asList(keepIds.split(","));
            Dao newsDao = dao.dao;
            QueryBuilder builder = newsDao.queryBuilder();
            try {
                // remove news of this event that the server no longer lists
                builder.where().eq("appEventID", eventId).and().notIn("id", keep);
                newsDao.delete(newsDao.query(builder.prepare()));
            } catch (SQLException ignored) {
            }
        } else if (localName.equals("newsItem")) {
            inNewsItem = false;
            newsList.add(news);
        } else if (localName.equals("head")) {
            inHead = false;
        }
        else if (inNewsItem) {

            if (localName.equals("id")) {
                // Each known tag's text passes through a0_2.w before its setter. The news,
                // newsItem and head checks come first, so those names never reach this field
                // chain.
                news.setId(a0_2.w(finalString));
            } else if (localName.equals("order")) {
                news.setOrder(a0_2.w(finalString));
            } else if (localName.equals("iType")) {
                news.setIType(a0_2.w(finalString));
            } else if (localName.equals("title")) {
                news.setTitle(a0_2.w(finalString));
            } else if (localName.equals("text")) {
                news.setText(a0_2.w(finalString));
            } else if (localName.equals("dateString")) {
                news.setDateString(a0_2.w(finalString));
            } else if (localName.equals("uts")) {
                news.setUts(a0_2.w(finalString));
            } else if (localName.equals("imageURL")) {
                news.setImageUrl(a0_2.w(finalString));
            } else if (localName.equals("icons")) {
                news.setIcons(a0_2.w(finalString));
            } else if (localName.equals("captions")) {
                news.setCaptions(a0_2.w(finalString));
            } else if (localName.equals("exURL")) {
                news.setExURL(a0_2.w(finalString));
            } else if (localName.equals("intURL")) {
                news.setIntURL(a0_2.w(finalString));
            } else if (localName.equals("i")) {
                news.setI(a0_2.w(finalString));
            } else if (localName.equals("c")) {
                news.setC(a0_2.w(finalString));
            } else if (localName.equals("newi")) {
                // newi elements are ignored
            } else if (localName.equals("dateTime")) {
                news.setDateTime(a0_2.w(finalString));
            } else {
                // Tags not listed here go to setField with the raw text, not passed through
                // a0_2.w.
                setField(news, localName, finalString);
            }
        } else if (inHead) {
            // Any child element of head that ends overwrites keepIds, so only the last one's text
            // is kept.
            keepIds = a0_2.w(finalString);
        }
    }

    @Override
    public final void startDocument() {
        super.startDocument();
        buffer = new StringBuffer();
        newsList = new ArrayList<>();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        if(localName.equals("news")) {

        } else if (localName.equals("newsItem")) {
            inNewsItem = true;

            // Each item starts stamped with the conference's event and client ids; the delete on
            // the closing news element filters by that event id.
            news = new NewsData();
            news.setAppEventID(conference.getEventId());
            news.setAppClientID(conference.getClientId());
        } else if (localName.equals("head")) {
            inHead = true;
        }
    }
}
