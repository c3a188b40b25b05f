// Stands in for com.blankj.utilcode.util.f, the obfuscated name of utilcodex's ThreadUtils that the app imports;
// it hands on to the served com.blankj.utilcode.util.ThreadUtils.
package com.blankj.utilcode.util;

public final class f {

    // ThreadUtils.SimpleTask: d = doInBackground, i = onSuccess, h = onFail.
    public static abstract class e<T> extends ThreadUtils.SimpleTask<T> {

        public abstract T d() throws Throwable;

        public abstract void i(T result);

        public void h(Throwable t) {
        }

        @Override
        public T doInBackground() throws Throwable {
            return d();
        }

        @Override
        public void onSuccess(T result) {
            i(result);
        }

        @Override
        public void onFail(Throwable t) {
            h(t);
        }
    }

    // ThreadUtils.executeByIo
    public static <T> void f(e<T> task) {
        ThreadUtils.executeByIo(task);
    }

    // ThreadUtils.runOnUiThread
    public static void k(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
