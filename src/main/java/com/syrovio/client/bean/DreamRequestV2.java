/*
 * Builds the JSON body for a generation request that can point to a stored input image. input_spec
 * carries the style, the prompt and, if set, an input_image with a mediastore id and a weight,
 * next to a top-level is_premium flag. Both constructors set is_premium to false; setIs_premium
 * can change it before toJson serializes the object with Gson.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

import unnamed.StringDecoder;

public class DreamRequestV2 {

    private InputSpec input_spec;
    private boolean is_premium;

    /**
     * Leaves input_image null, and by default Gson leaves out null fields, so this request's JSON
     * has no input_image key.
     */
    public DreamRequestV2(String prompt, int style) {
        input_spec = new InputSpec();
        input_spec.setPrompt(prompt);
        input_spec.setStyle(style);
        is_premium=false;
    }
    public DreamRequestV2(String prompt, int style,String picID) {
        input_spec = new InputSpec();
        input_spec.setPrompt(prompt);
        input_spec.setStyle(style);
        // The image reference gets the given id and a fixed decoded weight string.
        DreamRequestV2.InputImage mInputImage=new DreamRequestV2.InputImage();
        mInputImage.setMediastore_id(picID);
        mInputImage.setWeight(StringDecoder.decode("", ""));
        input_spec.setInput_image(mInputImage);
        is_premium=false;
    }

    public InputSpec getInput_spec() {
        return input_spec;
    }

    public boolean isIs_premium() {
        return is_premium;
    }

    public void setInput_spec(InputSpec input_spec) {
        this.input_spec = input_spec;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }


    public static class InputSpec {

        private int style;
        private String prompt;
        private DreamRequestV2.InputImage input_image;

        public DreamRequestV2.InputImage getInput_image() {
            return input_image;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getStyle() {
            return style;
        }

        public void setInput_image(DreamRequestV2.InputImage input_image) {
            this.input_image = input_image;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    public static class InputImage {

        private String mediastore_id;
        private String weight;

        public String getMediastore_id() {
            return mediastore_id;
        }

        public String getWeight() {
            return weight;
        }

        public void setMediastore_id(String mediastore_id) {
            this.mediastore_id = mediastore_id;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
    /**
     * Field names become the JSON keys, for example is_premium and
     * input_spec.input_image.mediastore_id.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
