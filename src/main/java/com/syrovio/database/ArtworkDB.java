/*
 * Room database holding UserArtwork rows at schema version 4, built once per process on the
 * application context through getInstance. Main-thread queries are allowed, and a version change
 * with no migration drops and recreates the tables, so stored rows are lost.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.GalleryTaskItem;
import unnamed.StringDecoder;

@Database(version = 4, entities = {UserArtwork.class},exportSchema = false)
public abstract class ArtworkDB extends RoomDatabase{

    private static ArtworkDB artworkDB;

    abstract public ArtworkDao artworkDao() ;

    // The first call builds the database under the class lock; every later call returns that same
    // instance.
    public static ArtworkDB getInstance(){
        if (artworkDB == null){
            synchronized (ArtworkDB.class) {
                if(artworkDB == null) {
                    artworkDB = Room.databaseBuilder(MainApp.getInstance().getApplicationContext(), ArtworkDB.class, StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return artworkDB;
    }

    public static GalleryTaskItem selectGalleryGroup;
}
