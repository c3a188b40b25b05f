/*
 * Stores and reads UserGalleryArt rows through a Room database. The constructor builds three
 * adapters that copy an object's fields into bound statement parameters: one for insert, one for
 * delete and one for update. Each write method runs its adapter call inside its own transaction.
 * The four read methods share one pattern: acquire a pooled query with zero or one argument, run
 * it on the live cursor, look up twenty column indexes by name, then rebuild objects through the
 * 18-argument constructor plus setters for artId and originPrompt. All statement text and column
 * names come from StringDecoder.decode, and the only shared state is the final database handle and
 * adapters set in the constructor.
 */
package com.syrovio.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * Every public method blocks on SQLite on the calling thread. Each read builds fresh
 * UserGalleryArt objects from a new cursor, so no returned object is shared between calls.
 */
public final class UserGalleryArtDao_Impl implements UserGalleryArtDao {
    /**
     * Every query, transaction and adapter in this class goes through this handle. The adapters
     * get the same instance in the constructor, so their statements run inside the transactions
     * opened here.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole row from one UserGalleryArt. Its bind order, parameters 1 to 20, must match
     * the parameter order of the text its createQuery returns.
     */
    private final EntityInsertionAdapter<UserGalleryArt> __insertionAdapterOfUserGalleryArt;

    /**
     * Reads only artId from the object it is given, so the other fields of a UserGalleryArt passed
     * for deletion play no part.
     */
    private final EntityDeletionOrUpdateAdapter<UserGalleryArt> __deletionAdapterOfUserGalleryArt;

    /**
     * Binds every field and then artId a second time, 21 parameters in all. The object passed must
     * therefore carry its artId as well as every column value, because each column parameter is
     * filled from it.
     */
    private final EntityDeletionOrUpdateAdapter<UserGalleryArt> __updateAdapterOfUserGalleryArt;

