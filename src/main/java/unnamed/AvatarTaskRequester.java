/*
 * Sends signed HTTP requests for avatar tasks and hands the results to the caller through small
 * callback interfaces. fetchAvatarList and fetchAvatarItem load data and collapse every failure
 * into an empty list or null. createAvatarTask and launchAvatarTask post a JSON body and retry
 * after 200 ms when the network fails or the body is missing. Each request is enqueued on the
 * shared OkHttp client, so every callback runs on a background thread rather than the caller's.
 * The two retry counters are instance state that lives across the recursive retry calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.AvatarBean;
import com.syrovio.client.bean.AvatarDetailBean;
import com.syrovio.client.bean.AvatarItemBean;
import com.syrovio.client.bean.AvatarLaunchBean;
import com.syrovio.client.bean.AvatarTaskListBean;
import com.syrovio.client.bean.BatchTaskBean;
import com.syrovio.client.bean.StableResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AvatarTaskRequester extends ApiManager<AvatarBean> {
   /**
    * Retry budget for createAvatarTask, shared by its network-failure and empty-body branches;
    * only a final outcome puts it back to 0.
    */
   public int retryCount = 0;
   /**
    * Kept apart from retryCount, so create and launch retries never use up each other's budget.
    */
   public int launchRetryCount = 0;

   public interface AvatarCallback {
      /**
       * Receives the id of the task the server created.
       */
      void onSuccess(String taskId);

      void onError(String errMsg);
   }

   public interface AvatarLaunchCallback {
      void onSuccess();

      void onError(String errMsg);
   }

   public interface AvatarListCallback {
      /**
       * fetchAvatarList never passes null here; every failure arrives as an empty list.
       */
      void onAvatarsLoaded(List<AvatarItemBean> list);
   }

   public interface AvatarItemCallback {
      void onAvatarLoaded(AvatarItemBean bean);
   }

   /**
    * The request has no body, so buildSignature is given a size of 0; the POST methods below pass
    * the body length instead.
    */
   public void fetchAvatarList(AvatarListCallback callback) {
      Request request = new Request.Builder()
         .url(BuildStrings.combined + StringDecoder.decode("", ""))
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
         .addHeader(
            StringDecoder.decode("", ""),
            this.buildSignature(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", "")
         )
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), null).build();
      // enqueue returns at once, and the Callback methods run later on an OkHttp worker thread.
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
            callback.onAvatarsLoaded(new ArrayList<>());
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            AvatarTaskListBean data = null;
            if (response.body() != null) {
               try {
                  // string() consumes the body. A JSON error leaves data null, which the check
                  // below turns into an empty list.
                  data = new Gson().fromJson(response.body().string(), AvatarTaskListBean.class);
               } catch (JsonSyntaxException e) {
                  e.printStackTrace();
               }
            }
            // Success needs code 0 and a non-null list; any other result gives the caller an empty
            // list instead.
            if (data != null && data.getCode() == 0 && data.getData() != null) {
               callback.onAvatarsLoaded(data.getData());
            } else {
               callback.onAvatarsLoaded(new ArrayList<>());
            }
         }
      });
   }

   /**
    * Appends id to the item path and reports null on any failure, so callers must null-check the
    * bean.
    */
   public void fetchAvatarItem(String id, AvatarItemCallback callback) {
      Request request = new Request.Builder()
         .url(BuildStrings.combined + StringDecoder.decode("", "") + id)
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
         .addHeader(
            StringDecoder.decode("", ""),
            this.buildSignature(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", "")
         )
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), null).build();
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
            callback.onAvatarLoaded(null);
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            AvatarDetailBean data = null;
            if (response.body() != null) {
               try {
                  data = new Gson().fromJson(response.body().string(), AvatarDetailBean.class);
               } catch (JsonSyntaxException e) {
                  e.printStackTrace();
               }
            }
            // Null when the body is missing, parsing fails, the code is not 0, or the payload
            // itself is null.
            callback.onAvatarLoaded(data != null && data.getCode() == 0 ? data.getData() : null);
         }
      });
   }

   public void createAvatarTask(AvatarBean avatar, AvatarCallback callback) {
      String json = avatar.toJson();
      RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
      // Fallback size if contentLength throws; it counts characters, not bytes.
      int size = json.length();

      try {
         // contentLength gives the UTF-8 byte count that is actually sent. For {"n":"é"} that is
         // 10 bytes against 9 characters, so the signature covers the real payload size.
         size = (int) body.contentLength();
      } catch (Exception e) {
         e.printStackTrace();
      }

      Request request = new Request.Builder()
         .url(BuildStrings.combined + StringDecoder.decode("", ""))
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
         .addHeader(
            StringDecoder.decode("", ""),
            this.buildSignature(UserAccountManager.getInstance().getLocalUserId(), size) + StringDecoder.decode("", "")
         )
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), body).build();
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
            // Retries while the counter is 0 through 7, which allows up to 8 retries. The next
            // failure, seen with the counter at 8, reports the network error and resets the
            // counter.
            if (AvatarTaskRequester.this.retryCount > 7) {
               if (callback != null) {
                  callback.onError(MainApp.getResString(R.string.network_not_connect));
               }

               AvatarTaskRequester.this.retryCount = 0;
            } else {
               AvatarTaskRequester.this.retryCount++;
               // The retry goes through the inherited handler after 200 ms and calls this method
               // again with the same avatar and callback, so the request and its signature are
               // rebuilt.
               AvatarTaskRequester.this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     DebugLog2.logInfo(StringDecoder.decode("", ""));
                     AvatarTaskRequester.this.createAvatarTask(avatar, callback);
                  }
               }, 200L);
            }
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // HTTP 400 is reported as an auth failure straight away, with no retry.
            if (response.code() == 400) {
               String errMsg = MainApp.getResString(R.string.request_auth_failed);
               if (callback != null) {
                  callback.onError(errMsg);
               }
            } else if (response.body() == null) {
               DebugLog2.logInfo(StringDecoder.decode("", ""));
               // An empty body allows retries only while the counter is at most 3. Because the
               // counter is shared with network retries, earlier failures leave fewer attempts
               // here.
               if (AvatarTaskRequester.this.retryCount > 3) {
                  if (callback != null) {
                     callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
                  }

                  AvatarTaskRequester.this.retryCount = 0;
               } else {
                  AvatarTaskRequester.this.retryCount++;
                  AvatarTaskRequester.this.handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        AvatarTaskRequester.this.createAvatarTask(avatar, callback);
                     }
                  }, 200L);
               }
            } else {
               // The body can be read only once, so it is kept in bodyStr before parsing.
               String bodyStr = response.body().string();
               BatchTaskBean data = null;

               try {
                  Gson gson = new Gson();
                  data = gson.fromJson(bodyStr, BatchTaskBean.class);
               } catch (JsonSyntaxException e) {
                  e.printStackTrace();
                  if (callback != null) {
                     callback.onError(MainApp.getResString(R.string.parse_avatars_task_failed));
                  }

                  AvatarTaskRequester.this.retryCount = 0;
                  // Returning here stops the null-data branch below from sending a second error.
                  return;
               }

               if (data != null) {
                  if (data.getCode() == 0 && data.getData() != null) {
                     // Credits are updated before onSuccess, so the callback already sees the new
                     // balance.
                     UserAccountManager.getInstance().updateCredits(data.getData().getCredit());
                     if (callback != null) {
                        callback.onSuccess(data.getData().getId());
                     }

                     DebugLog2.logInfo(StringDecoder.decode("", "") + AvatarTaskRequester.this.cancelled);
                  } else if (data.getCode() == 3001) {
                     // Not enough credits
                     if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.credits_not_enough));
                     }

                     DebugLog2.logInfo(StringDecoder.decode("", ""));
                  } else if (callback != null) {
                     callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
                  }
               } else if (callback != null) {
                  callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
               }

               // Every parsed response, whether success or error, ends the retry sequence.
               AvatarTaskRequester.this.retryCount = 0;
            }
         }
      });
   }

   /**
    * Uses the same body, signature and retry scheme as createAvatarTask, but counts on
    * launchRetryCount and reports success without a payload.
    */
   public void launchAvatarTask(AvatarLaunchBean avatar, AvatarLaunchCallback callback) {
      String json = avatar.toJson();
      RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
      int size = json.length();

      try {
         size = (int) body.contentLength();
      } catch (Exception e) {
         e.printStackTrace();
      }

      Request request = new Request.Builder()
         .url(BuildStrings.combined + StringDecoder.decode("", ""))
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
         .addHeader(
            StringDecoder.decode("", ""),
            this.buildSignature(UserAccountManager.getInstance().getLocalUserId(), size) + StringDecoder.decode("", "")
         )
         .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), body).build();
      ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
            // Same budget as createAvatarTask: up to 8 network retries while the counter is 0
            // through 7, then an error and a reset.
            if (AvatarTaskRequester.this.launchRetryCount > 7) {
               if (callback != null) {
                  callback.onError(MainApp.getResString(R.string.network_not_connect));
               }

               AvatarTaskRequester.this.launchRetryCount = 0;
            } else {
               AvatarTaskRequester.this.launchRetryCount++;
               AvatarTaskRequester.this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     DebugLog2.logInfo(StringDecoder.decode("", ""));
                     AvatarTaskRequester.this.launchAvatarTask(avatar, callback);
                  }
               }, 200L);
            }
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            if (response.body() == null) {
               DebugLog2.logInfo(StringDecoder.decode("", ""));
               // Allows up to 4 empty-body retries from a fresh counter, fewer if network retries
               // already raised it.
               if (AvatarTaskRequester.this.launchRetryCount > 3) {
                  if (callback != null) {
                     callback.onError(MainApp.getResString(R.string.launch_avatars_task_failed));
                  }

                  AvatarTaskRequester.this.launchRetryCount = 0;
               } else {
                  AvatarTaskRequester.this.launchRetryCount++;
                  AvatarTaskRequester.this.handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        AvatarTaskRequester.this.launchAvatarTask(avatar, callback);
                     }
                  }, 200L);
               }
            } else {
               String bodyStr = response.body().string();
               StableResponseBean data = null;

               try {
                  Gson gson = new Gson();
                  data = gson.fromJson(bodyStr, StableResponseBean.class);
               } catch (JsonSyntaxException e) {
                  e.printStackTrace();
                  if (callback != null) {
                     callback.onError(MainApp.getResString(R.string.parse_avatars_task_failed));
                  }

                  AvatarTaskRequester.this.launchRetryCount = 0;
                  return;
               }

               // Launch success depends only on code 0; StableResponseBean's data is not read.
               if (data != null && data.getCode() == 0) {
                  if (callback != null) {
                     callback.onSuccess();
                  }

                  DebugLog2.logInfo(StringDecoder.decode("", "") + AvatarTaskRequester.this.cancelled);
               } else if (callback != null) {
                  callback.onError(MainApp.getResString(R.string.launch_avatars_task_failed));
               }

               AvatarTaskRequester.this.launchRetryCount = 0;
            }
         }
      });
   }
}
