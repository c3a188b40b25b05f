/*
 * Provides one process-wide Room database for ChatMsgEntity rows at schema version 2, built lazily
 * on first getInstance call from the application context.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(entities = {ChatMsgEntity.class}, version = 2, exportSchema = false)

public abstract class ChatMsgDB extends RoomDatabase {
    public abstract ChatMsgDao chatMsgDao();

    private static ChatMsgDB chatMsgDB;

    public static ChatMsgDB getInstance() {
        if (chatMsgDB == null) {
            synchronized (ChatMsgDB.class) {
                if (chatMsgDB == null) {
                    // allowMainThreadQueries lets DAO calls pass Room's main-thread check, and
                    // fallbackToDestructiveMigration drops and recreates tables, losing stored
                    // rows, when no migration covers a version change; MainApp's instance must
                    // exist before the first call.
                    chatMsgDB = Room.databaseBuilder(MainApp.getInstance().getApplicationContext(),
                                    ChatMsgDB.class,
                                    StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return chatMsgDB;
    }
}
