/*
 * Describes one selectable model or character style for batch generation: name, argument string,
 * type, NSFW and pro flags, two thumbnails, sampler, steps, cfg, credit cost and extra prompts. A
 * bean is built from literal values, from a CharacterItemData plus one of its styles, or as part
 * of the fixed list from buildDefaultBatchModels. When built from a character, the bean keeps that
 * CharacterItemData so refreshItemStyle can later copy in another of its styles by index. Beans
 * built the other way hold no character, and refreshItemStyle leaves them unchanged.
 */
package com.syrovio.fantasy.main.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

@Keep
public class BatchModelBean {


    private String name;
    private String args;
    private String type;
    private boolean isNsfw;
    private boolean isPro;
    private String modelThumb;
    private String modelThumbNs;
    private String sampler;
    private int steps;
    /**
     * Stays 7.5 for beans from the literal constructor; the character constructor and
     * refreshItemStyle overwrite it with the style's cfg.
     */
    private float cfg = 7.5f;
    private List<BatchExample> exampleList;
    /**
     * Both flags start false and are changed only through their setters.
     */
    private boolean isHide = false;

    private boolean isNew = false;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * characterId holds the style's formatted id from getFormatCharacterId, while
     * parentCharacterId holds the character's own id.
     */
    private int characterId;
    private int parentCharacterId;
    private String desc;
    private int costCredits;
    private String addPrompt = "";
    private String addNegativePrompt = "";
    /**
     * Set only by the character constructor and null otherwise; a null value turns
     * refreshItemStyle into a no-op.
     */
    private CharacterItemData characterItemData;

    public int getCostCredits() {
        return costCredits;
    }

    public int getCharacterId() {
        return characterId;
    }

    public int getParentCharacterId() {
        return parentCharacterId;
    }

