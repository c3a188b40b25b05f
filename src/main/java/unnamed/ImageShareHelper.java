/*
 * Builds a framed, shareable poster from a source image, saves bitmaps to the device gallery,
 * requests storage and notification permissions, and launches share intents. A caller can pass the
 * bitmap from createPosterBitmap to saveBitmapToGallery, and pass the returned Uri to shareImage,
 * shareToPackage or shareToAvailableApp. Each of those share paths ends in startActivitySafely.
 * The static permissionDialogShowed flag is the only shared mutable state: together with a
 * persisted counter, it limits requestNotificationPermissionOnce. All members are static, so
 * callers never create an instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syrovio.fantasy.base.MainApp;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageShareHelper {
    /**
     * Set on the first call to requestNotificationPermissionOnce and never cleared in this class,
     * so later calls in the same process return at once, even when the persisted counter would
     * still allow a prompt.
     */
    public static boolean permissionDialogShowed = false;

    /**
     * Receives the single overall outcome of requestAppPermissions: true only when every requested
     * permission was granted.
     */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Tests whether a Uri string can be opened by opening an asset descriptor and closing it
     * straight away. A null descriptor, a failure to close, or any exception from parsing or
     * opening all count as false.
     */
    public static boolean exists(ContentResolver contentResolver, String path) {
        try {
            AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(path), StringDecoder.decode("", ""));
            if (openAssetFileDescriptor == null) {
                return false;
            }
            try {
                openAssetFileDescriptor.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Draws onto a blurred, cropped copy of the source: the source image itself, a thin border
     * with a curved corner, a title, then either a subtitle or fallback artwork, footer text and
     * an icon. Returns null if cropping or copying runs out of memory. The source bitmap is read
     * again after the background is built, so it must stay valid for the whole call.
     */
    public static Bitmap createPosterBitmap(Bitmap bitmap, String title, String subtitle) {
        Bitmap backgroundBitmap;
        Bitmap outputBitmap;

        // Background derived from the source image.
        Bitmap scaledBitmap = ImageUtils.getBitmap(ImageUtils.compressByQuality(bitmap, 25), 0);
        // Blurs the quality-25 recompressed copy with radius 22. That copy is then recycled,
        // because only the blurred result is used afterwards.
        Bitmap blurredBitmap = ImageUtils.renderScriptBlur(scaledBitmap, 22.0f);
        scaledBitmap.recycle();
        // Doubles small results so the background has enough pixels: a 600x800 blur becomes
        // 1200x1600. If either edge is 1024 or more, the size is kept. The same test on the source
        // later doubles minimumEdge, so all measurements follow this enlargement.
        if (blurredBitmap.getWidth() < 1024 && blurredBitmap.getHeight() < 1024) {
            blurredBitmap = ImageUtils.scale(blurredBitmap, 2.0f, 2.0f, true);
        }
        Bitmap posterBitmap = blurredBitmap;
        // ARGB_8888 by default. Falls back to RGB_565, which uses half the bytes per pixel, when
        // the system reports low memory. A failure while querying memory info is printed and the
        // default is kept.
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        try {
            // Check if the device is low on memory
            ActivityManager activityManager = (ActivityManager) MainApp.getInstance().getApplicationContext().getSystemService(StringDecoder.decode("", ""));
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                if (memoryInfo.lowMemory) {
                    bitmapConfig = Bitmap.Config.RGB_565;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        float scaleFactor;
        float imageWidth;
        float imageHeight;
        float imageTop;
        float imageBottom;
        float bgFrameStroke;
        float bgFrameBottom;
        float bgFrameLeft;
        float bgFrameTop;
        float bgFrameRight;
        float bottomFrameRadius;
        float frameTextHeight;
        float frameTextTop;
        float frameTextLeft;
        float frameTextRight;

        float iconMargin;
        try {
            // The background's shape depends on the blurred image's orientation. Portrait keeps
            // the full width, and the photo takes 80% of it. Landscape keeps the centred 70% of
            // the width (1600 wide gives a 1120 strip starting at x=240), and the photo takes 85%.
            // A square keeps the centred 90%, and the photo takes 80%. Each branch copies into a
            // mutable bitmap, which the Canvas below needs, and recycles the intermediates.
            if (posterBitmap.getHeight() > posterBitmap.getWidth()) {

                backgroundBitmap = posterBitmap.copy(bitmapConfig, true);
                posterBitmap.recycle();
                scaleFactor = 0.8f;
            } else {
                if (posterBitmap.getHeight() < posterBitmap.getWidth()) {
                    int bgFrameWidth = (int) (posterBitmap.getWidth() * 0.7f);
                    float bgFrameHeight = posterBitmap.getHeight();
                    Bitmap croppedBitmap = ImageUtils.clip(posterBitmap, (posterBitmap.getWidth() - bgFrameWidth) / 2, 0, bgFrameWidth, (int) bgFrameHeight, true);
                    backgroundBitmap = croppedBitmap.copy(bitmapConfig, true);
                    croppedBitmap.recycle();
                    posterBitmap.recycle();
                    scaleFactor = 0.85f;
                } else {
                    int bgFrameWidth = (int) (posterBitmap.getWidth() * 0.9f);
                    Bitmap croppedBitmap = ImageUtils.clip(posterBitmap, (posterBitmap.getWidth() - bgFrameWidth) / 2, 0, bgFrameWidth, posterBitmap.getHeight(), true);
                    backgroundBitmap = croppedBitmap.copy(bitmapConfig, true);
                    croppedBitmap.recycle();
                    posterBitmap.recycle();
                    scaleFactor = 0.8f;
                }
            }
            outputBitmap = backgroundBitmap;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        }
        // Every size below is scaled from the source's shorter edge, doubled by the same rule as
        // the background. For a 512x768 source, minimumEdge is 1024. That gives corner radius 96,
        // line margin 16, stroke 2, title size 56, subtitle size 36 and footer size 24.
        int minimumEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (bitmap.getWidth() < 1024 && bitmap.getHeight() < 1024) {
            minimumEdge *= 2;
        }
        float minimumEdgeFloat = minimumEdge;
        float expandPixels = minimumEdgeFloat * 0.09375f;
        float lineMargin = minimumEdgeFloat * 0.015625f;
        float lineStroke = minimumEdgeFloat * 0.001953125f;
        // The three stroke paints share one width. The arc paint adds round caps so the ends of
        // the quarter circle look smooth.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        paint.setStrokeWidth(lineStroke);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Paint arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        arcPaint.setStrokeWidth(lineStroke);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        backgroundPaint.setStrokeWidth(lineStroke);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // Align.CENTER makes the x passed to drawText the horizontal centre of the title.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(minimumEdgeFloat * 0.0546875f);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(MainApp.boldTypeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint subtitlePaint = new TextPaint();
        subtitlePaint.setColor(Color.WHITE);
        subtitlePaint.setTextSize(minimumEdgeFloat * 0.03515625f);
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTypeface(MainApp.regularTypeface);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        TextPaint footerPaint = new TextPaint();
        footerPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        footerPaint.setTextSize(0.0234375f * minimumEdgeFloat);
        footerPaint.setAntiAlias(true);
        footerPaint.setTypeface(MainApp.regularTypeface);
        footerPaint.setTextAlign(Paint.Align.CENTER);
        // The top and left lines start expandPixels past the corner point, which leaves a gap that
        // the arc drawn next closes. The right and bottom lines run the full length, inset by
        // lineMargin.
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawLine(expandPixels + lineMargin, lineMargin, outputBitmap.getWidth() - lineMargin, lineMargin, paint);
        canvas.drawLine(lineMargin, expandPixels + lineMargin, lineMargin, outputBitmap.getHeight() - lineMargin, paint);
        canvas.drawLine(outputBitmap.getWidth() - lineMargin, lineMargin, outputBitmap.getWidth() - lineMargin, outputBitmap.getHeight() - lineMargin, paint);
        canvas.drawLine(lineMargin, outputBitmap.getHeight() - lineMargin, canvas.getWidth() - lineMargin, outputBitmap.getHeight() - lineMargin, paint);
        // The arc has radius expandPixels and is centred on the inset corner point. Sweeping from
        // 0 to 90 degrees joins the start of the top line to the start of the left line.
        canvas.drawArc(lineMargin - expandPixels, lineMargin - expandPixels, lineMargin + expandPixels, lineMargin + expandPixels, 0.0f, 90.0f, false, arcPaint);

        // The photo is scaleFactor of the background width, keeps the source aspect ratio, and
        // sits two fifths of the way down the spare height. For a 1000x1600 background and a
        // square source, the photo is 800x800 and its top is (1600-800)/5*2 = 320.
        imageWidth = outputBitmap.getWidth() * scaleFactor;
        imageHeight = (imageWidth * bitmap.getHeight()) / bitmap.getWidth();
        imageTop = ((outputBitmap.getHeight() - imageHeight) / 5.0f) * 2.0f;
        imageBottom = imageTop + imageHeight;
        RectF imageFrame = new RectF((outputBitmap.getWidth() - imageWidth) / 2.0f, imageTop, (outputBitmap.getWidth() + imageWidth) / 2.0f, imageBottom);

        // The outline sits half a stroke outside each photo edge, with corners rounded by half the
        // line margin. It is drawn after the photo so it lies on top.
        bgFrameStroke = lineStroke / 2.0f;
        bgFrameBottom = imageBottom + bgFrameStroke;
        bgFrameLeft = ((outputBitmap.getWidth() - imageWidth) / 2.0f) - bgFrameStroke;
        bgFrameTop = imageTop - bgFrameStroke;
        bgFrameRight = ((outputBitmap.getWidth() + imageWidth) / 2.0f) + bgFrameStroke;
        RectF bgFrameRect = new RectF(bgFrameLeft, bgFrameTop, bgFrameRight, bgFrameBottom);
        canvas.drawBitmap(bitmap, null, imageFrame, null);
        bottomFrameRadius = lineMargin / 2.0f;
        canvas.drawRoundRect(bgFrameRect, bottomFrameRadius, bottomFrameRadius, backgroundPaint);
        // The title is drawn as one line, with no wrapping or truncation. Its baseline is halfway
        // into the space above the photo, plus two line margins.
        canvas.drawText(title, outputBitmap.getWidth() / 2.0f, (imageTop / 2.0f) + (lineMargin * 2.0f), textPaint);
        // Without a subtitle, fallback artwork is stretched to the photo width while keeping its
        // own aspect ratio. It is placed a quarter of imageTop below the photo.
        if (TextUtils.isEmpty(subtitle)) {
            Bitmap frameTextBitmap = ImageUtils.getBitmap(R.mipmap.new_ui_frame_text);
            frameTextHeight = (frameTextBitmap.getHeight() * imageWidth) / frameTextBitmap.getWidth();
            frameTextTop = imageBottom + (imageTop / 4.0f);
            frameTextLeft = ((outputBitmap.getWidth() - imageWidth) / 2.0f);
            frameTextRight = ((outputBitmap.getWidth() + imageWidth) / 2.0f);
            RectF frameRect = new RectF(frameTextLeft, frameTextTop, frameTextRight, frameTextHeight + frameTextTop);
            canvas.drawBitmap(frameTextBitmap, null, frameRect, null);
        } else {
            // With a subtitle, a StaticLayout wraps it to the photo width with 1.2 line spacing
            // and no font padding. On M and later it is also capped at two lines with an end
            // ellipsis. The older constructor applies neither the cap nor the ellipsis.
            StaticLayout staticLayout;
            float spacingMultiplier = 1.2f;
            float spacingAdd = 0f;
            boolean includeFontPadding = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                staticLayout = StaticLayout.Builder.obtain(subtitle, 0, subtitle.length(), subtitlePaint, (int) imageWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setLineSpacing(spacingAdd, spacingMultiplier)
                        .setIncludePad(includeFontPadding)
                        .setMaxLines(2)
                        .build();
            } else {
                staticLayout = new StaticLayout(subtitle, subtitlePaint, (int) imageWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, includeFontPadding);
            }
            // Vẽ StaticLayout lên Canvas
            float textCenterX = outputBitmap.getWidth() / 2.0f;
            // StaticLayout draws at the canvas origin. So the origin is moved to this point, the
            // layout is drawn, and the move is undone, leaving the footer and icon in unshifted
            // coordinates.
            float textCenterY = (imageBottom + (imageTop / 5.0f));

            // Đẩy điểm gốc của canvas đến nơi bạn muốn đặt tâm của text
            canvas.translate(textCenterX, textCenterY);
            // Vẽ văn bản đã được tính toán
            staticLayout.draw(canvas);
            // Trả lại điểm gốc của canvas về trạng thái ban đầu
            canvas.translate(-textCenterX, -textCenterY);

        }
        // The footer baseline is centred two line margins above the bottom edge.
        canvas.drawText(StringDecoder.decode("", ""), outputBitmap.getWidth() / 2.0f, outputBitmap.getHeight() - (2.0f * lineMargin), footerPaint);
        Bitmap iconBitmap = ImageUtils.getBitmap(R.mipmap.new_ui_frame_icon);
        // The icon is a square 0.046875 of minimumEdge wide, inset by iconMargin from the top-left
        // corner. For minimumEdge 1024 it is 48 px wide at offset 28, so its far corner (76,76)
        // lies about 85 px from the arc centre (16,16), inside the radius-96 arc.
        iconMargin = minimumEdgeFloat * 0.02734375f;

        canvas.drawBitmap(iconBitmap, null, new RectF(iconMargin, iconMargin, iconMargin + (minimumEdgeFloat * 0.046875f), iconMargin + (minimumEdgeFloat * 0.046875f)), null);
        return outputBitmap;

    }

    /**
     * Looks up package info by name, and a NameNotFoundException means the package is absent.
     * Other exceptions propagate to the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Which permissions are requested depends on the storage model, checked in order: granular
     * media permissions (two entries) first, then scoped storage (one entry), otherwise the legacy
     * pair. Denials show a reason dialog, and permanent denials offer a trip to settings. The
     * callback receives only the all-granted flag.
     */
    public static void requestAppPermissions(FragmentActivity fragmentActivity, PermissionCallback callback) {
        ArrayList arrayList = new ArrayList();
        if (MainApp.usesGranularMediaPermissions()) {
            arrayList.add(StringDecoder.decode("", ""));
            arrayList.add(StringDecoder.decode("", ""));
        } else if (MainApp.isScopedStorage()) {
            arrayList.add(StringDecoder.decode("", ""));
        } else {
            arrayList.add(StringDecoder.decode("", ""));
            arrayList.add(StringDecoder.decode("", ""));
        }
        PermissionUtils.newRequester(fragmentActivity).permissions(arrayList).onExplainRequestReason((permissionDialogBuilder, deniedList) -> permissionDialogBuilder.showReasonDialog(deniedList, MainApp.getResString(R.string.base_permission), MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel))).onForwardToSettings((permissionRationaleSheet, deniedList) -> permissionRationaleSheet.showSettingsDialog(deniedList, MainApp.getResString(R.string.allow_permission), MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel))).request((allGranted, grantedList, deniedList) -> callback.onResult(allGranted));
    }

    /**
     * Prompts at most once per process, and only while the persisted count is 3 or less. Counts 0
     * through 3 each allow a prompt and are incremented before it, so there are at most four
     * prompts across launches. The flag is set even when the count is exhausted. The outcome is
     * only logged, and exceptions from the requester are caught and printed.
     */
    public static void requestNotificationPermissionOnce(FragmentActivity fragmentActivity) {
        if (permissionDialogShowed) {
            return;
        }
        permissionDialogShowed = true;
        int shownCount = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        if (shownCount > 3) {
            return;
        }
        SpHelper.putInt(StringDecoder.decode("", ""), shownCount + 1);
        try {
            PermissionUtils.newRequester(fragmentActivity).permission(StringDecoder.decode("", "")).onExplainRequestReason((permissionDialogBuilder, deniedList) -> permissionDialogBuilder.showReasonDialog(deniedList, MainApp.getResString(R.string.enable_notification), MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel))).onForwardToSettings((permissionRationaleSheet, deniedList) -> permissionRationaleSheet.showSettingsDialog(deniedList, MainApp.getResString(R.string.enable_notification), MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel))).request((allGranted, grantedList, deniedList) -> DebugLog2.logInfo(StringDecoder.decode("", "") + allGranted));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 /**
  * With legacy storage, writes a full-quality PNG into a subfolder of the public Pictures
  * directory, shows a success toast, asks the media scanner to index it and returns a Uri from
  * FileUris. With scoped storage, inserts a MediaStore image row with a name, a type and a folder,
  * streams the PNG into it and returns that row's Uri.
  */
 public static Uri saveBitmapToGallery(String fileName, Bitmap bitmap, Context context) {
   String path;
        if (!MainApp.isScopedStorage()) {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StringDecoder.decode("", "")).getPath();
            if (!FileUtils.isFileExists(path)) {
                FileUtils.createOrExistsDir(path);
            }
            // The directory is created when missing, and the file is created or reused. An
            // existing file with the same name is truncated and overwritten by FileOutputStream.
            File file = new File(path, fileName);
            FileUtils.createOrExistsFile(file);
            OutputStream outputStream = null;
            try {
                try {
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    ToastUtils.showShort(MainApp.getResString(R.string.toast_save_success));
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                FileUtils.notifySystemToScan(file);
                return FileUris.getUriForFile(file);
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        }
        // The folder is only a string stored in the content values below. Unlike the legacy
        // branch, no directory is created here.
        path = Environment.DIRECTORY_PICTURES + StringDecoder.decode("", "");
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode("", ""), fileName);
        contentValues.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        contentValues.put(StringDecoder.decode("", ""), path);
        // Inserts into the external images collection. A null result skips writing and returns
        // null.
        Uri insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insert != null) {
            OutputStream outputStream2 = null;
            try {
                try {
                    outputStream2 = context.getContentResolver().openOutputStream(insert);
                    if (outputStream2 != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                    }
                    // The stream is closed before the Uri is returned, so the bytes are flushed
                    // before a caller shares the image. An IOException during writing returns null
                    // instead.
                    if (outputStream2 != null) {
                        try {
                            outputStream2.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                } catch (IOException e6) {
                    e6.printStackTrace();
                    if (outputStream2 != null) {
                        try {
                            outputStream2.close();
                        } catch (IOException e7) {
                            e7.printStackTrace();
                        }
                    }
                    return null;
                }
                return insert;
            } catch (Throwable th2) {
                if (outputStream2 != null) {
                    try {
                        outputStream2.close();
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                }
                throw th2;
            }
        }
        return null;
    }

    /**
     * Builds a send intent with a type and the Uri as an extra, then wraps it in a chooser titled
     * from resources so the user picks the target. Unlike the other share methods, it does not
     * catch launch failures.
     */
    public static void shareImage(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.setType(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ImageShareHelper.startActivitySafely(context, Intent.createChooser(intent, MainApp.getResString(R.string.share_to)));
    }

    /**
     * Checks first that one specific package is installed, and shows a toast if not. Otherwise the
     * intent is restricted to that package, so the chooser lists only its matching activities. A
     * launch failure is caught and reported with a toast.
     */
    public static void shareToPackage(Context context, Uri uri) {
        if (isPackageInstalled(context, StringDecoder.decode("", ""))) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), uri);
            try {
                ImageShareHelper.startActivitySafely(context, Intent.createChooser(intent, MainApp.getResString(R.string.share_to)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires a package to be installed, then scans the activities that accept the intent for two
     * activity class names. Each match pins the intent to an explicit component. If both appear,
     * the one later in the query results wins, since setClassName overwrites. The chooser opens
     * only when a name matched and the intent still resolves; otherwise a toast is shown.
     */
    public static void shareToAvailableApp(Context context, Uri uri) {
        if (!isPackageInstalled(context, StringDecoder.decode("", ""))) {
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), uri);
        intent.setType(StringDecoder.decode("", ""));
        boolean firstActivityFound = false;
        boolean secondActivityFound = false;
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.name.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                firstActivityFound = true;
            } else if (resolveInfo.activityInfo.name.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                secondActivityFound = true;
            }
        }
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null || (!firstActivityFound && !secondActivityFound)) {
                Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            } else {
                ImageShareHelper.startActivitySafely(context, Intent.createChooser(intent, MainApp.getResString(R.string.share_to)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the call, and returns without effect for a null intent. Otherwise it starts the intent
     * directly, so exceptions such as ActivityNotFoundException reach the caller. That is why
     * shareToPackage and shareToAvailableApp wrap this call in try/catch.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
