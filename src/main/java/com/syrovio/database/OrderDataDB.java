/*
 * Room database holding the OrderDataEntity table at schema version 2. getInstance builds one
 * shared instance, and orderDataDao gives access to its rows.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(
        entities = OrderDataEntity.class,
        version = 2,
        exportSchema = false
)
public abstract class OrderDataDB extends RoomDatabase {

    public abstract OrderDataDao orderDataDao();

    private static OrderDataDB orderDataDB;

    public static OrderDataDB getInstance(){
        if (orderDataDB==null){
            synchronized (UserGalleryArtDB.class) {
                if (orderDataDB==null) {
                    // Builds on the application context. Main-thread queries are allowed. A
                    // version change without a migration, such as from 1 to 2, drops and recreates
                    // the table, discarding stored order rows.
                    orderDataDB = Room.databaseBuilder(
                            MainApp.getInstance().getApplicationContext(),
                            OrderDataDB.class,
                            StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return orderDataDB;
    }
}
