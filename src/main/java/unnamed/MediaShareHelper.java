/*
 * Builds a framed share image from a source bitmap and hands images and URIs to the platform for
 * saving, sharing and permission requests. createShareImage makes a blurred, cropped background
 * from the source and then draws a border, a title, a subtitle or description image, a footer and
 * a logo onto it. saveBitmapToGallery writes a bitmap as PNG either to a public Pictures folder or
 * through MediaStore, and returns a Uri that the share methods pass on as an intent extra. The
 * permission helpers build a request with reason and settings dialogs and report only the overall
 * granted flag to the caller.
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
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaShareHelper {

    /**
     * Process-wide flag so that promptEnableNotifications runs at most once while the class stays
     * loaded; it is never reset here.
     */
    public static boolean hasPrompted = false;

    /**
     * Returns true only if the resolver yields a non-null descriptor for the parsed URI. The
     * descriptor is closed right away, and any exception, such as a missing file or a bad URI,
     * gives false.
     */
    public static boolean canOpenUri(ContentResolver resolver, String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, StringDecoder.decode("", ""));
            if (afd == null) {
                return false;
            }
            afd.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap createShareImage(Bitmap src, String title, String subtitle) {
        // The background comes only from src, passed through the downsample, rotate and blur
        // helpers. Each intermediate bitmap is recycled once the next one exists, so temp always
        // holds the latest stage.
        Bitmap temp = BitmapDecoder.rotate(BitmapDecoder.downsample(src, 25), 0);
        Bitmap blurred = BitmapDecoder.blur(temp, 22.0f);
        temp.recycle();
        temp = blurred;

        // Decide scale
        int w = temp.getWidth();
        int h = temp.getHeight();
        // A small background is enlarged by a factor of 2 on each axis, and w and h are refreshed
        // because the crop below measures from them.
        if (w < 1024 && h < 1024) {
            temp = BitmapDecoder.scale(temp, 2.0f, 2.0f, true);
            w = temp.getWidth();
            h = temp.getHeight();
        }

        // dim2 sets every size on the canvas and follows the same doubling rule, but from src. For
        // example, an 800x600 src has both sides under 1024, so dim is 600 and dim2 is 1200.
        int dim = Math.min(src.getWidth(), src.getHeight());
        float dim2 = (src.getWidth() < 1024 && src.getHeight() < 1024) ? (dim * 2f) : dim;

        // Under the system low-memory flag the copy uses RGB_565 (2 bytes per pixel) instead of
        // ARGB_8888 (4 bytes), which halves the size of the final bitmap. A failure to read memory
        // info keeps ARGB_8888.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        try {
            ActivityManager am = (ActivityManager) MainApp.getInstance().getApplicationContext()
                    .getSystemService(StringDecoder.decode("", ""));
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                if (mi.lowMemory) config = Bitmap.Config.RGB_565;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        float widthScale = 0.8f;
        Bitmap shareBmp = null;
        try {
            int ch = temp.getHeight();
            int cw = temp.getWidth();
            // A portrait background is kept whole. The copy is made mutable because the Canvas
            // below draws into it.
            if (ch > cw) {
                shareBmp = temp.copy(config, true);
                temp.recycle();
            } else {
                float scale = 0.9f;
                // A landscape background keeps its centred 70% width, and the framed image then
                // widens to 85% of the canvas. A square one keeps 90% width with the default 0.8.
                // For example, with w=1000 and h=800, newW is 700 and the clip starts at x=150.
                if (h < w) {
                    scale = 0.7f;
                    int newW = (int) (w * scale);
                    Bitmap dst = BitmapDecoder.clip(temp, (w - newW) / 2, 0, newW, h, true);
                    shareBmp = dst.copy(config, true);
                    dst.recycle();
                    temp.recycle();
                    widthScale = 0.85f;
                } else {
                    int newW = (int) (w * scale);
                    Bitmap dst = BitmapDecoder.clip(temp, (w - newW) / 2, 0, newW, h, true);
                    shareBmp = dst.copy(config, true);
                    dst.recycle();
                    temp.recycle();
                }
            }
        } catch (OutOfMemoryError oom) {
            // Running out of memory while copying makes the whole method return null, so callers
            // must handle a null image.
            oom.printStackTrace();
            return null;
        }

        // Paints
        float borderLen = dim2 * 0.09375f;
        // Every length is a fraction of dim2. With dim2=1200, borderLen is 112.5, margin is 18.75
        // and the stroke width is 2.34375.
        float margin = dim2 * 0.015625f;
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        float strokeW = dim2 * 0.001953125f;
        borderPaint.setStrokeWidth(strokeW);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        Paint cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        cornerPaint.setStrokeWidth(strokeW);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint imgPaint = new Paint();
        imgPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        imgPaint.setStrokeWidth(strokeW);
        imgPaint.setAntiAlias(true);
        imgPaint.setStyle(Paint.Style.STROKE);

        TextPaint titlePaint = new TextPaint();
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(dim2 * 0.0546875f);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(MainApp.boldTypeface);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        TextPaint descPaint = new TextPaint();
        descPaint.setColor(Color.WHITE);
        descPaint.setTextSize(dim2 * 0.03515625f);
        descPaint.setAntiAlias(true);
        descPaint.setTypeface(MainApp.regularTypeface);
        descPaint.setTextAlign(Paint.Align.CENTER);

        TextPaint footerPaint = new TextPaint();
        footerPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        footerPaint.setTextSize(dim2 * 0.0234375f);
        footerPaint.setAntiAlias(true);
        footerPaint.setTypeface(MainApp.regularTypeface);
        footerPaint.setTextAlign(Paint.Align.CENTER);

        Bitmap bg = shareBmp; // base bitmap
        // All drawing goes straight into shareBmp, which is also the returned bitmap.
        Canvas canvas = new Canvas(bg);

        // Border lines
        canvas.drawLine(borderLen + margin, margin, bg.getWidth() - margin, margin, borderPaint);
        // The top and left lines start borderLen past the margin, which leaves a gap at the
        // top-left corner. The arc closes it: it is centred at (margin, margin) with radius
        // borderLen, and its sweep from 0 to 90 degrees runs clockwise from the top line's start
        // to the left line's start.
        canvas.drawLine(margin, borderLen + margin, margin, bg.getHeight() - margin, borderPaint);
        canvas.drawLine(bg.getWidth() - margin, margin, bg.getWidth() - margin, bg.getHeight() - margin, borderPaint);
        canvas.drawLine(margin, bg.getHeight() - margin, canvas.getWidth() - margin, bg.getHeight() - margin, borderPaint);

        // Corner arc
        canvas.drawArc(margin - borderLen, margin - borderLen, borderLen + margin, borderLen + margin,
            0.0f, 90.0f, false, cornerPaint);

        // Center image block
        float imgWidth = bg.getWidth() * widthScale;
        // The image keeps src's aspect ratio at the chosen width. Its top sits two fifths of the
        // way down the free vertical space. For example, on a 700x800 canvas with scale 0.85 and
        // an 800x600 src, imgWidth is 595, imgHeight is 446.25 and imgTop is 141.5.
        float imgHeight = (src.getHeight() * imgWidth) / src.getWidth();
        float imgTop = ((bg.getHeight() - imgHeight) / 5f) * 2f;
        RectF destRect = new RectF((bg.getWidth() - imgWidth) / 2f, imgTop,
            (bg.getWidth() + imgWidth) / 2f, imgTop + imgHeight);
        float thick = strokeW / 2f;
        // The frame grows by half a stroke on each side, so the stroke lies just outside the drawn
        // image instead of covering its edge.
        RectF frameRect = new RectF((bg.getWidth() - imgWidth) / 2f - thick,
            imgTop - thick,
            (bg.getWidth() + imgWidth) / 2f + thick,
            imgTop + imgHeight + thick);
        canvas.drawBitmap(src, null, destRect, null);
        canvas.drawRoundRect(frameRect, margin / 2f, margin / 2f, imgPaint);

        // Title
        canvas.drawText(title, bg.getWidth() / 2f, (imgTop / 2f) + (margin * 2f), titlePaint);

        // Subtitle or description image
        if (TextUtils.isEmpty(subtitle)) {
            // With no subtitle, a fixed resource image is drawn instead, scaled to the image width
            // with its own aspect ratio, a quarter of imgTop below the framed image.
            Bitmap descDrawable = BitmapDecoder.decodeResource(R.mipmap.new_ui_frame_text);
            float dh = (descDrawable.getHeight() * imgWidth) / descDrawable.getWidth();
            float top = imgTop + imgHeight + imgTop / 4f;
            RectF descRect = new RectF((bg.getWidth() - imgWidth) / 2f, top,
                (bg.getWidth() + imgWidth) / 2f, top + dh);
            canvas.drawBitmap(descDrawable, null, descRect, null);
        } else {
            StaticLayout textLayout = null;
            // From API 23 the builder caps the text at 2 lines and ends it with an ellipsis. The
            // older constructor path has no line cap. Both use a 1.2 line-spacing multiplier.
            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder b = StaticLayout.Builder.obtain(subtitle, 0, subtitle.length(), descPaint, (int) imgWidth);
                textLayout = b.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setLineSpacing(0, 1.2f)
                    .setIncludePad(false)
                    .setMaxLines(2)
                    .build();
            } else {
                textLayout = new StaticLayout(subtitle, descPaint, (int) imgWidth, Layout.Alignment.ALIGN_NORMAL, 0, 1.2f, false);
            }
            float width = bg.getWidth() / 2f;
            float top = imgTop + imgHeight + imgTop / 5f;
            // StaticLayout draws at the canvas origin, so the canvas is moved to the text position
            // first and moved back afterwards, which keeps later drawing in unshifted coordinates.
            canvas.translate(width, top);
            textLayout.draw(canvas);
            canvas.translate(-(bg.getWidth() / 2f), -(top));
        }

        // Footer text and logo
        canvas.drawText(StringDecoder.decode("", ""), bg.getWidth() / 2f, bg.getHeight() - (margin * 2f), footerPaint);
        // The footer text's baseline sits two margins above the bottom edge. The logo is a square
        // of side dim2*0.046875, inset dim2*0.02734375 from the top-left, so with dim2=1200 it
        // covers 56.25 px starting at 32.8125.
        Bitmap decorLogo = BitmapDecoder.decodeResource(R.mipmap.new_ui_frame_icon);
        canvas.drawBitmap(decorLogo, null,
            new RectF(dim2 * 0.02734375f, dim2 * 0.02734375f, (dim2 * 0.046875f) + (dim2 * 0.02734375f), (dim2 * 0.046875f) + (dim2 * 0.02734375f)),
            null);

        return bg;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
     * only thing turned into false.
     */
    public static boolean isPackageInstalled(Context ctx, String pkg) {
        try {
            PackageManager pm = ctx.getPackageManager();
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The permission list depends on MainApp's storage mode: two entries for granular media
     * permissions, one for scoped storage, and two otherwise.
     */
    public static void requestMediaPermissions(FragmentActivity activity,
                                               final PermissionResultCallback callback) {
        List<String> perms = new ArrayList<>();
        if (MainApp.usesGranularMediaPermissions()) {
            perms.add(StringDecoder.decode("", ""));
            perms.add(StringDecoder.decode("", ""));
        } else if (MainApp.isScopedStorage()) {
            perms.add(StringDecoder.decode("", ""));
        } else {
            perms.add(StringDecoder.decode("", ""));
            perms.add(StringDecoder.decode("", ""));
        }
        // The reason and settings callbacks show dialogs built from string resources, and the
        // final callback passes only the overall result on.
        NotificationPermissions.forActivity(activity)
            .permissions(perms)
            .onExplainReason((scope, deniedList) -> showPermissionRationale(scope, deniedList))
            .onForwardToSettings((scope, deniedList) -> showAllowPermissionRationale(scope, deniedList))
            .request((allGranted, granted, denied) -> onPermissionResult(callback, allGranted, granted, denied));
    }

    public static void showPermissionRationale(PermissionRationaleDialog scope, List<String> deniedList) {
        String message = MainApp.getResString(R.string.base_permission);
        scope.showReasonDialog(deniedList, message, MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel));
    }

    public static void showAllowPermissionRationale(PermissionSettingsDialog scope, List<String> deniedList) {
        String message = MainApp.getResString(R.string.allow_permission);
        scope.showSettingsDialog(deniedList, message, MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel));
    }

    /**
     * The granted and denied lists are dropped, so the callback learns only whether every
     * requested permission was granted.
     */
    public static void onPermissionResult(PermissionResultCallback cb,
                                          boolean allGranted, List<String> granted, List<String> denied) {
        cb.onResult(allGranted);
    }

    public static void promptEnableNotifications(FragmentActivity activity) {
        // The flag is set before the request is built, so a second call in the same process
        // returns at once even if the first request failed.
        if (hasPrompted) return;
        hasPrompted = true;

        int count = SpHelper.getInt(StringDecoder.decode("", ""), 0);
        // A stored count above 3 stops the prompt. Starting from 0, this allows at most four
        // attempts across launches. The count goes up before the request is made, so an attempt
        // that throws still counts.
        if (count > 3) return;
        SpHelper.putInt(StringDecoder.decode("", ""), count + 1);
        try {
            NotificationPermissions.forActivity(activity)
                .permission(StringDecoder.decode("", ""))
                .onExplainReason((scope, deniedList) -> showEnableNotificationRationale(scope, deniedList))
                .onForwardToSettings((scope, deniedList) -> showEnableNotificationSettings(scope, deniedList))
                .request((allGranted, granted, denied) -> logPermissionResult(allGranted, granted, denied));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showEnableNotificationRationale(PermissionRationaleDialog scope, List<String> deniedList) {
        String message = MainApp.getResString(R.string.enable_notification);
        scope.showReasonDialog(deniedList, message, MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel));
    }

    public static void showEnableNotificationSettings(PermissionSettingsDialog scope, List<String> deniedList) {
        String message = MainApp.getResString(R.string.enable_notification);
        scope.showSettingsDialog(deniedList, message, MainApp.getResString(R.string.ok), MainApp.getResString(R.string.cancel));
    }

    public static void logPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
        Logger4.log(StringDecoder.decode("", "") + allGranted);
    }

    /**
     * Writes the bitmap and returns a Uri for sharing. Without scoped storage this is a file Uri
     * under a public Pictures album. With scoped storage it is the inserted MediaStore row, or
     * null if the insert or the write fails.
     */
    public static Uri saveBitmapToGallery(String filename, Bitmap bitmap, Context ctx) {
        // The album directory is created when it does not exist, and the file itself is created
        // before the stream opens.
        if (!MainApp.isScopedStorage()) {
            // Save to the public Pictures directory
            File albumDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                StringDecoder.decode("", ""));
            String albumPath = albumDir.getPath();
            if (!FileHelper.exists(albumPath)) {
                FileHelper.createDir(albumPath);
            }
            File file = new File(albumPath, filename);
            FileHelper.createFile(file);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output. The
                // success toast follows the compress call.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                ToastUtils.showShort(MainApp.getResString(R.string.toast_save_success));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }
            // The file is scanned so that media apps can find it, and it is then turned into a Uri
            // by UriHelper.
            FileHelper.scanFile(file);
            return UriHelper.fromFile(file);
        } else {
            // Save through MediaStore
            String relPath = Environment.DIRECTORY_PICTURES + StringDecoder.decode("", "");
            ContentValues vals = new ContentValues();
            vals.put(StringDecoder.decode("", ""), filename);
            vals.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            vals.put(StringDecoder.decode("", ""), relPath);
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert returns null if the row cannot be created, and in that case no write happens
            // and null is returned.
            Uri imageUri = ctx.getContentResolver().insert(collection, vals);
            if (imageUri != null) {
                OutputStream os = null;
                try {
                    os = ctx.getContentResolver().openOutputStream(imageUri);
                    if (os != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning null here discards the inserted Uri, so callers see a failed write
                    // as a failed save.
                    return null;
                } finally {
                    if (os != null) {
                        try { os.close(); } catch (IOException e2) { e2.printStackTrace(); }
                    }
                }
            }
            return imageUri;
        }
    }

    /**
     * Wraps a send-style intent carrying the Uri in a chooser titled by the share_to string, and
     * starts it from the given context.
     */
    public static void shareImage(Context ctx, Uri imageUri) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.setType(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), imageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, MainApp.getResString(R.string.share_to));
        startContextActivity(ctx, chooser);
    }

    public static void shareToTargetApp(Context ctx, Uri uri) {
        if (isPackageInstalled(ctx, StringDecoder.decode("", ""))) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(StringDecoder.decode("", ""));
            // setPackage limits the chooser to the package checked above. The chooser is started
            // from the application context, and any exception from that start shows a toast.
            intent.setPackage(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), uri);
            try {
                Intent chooser = Intent.createChooser(intent, MainApp.getResString(R.string.share_to));
                startContextActivity(MainApp.getInstance().getApplicationContext(), chooser);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The share only goes ahead when at least one resolved activity matches one of the two
     * expected class names.
     */
    public static void shareToResolvedApps(Context ctx, Uri uri) {
        if (isPackageInstalled(ctx, StringDecoder.decode("", ""))) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode("", ""), uri);
            intent.setType(StringDecoder.decode("", ""));
            boolean targetOk1 = false;
            boolean targetOk2 = false;
            PackageManager pm = ctx.getPackageManager();
            // Each match sets an explicit class on the same intent, so when both names resolve,
            // the later entry in the query result decides the target.
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                if (info.activityInfo.name.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    targetOk1 = true;
                } else if (info.activityInfo.name.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    targetOk2 = true;
                }
            }
            try {
                // The share also stops with a toast when the explicit intent no longer resolves to
                // an activity.
                if (intent.resolveActivity(pm) == null || (!targetOk1 && !targetOk2)) {
                    Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                startContextActivity(ctx, Intent.createChooser(intent, MainApp.getResString(R.string.share_to)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
    }

    // ==== Small utility interfaces ====
    public interface PermissionResultCallback {
        void onResult(boolean allGranted);
    }

    /**
     * Logs a fixed message and then starts the intent; a null intent is ignored instead of being
     * passed to startActivity.
     */
    public static void startContextActivity(Context ctx, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        ctx.startActivity(intent);
    }
}
