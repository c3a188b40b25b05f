/*
 * Decodes home-screen lists that arrive as encoded strings. After the object is filled,
 * processEncryptData walks each HomeModel and the batch data, and for each container whose
 * enc_data is still null it runs decodeList on the data string and stores the typed list.
 * decodeList passes the text through ZFuture.decodeData and then Gson. Readers of getEnc_data must
 * call processEncryptData first, or they see null.
 */
package com.syrovio.fantasy.main.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syrovio.fantasy.zfuture.ZFuture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Home data as served: each list is kept encrypted in "data" and decoded into "enc_data" by processEncryptData().
 */
public class EncryptHomeData {

    private List<HomeModel> home_model;
    private BatchModelData batchModelData;

    public List<HomeModel> getHome_model() {
        return home_model;
    }

    public BatchModelData getBatchModelData() {
        return batchModelData;
    }

    public void setHome_model(List<HomeModel> home_model) {
        this.home_model = home_model;
    }

    public void setBatchModelData(BatchModelData batchModelData) {
        this.batchModelData = batchModelData;
    }

    /**
     * The enc_data null checks skip containers already decoded, so a second call does no work. A
     * container whose data was empty receives an empty list, which also counts as decoded.
     */
    public void processEncryptData() {
        if (home_model != null) {
            for (HomeModel model : home_model) {
                // A null homeStyleData or homeInputImageData is skipped and stays null, unlike an
                // empty data string, which yields an empty list.
                if (model.homeStyleData != null && model.homeStyleData.enc_data == null) {
                    // The anonymous TypeToken subclass keeps the element type at run time, so Gson
                    // builds HomeStyleBean objects instead of generic maps.
                    model.homeStyleData.enc_data = decodeList(model.homeStyleData.data, new TypeToken<List<HomeStyleBean>>() {
                    }.getType());
                }
                if (model.homeInputImageData != null && model.homeInputImageData.enc_data == null) {
                    model.homeInputImageData.enc_data = decodeList(model.homeInputImageData.data, new TypeToken<List<ImageInput>>() {
                    }.getType());
                }
            }
        }
        if (batchModelData != null && batchModelData.enc_data == null) {
            batchModelData.enc_data = decodeList(batchModelData.data, new TypeToken<List<BatchModelBean>>() {
            }.getType());
        }
    }

    /**
     * Never returns null: null or empty data skips decoding, and both a JsonSyntaxException and a
     * null parse result fall back to a new empty ArrayList. Exceptions of other types are not
     * caught here and reach the caller.
     */
    private static <T> List<T> decodeList(String data, Type type) {
        List<T> list = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                list = new Gson().fromJson(ZFuture.decodeData(data), type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * setName and setModel are the only setters, so the remaining fields are set only by
     * reflection or keep their defaults.
     */
    public static class HomeModel {

        private String name;
        private String model;
        private String sampler;
        private int type;
        private int steps;
        private boolean nsfw;
        private String batch_args;
        private String batch_add_prompt;
        private String batch_add_negative_prompt;
        private HomeStyleData homeStyleData;
        private HomeInputImageData homeInputImageData;

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getSampler() {
            return sampler;
        }

        public int getType() {
            return type;
        }

        public int getSteps() {
            return steps;
        }

        public boolean isNsfw() {
            return nsfw;
        }

        public String getBatch_args() {
            return batch_args;
        }

        public String getBatch_add_prompt() {
            return batch_add_prompt;
        }

        public String getBatch_add_negative_prompt() {
            return batch_add_negative_prompt;
        }

        public HomeStyleData getHomeStyleData() {
            return homeStyleData;
        }

        public HomeInputImageData getHomeInputImageData() {
            return homeInputImageData;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

    public static class HomeStyleData {

        /**
         * data holds the encoded text and enc_data the decoded list once processEncryptData has
         * run; the outer class reads both directly because nested classes share private access.
         */
        private String data;
        private List<HomeStyleBean> enc_data;

        public List<HomeStyleBean> getEnc_data() {
            return enc_data;
        }
    }

    public static class HomeInputImageData {

        private String data;
        private List<ImageInput> enc_data;

        public List<ImageInput> getEnc_data() {
            return enc_data;
        }
    }

    public static class BatchModelData {

        private String data;
        private List<BatchModelBean> enc_data;

        public List<BatchModelBean> getEnc_data() {
            return enc_data;
        }
    }
}
