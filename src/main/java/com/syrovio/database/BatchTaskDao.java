/*
 * Declares the Room DAO for `BatchTaskEntity` rows in `user_batch_task`. Inserts and updates
 * replace conflicting rows, deletes match the entity, and reads fetch all rows or one row by id.
 * `BatchTaskDB_Impl` returns its generated implementation.
 */
package com.syrovio.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BatchTaskDao {

    /**
     * 添加
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBatchTask(BatchTaskEntity book);

    /**
     * 删除
     */
    @Delete
    void deleteBatchTask(BatchTaskEntity book);

    /**
     * 查询所有
     */
    @Query("select * from user_batch_task")
    List<BatchTaskEntity> queryAllTask();

    /**
     * 根据ID查询数据
     */
    @Query("select * from user_batch_task where id=:id")
    BatchTaskEntity queryTaskById(int id);

    /**
     * 更新
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateBatchTask(BatchTaskEntity book);

}
