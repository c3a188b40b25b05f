/*
 * Holds a character role and a template record, and lets each nested part move between Android
 * components as a Parcel. LoraDetailRole, LoraDetailTemp, LoraDetailRoleTopic and
 * LoraDetailRolePainting each implement Parcelable. In each one, writeToParcel lays the fields out
 * in a fixed order, and the Parcel constructor reached through the static CREATOR reads them back
 * in that same order. A role also carries two typed lists, topics and painting prompts, which are
 * flattened with their element classes' own CREATORs. The outer LoraDetailItem is not Parcelable,
 * so only the nested objects can be parceled.
 */
package com.syrovio.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Plain holder that pairs one role with one template. There is no constructor that fills them, so
 * both references stay null until setRole or setTemp runs, and callers must check for null before
 * use.
 */
public class LoraDetailItem {

    private LoraDetailRole role;
    private LoraDetailTemp temp;

    /**
     * Character profile made of strings, three boolean flags, two ints and two nested lists. Its
     * parcel layout is a contract shared by writeToParcel and the Parcel constructor, and the two
     * must change together.
     */
    public static class LoraDetailRole implements Parcelable {
        private String id;
        private String name;
        private String nickname;
        private boolean isFirst;
        private String question;
        private boolean isAdvance;
        private String advances;
        private String fixedConversation;
        private String remind;
        private int level;
        private int yo;
        private String identity;

        private boolean isChatOnly;
        private String motto;
        private String aboutMe;
        private String interest;
        /**
         * Element type LoraDetailRoleTopic, rebuilt through its CREATOR when the role is read from
         * a parcel.
         */
        private List<LoraDetailRoleTopic> topics;
        /**
         * Element type LoraDetailRolePainting, rebuilt the same way as topics, right after them in
         * the parcel.
         */
        private List<LoraDetailRolePainting> paintingPrompts;


        /**
         * Reads fields in exactly the order writeToParcel writes them, which is not the
         * declaration order. Level is read fourth, right after nickname, and yo sits between motto
         * and identity. Parcel values carry no names, so moving a read on one side only shifts
         * every later value. For example, swapping name and nickname here alone silently swaps
         * their contents, and moving an int past a string desynchronises the rest of the stream.
         */
        public LoraDetailRole(Parcel in) {
            id = in.readString();
            name = in.readString();
            nickname = in.readString();
            level = in.readInt();
            // Booleans travel as a single byte, and any non-zero byte reads as true. This matches
            // the 1 or 0 that writeToParcel writes.
            isFirst = in.readByte() != 0;
            question = in.readString();
            isAdvance = in.readByte() != 0;
            advances = in.readString();
            fixedConversation = in.readString();
            remind = in.readString();
            motto = in.readString();
            yo = in.readInt();
            identity = in.readString();
            isChatOnly = in.readByte() != 0;
            aboutMe = in.readString();
            interest = in.readString();
            // Each list is rebuilt with its element type's CREATOR. A list written as null comes
            // back as null rather than empty, so getTopics and getPaintingPrompts can return null
            // after a round trip.
            topics = in.createTypedArrayList(LoraDetailRoleTopic.CREATOR);
            paintingPrompts = in.createTypedArrayList(LoraDetailRolePainting.CREATOR);
        }

        /**
         * Factory the Android Parcel machinery uses to rebuild roles. createFromParcel delegates
         * to the Parcel constructor, and newArray only allocates an array of the requested size
         * whose slots are all null.
         */
        public static final Creator<LoraDetailRole> CREATOR = new Creator<LoraDetailRole>() {
            @Override
            public LoraDetailRole createFromParcel(Parcel in) {
                return new LoraDetailRole(in);
            }

            @Override
            public LoraDetailRole[] newArray(int size) {
                return new LoraDetailRole[size];
            }
        };

        public String getAboutMe() {
            return aboutMe;
        }

        public java.lang.String getAdvances() {
            return advances;
        }

        public java.lang.String getFixedConversation() {
            return fixedConversation;
        }

        public java.lang.String getId() {
            return id;
        }

        public java.lang.String getIdentity() {
            return identity;
        }

        public java.lang.String getInterest() {
            return interest;
        }

