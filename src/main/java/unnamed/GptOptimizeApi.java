/*
 * Sends prompt requests to a remote JSON endpoint and reports the outcome through callbacks. Both
 * chat and optimize serialize their bean with Gson and add headers carrying the local user id and
 * a signature built from that id and the body length. They then enqueue the call on the shared
 * OkHttp client, so the callbacks run later on OkHttp's thread. optimize takes the first choice's
 * text; when the text starts with the expected prefix, it updates a stored counter, spends credits
 * and returns the text without its first and last characters.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.ChatSendBean;
import com.syrovio.fantasy.main.bean.ChatSendResponseBean;
import com.syrovio.fantasy.main.bean.GPTResponseBean;
import com.syrovio.fantasy.main.bean.OptimizeGPTBean;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GptOptimizeApi extends ApiManager<OptimizeGPTBean> {
   public void chat(ChatSendBean bean, ChatCallback callback) {
      String json = new Gson().toJson(bean);
      DebugLog.warning(StringDecoder.decode("", "") + json);
      RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
      // The character count is only a fallback. contentLength gives the encoded byte count, which
      // differs for non-ASCII text, and that value feeds the signature.
      int length = json.length();

      try {
         length = (int)requestBody.contentLength();
      } catch (Exception e) {
         e.printStackTrace();
      }

      Request request = new Request.Builder().url(BuildStrings.combined + StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
            .addHeader(StringDecoder.decode("", ""), buildSignature(UserAccountManager.getInstance().getLocalUserId(), length) + StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .method(StringDecoder.decode("", ""), requestBody).build();
      // The request is asynchronous, so chat returns before either callback method is called.
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog.debug(StringDecoder.decode("", "") + e.getLocalizedMessage());
            callback.onError(StringDecoder.decode("", ""));
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            try {
               int code = response.code();
               ResponseBody body = response.body();
               // Any status other than 200 is reported as an error without reading the body.
               if (code != 200 || requestBody == null) {
                  callback.onError(StringDecoder.decode("", ""));
                  return;
               }
               // The body can be read only once, so the text is kept for both logging and parsing.
               String responseText = body.string();
               DebugLog.debug(StringDecoder.decode("", "") + responseText);
               ChatSendResponseBean result = new Gson().fromJson(responseText, ChatSendResponseBean.class);
               // Success needs a parsed object with code 0 and non-null data; anything else,
               // including a parse exception caught below, goes to onError.
               if (result != null && result.getCode() == 0 && result.getData() != null) {
                  callback.onSuccess(result);
               } else {
                  callback.onError(StringDecoder.decode("", ""));
               }
            } catch (Exception e) {
               e.printStackTrace();
               DebugLog.debug(StringDecoder.decode("", "") + e.getLocalizedMessage());
               callback.onError(StringDecoder.decode("", ""));
            }
         }
      });
   }

   public void optimize(OptimizeGPTBean bean, OptimizeCallback callback) {
      String json = new Gson().toJson(bean);
      DebugLog.warning(StringDecoder.decode("", "") + json);
      RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
      int length = json.length();

      try {
         length = (int)requestBody.contentLength();
      } catch (Exception e) {
         e.printStackTrace();
      }

      Request request = new Request.Builder().url(BuildStrings.combined + StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
            .addHeader(StringDecoder.decode("", ""), buildSignature(UserAccountManager.getInstance().getLocalUserId(), length) + StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .method(StringDecoder.decode("", ""), requestBody).build();
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog.debug(StringDecoder.decode("", "") + e.getLocalizedMessage());
            callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_failed));
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            try {
               int code = response.code();
               ResponseBody body = response.body();
               if (code != 200 || requestBody == null) {
                  callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_failed));
                  return;
               }
               String responseText = body.string();
               DebugLog.debug(StringDecoder.decode("", "") + responseText);
               GPTResponseBean result = new Gson().fromJson(responseText, GPTResponseBean.class);
               // A null choices list throws, and the catch block reports it as a failure.
               if (result != null && result.getChoices().size() > 0) {
                  String content = result.getChoices().get(0).getMessage().getContent();
                  // Only content that starts with the decoded prefix counts as a successful
                  // optimization.
                  if (content.startsWith(StringDecoder.decode("", ""))) {
                     // Count successful optimizations; the cap depends on the user's status.
                     if (VipUtil.isVip()) {
                        // Example: for VIP users a stored 10 becomes 11 and then stays at 11; for
                        // other users only a stored value of 0 or less is raised to 1.
                        int count = SpHelper.getInt(StringDecoder.decode("", ""), 0);
                        if (count <= 10) {
                           SpHelper.putInt(StringDecoder.decode("", ""), count + 1);
                        }
                     } else if (SpHelper.getInt(StringDecoder.decode("", ""), 0) <= 0) {
                        SpHelper.putInt(StringDecoder.decode("", ""), 1);
                     }
                     // Six credits are spent with an empty callback, so this method ignores the
                     // outcome of the spend.
                     UserAccountManager.getInstance().spendCredits(6, StringDecoder.decode("", ""), (success, count) -> {
                     });
                     // Callers receive onError carrying the success text first, and then onSuccess
                     // with the result.
                     callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_successful));
                     // Drops the first and last characters; for example, a 7-character reply
                     // yields its 5 middle characters. A one-character reply throws and lands in
                     // the catch block.
                     callback.onSuccess(content.substring(1, content.length() - 1));
                     AnalyticsTracker.onPromptOptimized();
                  } else {
                     // Content without the prefix is still delivered through onSuccess,
                     // unmodified, after the failure message.
                     callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_failed));
                     callback.onSuccess(content);
                  }
               } else {
                  callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_failed));
               }
            } catch (Exception e) {
               e.printStackTrace();
               DebugLog.debug(StringDecoder.decode("", "") + e.getLocalizedMessage());
               callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.optimize_failed));
            }
         }
      });
   }

   /**
    * Called on the OkHttp callback thread, not on the thread that called chat.
    */
   public interface ChatCallback {
      void onError(String message);

      void onSuccess(ChatSendResponseBean response);
   }

   /**
    * For one response, onError and onSuccess may both be called, in that order.
    */
   public interface OptimizeCallback {
      void onError(String message);

      void onSuccess(String content);
   }
}