    /**
     * Must complete before any DAO method runs, since every method reads the final fields assigned
     * here. Passing the same database to the adapters keeps their statements on the handle used
     * for transactions.
     */
    public UserGalleryArtDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUserGalleryArt = new EntityInsertionAdapter<UserGalleryArt>(database) {
            // Insert text comes from StringDecoder.decode. bind below fills parameters 1 through
            // 20, so the text must declare 20 parameters in that order.
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            // Room calls this once per entity written. Fields are copied by position, so adding a
            // column means adding a bind here and in the update adapter, plus a read in all four
            // query methods.
            @Override
            public void bind(SupportSQLiteStatement statement, UserGalleryArt art) {
                // Parameter 1 always receives artId, with no check on its value, even for an
                // object that has never been stored.
                statement.bindLong(1, art.getArtId());
                // Each String field takes an explicit bindNull branch because bindString rejects
                // null. The same check repeats for every String column up to parameter 18.
                if (art.getMediaPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, art.getMediaPath());
                }
                if (art.getModelName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, art.getModelName());
                }
                if (art.getArtName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, art.getArtName());
                }
                if (art.getOriginPrompt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, art.getOriginPrompt());
                }
                if (art.getShowPrompt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, art.getShowPrompt());
                }
                // Width, height and styleId go through bindLong with no null branch, unlike the
                // String fields around them.
                statement.bindLong(7, art.getWidth());
                statement.bindLong(8, art.getHeight());
                statement.bindLong(9, art.getStyleId());
                if (art.getStyleName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, art.getStyleName());
                }
                if (art.getStylePrompt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, art.getStylePrompt());
                }
                if (art.getNegativePrompt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, art.getNegativePrompt());
                }
                if (art.getInputImageUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, art.getInputImageUrl());
                }
                // imageStrength is written with bindDouble but read back by the query methods with
                // getFloat, so any value read back has float precision whatever was stored.
                statement.bindDouble(14, art.getImageStrength());
                statement.bindLong(15, art.getStep());
                statement.bindLong(16, art.getFaceEnhance());
                statement.bindLong(17, art.getOpenHd());
                // folderList is bound as a single String; this class neither splits nor validates
                // its contents.
                if (art.getFolderList() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, art.getFolderList());
                }
                // Parameters 19 and 20 close the insert. Any position added after them must also
                // be added to the update adapter, where it would shift the trailing artId from 21.
                statement.bindLong(19, art.getIsCollect());
                statement.bindLong(20, art.getIsNSfw());
            }
        };
        // Separate adapter on the same database, used only by deleteArtwork.
        this.__deletionAdapterOfUserGalleryArt = new EntityDeletionOrUpdateAdapter<UserGalleryArt>(database) {
            @Override
            public String createQuery() {
                // Delete text from StringDecoder.decode. bind fills only parameter 1, so any
                // further parameter in that text would stay unbound.
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserGalleryArt art) {
                // artId alone is bound, so two objects with equal artId values are handled
                // identically here whatever their other fields hold.
                statement.bindLong(1, art.getArtId());
            }
        };
        // Separate adapter on the same database, used only by updateArtwork.
        this.__updateAdapterOfUserGalleryArt = new EntityDeletionOrUpdateAdapter<UserGalleryArt>(database) {
            @Override
            public String createQuery() {
                // Update text from StringDecoder.decode. bind below fills 21 parameters, so the
                // text must declare that many in this order.
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserGalleryArt art) {
                // Parameters 1 to 20 repeat the insertion adapter's order exactly, so a change to
                // one bind method has to be mirrored in the other.
                statement.bindLong(1, art.getArtId());
                if (art.getMediaPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, art.getMediaPath());
                }
                if (art.getModelName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, art.getModelName());
                }
                if (art.getArtName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, art.getArtName());
                }
                if (art.getOriginPrompt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, art.getOriginPrompt());
                }
                if (art.getShowPrompt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, art.getShowPrompt());
                }
                statement.bindLong(7, art.getWidth());
                statement.bindLong(8, art.getHeight());
                statement.bindLong(9, art.getStyleId());
                if (art.getStyleName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, art.getStyleName());
                }
                if (art.getStylePrompt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, art.getStylePrompt());
                }
                if (art.getNegativePrompt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, art.getNegativePrompt());
                }
                if (art.getInputImageUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, art.getInputImageUrl());
                }
                statement.bindDouble(14, art.getImageStrength());
                statement.bindLong(15, art.getStep());
                statement.bindLong(16, art.getFaceEnhance());
                statement.bindLong(17, art.getOpenHd());
                if (art.getFolderList() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, art.getFolderList());
                }
                statement.bindLong(19, art.getIsCollect());
                statement.bindLong(20, art.getIsNSfw());
                // artId is bound again as the 21st and final parameter, after all column values.
                // If artId was changed on the object, both positions receive the new value.
                statement.bindLong(21, art.getArtId());
            }
        };
    }

    /**
     * Deletes through the deletion adapter in a transaction of its own. The affected-row count
     * from handle is discarded, so zero rows affected raises no error.
     */
    @Override
    public void deleteArtwork(UserGalleryArt art) {
        // Room's check, before a transaction is opened, that this blocking call is not running
        // inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfUserGalleryArt.handle(art);
            // Success is marked only after handle returns. If handle throws, this step is skipped
            // and endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction ends on every path, including exceptions;
            // otherwise the connection would stay inside an open transaction.
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one row and returns the row id SQLite reports; Room's insertAndReturnId gives -1
     * when SQLite reports that no row was inserted.
     */
    @Override
    public long insertArtwork(UserGalleryArt art) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The id is captured before success is marked. If anything between here and
            // setTransactionSuccessful throws, the caller gets the exception and the insert is
            // rolled back.
            long id = this.__insertionAdapterOfUserGalleryArt.insertAndReturnId(art);
            this.__db.setTransactionSuccessful();
            // The finally block runs before this value reaches the caller, so endTransaction has
            // already committed by then.
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Collects every row the statement returns into a new list; the list is empty, never null,
     * when there are no rows.
     */
    @Override
    public List<UserGalleryArt> queryAllArtwork() {
        StringDecoder.decode("", "");
        // Statement text from StringDecoder.decode. acquire below declares zero arguments, so the
        // text must contain no parameters.
        String sql = StringDecoder.decode("", "");
        // Room pools these query objects. The one acquired here goes back through release in the
        // finally block and must not be used after that.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, so rows are read from the live
        // cursor. null passes no cancellation signal, so the query cannot be cancelled.
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException for a missing name, so a result set lacking any of
            // these twenty columns fails here before any row is read.
            int artIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int artNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int originPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int showPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stylePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int negativePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int inputImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int imageStrengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stepIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int faceEnhanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int openHdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            // Presized with the row count so the list does not grow while rows are added.
            ArrayList<UserGalleryArt> arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once in cursor
            // order and ends at once on an empty result.
            while (cursor.moveToNext()) {
                String mediaPath = cursor.getString(mediaPathIndex);
                String modelName = cursor.getString(modelNameIndex);
                String artName = cursor.getString(artNameIndex);
                String showPrompt = cursor.getString(showPromptIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int styleId = cursor.getInt(styleIdIndex);
                String styleName = cursor.getString(styleNameIndex);
                String stylePrompt = cursor.getString(stylePromptIndex);
                String negativePrompt = cursor.getString(negativePromptIndex);
                String inputImageUrl = cursor.getString(inputImageUrlIndex);
                float imageStrength = cursor.getFloat(imageStrengthIndex);
                int step = cursor.getInt(stepIndex);
                int faceEnhance = cursor.getInt(faceEnhanceIndex);
                int openHd = cursor.getInt(openHdIndex);
                String folderList = cursor.getString(folderListIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isNsfw = cursor.getInt(isNsfwIndex);
                // The constructor takes 18 values in this fixed order. artId and originPrompt are
                // not among them, so they are set just after.
                UserGalleryArt userGalleryArt = new UserGalleryArt(mediaPath, modelName, artName, showPrompt, width, height, styleId, styleName, stylePrompt, negativePrompt, inputImageUrl, imageStrength, step, faceEnhance, openHd, folderList, isCollect, isNsfw);
                // Without this setter the object would lack its stored key, and a later
                // updateArtwork or deleteArtwork with it would bind whatever artId the constructor
                // leaves.
                userGalleryArt.setArtId(cursor.getLong(artIdIndex));
                // originPrompt is filled by setter, while showPrompt, a separate column, went
                // through the constructor.
                userGalleryArt.setOriginPrompt(cursor.getString(originPromptIndex));
                arrayList.add(userGalleryArt);
            }
            // Returned after the finally block closes the cursor. The list holds plain objects, so
            // it stays usable after the close.
            return arrayList;
        } finally {
            // Runs on every path, including a throw from a column lookup; the cursor is closed
            // before the query object is released.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Same row mapping as queryAllArtwork, with folder bound as the single argument. Which rows
     * come back depends on the decoded statement text.
     */
    @Override
    public List<UserGalleryArt> queryFolderLikeArtwork(String folder) {
        StringDecoder.decode("", "");
        String sql = StringDecoder.decode("", "");
        // One argument slot is declared, matching the single bind of folder below.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
        // A null folder is bound as SQL NULL instead of reaching bindString, which would throw.
        // How the statement treats NULL depends on its text.
        if (folder == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, folder);
        }
        // The guard runs after binding but still before the query executes, which is all it needs.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // The same twenty names must be present in this statement's result set as well, or the
            // lookup throws before any row is read.
            int artIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int artNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int originPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int showPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stylePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int negativePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int inputImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int imageStrengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stepIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int faceEnhanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int openHdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            ArrayList<UserGalleryArt> arrayList = new ArrayList(cursor.getCount());
            // The loop body matches queryAllArtwork statement for statement. A field added to
            // UserGalleryArt must be read here, in the other two list loops and in userArtwork.
            while (cursor.moveToNext()) {
                String mediaPath = cursor.getString(mediaPathIndex);
                String modelName = cursor.getString(modelNameIndex);
                String artName = cursor.getString(artNameIndex);
                String showPrompt = cursor.getString(showPromptIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int styleId = cursor.getInt(styleIdIndex);
                String styleName = cursor.getString(styleNameIndex);
                String stylePrompt = cursor.getString(stylePromptIndex);
                String negativePrompt = cursor.getString(negativePromptIndex);
                String inputImageUrl = cursor.getString(inputImageUrlIndex);
                float imageStrength = cursor.getFloat(imageStrengthIndex);
                int step = cursor.getInt(stepIndex);
                int faceEnhance = cursor.getInt(faceEnhanceIndex);
                int openHd = cursor.getInt(openHdIndex);
                String folderList = cursor.getString(folderListIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isNsfw = cursor.getInt(isNsfwIndex);
                UserGalleryArt userGalleryArt = new UserGalleryArt(mediaPath, modelName, artName, showPrompt, width, height, styleId, styleName, stylePrompt, negativePrompt, inputImageUrl, imageStrength, step, faceEnhance, openHd, folderList, isCollect, isNsfw);
                userGalleryArt.setArtId(cursor.getLong(artIdIndex));
                userGalleryArt.setOriginPrompt(cursor.getString(originPromptIndex));
                arrayList.add(userGalleryArt);
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Third list query, again with zero arguments and identical mapping; only its decoded
     * statement text separates it from queryAllArtwork.
     */
    @Override
    public List<UserGalleryArt> queryLikeAllArtwork() {
        StringDecoder.decode("", "");
        String sql = StringDecoder.decode("", "");
        // Zero argument slots, so nothing is bound before the query runs.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Lookups mirror the other queries, and a missing column again throws before the list
            // is built.
            int artIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int artNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int originPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int showPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stylePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int negativePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int inputImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int imageStrengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stepIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int faceEnhanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int openHdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            ArrayList<UserGalleryArt> arrayList = new ArrayList(cursor.getCount());
            // Each row becomes one new object in cursor order, built exactly as in the other two
            // list methods.
            while (cursor.moveToNext()) {
                String mediaPath = cursor.getString(mediaPathIndex);
                String modelName = cursor.getString(modelNameIndex);
                String artName = cursor.getString(artNameIndex);
                String showPrompt = cursor.getString(showPromptIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int styleId = cursor.getInt(styleIdIndex);
                String styleName = cursor.getString(styleNameIndex);
                String stylePrompt = cursor.getString(stylePromptIndex);
                String negativePrompt = cursor.getString(negativePromptIndex);
                String inputImageUrl = cursor.getString(inputImageUrlIndex);
                float imageStrength = cursor.getFloat(imageStrengthIndex);
                int step = cursor.getInt(stepIndex);
                int faceEnhance = cursor.getInt(faceEnhanceIndex);
                int openHd = cursor.getInt(openHdIndex);
                String folderList = cursor.getString(folderListIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isNsfw = cursor.getInt(isNsfwIndex);
                UserGalleryArt userGalleryArt = new UserGalleryArt(mediaPath, modelName, artName, showPrompt, width, height, styleId, styleName, stylePrompt, negativePrompt, inputImageUrl, imageStrength, step, faceEnhance, openHd, folderList, isCollect, isNsfw);
                userGalleryArt.setArtId(cursor.getLong(artIdIndex));
                userGalleryArt.setOriginPrompt(cursor.getString(originPromptIndex));
                arrayList.add(userGalleryArt);
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Updates through the update adapter in a transaction of its own. The affected-row count is
     * discarded, so zero rows affected raises no error and changes nothing.
     */
    @Override
    public void updateArtwork(UserGalleryArt art) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds all 21 parameters from art and executes the statement once.
            this.__updateAdapterOfUserGalleryArt.handle(art);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns at most one artwork for key, or null when the result has no rows.
     */
    @Override
    public UserGalleryArt userArtwork(String key) {
        StringDecoder.decode("", "");
        String sql = StringDecoder.decode("", "");
        // One argument slot, filled by key below.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
        // As in queryFolderLikeArtwork, a null key is bound as SQL NULL rather than passed to
        // bindString.
        if (key == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int artIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int mediaPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int artNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int originPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int showPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int styleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stylePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int negativePromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int inputImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int imageStrengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int stepIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int faceEnhanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int openHdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int folderListIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isCollectIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode("", ""));
            UserGalleryArt userGalleryArt;
            // Only the first row is mapped, and any later rows are ignored, so when several rows
            // match, the caller gets whichever the cursor returns first.
            if (cursor.moveToFirst()) {
                String mediaPath = cursor.getString(mediaPathIndex);
                String modelName = cursor.getString(modelNameIndex);
                String artName = cursor.getString(artNameIndex);
                String showPrompt = cursor.getString(showPromptIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int styleId = cursor.getInt(styleIdIndex);
                String styleName = cursor.getString(styleNameIndex);
                String stylePrompt = cursor.getString(stylePromptIndex);
                String negativePrompt = cursor.getString(negativePromptIndex);
                String inputImageUrl = cursor.getString(inputImageUrlIndex);
                float imageStrength = cursor.getFloat(imageStrengthIndex);
                int step = cursor.getInt(stepIndex);
                int faceEnhance = cursor.getInt(faceEnhanceIndex);
                int openHd = cursor.getInt(openHdIndex);
                String folderList = cursor.getString(folderListIndex);
                int isCollect = cursor.getInt(isCollectIndex);
                int isNsfw = cursor.getInt(isNsfwIndex);
                // Same 18-argument construction as the list queries, with artId and originPrompt
                // set just after.
                userGalleryArt = new UserGalleryArt(mediaPath, modelName, artName, showPrompt, width, height, styleId, styleName, stylePrompt, negativePrompt, inputImageUrl, imageStrength, step, faceEnhance, openHd, folderList, isCollect, isNsfw);
                userGalleryArt.setArtId(cursor.getLong(artIdIndex));
                userGalleryArt.setOriginPrompt(cursor.getString(originPromptIndex));
            } else {
                // An empty result yields null, so callers must check the return value before using
                // it.
                userGalleryArt = null;
            }
            return userGalleryArt;
        } finally {
            // The cursor is closed and the query released whether a row was found, none was found
            // or an exception was thrown.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
