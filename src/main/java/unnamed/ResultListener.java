package unnamed;

import androidx.annotation.NonNull;

/**
 * 结果监听接口
 */
public interface ResultListener {

    /**
     * 成功回调
     */
    void onSuccess(@NonNull Product product);

    /**
     * 失败回调
     */
    void onFailure(@NonNull Product product);
}
