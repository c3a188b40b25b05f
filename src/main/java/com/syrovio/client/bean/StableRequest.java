/*
 * Builds the JSON request body for an image-generation call. The constructor takes the prompt,
 * size, init image and tuning settings and packs them into a nested StableConfig. It fills name,
 * version and the config's validKey and version from StringDecoder rather than from arguments.
 * toJson and toString both serialize the whole object with Gson, nesting the config under the key
 * args. Gson uses field names as JSON keys, so renaming a field such as negative_prompt changes
 * the wire format.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

import unnamed.StringDecoder;

public class StableRequest {

    private String name;
    private String version;
    private StableConfig args;

    /**
     * Forwards every argument unchanged to StableConfig. Only name and version are set at this
     * level, and neither comes from a parameter.
     */
    public StableRequest(String model, String prompt, String negativePrompt, int width, int height, String initImage,
                         float strength, int upscaleFactor, boolean safetyChecker, boolean faceEnhance,int steps) {
        name = StringDecoder.decode("" , "");
        version = StringDecoder.decode("" , "");
        args = new StableConfig(model, prompt, negativePrompt, width, height, initImage, strength,
                upscaleFactor, safetyChecker, faceEnhance,steps);
    }

    public StableConfig getArgs() {
        return args;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setArgs(StableConfig args) {
        this.args = args;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the same JSON as toString, with top-level keys name, version and args. Gson omits
     * null fields by default, so a null initImage produces no init_image key inside args.
     */
    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


    /**
     * Arguments for one generation. Each field name becomes a key inside args, which is why the
     * names keep their underscores.
     */
    public static class StableConfig {
        private String model;
        private String init_image;
        private String prompt;
        private String negative_prompt;
        private int width;
        private int height;
        private float guid_scale;//7.5
        private float strength;
        private int upscale_factor;
        private boolean safety_checker;
        private boolean face_enhance;
        /**
         * Separate from the outer StableRequest version field, and set independently in this
         * constructor.
         */
        private String version;
        private String validKey;
        private int count;
        private int steps;
        private long seed;

        /**
         * Stores the caller's values along with fixed defaults: count 1, seed 0 and guid_scale
         * 7.5f. These are not constructor parameters, so changing them requires setCount, setSeed
         * or setGuid_scale after construction. strength, upscaleFactor, width, height and steps
         * are stored without any range check.
         */
        public StableConfig(String model, String prompt, String negativePrompt, int width, int height, String initImage,
                            float strength, int upscaleFactor, boolean safetyChecker, boolean faceEnhance,int steps) {
            this.validKey = StringDecoder.decode("" , "");
            this.model = model;
            this.prompt = prompt;
            this.negative_prompt = negativePrompt;
            this.width = width;
            this.height = height;
            this.upscale_factor = upscaleFactor;
            this.version = StringDecoder.decode("" , "");
            this.count = 1;
            this.seed = 0;
            this.steps = steps;
            this.guid_scale = 7.5f;
            this.init_image = initImage;
            this.strength = strength;
            this.safety_checker = safetyChecker;
            this.face_enhance = faceEnhance;
        }


        public int getCount() {
            return count;
        }

        public float getGuid_scale() {
            return guid_scale;
        }

        public int getHeight() {
            return height;
        }

        public String getInit_image() {
            return init_image;
        }

        public String getModel() {
            return model;
        }

        public String getNegative_prompt() {
            return negative_prompt;
        }

        public String getPrompt() {
            return prompt;
        }

        public long getSeed() {
            return seed;
        }

        public int getSteps() {
            return steps;
        }

        public float getStrength() {
            return strength;
        }

        public int getUpscale_factor() {
            return upscale_factor;
        }

        public String getValidKey() {
            return validKey;
        }

        public String getVersion() {
            return version;
        }

        public int getWidth() {
            return width;
        }

        public boolean isFace_enhance() {
            return face_enhance;
        }

        public boolean isSafety_checker() {
            return safety_checker;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFace_enhance(boolean face_enhance) {
            this.face_enhance = face_enhance;
        }

        public void setGuid_scale(float guid_scale) {
            this.guid_scale = guid_scale;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInit_image(String init_image) {
            this.init_image = init_image;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNegative_prompt(String negative_prompt) {
            this.negative_prompt = negative_prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setSafety_checker(boolean safety_checker) {
            this.safety_checker = safety_checker;
        }

        public void setSeed(long seed) {
            this.seed = seed;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }

        public void setUpscale_factor(int upscale_factor) {
            this.upscale_factor = upscale_factor;
        }

        public void setValidKey(String validKey) {
            this.validKey = validKey;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
