/*
 * Serializable message that holds a list of ResponseData. readFields fills items from a
 * ProtoReader at tag 0, writeFields writes them back at the same tag, and appendFields adds
 * nothing to text output.
 */
package unnamed;

public final class MessageList extends BaseMessage implements Cloneable {
	
	public static java.util.ArrayList<ResponseData> defaults;

    public MessageList(){
    }
    
    public java.util.ArrayList<ResponseData> items = null;

    @Override
    public final void readFields(ProtoReader _os) {
    	
    	// The one-element template list is built on the first read and then shared statically by
    	// every instance.
    	if(defaults == null){
        	defaults = new java.util.ArrayList< ResponseData>();
        	ResponseData fieldResponseData = new ResponseData();
        	defaults.add(fieldResponseData);
    	}
        this.items = (java.util.ArrayList<ResponseData>)_os.read( defaults, 0, true );
    }

    @Override
    public final void writeFields(BinaryEncoder _os) {
        _os.writeList(items, 0);
    }

    @Override
    public final void appendFields(StringBuilder paramStringBuilder, int paramInt) {
    }

}
