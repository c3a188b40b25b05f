/*
 * Maps the nested upscale response shown below into three levels of plain holders. The outer
 * object has code, info and data. data is an UpscaleInfo with a status and a result. result is an
 * UpscaleDetail with its own code and a data holding the image path, domain and size. Reaching the
 * image means walking getData().getResult().getData(), and each step returns null if that level
 * was never set, so every hop needs a null check.
 */
package com.syrovio.client.bean;

/**
 * {
 *   "code": 0,
 *   "info": "test",
 *   "data": {
 *     "result": {
 *       "code": 0,
 *       "data": {
 *         "path": "/task/xxx/res.png",
 *         "domain": "xxx",
 *         "size": 4033
 *       }
 *     },
 *     "status": 0
 *   }
 * }
 */
public class UpscaleResponseBean {

    private int code;
    private String info;
    private UpscaleInfo data;


    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public UpscaleInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UpscaleInfo data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    /**
     * Middle level. status sits beside result, and result carries its own code separate from the
     * outer code, so the outer code alone says nothing about the inner result.
     */
    public static class UpscaleInfo {

        private UpscaleDetail result;
        private int status;


        public UpscaleDetail getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setResult(UpscaleDetail result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class UpscaleDetail {

        private int code;
        private UpscaleImage data;

        public int getCode() {
            return code;
        }

        public UpscaleImage getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(UpscaleImage data) {
            this.data = data;
        }
    }

    /**
     * Innermost level. path and domain are kept as separate strings, and this class does not join
     * them into one location.
     */
    public static class UpscaleImage {
        private String path;
        private String domain;
        private int size;

        public String getDomain() {
            return domain;
        }

        public String getPath() {
            return path;
        }

        public int getSize() {
            return size;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
