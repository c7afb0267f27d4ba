package com.pro.module.utils;

import com.pro.module.MyApp;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database access over MyApp.app.getDbManager(); a failed call is logged and gives null,
 * false or an empty list.
 */
public class DBUtils {

    private static final DBUtils instance = new DBUtils();

    public static DBUtils getInstance() {
        return instance;
    }

    public <T> T selectById(Class<T> cls, Object id) {
        try {
            return MyApp.app.getDbManager().findById(cls, id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rows of cls that match where (all rows when null), ordered by the column orderBy.
     */
    public <T> List<T> select(Class<T> cls, WhereBuilder where, String orderBy, boolean desc) {
        List<T> list = null;
        try {
            list = MyApp.app.getDbManager().selector(cls).where(where).orderBy(orderBy, desc).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /** The first row of cls that matches where, or null. */
    public <T> T selectFirst(Class<T> cls, WhereBuilder where) {
        List<T> list = select(cls, where, "id", false);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new row and sets its generated id; true when it was stored. */
    public boolean save(Object entity) {
        try {
            return MyApp.app.getDbManager().saveBindingId(entity);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void update(Object entity) {
        try {
            MyApp.app.getDbManager().update(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(Object entity) {
        try {
            MyApp.app.getDbManager().delete(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
