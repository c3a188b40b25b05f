/*
 * Message of five strings that are read and written under tags 0 to 4.
 */
package unnamed;

public final class TextFieldsMessage extends BaseMessage
    implements Cloneable
{

    public String name;
    /**
     * Private, so within this class only readFrom and the constructor set it.
     */
    private String positiveCallStack;
    public String summary;
    public String title;
    public String uri;

    @Override
    public final void appendTo(StringBuilder stringbuilder, int i)
    {
    }

    @Override
    public final void readFrom(ProtoReader protoreader)
    {
        // Tag 0 is read with the flag true, the others with false.
        name = protoreader.readString(0, true);
        uri = protoreader.readString(1, false);
        title = protoreader.readString(2, false);
        positiveCallStack = protoreader.readString(3, false);
        summary = protoreader.readString(4, false);
    }

    @Override
    public final void writeTo(BinaryEncoder binaryencoder)
    {
        // name is always written, the other four only when non-null; the constructor sets all five
        // to empty strings.
        binaryencoder.writeString(name, 0);
        if (uri != null)
            binaryencoder.writeString(uri, 1);
        if (title != null)
            binaryencoder.writeString(title, 2);
        if (positiveCallStack != null)
            binaryencoder.writeString(positiveCallStack, 3);
        if (summary != null)
            binaryencoder.writeString(summary, 4);
    }

    public TextFieldsMessage()
    {
        name = "";
        uri = "";
        title = "";
        positiveCallStack = "";
        summary = "";
    }
}
