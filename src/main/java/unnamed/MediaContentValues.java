package unnamed;

import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class MediaContentValues {

    public static final String imageMimePrefix;
    public static final String videoMimePrefix;
    public static final String defaultImageDirectory;
    public static final String defaultVideoDirectory;
    public static final String imageRelativePath;

    static {
        StringDecoder.decode("", "");
        imageMimePrefix = StringDecoder.decode("", "");
        videoMimePrefix = StringDecoder.decode("", "");
        defaultImageDirectory = StringDecoder.decode("", "");
        defaultVideoDirectory = StringDecoder.decode("", "");
        imageRelativePath = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * Returns a {@link ContentValues} for Image files.
     *
     * @param name     The name shows in the file system.
     * @param ext      The mime type of file to register.
     */
    public static ContentValues buildImageValues(@Nullable final String name, @Nullable final String ext) {
        // 获取当前时间
        String nowTime = String.valueOf(System.currentTimeMillis());
        // 创建 ContentValues 对象
        ContentValues values = new ContentValues(3);
        // 如果名称为空
        if (TextUtils.isEmpty(name)) {
            // 生成一个名称
            values.put(StringDecoder.decode("", ""), FileNameGenerator.generateName(StringDecoder.decode("", "")));
        } else if (name.lastIndexOf(StringDecoder.decode("", "")) == -1) {
            // 如果名称没有后缀
            values.put(StringDecoder.decode("", ""), FileNameGenerator.generateName(StringDecoder.decode("", "")));
        } else {
            // 移除名称的后缀
            String tempName = name.replaceAll(name.substring(name.lastIndexOf(StringDecoder.decode("", ""))), "");
            values.put(StringDecoder.decode("", ""), tempName);
        }
        // 如果 mime 类型为空或者以视频类型开头
        if (TextUtils.isEmpty(ext) || ext.startsWith(videoMimePrefix)) {
            // 使用默认值
            values.put(StringDecoder.decode("", ""), defaultImageDirectory);
        } else {
            values.put(StringDecoder.decode("", ""), ext);
        }
        // 如果 SDK 版本大于等于 Q，需要添加额外的 metadata
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode("", ""), nowTime);
            // 设置图片的相对路径
            values.put(StringDecoder.decode("", ""), imageRelativePath);
        }
        return values;
    }

    /**
     * Returns a {@link ContentValues} for Video files.
     *
     * @param name         The name shows in the file system.
     * @param ext          The mime type of file to register.
     */
    public static ContentValues buildVideoValues(@Nullable final String name, @Nullable final String ext) {
        // 获取当前时间
        String nowTime = String.valueOf(System.currentTimeMillis());
        // 创建 ContentValues 对象
        ContentValues values = new ContentValues(3);
        // 如果名称为空
        if (TextUtils.isEmpty(name)) {
            // 生成一个名称
            values.put(StringDecoder.decode("", ""), FileNameGenerator.generateName(StringDecoder.decode("", "")));
        } else if (name.lastIndexOf(StringDecoder.decode("", "")) == -1) {
            // 如果名称没有后缀
            values.put(StringDecoder.decode("", ""), FileNameGenerator.generateName(StringDecoder.decode("", "")));
        } else {
            // 移除名称的后缀
            String tmpName = name.replaceAll(name.substring(name.lastIndexOf(StringDecoder.decode("", ""))), "");
            values.put(StringDecoder.decode("", ""), tmpName);
        }
        // 如果 mime 类型为空或者以图片类型开头
        if (TextUtils.isEmpty(ext) || ext.startsWith(imageMimePrefix)) {
            // 使用默认值
            values.put(StringDecoder.decode("", ""), defaultVideoDirectory);
        } else {
            values.put(StringDecoder.decode("", ""), ext);
        }
        // 如果 SDK 版本大于等于 Q，需要添加额外的 metadata
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode("", ""), nowTime);
            // 添加 metadata，使用 Movies 存储
            values.put(StringDecoder.decode("", ""), Environment.DIRECTORY_MOVIES);
        }
        return values;
    }

}
