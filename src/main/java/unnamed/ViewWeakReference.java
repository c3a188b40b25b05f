package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 对 View 的弱引用封装类
 */
public class ViewWeakReference extends WeakReference<View> {

    /**
     * 构造方法，创建一个 View 的弱引用对象。
     *
     * @param referent 需要被弱引用的 View
     */
    public ViewWeakReference(View referent) {
        super(referent);
    }
}
