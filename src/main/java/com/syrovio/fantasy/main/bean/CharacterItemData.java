/*
 * Holds a character's profile text and numbers, plus a list of styles that each carry generation
 * settings such as args, thumbnails, steps, cfg, credit cost and extra prompts. BatchModelBean
 * copies one of these styles into itself and can switch to another style by its position in the
 * list. A style's id as used there is built by getFormatCharacterId from the style's own
 * characterId and index. All fields are plain mutable values with Java defaults.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

import unnamed.StringDecoder;

public class CharacterItemData {

    private int characterId;
    private String name;
    private String nickName;
    private int yo;
    private String identity;
    private String aboutMe;
    private String motto;
    private String interest;
    /**
     * Stored and returned without copying; BatchModelBean.refreshItemStyle indexes into this list,
     * so its order decides which style an index selects.
     */
    private List<CharacterItemStyle> styles;

    public String getAboutMe() {
        return aboutMe;
    }

    public int getCharacterId() {
        return characterId;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInterest() {
        return interest;
    }

    public String getMotto() {
        return motto;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public List<CharacterItemStyle> getStyles() {
        return styles;
    }

    public int getYo() {
        return yo;
    }


    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStyles(List<CharacterItemStyle> styles) {
        this.styles = styles;
    }

    public void setYo(int yo) {
        this.yo = yo;
    }


    public static class CharacterItemStyle {
        private int characterId;
        private boolean isNsfw;
        private String args;
        private String modelThumb;
        private String modelThumbNs;
        private int costCredits;
        /**
         * The value 0 makes getFormatCharacterId return characterId unchanged; any other value is
         * joined to the id's digits.
         */
        private int index;
        private String addPrompt;
        private String addNegativePrompt;
        private int steps;
        /**
         * Has no initializer, so it is 0 unless set, and BatchModelBean copies that 0 over its own
         * 7.5 default.
         */
        private float cfg;

        public float getCfg() {
            return cfg;
        }

        public int getSteps() {
            return steps;
        }

        public String getAddNegativePrompt() {
            return addNegativePrompt;
        }

        public String getAddPrompt() {
            return addPrompt;
        }

        public int getCostCredits() {
            return costCredits;
        }

        public void setAddNegativePrompt(String addNegativePrompt) {
            this.addNegativePrompt = addNegativePrompt;
        }



        public void setCfg(float cfg) {
            this.cfg = cfg;
        }

        public void setAddPrompt(String addPrompt) {
            this.addPrompt = addPrompt;
        }

        public void setCostCredits(int costCredits) {
            this.costCredits = costCredits;
        }


        public String getArgs() {
            return args;
        }

        public int getCharacterId() {
            return characterId;
        }


        /**
         * Combines the character id with the style index; indices below 10 get a separator in between.
         */
        public int getFormatCharacterId() {
            // Index 0 returns the plain id, so that style shares its id with the character.
            if (index == 0) {
                return characterId;
            }
            // For index 10 and up the digits are simply joined: characterId 12 with index 15 gives
            // the text 1215, parsed to 1215. Joined text that is not numeric or exceeds the int
            // range makes parseInt throw NumberFormatException.
            return Integer.parseInt(
                    index < 10 ? characterId + StringDecoder.decode("", "") + index : characterId + "" + index
            );
        }


        public String getModelThumb() {
            return modelThumb;
        }

        public String getModelThumbNs() {
            return modelThumbNs;
        }

        public int getIndex() {
            return index;
        }

        public boolean isNsfw() {
            return isNsfw;
        }

        public void setArgs(String args) {
            this.args = args;
        }

        public void setCharacterId(int characterId) {
            this.characterId = characterId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setModelThumb(String modelThumb) {
            this.modelThumb = modelThumb;
        }

        public void setModelThumbNs(String modelThumbNs) {
            this.modelThumbNs = modelThumbNs;
        }

        public void setNsfw(boolean nsfw) {
            isNsfw = nsfw;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }
    }

}
