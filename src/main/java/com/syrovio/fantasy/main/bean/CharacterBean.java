/*
 * Holds a character summary of id, name, NSFW flag, thumbnail, argument string, credit cost and
 * extra prompt and negative prompt, all through plain getters and setters. No field has an
 * initializer, so unset strings are null and numbers 0; unlike BatchModelBean, the extra prompts
 * start as null rather than empty. @Keep protects the class and its members from being renamed or
 * removed by shrinking.
 */
package com.syrovio.fantasy.main.bean;

import androidx.annotation.Keep;

@Keep
public class CharacterBean {
    private int characterId;
    private String name;
    private boolean isNsfw;
    private String modelThumb;
    private String args;
    private int costCredits;
    private String addPrompt;
    private String addNegativePrompt;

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

    public void setAddPrompt(String addPrompt) {
        this.addPrompt = addPrompt;
    }

    public void setCostCredits(int costCredits) {
        this.costCredits = costCredits;
    }

    public int getCharacterId() {
        return characterId;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }


    public String getName() {
        return name;
    }

    public boolean isNsfw() {
        return isNsfw;
    }

    public String getModelThumb() {
        return modelThumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNsfw(boolean nsfw) {
        isNsfw = nsfw;
    }

    public void setModelThumb(String modelThumb) {
        this.modelThumb = modelThumb;
    }


}
