/*
 * Application subclass that keeps a static reference to itself, initializes xUtils at startup and
 * hands out a database manager for mydb.db.
 */
package com.pro.module;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApp extends Application {

    public static MyApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        x.Ext.init(this);
    }

    public DbManager getDbManager() {

        // 获取数据库管理器
        DbManager.DaoConfig mDbConfig = new DbManager.DaoConfig()
                .setDbName("mydb.db");
        try {
            return x.getDb(mDbConfig);

        } catch (DbException e1) {
            e1.printStackTrace();
        }
        // Returns null when xUtils cannot open the database, so callers must check.
        return null;

    }
}
