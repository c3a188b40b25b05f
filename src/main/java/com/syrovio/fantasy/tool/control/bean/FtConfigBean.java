/*
 * Holds a configuration record made of int, boolean and string settings, a list of RecdBean
 * entries and an optional RecdChatBean. Each field starts at the default given in its declaration
 * and changes only through its setter. The getters return the stored values and references as they
 * are, with no copying or checks. The @Keep annotation stops code shrinking from removing or
 * renaming the class, so its field and accessor names stay as written for any code that reaches
 * them by name.
 */
package com.syrovio.fantasy.tool.control.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

@Keep
public class FtConfigBean {
    private int onlinecode = 0;
    private int minsupcode = 0;
    private int updatecode = 0;
    private String updatecontent = "";
    private String packagename = "";
    /**
     * Boxed Boolean rather than boolean, so setIsforce(null) is accepted; a caller that unboxes
     * getIsforce() into a boolean then throws a NullPointerException.
     */
    private Boolean isforce = false;
    /**
     * Evaluated each time an instance is constructed, so the StringDecoder.decode result is the
     * value getCtltc returns until setCtltc replaces it.
     */
    private String ctltc = StringDecoder.decode("","");
    private int stglevel = 2;
    private int stgnslevel = 0;
    /**
     * delShowCs, stglevel, showrtlevel, showrtrate and drstp start non-zero, so a record that
     * never gets these values still yields 3000, 2, 2, 3 and 15 from their getters.
     */
    private int delShowCs = 3000;
    private boolean showlf = true;
    private boolean showact = false;
    private int showrtlevel = 2;
    private int showrtrate = 3;
    private int drstp=15;//15
    private boolean spsbmonth=true;
    private boolean swsfensgde=false;
    private int tswy=0;
    private String dd=StringDecoder.decode("","");

    /**
     * 推荐列表
     */
    private List<RecdBean> recd = new ArrayList<>();

    /**
     * Null until setRecdChat is called, so callers must check getRecdChat() before reading the
     * nested chat settings.
     */
    private RecdChatBean recdChat = null;

    public String getCtltc() {
        return ctltc;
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

    public int getMinsupcode() {
        return minsupcode;
    }

    public int getOnlinecode() {
        return onlinecode;
    }

    public String getPackagename() {
        return packagename;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this bean; it is empty
     * by default but becomes null if setRecd(null) was called.
     */
    public List<RecdBean> getRecd() {
        return recd;
    }

    public RecdChatBean getRecdChat() {
        return recdChat;
    }

    public int getShowrtlevel() {
        return showrtlevel;
    }

    public int getShowrtrate() {
        return showrtrate;
    }

    public int getStglevel() {
        return stglevel;
    }

    public int getStgnslevel() {
        return stgnslevel;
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

    public boolean isSpsbmonth() {
        return spsbmonth;
    }

    public boolean isSwsfensgde() {
        return swsfensgde;
    }

    public void setCtltc(String ctltc) {
        this.ctltc = ctltc;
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
     * Keeps the passed list reference in place of the default empty list, so later changes the
     * caller makes to that list show through getRecd().
     */
    public void setRecd(List<RecdBean> recd) {
        this.recd = recd;
    }

    public void setRecdChat(RecdChatBean recdChat) {
        this.recdChat = recdChat;
    }

    public void setShowact(boolean showact) {
        this.showact = showact;
    }

    public void setShowlf(boolean showlf) {
        this.showlf = showlf;
    }

    public void setShowrtlevel(int showrtlevel) {
        this.showrtlevel = showrtlevel;
    }

    public void setShowrtrate(int showrtrate) {
        this.showrtrate = showrtrate;
    }

    public void setSpsbmonth(boolean spsbmonth) {
        this.spsbmonth = spsbmonth;
    }

    public void setStglevel(int stglevel) {
        this.stglevel = stglevel;
    }

    public void setStgnslevel(int stgnslevel) {
        this.stgnslevel = stgnslevel;
    }

    public void setSwsfensgde(boolean swsfensgde) {
        this.swsfensgde = swsfensgde;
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
     * One entry of the recd list. name, model, pcg and thumb start null, while recommend_content
     * starts from a StringDecoder.decode result, so only that field has a value before any setter
     * runs.
     */
    public static class RecdBean {
        /**
         * 名字
         */
        private String name;

        private String model;

        /**
         * 包名
         */
        private String pcg;

        /**
         * 图标
         */
        private String thumb;

        /**
         * 推荐内容描述
         */
        private String recommend_content = StringDecoder.decode("","");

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

        public void setRecommend_content(String recommend_content) {
            this.recommend_content = recommend_content;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Settings held in recdChat. Both strings start from StringDecoder.decode results and
     * recChatOpen starts false, so a freshly built instance reports closed until
     * setRecChatOpen(true) runs.
     */
    public static class RecdChatBean {
        private String recChatPackage = StringDecoder.decode("","");

        private String recChatReferrer = StringDecoder.decode("","");

        private boolean recChatOpen = false;

        public String getRecChatPackage() {
            return recChatPackage;
        }

        public String getRecChatReferrer() {
            return recChatReferrer;
        }

        public boolean isRecChatOpen() {
            return recChatOpen;
        }

        public void setRecChatOpen(boolean recChatOpen) {
            this.recChatOpen = recChatOpen;
        }

        public void setRecChatPackage(String recChatPackage) {
            this.recChatPackage = recChatPackage;
        }

        public void setRecChatReferrer(String recChatReferrer) {
            this.recChatReferrer = recChatReferrer;
        }
    }

}