        public int getLevel() {
            return level;
        }

        public java.lang.String getMotto() {
            return motto;
        }

        public java.lang.String getName() {
            return name;
        }

        public java.lang.String getNickname() {
            return nickname;
        }

        /**
         * Returns the stored list itself, so a caller that edits it changes this role and anything
         * written to a parcel afterwards.
         */
        public List<LoraDetailRolePainting> getPaintingPrompts() {
            return paintingPrompts;
        }

        public java.lang.String getQuestion() {
            return question;
        }

        public java.lang.String getRemind() {
            return remind;
        }

        /**
         * Same as getPaintingPrompts: returns the stored list itself, and it may be null.
         */
        public List<LoraDetailRoleTopic> getTopics() {
            return topics;
        }

        public int getYo() {
            return yo;
        }

        public boolean isAdvance() {
            return isAdvance;
        }

        public boolean isChatOnly() {
            return isChatOnly;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setAboutMe(String aboutMe) {
            this.aboutMe = aboutMe;
        }

        public void setAdvance(boolean isAdvance) {
            this.isAdvance = isAdvance;
        }

        public void setAdvances(java.lang.String advances) {
            this.advances = advances;
        }

        /**
         * Assigns the isChatOnly field, which is written to the parcel as one byte after identity.
         */
        public void setChatOnly(boolean chatOnly) {
            isChatOnly = chatOnly;
        }

        public void setFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }

        public void setFixedConversation(java.lang.String fixedConversation) {
            this.fixedConversation = fixedConversation;
        }

        public void setId(java.lang.String id) {
            this.id = id;
        }

        public void setIdentity(java.lang.String identity) {
            this.identity = identity;
        }

        public void setInterest(java.lang.String interest) {
            this.interest = interest;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMotto(java.lang.String motto) {
            this.motto = motto;
        }

        public void setName(java.lang.String name) {
            this.name = name;
        }

        public void setNickname(java.lang.String nickname) {
            this.nickname = nickname;
        }

        public void setPaintingPrompts(List<LoraDetailRolePainting> paintingPrompts) {
            this.paintingPrompts = paintingPrompts;
        }

        public void setQuestion(java.lang.String question) {
            this.question = question;
        }

        public void setRemind(java.lang.String remind) {
            this.remind = remind;
        }

        public void setTopics(List<LoraDetailRoleTopic> topics) {
            this.topics = topics;
        }

        public void setYo(int yo) {
            this.yo = yo;
        }

        /**
         * Returns 0 because no field holds a file descriptor. The same holds for the other three
         * Parcelable classes here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Defines the parcel layout for a role. Any field added here must be read at the same
         * position in the Parcel constructor, or every later field will read garbage.
         */
        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeString(nickname);
            parcel.writeInt(level);
            // true is written as 1 and false as 0. The reader treats any non-zero byte as true.
            parcel.writeByte((byte) (isFirst ? 1 : 0));
            parcel.writeString(question);
            parcel.writeByte((byte) (isAdvance ? 1 : 0));
            parcel.writeString(advances);
            parcel.writeString(fixedConversation);
            parcel.writeString(remind);
            parcel.writeString(motto);
            parcel.writeInt(yo);
            parcel.writeString(identity);
            parcel.writeByte((byte) (isChatOnly ? 1 : 0));
            parcel.writeString(aboutMe);
            parcel.writeString(interest);
            // writeTypedList accepts a null list and marks it, so the reader returns null.
            // Otherwise it writes each element through that element's own writeToParcel, in list
            // order.
            parcel.writeTypedList(topics);
            parcel.writeTypedList(paintingPrompts);
        }

    }

    /**
     * Template record holding prompt text, model identifiers, image dimensions, credit and like
     * counters, and three flags. Unlike the role, it is parceled in field declaration order.
     */
    public static class LoraDetailTemp implements Parcelable {
        private String id;
        private int buyId;
        private String username;
        private String modelName;
        private String modelFolder;
        private String prompt;
        private String negativePrompt;
        private int costCredits;
        private String url;
        private String urlNs;
        private int width;
        private int height;
        private int step;
        private boolean nsfw;
        private boolean pro;
        private int likeCount;
        private String type;
        private String desc;
        private boolean isLike;


