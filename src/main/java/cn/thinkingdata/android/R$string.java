/*
 * Holds one int resource identifier as a compile-time constant field.
 */
package cn.thinkingdata.android;

public final class R$string {
    public static final int app_name = 2131886176;
}
