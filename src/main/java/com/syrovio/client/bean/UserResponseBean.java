/*
 * Reply holder wrapping a user record: an int code, text info and a nested UserInfo with id,
 * credit, contact and source fields, timestamps kept as strings, and a count. UserInfo's two
 * constructors differ only in whether credit is given. Both set every string except id to an empty
 * string, so only id can be null after construction.
 */
package com.syrovio.client.bean;

public class UserResponseBean {

    private int code;
    private UserInfo data;
    private String info;

    public int getCode() {
        return code;
    }

    public UserInfo getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * UserInfo has no no-argument constructor, so any code that builds it must go through one of
     * the two below.
     */
    public static class UserInfo {

        private String id;
        private int credit;
        private String email;
        private String srcType;
        private String name;
        private String srcId;
        /**
         * createAt, updateAt and checkinAt are plain strings; nothing here parses or checks their
         * format.
         */
        private String createAt;
        private String updateAt;
        private String checkinAt;
        private int count;

        /**
         * Id-only form: credit and count start at 0, and every other string is set to "" rather
         * than left null, so getters return empty text for a fresh record.
         */
        public UserInfo(String id) {
            this.id = id;
            this.credit = 0;
            this.email = "";
            this.srcType = "";
            this.name = "";
            this.srcId = "";
            this.createAt = "";
            this.updateAt = "";
            this.checkinAt = "";
            this.count = 0;
        }

        /**
         * Same as the id-only form, except that credit is taken from the argument; count still
         * starts at 0.
         */
        public UserInfo(String id, int credit) {
            this.id = id;
            this.credit = credit;
            this.email = "";
            this.srcType = "";
            this.name = "";
            this.srcId = "";
            this.createAt = "";
            this.updateAt = "";
            this.checkinAt = "";
            this.count = 0;
        }

        public String getCheckinAt() {
            return checkinAt;
        }

        public int getCount() {
            return count;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getCredit() {
            return credit;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSrcId() {
            return srcId;
        }

        public String getSrcType() {
            return srcType;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setCheckinAt(String checkinAt) {
            this.checkinAt = checkinAt;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