        /**
         * Reads 19 values in the order writeToParcel writes them, which here equals the
         * declaration order. Ints such as buyId, costCredits, width, height, step and likeCount
         * are interleaved with strings, so each read must keep its type as well as its position.
         */
        public LoraDetailTemp(Parcel parcel) {
            this.id = parcel.readString();
            this.buyId = parcel.readInt();
            this.username = parcel.readString();
            this.modelName = parcel.readString();
            this.modelFolder = parcel.readString();
            this.prompt = parcel.readString();
            this.negativePrompt = parcel.readString();
            this.costCredits = parcel.readInt();
            this.url = parcel.readString();
            this.urlNs = parcel.readString();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.step = parcel.readInt();
            // nsfw and pro are each one byte, and non-zero means true.
            this.nsfw = parcel.readByte() != 0;
            this.pro = parcel.readByte() != 0;
            this.likeCount = parcel.readInt();
            this.type = parcel.readString();
            this.desc = parcel.readString();
            this.isLike = parcel.readByte() != 0;
        }

        /**
         * Rebuilds templates from a parcel through the Parcel constructor. newArray returns an
         * array of the given length filled with nulls.
         */
        public static final Creator<LoraDetailTemp> CREATOR = new Creator<LoraDetailTemp>() {
            @Override
            public LoraDetailTemp createFromParcel(Parcel in) {
                return new LoraDetailTemp(in);
            }

            @Override
            public LoraDetailTemp[] newArray(int size) {
                return new LoraDetailTemp[size];
            }
        };

        public int getBuyId() {
            return buyId;
        }

        public int getCostCredits() {
            return costCredits;
        }

        public java.lang.String getDesc() {
            return desc;
        }

        public int getHeight() {
            return height;
        }

