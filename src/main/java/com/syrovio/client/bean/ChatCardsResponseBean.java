/*
 * Holds the server's replies about chat cards: a code/data/info envelope around a list of cards, a
 * similar envelope around a single card, and the card item itself. A card works out whether it is
 * valid, and the text for its remaining time, each time it is asked, from its status and its
 * expiry string. Its Parcel read and write orders match field for field, so a card can be rebuilt
 * from a Parcel.
 */
package com.syrovio.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.DateUtils;
import unnamed.StringDecoder;

public class ChatCardsResponseBean {

    private int code;
    private ChatCardsData data;
    private String info;

    public int getCode() {
        return code;
    }

    public ChatCardsData getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ChatCardsData data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class ChatCardsData {
        private List<ChatCardItems> chatCards;

        public List<ChatCardItems> getChatCards() {
            // A null list gives back a fresh empty list, so callers can loop without a null check,
            // but items added to that fresh list are not stored in this object.
            return chatCards == null ? new ArrayList<>() : chatCards;
        }

        public void setChatCards(List<ChatCardItems> chatCards) {
            this.chatCards = chatCards;
        }
    }

    /**
     * Uses the same code/data/info envelope as the outer class, but carries a single card instead
     * of a list.
     */
    public static class UseChatCardResponse {

        private int code;
        private  ChatCardItems data;
        private String info;

        public int getCode() {
            return code;
        }

        public ChatCardItems getData() {
            return data;
        }

        public String getInfo() {
            return info;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(ChatCardItems data) {
            this.data = data;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    public static class ChatCardItems implements Parcelable {

        private String id;
        private int status;
        private int duration;
        private String expiry;

        /**
         * Reads the fields in the same order writeToParcel writes them (id, status, duration,
         * expiry); changing one order without the other scrambles the fields.
         */
        public ChatCardItems(Parcel in) {
            id = in.readString();
            status = in.readInt();
            duration = in.readInt();
            expiry = in.readString();
        }

        /**
         * Android finds this static CREATOR field to rebuild cards from a Parcel; createFromParcel
         * passes the work to the Parcel constructor.
         */
        public static final Creator<ChatCardItems> CREATOR = new Creator<ChatCardItems>() {
            @Override
            public ChatCardItems createFromParcel(Parcel in) {
                return new ChatCardItems(in);
            }

            @Override
            public ChatCardItems[] newArray(int size) {
                return new ChatCardItems[size];
            }
        };

        /**
         * Returns the shared static CREATOR instance.
         */
        public static Parcelable.Creator<ChatCardItems> getCREATOR() {
            return CREATOR;
        }

        public int getDuration() {
            return duration;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        // Seconds left until expiry; 0 when status is not 1 or the dates cannot be parsed.
        private long getIntervalSec() {
            // Starting at 0 means a status other than 1, or any exception below, gives a result of
            // zero.
            long sec = 0;
            if (status == 1) {
                try {
                    Date date = new Date();
                    // The current time is formatted with the same pattern and time zone that parse
                    // expiry, then parsed back, so both dates go through one format object before
                    // they are compared.
                    DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
                    dateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
                    String currentTime = dateFormat.format(date);
                    // Any exception from parsing or from the span call is caught below and leaves
                    // sec at 0.
                    sec = DateUtils.getTimeSpan(DateUtils.parseDate(expiry, dateFormat), DateUtils.parseDate(currentTime, dateFormat), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return sec;
        }

        public boolean isValid() {
            // True only for status 1 with a positive interval; a zero coming from a parse failure
            // also counts as invalid.
            if (status == 1 && getIntervalSec() > 0) {
                return true;
            } else {
                return false;
            }
        }

        public String validTime() {
            // Starts from a decoded default text, which is returned when no time remains.
            String text = StringDecoder.decode("", "");
            long sec = getIntervalSec();
            // Splits the interval into whole minutes and leftover seconds; for example, 125
            // seconds gives 2 and 5.
            int minutes = (int) (sec / 60);
            int seconds = (int) (sec % 60);
            // A negative interval makes both parts zero or negative, because Java division
            // truncates toward zero (-90 gives -1 and -30), so it keeps the default text just as
            // zero does.
            if (minutes > 0 || seconds > 0) {
                text = String.format(StringDecoder.decode("", ""), minutes, seconds);
            }
            return text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // This write order has to match the read order in the Parcel constructor.
            dest.writeString(id);
            dest.writeInt(status);
            dest.writeInt(duration);
            dest.writeString(expiry);
        }

    }
}
