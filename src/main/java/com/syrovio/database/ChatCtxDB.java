/*
 * Holds one process-wide Room database for ChatCtxEntity rows at schema version 2, created lazily
 * by getInstance with the application context from MainApp.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(entities = ChatCtxEntity.class, version = 2, exportSchema = false)
public abstract class ChatCtxDB extends RoomDatabase {
    public abstract ChatCtxDao chatCtxDao();

    private static ChatCtxDB chatCtxDB;

    /**
     * The outer null test skips locking once the database exists; the inner test keeps a thread
     * that waited on the lock from building a second one. allowMainThreadQueries permits DAO calls
     * on the UI thread. fallbackToDestructiveMigration discards existing data when no migration to
     * version 2 is supplied.
     */
    public static ChatCtxDB getInstance() {
        if (chatCtxDB == null) {
            synchronized (ChatCtxDB.class) {
                if (chatCtxDB == null) {
                    chatCtxDB = Room
                            .databaseBuilder(
                                    MainApp.getInstance().getApplicationContext()
                                    , ChatCtxDB.class
                                    , StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return chatCtxDB;
    }
}
