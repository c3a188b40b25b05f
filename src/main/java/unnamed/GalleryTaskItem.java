/*
 * Wraps one item as one of three kinds: a saved UserGalleryArt, a batch task whose request and
 * result are parsed from JSON, or a task that failed to parse or returned no images. The two
 * constructors set prompt, width and height from their source. The accessors then derive the model
 * name, image URL, NSFW flags and remaining minutes from the art list, task and imageData.
 * matchesArt builds an art's prompt by the same rule as the art constructor, so items can be
 * matched to arts by prompt.
 */
package unnamed;

import android.text.TextUtils;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.database.UserGalleryArt;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GalleryTaskItem {
    public List<UserGalleryArt> arts;

    public BatchRequest request;

    public BatchTaskEntity task;

    public int kind; // 0 - gallery art, 1 - batch task, 2 - error

    public String prompt;
    public int width;
    public int height;


    public StableQueryBean.ImageData imageData;

    public GalleryTaskItem(UserGalleryArt art) {
        this.kind = 0;
        // The prompt is the origin prompt alone, or the origin prompt plus a separator plus the
        // style name. matchesArt relies on this same rule.
        if (TextUtils.isEmpty(art.getStyleName())){
            this.prompt = art.getOriginPrompt();
        }else {
            this.prompt = art.getOriginPrompt() + StringDecoder.decode("", "") + art.getStyleName();
        }
        this.height = art.getHeight();
        this.width = art.getWidth();
        this.arts = new ArrayList<>();
        arts.add(art);
    }

    /**
     * Returns -1 without a task. elapsedSeconds is in seconds and is compared directly with dur.
     * Example: dur 300 and 100 seconds elapsed give (20+200)/60 = 3. When elapsed exceeds dur, the
     * result is 0. A negative elapsed value (creation time ahead of the clock) gives dur/60. The
     * added 20 makes 40 remaining seconds show as 1.
     */
    public int getRemainingMinutes() {
        if (task != null) {
            long start = task.getCreateAt();
            int dur = task.getCostDurationMill();
            long elapsedSeconds = (System.currentTimeMillis() - start) / 1000;//sec
            DebugLog.log(StringDecoder.decode("", "") + elapsedSeconds + StringDecoder.decode("", "") + dur);
            if (elapsedSeconds < 0) {
                return task.getCostDurationMill() / 60;
            } else {
                if (elapsedSeconds > dur) {
                    return 0;
                } else {
                    return (20 + (int) (dur - elapsedSeconds)) / 60;
                }
            }
        } else {
            return -1;
        }
    }

    public List<UserGalleryArt> getArts() {
        return arts;
    }

    public BatchRequest getRequest() {
        return request;
    }

    public BatchTaskEntity getTask() {
        return task;
    }

    /**
     * Only the first art's flag is consulted; the value 1 means NSFW.
     */
    public boolean isNsfw() {
        if (arts != null && arts.size() != 0) {
            return arts.get(0).getIsNSfw() == 1;
        } else {
            return false;
        }
    }

    public String getMediaPath() {
        if (arts != null && arts.size() != 0) {
            return arts.get(0).getMediaPath();
        } else {
            return "";
        }
    }

    public int getHeight() {
        return height;
    }

    public StableQueryBean.ImageData getImageData() {
        return imageData;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Kind 0 takes the name from the first art; every other kind takes it from the task. Each
     * branch falls back to a fixed decoded string when its source is missing.
     */
    public String getModelName() {
        if (kind == 0) {
            if (arts != null && arts.size() != 0) {
                return arts.get(0).getArtName();
            } else {
                return StringDecoder.decode("", "");
            }
        } else {
            if (task != null) {
                return task.getModelString();
            } else {
                return StringDecoder.decode("", "");
            }
        }
    }

    public String getPrompt() {
        return prompt;
    }

    /**
     * Starts as kind 1. Any exception in parsing or in the database delete switches the item to
     * kind 2, and fields not yet set keep their defaults.
     */
    public GalleryTaskItem(BatchTaskEntity taskEntity) {
        this.kind = 1;
        try {
            request = new Gson().fromJson(taskEntity.getRequestBody(), BatchRequest.class);
            if (request != null && request.getArgs() != null && request.getArgs().getPrompts() != null && request.getArgs().getPrompts().size() > 0) {
                this.prompt = request.getArgs().getPrompts().get(0).getShowPrompt();
                this.height = request.getArgs().getPrompts().get(0).getHeight();
                this.width = request.getArgs().getPrompts().get(0).getWidth();
            } else {
                // A request without prompts falls back to an empty prompt and a 512 by 512 size.
                this.prompt = "";
                this.height = 512;
                this.width = 512;
            }
            task = taskEntity;
            if (!TextUtils.isEmpty(task.getResultData())) {
                StableQueryBean.ImageData data = new Gson().fromJson(task.getResultData(), StableQueryBean.ImageData.class);
                this.imageData = data;
                // A result with neither images nor HD images is marked kind 2, and its task is
                // deleted from the BatchTaskDB before returning.
                if ((data.getHd_images() == null || data.getHd_images().size() == 0) && (data.getImages() == null || data.getImages().size() == 0)) {
                    this.kind = 2;
                    BatchTaskDB.getInstance().batchTaskDao().deleteBatchTask(task);
                    return;
                }
                // When no upscale states are stored, one true entry is added per image, so the
                // state list matches the images list in length.
                if (data.getUpscaleState() == null || data.getUpscaleState().size() == 0) {
                    ArrayList<Boolean> upscaleStates = new ArrayList<>();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        upscaleStates.add(true);
                    }
                    data.setUpscaleState(upscaleStates);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.kind = 2;
        }
    }

    /**
     * Prefers the last entry of images and falls back to the last HD image. Each branch makes one
     * of three choices. A path with the decoded suffix is returned as is. A path with the decoded
     * prefix, or any path when a domain is set, gets the domain prepended. Otherwise a fixed
     * decoded prefix is added. With no images at all, the result is "".
     */
    public String getImageUrl() {
        if (imageData != null) {
            if (imageData.getImages() != null && imageData.getImages().size() > 0) {
                String lastImage = imageData.getImages().get(imageData.getImages().size() - 1);
                if (lastImage.endsWith(StringDecoder.decode("", ""))) {
                    return lastImage;
                } else {
                    if (lastImage.startsWith(StringDecoder.decode("", "")) || !TextUtils.isEmpty(imageData.getDomain())) {
                        return imageData.getDomain() + lastImage;
                    } else {
                        return StringDecoder.decode("", "") + lastImage;
                    }
                }
            } else if (imageData.getHd_images() != null && imageData.getHd_images().size() > 0) {
                String lastImage = imageData.getHd_images().get(imageData.getHd_images().size() - 1);
                if (lastImage.endsWith(StringDecoder.decode("", ""))) {
                    return lastImage;
                } else {
                    if (lastImage.startsWith(StringDecoder.decode("", "")) || !TextUtils.isEmpty(imageData.getDomain())) {
                        return imageData.getDomain() + lastImage;
                    } else {
                        return StringDecoder.decode("", "") + lastImage;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the flag of the last result. Precondition: imageData and its nsfws list are non-null.
     */
    public boolean hasNsfwResult() {
        if (imageData.getNsfws().isEmpty()) {
            return false;
        }
        return imageData.getNsfws().get(imageData.getNsfws().size() - 1);
    }

    public int getArtCount() {
        return arts == null ? 0 : arts.size();
    }

    public int getWidth() {
        return width;
    }

    /**
     * Rebuilds the key exactly as the art constructor builds prompt, so an art matches only an
     * item created from an art with the same prompt and style.
     */
    public boolean matchesArt(UserGalleryArt art) {
        String key = TextUtils.isEmpty(art.getStyleName()) ? art.getOriginPrompt() :
                art.getOriginPrompt() + StringDecoder.decode("", "")
                        + art.getStyleName();
        return key.equals(prompt);
    }

    public void setTask(BatchTaskEntity task) {
        this.task = task;
    }

    public void setImageData(StableQueryBean.ImageData imageData) {
        this.imageData = imageData;
    }
}
