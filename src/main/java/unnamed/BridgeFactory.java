/*
 * Builds an EventReceiver by passing the handler, context, event sink and config store straight to
 * its constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class BridgeFactory {

    public EventReceiver create(Handler chooseHandler,Context context,EventSink sink,ConfigStore configStore){
        return new EventReceiver(chooseHandler,context,sink,configStore);
    }
}
