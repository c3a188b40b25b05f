/*
 * Each client getter is synchronized, builds its client on the first call and returns that same
 * object afterwards. Each facade method takes its client that way, starts the request, and turns
 * an IllegalArgumentException thrown while starting it into that callback's failure form: a
 * resource message, "", null, -1, false or an empty list. The signature helpers all reduce to
 * createSignature, an MD5 of user id, content length and a suffix. loadBitmap blocks on network
 * and disk and calls its listener on the calling thread, while handler targets the main looper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.OptimizeGPTBean;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the server API clients (signed headers, main-thread handler, cancel flag, result images) and the
 * app's facade over them: one instance of each client, reached through the static accessors and getInstance().
 * A request the client cannot even build (the hidden server address) ends in the caller's failure callback.
 */
public class ApiManager<T> {

    /**
     * Static, so every ApiManager instance and the static getters share one object per client
     * type; the fields are public, so code outside the getters can also replace them.
     */
    public static ApiManager instance;
    public static ArtworkTaskClient client;
    public static ArtworkBatchClient batchClient;
    public static ApiRequestManager apiClient;
    public static AvatarTaskRequester avatarRequester;
    public static ExploreRequester exploreRequester;
    public static GptOptimizeApi gptApi;
    public static ChatCardService chatCardService;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; cancel drops every
     * pending post.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by cancel and never cleared in this class, so once cancelled the instance stays
     * cancelled.
     */
    public boolean cancelled = false;
    public DialogListener dialogListener;

    public interface BitmapListener {
        void onLoaded(String path, Bitmap bitmap);
    }