    public void setCostCredits(int costCredits) {
        this.costCredits = costCredits;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    public void setParentCharacterId(int parentCharacterId) {
        this.parentCharacterId = parentCharacterId;
    }

    public String getAddNegativePrompt() {
        return addNegativePrompt;
    }

    public String getAddPrompt() {
        return addPrompt;
    }

    /**
     * The same thumbnail goes into both modelThumb and modelThumbNs, and the example list starts
     * empty and mutable. characterId, parentCharacterId, costCredits and steps stay 0, sampler and
     * desc stay null, and the extra prompts keep their empty-string initializers.
     */
    public BatchModelBean(String name, String args, String type, boolean isPro, boolean isNsfw, String modelThumb) {
        this.name = name;
        this.args = args;
        this.type = type;
        this.isNsfw = isNsfw;
        this.isPro = isPro;
        this.modelThumb = modelThumb;
        this.modelThumbNs = modelThumb;
        this.exampleList = new ArrayList<>();
    }

    /**
     * The name comes from the character and everything else from the style. isPro is forced to
     * false and sampler to an empty string. Calling methods on both arguments means either one
     * being null throws NullPointerException.
     */
    public BatchModelBean(CharacterItemData itemData, CharacterItemData.CharacterItemStyle style) {
        this.characterItemData = itemData;
        this.name = itemData.getName();
        this.args = style.getArgs();
        this.type = StringDecoder.decode("", "");
        this.isNsfw = style.isNsfw();
        this.isPro = false;
        this.modelThumb = style.getModelThumb();
        this.modelThumbNs = style.getModelThumbNs();
        this.exampleList = new ArrayList<>();
        this.cfg = style.getCfg();
        this.characterId = style.getFormatCharacterId();
        this.parentCharacterId = itemData.getCharacterId();
        this.costCredits = style.getCostCredits();
        this.addPrompt = style.getAddPrompt();
        this.addNegativePrompt = style.getAddNegativePrompt();
        this.sampler = "";
        this.steps = style.getSteps();
    }

    /**
     * Builds a new list of six beans on every call. The first four have pro and NSFW both false,
     * and the last two have both true. None carries character data, so refreshItemStyle does
     * nothing on them.
     */
    public static List<BatchModelBean> buildDefaultBatchModels() {
        List<BatchModelBean> styleBeanList = new ArrayList<>();
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, false, StringDecoder.decode("", "")));
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, false, StringDecoder.decode("", "")));
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, false, StringDecoder.decode("", "")));
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, false, StringDecoder.decode("", "")));
        //PRO
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, true, StringDecoder.decode("", "")));
        styleBeanList.add(new BatchModelBean(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, true, StringDecoder.decode("", "")));
        return styleBeanList;
    }


    /**
     * Returns the live list, so callers that add examples change this bean.
     */
    public List<BatchExample> getExampleList() {
        return exampleList;
    }

    public String getArgs() {
        return args;
    }

    public String getDesc() {
        return desc;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isNsfw() {
        return isNsfw;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setNsfw(boolean nsfw) {
        isNsfw = nsfw;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String getModelThumb() {
        return modelThumb;
    }

    public String getModelThumbNs() {
        return modelThumbNs;
    }

    public String getName() {
        return name;
    }

    public float getCfg() {
        return cfg;
    }

    public int getSteps() {
        return steps;
    }

    public String getType() {
        return type;
    }

    public void setCfg(float cfg) {
        this.cfg = cfg;
    }

    public void setModelThumb(String modelThumb) {
        this.modelThumb = modelThumb;
    }

    public void setModelThumbNs(String modelThumbNs) {
        this.modelThumbNs = modelThumbNs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSampler() {
        return sampler;
    }

    public void setSampler(String sampler) {
        this.sampler = sampler;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setExampleList(List<BatchExample> exampleList) {
        this.exampleList = exampleList;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    /**
     * Swaps in the style at styleIndex from the stored character, copying the same fields as the
     * character constructor, while name and parentCharacterId keep their values. The example list
     * is replaced by a new empty one, so earlier examples are dropped.
     */
    public void refreshItemStyle(int styleIndex) {
        // Accepts only indices from 0 to size minus 1: with three styles, index 2 is used, while 3
        // or -1 leaves the bean unchanged.
        if (characterItemData != null && styleIndex < characterItemData.getStyles().size() && styleIndex >= 0) {
            CharacterItemData.CharacterItemStyle style = characterItemData.getStyles().get(styleIndex);
            this.args = style.getArgs();
            this.type = StringDecoder.decode("", "");
            this.isNsfw = style.isNsfw();
            this.isPro = false;
            this.modelThumb = style.getModelThumb();
            this.modelThumbNs = style.getModelThumbNs();
            this.exampleList = new ArrayList<>();
            this.cfg = style.getCfg();
            this.characterId = style.getFormatCharacterId();
            this.costCredits = style.getCostCredits();
            this.addPrompt = style.getAddPrompt();
            this.addNegativePrompt = style.getAddNegativePrompt();
            this.sampler = "";
            this.steps = style.getSteps();
        }

    }

    /**
     * One example entry for a model: example text, thumbnail, NSFW flag and its own sampler, scale
     * and step values, all plain storage with Java defaults.
     */
    public static class BatchExample {
        private String example;
        private String exampleThumb;
        private boolean isNsfw;
        private String sampler;
        private float scale;
        private int step;

        public boolean isNsfw() {
            return isNsfw;
        }

        public String getExample() {
            return example;
        }

        public String getExampleThumb() {
            return exampleThumb;
        }

        public String getSampler() {
            return sampler;
        }

        public float getScale() {
            return scale;
        }

        public int getStep() {
            return step;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public void setExampleThumb(String exampleThumb) {
            this.exampleThumb = exampleThumb;
        }

        public void setNsfw(boolean nsfw) {
            isNsfw = nsfw;
        }

        public void setSampler(String sampler) {
            this.sampler = sampler;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
