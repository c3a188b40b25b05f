/*
 * Holds fixed int resource identifiers as public static final fields, with no methods or state; as
 * compile-time constants, their values are inlined into any code that references them.
 */
package cn.thinkingdata.android;

public final class R$id {
    public static final int thinking_analytics_tag_view_fragment_name = 2131363444;
    public static final int thinking_analytics_tag_view_id = 2131363445;
    public static final int thinking_analytics_tag_view_ignored = 2131363446;
    public static final int thinking_analytics_tag_view_onclick_timestamp = 2131363447;
    public static final int thinking_analytics_tag_view_properties = 2131363448;
    public static final int thinking_analytics_tag_view_value = 2131363449;
}
