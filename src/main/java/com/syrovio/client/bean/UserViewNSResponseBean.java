/*
 * Reply holder with an int code, text info and a data object carrying one int, nsfwRemain.
 */
package com.syrovio.client.bean;

public class UserViewNSResponseBean {

    private int code;
    private UserViewNSResponseDataBean data;
    private String info;

    public int getCode() {
        return code;
    }

    public UserViewNSResponseDataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserViewNSResponseDataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The only constructor takes nsfwRemain, so there is no no-argument constructor. The value is
     * stored as given with no range check, negatives included.
     */
    public static class UserViewNSResponseDataBean {

        private int nsfwRemain;

        public UserViewNSResponseDataBean(int nsfwRemain) {
            this.nsfwRemain = nsfwRemain;
        }
        public int getNsfwRemain() {
            return nsfwRemain;
        }

        public void setNsfwRemain(int nsfwRemain) {
            this.nsfwRemain = nsfwRemain;
        }
    }
}
