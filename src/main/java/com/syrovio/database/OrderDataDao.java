/*
 * Declares the Room DAO over user_order_data, from which Room generates OrderDataDao_Impl. Update
 * and delete match rows by primary key, and each query returns whole rows filtered on orderType,
 * two of them also on orderState=0.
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
public interface OrderDataDao {

    /**
     * When the key conflicts, the existing row is replaced; the method returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrderData(OrderDataEntity data);

    @Update
    void updateOrderData(OrderDataEntity data);

    @Delete
    void deleteOrderData(OrderDataEntity data);

    @Query(value = "select * from user_order_data where orderType=0")
    List<OrderDataEntity> queryPurchaseOrder();

    @Query(value = "select * from user_order_data where orderType=1")
    List<OrderDataEntity> queryConsumeOrder();

    @Query(value = "select * from user_order_data where orderState=0 and orderType=0")
    List<OrderDataEntity> queryUncheckPurchaseOrder();

    @Query(value = "select * from user_order_data where orderState=0 and orderType=1")
    List<OrderDataEntity> queryUncheckConsumeOrder();
}
