/*
 * Room database for BatchTaskEntity rows at schema version 3. Like ArtworkDB, it is built lazily
 * once per process, allows main-thread queries and falls back to destructive recreation when the
 * version changes.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(version = 3, entities = {BatchTaskEntity.class},exportSchema = false)
public abstract class BatchTaskDB extends RoomDatabase{

    private static BatchTaskDB batchTaskDB;

    abstract public BatchTaskDao batchTaskDao() ;

    public static BatchTaskDB getInstance(){
        if (batchTaskDB == null){
            // Locks on ArtworkDB.class, so building this database and building ArtworkDB wait on
            // one shared lock.
            synchronized (ArtworkDB.class) {
                if(batchTaskDB == null) {
                    batchTaskDB = Room.databaseBuilder(MainApp.getInstance().getApplicationContext(), BatchTaskDB.class, StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return batchTaskDB;
    }
}
