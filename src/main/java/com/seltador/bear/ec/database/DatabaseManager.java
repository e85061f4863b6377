package com.seltador.bear.ec.database;

import android.content.Context;

/**
 * Holds the app context for the local data of this package. The beans here are kept in memory
 * and SPUtil; no table is read yet, so init only keeps the context.
 */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private Context mContext;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public DatabaseManager init(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }
}
