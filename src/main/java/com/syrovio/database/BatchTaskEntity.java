package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_batch_task")
public class BatchTaskEntity {

    /**
     * autoGenerate lets the database assign the key on insert. Until a value is set, the field
     * holds its int default of 0; DAO reads set it from the stored row.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    private String modelString;

    private int state;

    private String taskId;

    private long createAt;

    private String resultData;

    private String requestBody;

    private int costDurationMill;

    private int costCredits;

    /**
     * The parameters differ from the field order, with requestBody before resultData. Both are
     * Strings, so swapping them still compiles but stores each value in the other column. State is
     * not a parameter and always starts at 0.
     */
    public BatchTaskEntity(String modelString, String taskId, long createAt, String
            requestBody,String resultData, int costDurationMill, int costCredits) {
        this.modelString = modelString;
        this.state = 0;
        this.taskId = taskId;
        this.createAt = createAt;
        this.resultData = resultData;
        this.requestBody = requestBody;
        this.costDurationMill = costDurationMill;
        this.costCredits = costCredits;
    }

    public int getCostCredits() {
        return costCredits;
    }

    public int getCostDurationMill() {
        return costDurationMill;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public String getModelString() {
        return modelString;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getResultData() {
        return resultData;
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setCostCredits(int costCredits) {
        this.costCredits = costCredits;
    }

    public void setCostDurationMill(int costDurationMill) {
        this.costDurationMill = costDurationMill;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModelString(String modelString) {
        this.modelString = modelString;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
