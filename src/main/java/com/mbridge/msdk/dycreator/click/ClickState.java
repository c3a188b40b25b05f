/*
 * Holds a numeric code and message, copied from a click source or given directly, and renders the
 * code as text.
 */
package com.mbridge.msdk.dycreator.click;

import unnamed.StringDecoder;

/**
 * 保存代码与描述信息
 */

public final class ClickState {
    // 代码
    private int code;
    // 描述
    private String message;

    /**
     * 构造方法
     * @param clickSource 来源对象，可为空
     */
    public ClickState(ClickSource clickSource) {
        // A null source leaves code at 0 and message null.
        if (clickSource != null) {
            this.code = clickSource.getCode();
            this.message = clickSource.getMessage();
        }
    }

    public ClickState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Only the code follows the prefix; the message is left out.
        String str = StringDecoder.a("", "") + code;
        str += "}";
        return str;
    }
}