    /**
     * Synchronized on the class, so two threads calling at once still share one instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public static synchronized ArtworkTaskClient getClient() {
        if (client == null) {
            client = new ArtworkTaskClient();
        }
        return client;
    }

    public static synchronized ArtworkBatchClient getBatchClient() {
        if (batchClient == null) {
            batchClient = new ArtworkBatchClient();
        }
        return batchClient;
    }

    public static synchronized ApiRequestManager getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiRequestManager();
        }
        return apiClient;
    }

    public static synchronized AvatarTaskRequester getAvatarRequester() {
        if (avatarRequester == null) {
            avatarRequester = new AvatarTaskRequester();
        }
        return avatarRequester;
    }

    public static synchronized ExploreRequester getExploreRequester() {
        if (exploreRequester == null) {
            exploreRequester = new ExploreRequester();
        }
        return exploreRequester;
    }

    public static synchronized GptOptimizeApi getGptApi() {
        if (gptApi == null) {
            gptApi = new GptOptimizeApi();
        }
        return gptApi;
    }

    public static synchronized ChatCardService getChatCardService() {
        if (chatCardService == null) {
            chatCardService = new ChatCardService();
        }
        return chatCardService;
    }

    public void cancel() {
        cancelled = true;
        // A null token removes every pending callback and message of this handler, not just those
        // of one request.
        handler.removeCallbacksAndMessages(null);
    }

    public String createSignature(String userId, int contentLength) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Example: user id "u1" and length 42 hash "u142" followed by the suffix; getBytes
            // uses the platform default charset, UTF-8 on Android.
            byte[] hash = digest.digest((userId + contentLength + StringDecoder.decode("", "")).getBytes());
            // Signum 1 keeps the hash non-negative, and %032x pads with leading zeros, so a hash
            // whose first byte is zero still prints as 32 hex digits.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets "" instead of an exception, and sends that as the
            // signature.
            return "";
        }
    }

    public String createQuerySignature(String userId, int contentLength) {
        // Every named variant below returns createSignature unchanged, so the same user id and
        // length give the same value whether it is used as a query, body or file name signature.
        return createSignature(userId, contentLength);
    }

    public String createBodySignature(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    public String computeSign(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    public String computeSignWithLength(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    public String buildSignature(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    public String buildFileName(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    public String buildAltFileName(String userId, int contentLength) {
        return createSignature(userId, contentLength);
    }

    /**
     * Downloads a result image on the calling (network) thread, keeps it in the app's files and hands back its path.
     */
    public void loadBitmap(String url, BitmapListener listener) {
        String path = "";
        Bitmap bitmap = null;
        try {
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread until the response arrives or fails.
            Response response = ControlFlags.getHttpClient().newCall(request).execute();
            if (response.body() != null) {
                // decodeStream returns null for data it cannot decode, which skips the file write
                // and leaves the path "".
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
            response.close();
            if (bitmap != null) {
                // The file is named by the current millisecond and kept in the app's private files
                // directory.
                File file = new File(MainApp.getInstance().getFilesDir(), String.valueOf(System.currentTimeMillis()));
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality 100 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                path = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every run: on success with the file path and bitmap, on failure with "". If
        // only the file write failed, the bitmap is still passed.
        listener.onLoaded(path, bitmap);
    }

    public void enhance(String path, boolean wm, ArtworkTaskClient.BitmapCallback callback) {
        try {
            // Only IllegalArgumentException is caught here; any other exception from the client
            // reaches the caller, and the callback is not told.
            getClient().submitUpscale(path, wm, callback);
        } catch (IllegalArgumentException e) {
            callback.onError(MainApp.getResString(R.string.network_not_connect));
        }
    }

    public void startBatch(BatchRequest request, ArtworkBatchClient.SubmitCallback callback) {
        try {
            getBatchClient().startBatch(request, callback);
        } catch (IllegalArgumentException e) {
            callback.onError(MainApp.getResString(R.string.network_not_connect));
        }
    }

    public void queryTaskResult(String taskId, ArtworkBatchClient.QueryCallback callback) {
        try {
            getBatchClient().queryTaskResult(taskId, callback);
        } catch (IllegalArgumentException e) {
            // A failed query reports the artwork_creating1 text instead of network_not_connect,
            // unlike the submit calls above.
            callback.onError(MainApp.getResString(R.string.artwork_creating1));
        }
    }

    public void optimize(OptimizeGPTBean bean, GptOptimizeApi.OptimizeCallback callback) {
        try {
            getGptApi().optimize(bean, callback);
        } catch (IllegalArgumentException e) {
            callback.onError(MainApp.getResString(R.string.optimize_failed));
        }
    }

    public void requestExploreData(ExploreRequester.ExploreCallback callback) {
        try {
            getExploreRequester().loadExplore(callback);
        } catch (IllegalArgumentException e) {
            // The explore callback has no failure path here: after this catch it is never called.
            e.printStackTrace();
        }
    }

    public void getLoraDetail(String loraId, ExploreRequester.LoraDetailCallback callback) {
        try {
            getExploreRequester().loadLoraDetail(loraId, callback);
        } catch (IllegalArgumentException e) {
            // null stands for no detail, so the callback must handle it.
            callback.onLoraDetailLoaded(null);
        }
    }

    public void likeExplore(String id, boolean isLike, ExploreRequester.FavoriteCallback callback) {
        try {
            getExploreRequester().requestFavorite(id, isLike, callback);
        } catch (IllegalArgumentException e) {
            // -1 is passed as the result code of a failed favorite.
            callback.onFavoriteResult(-1);
        }
    }

    public void requestAvatarItem(String id, AvatarTaskRequester.AvatarItemCallback callback) {
        try {
            getAvatarRequester().fetchAvatarItem(id, callback);
        } catch (IllegalArgumentException e) {
            callback.onAvatarLoaded(null);
        }
    }

    public void fetchList(String roleId, ChatCardService.CardsCallback callback) {
        try {
            getChatCardService().fetchChatCards(roleId, callback);
        } catch (IllegalArgumentException e) {
            // An empty list rather than null, so the callback can iterate the cards without a null
            // check.
            callback.onCardsLoaded(new ArrayList<>());
        }
    }

    public void requestCard(String roleId, String cardId, ChatCardService.UseCardCallback callback) {
        try {
            getChatCardService().useChatCard(roleId, cardId, callback);
        } catch (IllegalArgumentException e) {
            // false with "" and null marks a card that could not be used.
            callback.onUseResult(false, "", null);
        }
    }

    public void verifyPurchase(String templateId, String productId, String payId, String receipt, String payType,
                               ChatCardService.PurchaseCallback callback) {
        try {
            getChatCardService().purchaseChatCard(templateId, productId, payId, receipt, payType, callback);
        } catch (IllegalArgumentException e) {
            // false, 0 and "" mark a purchase the client could not start.
            callback.onPurchaseResult(false, 0, "");
        }
    }

    public void syncUserInfo(String userId, String idToken, String deviceId, String thinkingDataId) {
        try {
            getApiClient().postSyncDeviceId(userId, idToken, deviceId, thinkingDataId);
        } catch (IllegalArgumentException e) {
            // A sync failure is only printed; the caller is never told.
            e.printStackTrace();
        }
    }

    public void requestArtworkView(String userId, String idToken, String modeKey, ApiRequestManager.NsfwCallback callback) {
        try {
            // Boolean.parseBoolean ignores case: "true" or "TRUE" sends 1, while anything else,
            // null included, sends 0.
            getApiClient().postViewNsfw(userId, idToken, Boolean.parseBoolean(modeKey) ? 1 : 0, callback);
        } catch (IllegalArgumentException e) {
            callback.onFailure(MainApp.getResString(R.string.network_not_connect));
        }
    }

    public void sendResource(String userId, String idToken, int[] ids, String type, int price, ApiRequestManager.ResourceCallback callback) {
        try {
            getApiClient().postResource(userId, idToken, ids, type, price, callback);
        } catch (IllegalArgumentException e) {
            // Every resource call reports a start failure through onError with "".
            callback.onError("");
        }
    }

    public void uploadResources(String userId, String idToken, int[] ids, String type, ApiRequestManager.ResourceCallback callback) {
        try {
            getApiClient().postFetchIds(userId, idToken, ids, type, callback);
        } catch (IllegalArgumentException e) {
            callback.onError("");
        }
    }

    public void fetchCharacters(String userId, String idToken, ApiRequestManager.ResourceCallback callback) {
        try {
            getApiClient().getResource(userId, idToken, callback);
        } catch (IllegalArgumentException e) {
            callback.onError("");
        }
    }
}
