/*
 * Constants from StringDecoder name the roles, kinds and speaker types, and each item carries one
 * of each plus display flags. The factory methods fix the role and kind pairs: system rows for
 * empty, typing, loading and divider, user rows for sent text, and assistant rows for replies,
 * notices and images. fromEntity tries the image path first, then the user path, and otherwise
 * splits the stored text with parseItems.
 */
package unnamed;

import android.text.TextUtils;

import com.syrovio.database.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

// One row of the chat list: a user message, a reply bubble, an action line, a reply option, an image,
// a loading row, a divider or a notice. Built from reply text or from a stored ChatMsgEntity.
public class ChatItem {

    /**
     * fromEntity compares a stored entity role with ROLE_USER through equals, so it must match the
     * text saved for user messages.
     */
    public static final String ROLE_USER = StringDecoder.decode("", "");
    public static final String ROLE_ASSISTANT = StringDecoder.decode("", "");
    public static final String ROLE_SYSTEM = StringDecoder.decode("", "");
    public static final String KIND_TEXT = StringDecoder.decode("", "");
    public static final String KIND_ACTION = StringDecoder.decode("", "");
    public static final String KIND_MENTAL = StringDecoder.decode("", "");
    public static final String KIND_OPTION = StringDecoder.decode("", "");
    public static final String KIND_LOADING = StringDecoder.decode("", "");
    public static final String KIND_SPACE = StringDecoder.decode("", "");
    public static final String KIND_DIVIDER = StringDecoder.decode("", "");
    public static final String KIND_EMPTY = StringDecoder.decode("", "");
    public static final String SPEAKER_TEXT = StringDecoder.decode("", "");
    public static final String SPEAKER_IMAGE = StringDecoder.decode("", "");

    private String role;
    private String kind;
    /**
     * Text by default; only ofImage switches it to SPEAKER_IMAGE.
     */
    private String speaker = SPEAKER_TEXT;
    private String text;
    /**
     * subtext and imageUrl start as "" like text, so their getters return a string even when
     * unset; the setters can still store null.
     */
    private String subtext = "";
    private String imageUrl = "";
    /**
     * For image items this holds the locked argument of ofImage.
     */
    private boolean failed;
    private boolean limited;
    private boolean hidden;
    private boolean nsfw;
    private boolean animated;
    private boolean option;
    private boolean artwork;

    public ChatItem(String role, String kind, String text) {
        this.role = role;
        this.kind = kind;
        // null text becomes "", so getText returns null only after setText(null).
        this.text = text == null ? "" : text;
    }

    public static ChatItem createEmpty() {
        return new ChatItem(ROLE_SYSTEM, KIND_EMPTY, "");
    }

    public static ChatItem createTyping() {
        return new ChatItem(ROLE_SYSTEM, KIND_SPACE, "");
    }

    public static ChatItem createLoadingItem() {
        return new ChatItem(ROLE_SYSTEM, KIND_LOADING, "");
    }

    public static ChatItem createDividerItem() {
        return new ChatItem(ROLE_SYSTEM, KIND_DIVIDER, "");
    }

    public static ChatItem createUserItem(String text) {
        return new ChatItem(ROLE_USER, KIND_TEXT, text);
    }

    public static ChatItem createTextItem(String text) {
        return new ChatItem(ROLE_ASSISTANT, KIND_TEXT, text);
    }

    public static ChatItem createNoticeItem(String text) {
        return new ChatItem(ROLE_ASSISTANT, KIND_ACTION, text);
    }

    public static ChatItem ofImage(boolean isNsfw, boolean locked, String imgUrl, String content) {
        ChatItem item = new ChatItem(ROLE_ASSISTANT, KIND_TEXT, content);
        item.speaker = SPEAKER_IMAGE;
        item.artwork = true;
        item.imageUrl = imgUrl == null ? "" : imgUrl;
        item.nsfw = isNsfw;
        // The lock flag lands in failed here, while parseItems stores the same entity flag in
        // limited.
        item.failed = locked;
        return item;
    }

    // Splits a reply into bubbles, one per line: *...* lines are actions, numbered lines are reply options;
    // a reply with no text is one empty bubble.
    public static List<ChatItem> parseItems(String content, boolean preset, boolean isNsfw, boolean limited) {
        List<ChatItem> items = new ArrayList<>();
        if (content == null) {
            return items;
        }
        // Example: "Hi\n*smiles*\n1. Yes" gives a text item "Hi", a KIND_MENTAL item "smiles" and
        // a KIND_OPTION item "Yes".
        for (String line : content.split("\n")) {
            // split keeps a trailing \r from Windows line ends; trim removes it along with spaces.
            String text = line.trim();
            if (text.isEmpty()) {
                continue;
            }
            ChatItem item;
            // length > 1 keeps a lone "*" as plain text; "**" becomes a KIND_MENTAL item with ""
            // as its text.
            if (text.length() > 1 && text.startsWith("*") && text.endsWith("*")) {
                item = new ChatItem(ROLE_ASSISTANT, KIND_MENTAL, text.substring(1, text.length() - 1));
            } else if (text.length() > 2 && Character.isDigit(text.charAt(0)) && text.charAt(1) == '.') {
                item = new ChatItem(ROLE_ASSISTANT, KIND_OPTION, text.substring(2).trim());
                item.option = true;
            } else {
                item = new ChatItem(ROLE_ASSISTANT, KIND_TEXT, text);
            }
            item.nsfw = isNsfw;
            item.limited = limited;
            // Preset messages are shown without animation; the others animate.
            item.animated = !preset;
            items.add(item);
        }
        // Reached when every line is blank, including content "". The single fallback item holds
        // the raw content, whitespace included, and leaves animated false.
        if (items.isEmpty()) {
            ChatItem item = new ChatItem(ROLE_ASSISTANT, KIND_TEXT, content);
            item.nsfw = isNsfw;
            item.limited = limited;
            items.add(item);
        }
        return items;
    }

    public static List<ChatItem> fromEntity(ChatMsgEntity entity) {
        List<ChatItem> items = new ArrayList<>();
        // An image url wins over the role: such an entity becomes one image item, whatever its
        // role.
        if (!TextUtils.isEmpty(entity.getImgUrl())) {
            items.add(ofImage(entity.isNs(), entity.isLocked(), entity.getImgUrl(), entity.getMsgContent()));
            return items;
        }
        // Called on the stored role, so the entity's role must not be null on this path.
        if (entity.getRole().equals(ROLE_USER)) {
            items.add(createUserItem(entity.getMsgContent()));
            return items;
        }
        // Any role other than ROLE_USER is split as a reply, with the entity's lock flag passed as
        // limited.
        return parseItems(entity.getMsgContent(), entity.isPreset(), entity.isNs(), entity.isLocked());
    }

    public boolean isReplyOption() {
        return option;
    }

    public boolean isArtworkItem() {
        return artwork;
    }

    public boolean isPaidItem() {
        // Paid status is the nsfw flag itself, as set by ofImage or parseItems.
        return nsfw;
    }

    public boolean isInstant() {
        // Instant items are exactly the reply options that parseItems marked from numbered lines.
        return isReplyOption();
    }

    public String getRole() {
        return role;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
