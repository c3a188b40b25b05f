/*
 * Holds the server's explore response: a status code, an info message and a data block with a
 * domain and a list of ExploreItems, read from JSON by Gson field names. Each item carries nested
 * character-style groups (ExploreCharacterStyles), each holding ExploreCharacterStyleItems. The
 * item and style classes implement Parcelable, so they can be passed through Android parcels.
 * ExploreItems also builds and caches a view of its styles grouped by type, as FantasyDiyListData
 * holding FantasyDiyStyle entries. getDiyListData drops nsfw styles unless both feature checks it
 * calls allow them.
 */
package com.syrovio.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.VipUtil;

public class ExploreResponseBean {
    private int code;
    private ExploreData data;
    private String info;

    public int getCode() {
        return this.code;
    }

    public ExploreData getData() {
        return this.data;
    }

    public String getInfo() {
        return this.info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ExploreData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Gson serializes every non-static, non-transient field by reflection, including the nested
     * data and items. The static CREATOR fields are skipped, but a diyListData cache that has
     * already been built is written out as well.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Missing JSON keys leave domain and items at null, because Gson only sets fields that appear
     * in the input.
     */
    public static class ExploreData {
        private String domain;
        private List<ExploreItems> items;

        public String getDomain() {
            return this.domain;
        }

        public List<ExploreItems> getItems() {
            return this.items;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setItems(List<ExploreItems> items) {
            this.items = items;
        }
    }

    /**
     * A single style entry inside a character-style group, parcelable so it can move between
     * Android components inside its parent.
     */
    public static class ExploreCharacterStyleItems implements Parcelable {
        /**
         * Android finds this static field by its exact name CREATOR when it unparcels the class,
         * so it must stay public, static and named this way.
         */
        public static final Parcelable.Creator<ExploreCharacterStyleItems> CREATOR = new Parcelable.Creator<ExploreCharacterStyleItems>() {

            @Override // android.os.Parcelable.Creator
            public ExploreCharacterStyleItems createFromParcel(Parcel parcel) {
                return new ExploreCharacterStyleItems(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ExploreCharacterStyleItems[] newArray(int size) {
                return new ExploreCharacterStyleItems[size];
            }
        };
        private String createAt;
        private String id;
        private String image;

        /**
         * The JSON key is the Java keyword new, which cannot be used as a field name, so the
         * annotation maps that key onto isNew for Gson.
         */
        @SerializedName("new")
        private boolean isNew;
        private String modelId;
        private String name;
        private boolean nsfw;
        private boolean pro;
        private String type;
        private String updateAt;
        private long useCount;

        @Override // android.os.Parcelable
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, because a Parcel has no
         * field names, only positions. If a field is added, moved or removed on one side and not
         * the other, every later value is read from the wrong place.
         */
        public ExploreCharacterStyleItems(Parcel parcel) {
            this.id = parcel.readString();
            this.name = parcel.readString();
            this.modelId = parcel.readString();
            this.type = parcel.readString();
            this.image = parcel.readString();
            // Booleans travel as one byte, and any nonzero byte reads back as true.
            this.pro = parcel.readByte() != 0;
            this.nsfw = parcel.readByte() != 0;
            this.useCount = parcel.readLong();
            this.createAt = parcel.readString();
            this.updateAt = parcel.readString();
            this.isNew = parcel.readByte() != 0;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getModelId() {
            return this.modelId;
        }

        public String getType() {
            return this.type;
        }

        public boolean isPro() {
            return this.pro;
        }

        public boolean isNew() {
            return this.isNew;
        }

        public String getImage() {
            return this.image;
        }

        public long getUseCount() {
            return this.useCount;
        }

        public String getCreateAt() {
            return this.createAt;
        }

        public String getUpdateAt() {
            return this.updateAt;
        }

        public boolean isNsfw() {
            return this.nsfw;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUseCount(long useCount) {
            this.useCount = useCount;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public void setNsfw(boolean nsfw) {
            this.nsfw = nsfw;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            // This write order is the format that the Parcel constructor reads back, one position
            // per field.
            parcel.writeString(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.modelId);
            parcel.writeString(this.type);
            parcel.writeString(this.image);
            // Each boolean is written as byte 1 or 0, matching the nonzero test used when reading.
            parcel.writeByte(this.pro ? (byte) 1 : 0);
            parcel.writeByte(this.nsfw ? (byte) 1 : 0);
            parcel.writeLong(this.useCount);
            parcel.writeString(this.createAt);
            parcel.writeString(this.updateAt);
            parcel.writeByte(this.isNew ? (byte) 1 : 0);
        }
    }

    /**
     * A group of style items that shares one type and one subType. getDiyListData merges groups
     * with the same type under a single FantasyDiyListData.
     */
    public static class ExploreCharacterStyles implements Parcelable {
        public static final Parcelable.Creator<ExploreCharacterStyles> CREATOR = new Parcelable.Creator<ExploreCharacterStyles>() {

            @Override // android.os.Parcelable.Creator
            public ExploreCharacterStyles createFromParcel(Parcel parcel) {
                return new ExploreCharacterStyles(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ExploreCharacterStyles[] newArray(int size) {
                return new ExploreCharacterStyles[size];
            }
        };
        private String subType;
        private List<ExploreCharacterStyleItems> styles;
        private String type;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * Reads type, then subType, then the item list. These positions must match writeToParcel.
         */
        public ExploreCharacterStyles(Parcel parcel) {
            this.type = parcel.readString();
            this.subType = parcel.readString();
            // createTypedArrayList builds each element through ExploreCharacterStyleItems.CREATOR
            // and gives null when a null list was written.
            this.styles = parcel.createTypedArrayList(ExploreCharacterStyleItems.CREATOR);
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubType() {
            return this.subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public List<ExploreCharacterStyleItems> getStyles() {
            return this.styles;
        }

        public void setStyles(List<ExploreCharacterStyleItems> styles) {
            this.styles = styles;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeString(this.type);
            parcel.writeString(this.subType);
            // writeTypedList writes a length and then each element through its own writeToParcel,
            // or a null marker when styles is null.
            parcel.writeTypedList(this.styles);
        }
    }

    /**
     * One explore entry with model, prompt, image, size and flag fields plus its character-style
     * groups. Every field except diyListData goes into the parcel.
     */
    public static class ExploreItems implements Parcelable {
        public static final Parcelable.Creator<ExploreItems> CREATOR = new Parcelable.Creator<ExploreItems>() {

            @Override // android.os.Parcelable.Creator
            public ExploreItems createFromParcel(Parcel parcel) {
                return new ExploreItems(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public ExploreItems[] newArray(int size) {
                return new ExploreItems[size];
            }
        };
        private int availability;
        private int buyId;
        private float cfg;
        private List<ExploreCharacterStyles> characterStyles;
        private String chatCardImage;
        private int costCredits;
        private String createdAt;
        /**
         * Cache that getDiyListData derives from characterStyles. It is not parcelled, so it is
         * null after unparcelling and is rebuilt on the next call.
         */
        private List<FantasyDiyListData> diyListData;
        private int gender;
        private String gradient;
        private int height;
        private String id;
        private boolean isChatOnly;
        private boolean isLike;
        private int level;
        private int likeCount;
        private String modelFolder;
        private String modelName;
        private String motto;
        private String negativePrompt;
        private boolean nsfw;
        private int order;
        private boolean pro;
        private String prompt;
        private String simpleModelFolder;
        private boolean showInHome;
        private int step;
        private String type;
        private String url;
        private String urlNs;
        private int useCount;
        private String userName;
        private int width;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public int getAvailability() {
            return this.availability;
        }

        /**
         * Reads the 32 parcelled fields in the same order writeToParcel writes them. Ints, the cfg
         * float, strings, boolean bytes and the nested list each take their own position, so the
         * two methods must be changed together.
         */
        public ExploreItems(Parcel parcel) {
            this.id = parcel.readString();
            this.modelName = parcel.readString();
            this.userName = parcel.readString();
            this.buyId = parcel.readInt();
            this.url = parcel.readString();
            this.urlNs = parcel.readString();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.nsfw = parcel.readByte() != 0;
            this.type = parcel.readString();
            this.costCredits = parcel.readInt();
            this.likeCount = parcel.readInt();
            this.isLike = parcel.readByte() != 0;
            this.useCount = parcel.readInt();
            this.order = parcel.readInt();
            this.prompt = parcel.readString();
            this.negativePrompt = parcel.readString();
            this.modelFolder = parcel.readString();
            this.simpleModelFolder = parcel.readString();
            this.cfg = parcel.readFloat();
            this.step = parcel.readInt();
            this.motto = parcel.readString();
            this.gradient = parcel.readString();
            this.level = parcel.readInt();
            this.createdAt = parcel.readString();
            this.chatCardImage = parcel.readString();
            this.gender = parcel.readInt();
            // The nested style list sits in the middle of the stream. Its element count comes from
            // the parcel itself, so the reads that follow line up only if this position matches
            // the write.
            this.characterStyles = parcel.createTypedArrayList(ExploreCharacterStyles.CREATOR);
            this.pro = parcel.readByte() != 0;
            this.showInHome = parcel.readByte() != 0;
            this.isChatOnly = parcel.readByte() != 0;
            this.availability = parcel.readInt();
        }

        public String getId() {
            return this.id;
        }

        public String getModelName() {
            return this.modelName;
        }

        public String getUserName() {
            return this.userName;
        }

        public boolean isPro() {
            return this.pro;
        }

        public int getBuyId() {
            return this.buyId;
        }

        public String getUrl() {
            return this.url;
        }

        public String getUrlNs() {
            return this.urlNs;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public boolean isNsfw() {
            return this.nsfw;
        }

        public int getCostCredits() {
            return this.costCredits;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public boolean isLike() {
            return this.isLike;
        }

        public int getUseCount() {
            return this.useCount;
        }

        public int getOrder() {
            return this.order;
        }

        public String getPrompt() {
            return this.prompt;
        }

        public String getNegativePrompt() {
            return this.negativePrompt;
        }

        public String getModelFolder() {
            return this.modelFolder;
        }

        public String getSimpleModelFolder() {
            return this.simpleModelFolder;
        }

        public float getCfg() {
            return this.cfg;
        }

        public int getStep() {
            return this.step;
        }

        public String getMotto() {
            return this.motto;
        }

        public String getGradient() {
            return this.gradient;
        }

        public int getLevel() {
            return this.level;
        }

        public String getCreatedAt() {
            return this.createdAt;
        }

        public String getChatCardImage() {
            return this.chatCardImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public void setBuyId(int buyId) {
            this.buyId = buyId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlNs(String urlNs) {
            this.urlNs = urlNs;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setNsfw(boolean nsfw) {
            this.nsfw = nsfw;
        }

        public void setCostCredits(int costCredits) {
            this.costCredits = costCredits;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLike(boolean isLike) {
            this.isLike = isLike;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setNegativePrompt(String negativePrompt) {
            this.negativePrompt = negativePrompt;
        }

        public void setModelFolder(String modelFolder) {
            this.modelFolder = modelFolder;
        }

        public void setSimpleModelFolder(String simpleModelFolder) {
            this.simpleModelFolder = simpleModelFolder;
        }

        public void setCfg(float cfg) {
            this.cfg = cfg;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public void setGradient(String gradient) {
            this.gradient = gradient;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setChatCardImage(String chatCardImage) {
            this.chatCardImage = chatCardImage;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public List<ExploreCharacterStyles> getCharacterStyles() {
            return this.characterStyles;
        }

        public void setCharacterStyles(List<ExploreCharacterStyles> characterStyles) {
            this.characterStyles = characterStyles;
        }

        public boolean isShowInHome() {
            return this.showInHome;
        }

        public void setShowInHome(boolean showInHome) {
            this.showInHome = showInHome;
        }

        public boolean isChatOnly() {
            return this.isChatOnly;
        }

        public void setChatOnly(boolean isChatOnly) {
            this.isChatOnly = isChatOnly;
        }

        public int getGender() {
            return this.gender;
        }

        public void setAvailability(int availability) {
            this.availability = availability;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            // Write order, mirrored exactly by the Parcel constructor. diyListData is left out
            // because it is derived.
            parcel.writeString(this.id);
            parcel.writeString(this.modelName);
            parcel.writeString(this.userName);
            parcel.writeInt(this.buyId);
            parcel.writeString(this.url);
            parcel.writeString(this.urlNs);
            parcel.writeInt(this.width);
            parcel.writeInt(this.height);
            parcel.writeByte(this.nsfw ? (byte) 1 : 0);
            parcel.writeString(this.type);
            parcel.writeInt(this.costCredits);
            parcel.writeInt(this.likeCount);
            parcel.writeByte(this.isLike ? (byte) 1 : 0);
            parcel.writeInt(this.useCount);
            parcel.writeInt(this.order);
            parcel.writeString(this.prompt);
            parcel.writeString(this.negativePrompt);
            parcel.writeString(this.modelFolder);
            parcel.writeString(this.simpleModelFolder);
            parcel.writeFloat(this.cfg);
            parcel.writeInt(this.step);
            parcel.writeString(this.motto);
            parcel.writeString(this.gradient);
            parcel.writeInt(this.level);
            parcel.writeString(this.createdAt);
            parcel.writeString(this.chatCardImage);
            parcel.writeInt(this.gender);
            // Writes each ExploreCharacterStyles through its own writeToParcel, so that class's
            // field order becomes part of this stream.
            parcel.writeTypedList(this.characterStyles);
            parcel.writeByte(this.pro ? (byte) 1 : 0);
            parcel.writeByte(this.showInHome ? (byte) 1 : 0);
            parcel.writeByte(this.isChatOnly ? (byte) 1 : 0);
            parcel.writeInt(this.availability);
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        // Groups the character styles by type, dropping nsfw items unless they may be shown.
        public List<FantasyDiyListData> getDiyListData() {
            // The result is cached and reused until clearDiyListData resets it. setCharacterStyles
            // does not reset it, so a changed list or a changed nsfw permission only shows up
            // after a clear.
            List<FantasyDiyListData> current = this.diyListData;
            // A cached list that is empty is treated like no cache. If filtering leaves nothing,
            // the list is rebuilt on every call.
            if (current == null || current.isEmpty()) {
                this.diyListData = new ArrayList<>();
                // nsfw items are kept only when both ControlFlags.isNsfwAllowed() and
                // VipUtil.isVip() return true. The result is fixed for this build of the cache.
                boolean hideNsfw = true;
                if (ControlFlags.isNsfwAllowed() && VipUtil.isVip()) {
                    hideNsfw = false;
                }
                // types runs parallel to diyListData: each new type is appended to both in the
                // same step, so a type's index in types is its entry's index in diyListData.
                ArrayList<String> types = new ArrayList<>();
                // characterStyles and each group's styles are iterated directly, so both must be
                // non-null here.
                for (ExploreCharacterStyles characterStyles : getCharacterStyles()) {
                    FantasyDiyStyle diyStyle = new FantasyDiyStyle(characterStyles.getSubType());
                    for (ExploreCharacterStyleItems styleItem : characterStyles.getStyles()) {
                        // Keeps an item when it is not nsfw, or when nsfw items are allowed.
                        if (!styleItem.isNsfw() || !hideNsfw) {
                            diyStyle.items.add(styleItem);
                        }
                    }
                    // A group whose items were all filtered out adds nothing, so it cannot create
                    // an entry for its type.
                    if (!diyStyle.items.isEmpty()) {
                        String styleType = characterStyles.getType();
                        // For groups (type A, subType x), (B, y), (A, z), the result is [A: [x,
                        // z], B: [y]]. Order follows each type's first appearance, and two groups
                        // with the same type and subType stay separate FantasyDiyStyle entries.
                        if (!types.contains(styleType)) {
                            types.add(styleType);
                            FantasyDiyListData listData = new FantasyDiyListData(styleType);
                            listData.styles.add(diyStyle);
                            this.diyListData.add(listData);
                        } else {
                            // The index comes from the parallel types list, which lines up with
                            // diyListData as described above.
                            this.diyListData.get(types.indexOf(styleType)).styles.add(diyStyle);
                        }
                    }
                }
            }
            return this.diyListData;
        }

        /**
         * The next getDiyListData call rebuilds the groups from the current characterStyles and
         * the current nsfw checks.
         */
        public void clearDiyListData() {
            this.diyListData = null;
        }
    }

    /**
     * All the style groups that share one type, each kept as a FantasyDiyStyle holding its
     * filtered items.
     */
    public static class FantasyDiyListData {
        /**
         * Starts as an empty list, so getDiyListData can add to it right after construction.
         */
        private List<FantasyDiyStyle> styles = new ArrayList<>();
        private String type;

        public FantasyDiyListData(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<FantasyDiyStyle> getStyles() {
            return this.styles;
        }

        public void setStyles(List<FantasyDiyStyle> styles) {
            this.styles = styles;
        }
    }

    /**
     * Items from one character-style group, keyed by that group's subType, after nsfw filtering.
     */
    public static class FantasyDiyStyle {
        /**
         * Starts empty so filtered items can be added to it directly.
         */
        private List<ExploreCharacterStyleItems> items = new ArrayList<>();
        private String subtype;

        public FantasyDiyStyle(String subtype) {
            this.subtype = subtype;
        }

        public String getSubtype() {
            return this.subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public List<ExploreCharacterStyleItems> getItems() {
            return this.items;
        }

        public void setItems(List<ExploreCharacterStyleItems> items) {
            this.items = items;
        }
    }
}
