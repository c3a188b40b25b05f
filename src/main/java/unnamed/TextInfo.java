package unnamed;

/**
 * 包含两个字符串字段的结构，字段默认值为空串
 */
public final class TextInfo extends TreeNode implements Cloneable {
    public String text = "";        // 文本内容
    private String label = "";    // 描述

    @Override
    public final void appendTo(StringBuilder sb, int indent) {

    }

    @Override
    public final void visitRight(StructWriter out) {
        out.writeString(text, 0);
        out.writeString(label, 1);
    }

    @Override
    public final void visitLeft(StructReader in) {
        text = in.readString(0, true);
        label = in.readString(1, true);
    }
}
