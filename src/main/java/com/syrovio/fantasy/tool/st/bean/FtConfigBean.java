/*
 * Holds a configuration record of version codes, update text, display flags, numeric settings,
 * several strings and a list of RecdBean entries. Each field starts with a default, so an instance
 * that was never populated still yields usable values, and every accessor reads or writes its
 * field directly with no validation. RecdBean is a plain holder for one entry's strings.
 */
package com.syrovio.fantasy.tool.st.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

@Keep
public class FtConfigBean {

    /**
     * The three version codes default to 0 until set.
     */
    private int onlinecode = 0;
    private int minsupcode = 0;
    private int updatecode = 0;
    private String updatecontent = "";
    private String packagename = "";
    /**
     * Boxed Boolean: setIsforce(null) stores null, and unboxing getIsforce() into a boolean then
     * throws NullPointerException.
     */
    private Boolean isforce = false;
    /**
     * Set from StringDecoder.a on each construction, as are ctltc, dd and
     * RecdBean.recommend_content.
     */
    private String ctyLstCod = StringDecoder.a("");
    private String ctltc = StringDecoder.a("");
    /**
     * The numeric defaults 2, 3000, 6 and 15 here and below apply until a setter overrides them,
     * and no setter checks range or sign.
     */
    private int stglevel = 2;
    private int delShowCs = 3000;
    /**
     * showlf and showrt default to true, showact to false.
     */
    private boolean showlf = true;
    private boolean showact = false;
    private boolean showrt = true;
    private int limit = 6;
    private int drstp = 15;
    private int tswy = 0;
    private String dd = StringDecoder.a("");
    /**
     * Starts empty, but setRecd stores whatever reference it gets, including null, so callers of
     * getRecd cannot assume a non-null list once that setter has run.
     */
    private List<RecdBean> recd = new ArrayList<>();

    public String getCtltc() {
        return ctltc;
    }

    public String getCtyLstCod() {
        return ctyLstCod;
    }

    public String getDd() {
        return dd;
    }

    public int getDelShowCs() {
        return delShowCs;
    }

    public int getDrstp() {
        return drstp;
    }

    public Boolean getIsforce() {
        return isforce;
    }

    public int getLimit() {
        return limit;
    }

    public int getMinsupcode() {
        return minsupcode;
    }

    public int getOnlinecode() {
        return onlinecode;
    }

    public String getPackagename() {
        return packagename;
    }

    public List<RecdBean> getRecd() {
        return recd;
    }

    public int getStglevel() {
        return stglevel;
    }

    public int getTswy() {
        return tswy;
    }

    public int getUpdatecode() {
        return updatecode;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public boolean isShowact() {
        return showact;
    }

    public boolean isShowlf() {
        return showlf;
    }

    public boolean isShowrt() {
        return showrt;
    }

    public void setCtltc(String ctltc) {
        this.ctltc = ctltc;
    }

    public void setCtyLstCod(String ctyLstCod) {
        this.ctyLstCod = ctyLstCod;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setDelShowCs(int delShowCs) {
        this.delShowCs = delShowCs;
    }

    public void setDrstp(int drstp) {
        this.drstp = drstp;
    }

    public void setIsforce(Boolean isforce) {
        this.isforce = isforce;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMinsupcode(int minsupcode) {
        this.minsupcode = minsupcode;
    }

    public void setOnlinecode(int onlinecode) {
        this.onlinecode = onlinecode;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up through
     * getRecd.
     */
    public void setRecd(List<RecdBean> recd) {
        this.recd = recd;
    }

    public void setShowact(boolean showact) {
        this.showact = showact;
    }

    public void setShowlf(boolean showlf) {
        this.showlf = showlf;
    }

    public void setShowrt(boolean showrt) {
        this.showrt = showrt;
    }

    public void setStglevel(int stglevel) {
        this.stglevel = stglevel;
    }

    public void setTswy(int tswy) {
        this.tswy = tswy;
    }

    public void setUpdatecode(int updatecode) {
        this.updatecode = updatecode;
    }

    public void setUpdatecontent(String updatecontent) {
        this.updatecontent = updatecontent;
    }

    /**
     * Only recommend_content has a non-null default; model, name, pcg and thumb stay null until
     * their setters run.
     */
    public static class RecdBean {
        private String model;
        private String name;
        private String pcg;
        private String recommend_content = StringDecoder.a("");
        private String thumb;

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getPcg() {
            return pcg;
        }

        public String getRecommend_content() {
            return recommend_content;
        }

        public String getThumb() {
            return thumb;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPcg(String pcg) {
            this.pcg = pcg;
        }

        /**
         * Passing null here replaces the StringDecoder default with null.
         */
        public void setRecommend_content(String recommend_content) {
            this.recommend_content = recommend_content;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
