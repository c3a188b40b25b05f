/*
 * Builds the request objects for image-generation jobs: four static factories turn one or more
 * BatchArtBean settings into a BatchRequest whose name and mode come from decoded constants and
 * whose args is a BatchConfig. The two list-based builders put shared settings (model, tags,
 * upscale taken from the first bean) on BatchConfig and add one BatchItemConfig per bean to its
 * prompts list. The two single-bean control builders put size, prompt and control settings
 * directly on BatchConfig. toJson/toString then serialize the whole tree with Gson, so field
 * names, including the snake_case ones, become the JSON keys.
 */
package com.syrovio.client.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.DebugLog2;
import unnamed.StringDecoder;

/**
 * The androidx Keep annotation stops shrinking from removing or renaming this class, which matters
 * because Gson reads field names reflectively and renamed fields would change the JSON keys.
 */
@Keep
public class BatchRequest {

    /**
     * These are the top-level JSON keys name, mode and args, and each of the four factories sets
     * all three before returning.
     */
    private String name;
    private String mode;
    private BatchConfig args;

    /**
     * The constructor is private, so other classes go through the static factories, which set
     * name, mode and args together.
     */
    private BatchRequest() {

    }

    /**
     * Builds one request with one BatchItemConfig per bean, in list order. The upscale factor is
     * read from list.get(0) only, so an empty list throws IndexOutOfBoundsException and the
     * upscale values of later beans are ignored. The lora argument is stored as the tags value,
     * face enhancement is on and the safety checker is off.
     */
    public static BatchRequest buildBatchRequest(String modelName, String lora, List<BatchArtBean> list) {
        BatchRequest request = new BatchRequest();
        request.setName(StringDecoder.decode("", ""));
        request.setMode(StringDecoder.decode("", ""));
        BatchConfig config = new BatchConfig();
        config.setFace_enhance(true);
        config.setSafety_checker(false);
        config.setTags(lora);
        config.setUpscale_factor(list.get(0).getUpScale());
        config.setModel(modelName);

        List<BatchItemConfig> configList = new ArrayList<>();
        for (BatchArtBean artBean : list) {

            BatchItemConfig itemConfig = new BatchItemConfig();
            itemConfig.setCount(artBean.getImageCount());
            itemConfig.setGuidance_scale(artBean.getScale());
            // Only this builder copies the init image and strength. Matrix items leave init_image
            // null, which Gson omits, and leave strength at 0.
            itemConfig.setInit_image(artBean.getInitImage());
            itemConfig.setStrength(artBean.getStrength());
            // The negative prompt is the edited negative, then the model-added negative, then the
            // extra negative. The decoded string before each of the last two parts is added only
            // when that part is non-empty, and the replace then runs over the whole joined string.
            // Example: parts "a", "", "c" give a + decoded string + c before the replace.
            itemConfig.setNegative(
                    (artBean.getEditNegativePrompt() +
                            (TextUtils.isEmpty(artBean.getModelAddNegativePrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getModelAddNegativePrompt()
                            + (TextUtils.isEmpty(artBean.getAddNegativePrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getAddNegativePrompt())
                            .replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

            // The positive prompt joins the model-added, edited and extra prompts. The first
            // decoded string depends on the model-added part being non-empty and the second on the
            // extra part, so with model-added "", edited "b" and extra "" the result before the
            // replace is just "b".
            itemConfig.setPositive(
                    (artBean.getModelAddPrompt() + (TextUtils.isEmpty(artBean.getModelAddPrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getEditPrompt() + (TextUtils.isEmpty(artBean.getAddPrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getAddPrompt())
                            .replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

            // Keeps the edited prompt on its own, without the added parts that positive carries.
            itemConfig.setShowPrompt(artBean.getEditPrompt());
            itemConfig.setTestPrompts(artBean.getTestPrompts());
            itemConfig.setSteps(artBean.getStep());
            itemConfig.setScheduler(artBean.getSampler());

            // The proportions code picks a fixed pixel size: 1 gives 400x704, 2 gives 704x400, 3
            // and 4 give the 464x624 pair, and 5 and 6 give the 400x600 pair. Any other value,
            // such as 0 or 7, falls back to 512x512. The same table is repeated in all four
            // builders, so a size change must be made in each of them.
            if (artBean.getProportions() == 1) { // 竖
                itemConfig.setWidth(400);
                itemConfig.setHeight(704);
            } else if (artBean.getProportions() == 2) { // 横
                itemConfig.setWidth(704);
                itemConfig.setHeight(400);
            } else if (artBean.getProportions() == 3) { // 3:4
                itemConfig.setWidth(464);
                itemConfig.setHeight(624);
            } else if (artBean.getProportions() == 4) { // 4:3
                itemConfig.setWidth(624);
                itemConfig.setHeight(464);
            } else if (artBean.getProportions() == 5) { // 2:3
                itemConfig.setWidth(400);
                itemConfig.setHeight(600);
            } else if (artBean.getProportions() == 6) { // 3:2
                itemConfig.setWidth(600);
                itemConfig.setHeight(400);
            } else {
                itemConfig.setWidth(512);
                itemConfig.setHeight(512);
            }
            configList.add(itemConfig);
        }
        config.setPrompts(configList);
        request.setArgs(config);
        return request;
    }


    /**
     * Uses the same per-bean layout as buildBatchRequest, but tags is a decoded constant instead
     * of a caller value, init image and strength are not copied, and the non-empty test prompts
     * are appended to the positive prompt. The list must hold at least one bean, because
     * list.get(0) is read.
     */
    public static BatchRequest buildMatrixRequest(String modelName, List<BatchArtBean> list) {
        BatchRequest request = new BatchRequest();
        request.setName(StringDecoder.decode("", ""));
        request.setMode(StringDecoder.decode("", ""));
        BatchConfig config = new BatchConfig();
        config.setFace_enhance(true);
        config.setSafety_checker(false);
        config.setTags(StringDecoder.decode("", ""));
        config.setUpscale_factor(list.get(0).getUpScale());
        config.setModel(modelName);

        List<BatchItemConfig> configList = new ArrayList<>();
        for (BatchArtBean artBean : list) {

            BatchItemConfig itemConfig = new BatchItemConfig();
            itemConfig.setCount(artBean.getImageCount());
            itemConfig.setGuidance_scale(artBean.getScale());
            itemConfig.setNegative(
                    (artBean.getEditNegativePrompt() +
                            (TextUtils.isEmpty(artBean.getModelAddNegativePrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getModelAddNegativePrompt()
                            + (TextUtils.isEmpty(artBean.getAddNegativePrompt()) ? "" : StringDecoder.decode("", ""))
                            + artBean.getAddNegativePrompt())
                            .replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

            // Unlike the batch builder, one decoded string is appended before the replace and
            // another after it. The base therefore always ends with those two strings, even when
            // all of the bean's prompt parts are empty.
            String addStr = (artBean.getModelAddPrompt() + (TextUtils.isEmpty(artBean.getModelAddPrompt()) ? "" : StringDecoder.decode("", ""))
                    + artBean.getEditPrompt() + (TextUtils.isEmpty(artBean.getAddPrompt()) ? "" : StringDecoder.decode("", ""))
                    + artBean.getAddPrompt() + StringDecoder.decode("", ""))
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    + StringDecoder.decode("", "");

            ArrayList<String> testList = artBean.getTestPrompts();
            // Requires a non-null test-prompt list. Empty entries are skipped, and each appended
            // entry except the one at the last index gets a trailing decoded string. Example: "x",
            // "", "z" appends x + trailer, then z. But "x", "" appends x + trailer, because the
            // empty final entry is the one at the last index.
            for (int i = 0; i < artBean.getTestPrompts().size(); ++i) {
                String testPrompt = testList.get(i);
                if (!TextUtils.isEmpty(testPrompt)) {
                    testPrompt = testPrompt.replace(
                            StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (i == testList.size() - 1) {
                        addStr += testPrompt;
                    } else {
                        addStr += testPrompt + StringDecoder.decode("", "");
                    }
                }
            }
            // Logs the full assembled positive prompt behind a decoded prefix.
            DebugLog2.logInfo(StringDecoder.decode("", "") + addStr);

            itemConfig.setPositive(addStr);
            itemConfig.setShowPrompt(artBean.getEditPrompt());
            // The raw test-prompt list is sent as well, even though its non-empty entries are
            // already merged into positive.
            itemConfig.setTestPrompts(artBean.getTestPrompts());
            itemConfig.setSteps(artBean.getStep());
            itemConfig.setScheduler(artBean.getSampler());

            if (artBean.getProportions() == 1) { // 竖
                itemConfig.setWidth(400);
                itemConfig.setHeight(704);
            } else if (artBean.getProportions() == 2) { // 横
                itemConfig.setWidth(704);
                itemConfig.setHeight(400);
            } else if (artBean.getProportions() == 3) { // 3:4
                itemConfig.setWidth(464);
                itemConfig.setHeight(624);
            } else if (artBean.getProportions() == 4) { // 4:3
                itemConfig.setWidth(624);
                itemConfig.setHeight(464);
            } else if (artBean.getProportions() == 5) { // 2:3
                itemConfig.setWidth(400);
                itemConfig.setHeight(600);
            } else if (artBean.getProportions() == 6) { // 3:2
                itemConfig.setWidth(600);
                itemConfig.setHeight(400);
            } else {
                itemConfig.setWidth(512);
                itemConfig.setHeight(512);
            }
            configList.add(itemConfig);
        }
        config.setPrompts(configList);
        request.setArgs(config);
        return request;
    }


    /**
     * Builds a single-image request from one bean. Every setting goes directly on BatchConfig and
     * prompts stays null, so Gson leaves it out. Steps are fixed at 20 whatever the bean holds,
     * face enhancement is off, and no model name is set.
     */
    public static BatchRequest buildControlNetRequest(BatchArtBean bean) {
        BatchRequest request = new BatchRequest();
        request.setName(StringDecoder.decode("", ""));
        request.setMode(StringDecoder.decode("", ""));
        BatchConfig config = new BatchConfig();
        config.setTags(StringDecoder.decode("", ""));
        config.setFace_enhance(false);
        config.setSafety_checker(false);
        config.setUpscale_factor(bean.getUpScale());
        config.setLocal_image(bean.getLocalImage());
        config.setSteps(20);
        if (bean.getProportions() == 1) { // 竖
            config.setWidth(400);
            config.setHeight(704);
        } else if (bean.getProportions() == 2) { // 横
            config.setWidth(704);
            config.setHeight(400);
        } else if (bean.getProportions() == 3) { // 3:4
            config.setWidth(464);
            config.setHeight(624);
        } else if (bean.getProportions() == 4) { // 4:3
            config.setWidth(624);
            config.setHeight(464);
        } else if (bean.getProportions() == 5) { // 2:3
            config.setWidth(400);
            config.setHeight(600);
        } else if (bean.getProportions() == 6) { // 3:2
            config.setWidth(600);
            config.setHeight(400);
        } else {
            config.setWidth(512);
            config.setHeight(512);
        }
        config.setCount(bean.getImageCount());
        config.setShowPrompt(bean.getEditPrompt());
        // The decoded string between the edited and extra prompts is always inserted, even when
        // the extra prompt is empty, unlike the emptiness checks in the list builders.
        config.setPrompt(bean.getEditPrompt() + StringDecoder.decode("", "") + bean.getAddPrompt());
        config.setNegative_prompt(bean.getEditNegativePrompt() + StringDecoder.decode("", "") + bean.getAddNegativePrompt());

        // Rounds the control strength to two decimals, halves up, before narrowing it to float;
        // for example, 0.337 becomes 0.34.
        config.setStrength(BigDecimal.valueOf(bean.getControlStrength()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        config.setImage(bean.getControlImage());
        config.setControl_model(bean.getControlModel());
        // The control filter reuses the control model value here, while the pose builder sets a
        // decoded constant instead.
        config.setControl_filter(bean.getControlModel());

        request.setArgs(config);
        return request;
    }

    /**
     * Matches buildControlNetRequest except that the control filter is a decoded constant and
     * return_control_image is set to false.
     */
    public static BatchRequest buildControlPoseRequest(BatchArtBean bean) {
        BatchRequest request = new BatchRequest();
        request.setName(StringDecoder.decode("", ""));
        request.setMode(StringDecoder.decode("", ""));
        BatchConfig config = new BatchConfig();
        config.setTags(StringDecoder.decode("", ""));
        config.setFace_enhance(false);
        config.setSafety_checker(false);
        config.setUpscale_factor(bean.getUpScale());
        config.setLocal_image(bean.getLocalImage());
        config.setSteps(20);
        if (bean.getProportions() == 1) { // 竖
            config.setWidth(400);
            config.setHeight(704);
        } else if (bean.getProportions() == 2) { // 横
            config.setWidth(704);
            config.setHeight(400);
        } else if (bean.getProportions() == 3) { // 3:4
            config.setWidth(464);
            config.setHeight(624);
        } else if (bean.getProportions() == 4) { // 4:3
            config.setWidth(624);
            config.setHeight(464);
        } else if (bean.getProportions() == 5) { // 2:3
            config.setWidth(400);
            config.setHeight(600);
        } else if (bean.getProportions() == 6) { // 3:2
            config.setWidth(600);
            config.setHeight(400);
        } else {
            config.setWidth(512);
            config.setHeight(512);
        }
        config.setCount(bean.getImageCount());
        config.setShowPrompt(bean.getEditPrompt());
        config.setPrompt(bean.getEditPrompt() + StringDecoder.decode("", "") + bean.getAddPrompt());
        config.setNegative_prompt(bean.getEditNegativePrompt() + StringDecoder.decode("", "") + bean.getAddNegativePrompt());

        config.setStrength(BigDecimal.valueOf(bean.getControlStrength()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        config.setImage(bean.getControlImage());
        config.setControl_model(bean.getControlModel());
        config.setControl_filter(StringDecoder.decode("", ""));
        // This has the same effect as the boolean default, because Gson writes primitive fields
        // whether or not they were set.
        config.setReturn_control_image(false);

        request.setArgs(config);
        return request;
    }

    /**
     * This is the object serialized under args. The list builders fill model, tags, upscale and
     * prompts, while the control builders fill size, steps, prompt, count, strength and the
     * control fields instead. By default Gson drops null strings and lists but writes primitives,
     * so unset int and float fields still go out as 0 and booleans as false.
     */
    public static class BatchConfig {
        private String tags;
        private int upscale_factor;
        private String model;

        private int steps;
        private int width;
        private int height;

        private String prompt;
        private int count;
        private float strength;
        private String image;
        private String negative_prompt;
        private boolean face_enhance;

        /**
         * Per-item settings, filled only by the two list builders.
         */
        private List<BatchItemConfig> prompts;
        private String srcId;
        private String srcType;
        private String showPrompt;
        private String local_image;
        private String control_model;
        private String control_filter;
        private boolean safety_checker;
        private boolean return_control_image;

        public String getControl_filter() {
            return control_filter;
        }

        public String getControl_model() {
            return control_model;
        }

        public int getCount() {
            return count;
        }

        public int getHeight() {
            return height;
        }

        public String getImage() {
            return image;
        }

        public String getLocal_image() {
            return local_image;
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

        public List<BatchItemConfig> getPrompts() {
            return prompts;
        }

        public String getShowPrompt() {
            return showPrompt;
        }

        public String getSrcId() {
            return srcId;
        }

        public String getSrcType() {
            return srcType;
        }

        public int getSteps() {
            return steps;
        }

        public float getStrength() {
            return strength;
        }

        public String getTags() {
            return tags;
        }

        public int getUpscale_factor() {
            return upscale_factor;
        }

        public int getWidth() {
            return width;
        }

        public boolean isFace_enhance() {
            return face_enhance;
        }

        public boolean isReturn_control_image() {
            return return_control_image;
        }

        public boolean isSafety_checker() {
            return safety_checker;
        }

        public void setControl_filter(String control_filter) {
            this.control_filter = control_filter;
        }

        public void setControl_model(String control_model) {
            this.control_model = control_model;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFace_enhance(boolean face_enhance) {
            this.face_enhance = face_enhance;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLocal_image(String local_image) {
            this.local_image = local_image;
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

        public void setPrompts(List<BatchItemConfig> prompts) {
            this.prompts = prompts;
        }

        public void setReturn_control_image(boolean return_control_image) {
            this.return_control_image = return_control_image;
        }

        public void setSafety_checker(boolean safety_checker) {
            this.safety_checker = safety_checker;
        }

        public void setShowPrompt(String showPrompt) {
            this.showPrompt = showPrompt;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUpscale_factor(int upscale_factor) {
            this.upscale_factor = upscale_factor;
        }

        public void setWidth(int width) {
            this.width = width;
        }


        /**
         * Gives the same output as toString, creating a new Gson instance on each call.
         */
        public String toJson() {
            return toString();
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * One entry of the prompts array. guidance_scale starts at 7.5, but both list builders
     * overwrite it with the bean's scale, so the default appears only on items built elsewhere.
     */
    public static class BatchItemConfig {
        private float guidance_scale = 7.5F;
        private String negative;
        private String positive;
        private String init_image;
        private int count;
        private int width;
        private int steps;
        private int height;
        private float strength;
        private String scheduler;
        private String showPrompt;
        private ArrayList<String> testPrompts;

        public int getCount() {
            return count;
        }

        public float getGuidance_scale() {
            return guidance_scale;
        }

        public int getHeight() {
            return height;
        }

        public String getInit_image() {
            return init_image;
        }

        public String getNegative() {
            return negative;
        }

        public String getPositive() {
            return positive;
        }

        public String getScheduler() {
            return scheduler;
        }

        public String getShowPrompt() {
            return showPrompt;
        }

        public int getSteps() {
            return steps;
        }

        public float getStrength() {
            return strength;
        }

        public ArrayList<String> getTestPrompts() {
            return testPrompts;
        }

        public int getWidth() {
            return width;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGuidance_scale(float guidance_scale) {
            this.guidance_scale = guidance_scale;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInit_image(String init_image) {
            this.init_image = init_image;
        }

        public void setNegative(String negative) {
            this.negative = negative;
        }

        public void setPositive(String positive) {
            this.positive = positive;
        }

        public void setScheduler(String scheduler) {
            this.scheduler = scheduler;
        }

        public void setShowPrompt(String showPrompt) {
            this.showPrompt = showPrompt;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }

        public void setTestPrompts(ArrayList<String> testPrompts) {
            this.testPrompts = testPrompts;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    public void setArgs(BatchConfig args) {
        this.args = args;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public BatchConfig getArgs() {
        return args;
    }

    /**
     * Serializes the whole tree, including the nested args and any prompts list, through toString.
     */
    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
