package unnamed;

/**
 * 反应式流式处理工具类.
 */
public final class ReactiveConverter {
    static {
        StringDecoder.decodeGifVarName("", "");
    }

    /**
     * 反应式流式转换.
     *
     * @param source 响应式数据.
     * @param <T>    数据类型.
     * @return 响应式流.
     */
    public static <T> ReactiveStream<T> toReactive(final ReactiveSource<T> source) {
        return ReactiveAdapter.adapt(source);
    }
}