        public java.lang.String getId() {
            return id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public java.lang.String getModelFolder() {
            return modelFolder;
        }

        public java.lang.String getModelName() {
            return modelName;
        }

        public java.lang.String getNegativePrompt() {
            return negativePrompt;
        }

        public java.lang.String getPrompt() {
            return prompt;
        }

        public int getStep() {
            return step;
        }

        public java.lang.String getType() {
            return type;
        }

        public java.lang.String getUrl() {
            return url;
        }

        public java.lang.String getUrlNs() {
            return urlNs;
        }

        public java.lang.String getUsername() {
            return username;
        }

        public int getWidth() {
            return width;
        }

        public boolean isLike() {
            return isLike;
        }

        public boolean isNsfw() {
            return nsfw;
        }

        public boolean isPro() {
            return pro;
        }

        public void setBuyId(int buyId) {
            this.buyId = buyId;
        }

        public void setCostCredits(int costCredits) {
            this.costCredits = costCredits;
        }

        public void setDesc(java.lang.String desc) {
            this.desc = desc;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(java.lang.String id) {
            this.id = id;
        }

        /**
         * Assigns the isLike field that isLike() returns and that is written as the last byte of
         * the parcel.
         */
        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setModelFolder(java.lang.String modelFolder) {
            this.modelFolder = modelFolder;
        }

        public void setModelName(java.lang.String modelName) {
            this.modelName = modelName;
        }

        public void setNegativePrompt(java.lang.String negativePrompt) {
            this.negativePrompt = negativePrompt;
        }

        public void setNsfw(boolean nsfw) {
            this.nsfw = nsfw;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public void setPrompt(java.lang.String prompt) {
            this.prompt = prompt;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setType(java.lang.String type) {
            this.type = type;
        }

        public void setUrl(java.lang.String url) {
            this.url = url;
        }

        public void setUrlNs(java.lang.String urlNs) {
            this.urlNs = urlNs;
        }

        public void setUsername(java.lang.String username) {
            this.username = username;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the constructor's reads one for one. width, height, step, costCredits and
         * likeCount are written as plain ints with no range check, so zero or negative values pass
         * through unchanged.
         */
        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeInt(buyId);
            parcel.writeString(username);
            parcel.writeString(modelName);
            parcel.writeString(modelFolder);
            parcel.writeString(prompt);
            parcel.writeString(negativePrompt);
            parcel.writeInt(costCredits);
            parcel.writeString(url);
            parcel.writeString(urlNs);
            parcel.writeInt(width);
            parcel.writeInt(height);
            parcel.writeInt(step);
            parcel.writeByte((byte) (nsfw ? 1 : 0));
            parcel.writeByte((byte) (pro ? 1 : 0));
            parcel.writeInt(likeCount);
            parcel.writeString(type);
            parcel.writeString(desc);
            // isLike is the final value in the layout, so the reader must consume it last.
            parcel.writeByte((byte) (isLike ? 1 : 0));
        }

    }

    /**
     * Returns the role as set, or null if setRole has not been called.
     */
    public LoraDetailRole getRole() {
        return role;
    }

    /**
     * Returns the template as set, or null if setTemp has not been called.
     */
    public LoraDetailTemp getTemp() {
        return temp;
    }

    public void setRole(LoraDetailRole role) {
        this.role = role;
    }

    public void setTemp(LoraDetailTemp temp) {
        this.temp = temp;
    }

    /**
     * Three-string topic entry that lives inside a role's topics list.
     */
    public static class LoraDetailRoleTopic implements Parcelable {
        private String id;
        private String name;
        private String text;

        /**
         * Used by LoraDetailRole's Parcel constructor to rebuild the topics list element by
         * element.
         */
        public static final Creator<LoraDetailRoleTopic> CREATOR = new Creator<LoraDetailRoleTopic>() {
            @Override
            public LoraDetailRoleTopic createFromParcel(Parcel in) {
                return new LoraDetailRoleTopic(in);
            }

            @Override
            public LoraDetailRoleTopic[] newArray(int size) {
                return new LoraDetailRoleTopic[size];
            }
        };

        /**
         * Reads id, name and text in the same order writeToParcel writes them. A string written as
         * null reads back as null.
         */
        public LoraDetailRoleTopic(Parcel in) {
            id = in.readString();
            name = in.readString();
            text = in.readString();
        }

        public java.lang.String getId() {
            return id;
        }

        public java.lang.String getName() {
            return name;
        }

        public java.lang.String getText() {
            return text;
        }

        public void setId(java.lang.String id) {
            this.id = id;
        }

        public void setName(java.lang.String name) {
            this.name = name;
        }

        public void setText(java.lang.String text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three strings in the order the Parcel constructor reads them. Adding a field
         * needs a matching read there.
         */
        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeString(text);
        }

    }

    /**
     * Four-string painting prompt entry that lives inside a role's paintingPrompts list.
     */
    public static class LoraDetailRolePainting implements Parcelable {
        private String id;
        private String name;
        private String prompt;
        private String negativePrompt;

        /**
         * Reads id, name, prompt and negativePrompt in exactly the order writeToParcel writes
         * them. Swapping prompt and negativePrompt on one side only would silently exchange their
         * values.
         */
        public LoraDetailRolePainting(Parcel in) {
            id = in.readString();
            name = in.readString();
            prompt = in.readString();
            negativePrompt = in.readString();
        }

        /**
         * Used by LoraDetailRole's Parcel constructor to rebuild the paintingPrompts list.
         */
        public static final Creator<LoraDetailRolePainting> CREATOR = new Creator<LoraDetailRolePainting>() {
            @Override
            public LoraDetailRolePainting createFromParcel(Parcel in) {
                return new LoraDetailRolePainting(in);
            }

            @Override
            public LoraDetailRolePainting[] newArray(int size) {
                return new LoraDetailRolePainting[size];
            }
        };

        public java.lang.String getId() {
            return id;
        }

        public java.lang.String getName() {
            return name;
        }

        public java.lang.String getNegativePrompt() {
            return negativePrompt;
        }

        public java.lang.String getPrompt() {
            return prompt;
        }

        public void setId(java.lang.String id) {
            this.id = id;
        }

        public void setName(java.lang.String name) {
            this.name = name;
        }

        public void setNegativePrompt(java.lang.String negativePrompt) {
            this.negativePrompt = negativePrompt;
        }

        public void setPrompt(java.lang.String prompt) {
            this.prompt = prompt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeString(prompt);
            parcel.writeString(negativePrompt);
        }
    }
}
