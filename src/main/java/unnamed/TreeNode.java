/*
 * Serializable base for tree nodes that take a StructReader in visitLeft and a StructWriter in
 * visitRight, and print themselves with indentation; toString starts printing at level 0.
 */
package unnamed;

import java.io.Serializable;

/**
 * 树节点
 */
public abstract class TreeNode implements Serializable
{

    public abstract void visitLeft(StructReader r);
    public abstract void visitRight(StructWriter w);
    public abstract void appendTo(StringBuilder output, int indentLevel);

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        appendTo(output, 0);
        return output.toString();
    }
}
