/*
 * Sends SDK log events through the datatransport runtime. The constructor initialises the runtime
 * with the given context and obtains a Transport for zzfz events, whose payload bytes come from
 * zzak.zzc. Any failure there sets initFailed. logEvent then either reports through zzb.zzj and
 * drops the event when initialisation failed, or sends it wrapped by Event.ofData. Send failures
 * are reported the same way instead of being thrown.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;

/**
 * 使用 Transport 上报的 SDK 日志 模块
 */
public final class TransportLogger {

    public Transport transport;
    /**
     * Set only by the constructor; when true, transport was never assigned and stays null, so
     * every logEvent call returns before touching it.
     */
    public boolean initFailed;

    public TransportLogger(Context context) {
        try {
            TransportRuntime.initialize(context);
            transport = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
                    .getTransport(
                            StringDecoder.decode("", ""),
                            zzfz.class,
                            Encoding.of(StringDecoder.decode("", "")),
                            new Transformer() {
                                @Override
                                public byte[] apply(Object obj) {
                                    return zzak.zzc((zzfz) obj);
                                }
                            }
                    );
        } catch (Throwable t) {
            initFailed = true;
        }
    }


    /**
     * 发送日志数据到服务端
     *
     * @param logEvent 要发送的日志数据
     */
    public void logEvent(zzfz logEvent) {
        if (initFailed) {
            zzb.zzj(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            );
            return;
        }
        try {
            transport.send(Event.ofData(logEvent));
        } catch (Throwable t) {
            zzb.zzj(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            );
        }
    }
}
