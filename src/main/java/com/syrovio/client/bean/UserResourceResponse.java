/*
 * Reply holder with an int code, text info and a data object that lists Integer ids under Prompt
 * and Character.
 */
package com.syrovio.client.bean;

import java.util.List;

public class UserResourceResponse {

    private int code;
    private UserResourceData data;
    private String info;

    public int getCode() {
        return code;
    }

    public UserResourceData getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserResourceData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The list fields keep capitalised names, Prompt and Character, while their accessors use the
     * usual getPrompt/getCharacter form. Both lists stay null until set, and they are stored and
     * returned without copying.
     */
    public static class UserResourceData {
        private List<Integer> Prompt;
        private List<Integer> Character;

        public List<Integer> getCharacter() {
            return Character;
        }

        public List<Integer> getPrompt() {
            return Prompt;
        }

        public void setCharacter(List<Integer> character) {
            Character = character;
        }

        public void setPrompt(List<Integer> prompt) {
            Prompt = prompt;
        }
    }
}
