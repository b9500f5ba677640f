/*
 * Batch body that writes each NewsData in the list through the ORMLite DAO, and returns null as
 * the Callable's result.
 */
package app.news;

import app.dispatch.EntityDao;

import com.velnevio.mydefaultpname.news.NewsData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NewsSaveTask implements Callable {

    public final Iterable arrayList;
    public final EntityDao dao;

    public NewsSaveTask(EntityDao entityDao, ArrayList arrayList) {
        this.arrayList = arrayList;
        this.dao = entityDao;
    }

    @Override
    public final Object call() throws SQLException {
        for (NewsData n : (Iterable<NewsData>) arrayList) {
            // createOrUpdate inserts or updates by id; a thrown SQLException stops the loop and
            // leaves call.
            dao.dao.createOrUpdate(n);
        }
        return null;
    }
}
