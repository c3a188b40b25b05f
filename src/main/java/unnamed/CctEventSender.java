/*
 * Wraps a datatransport Transport aimed at CCTDestination. The constructor initialises the runtime
 * and builds a transport for zzfz payloads, converted by zzak::zzc, and send forwards each payload
 * as an event. If setup throws, failed is set, and every later send only reports through zzb.zzj
 * and returns.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;

/**
 * Sends events through the CCT transport.
 */
public final class CctEventSender {
  public Transport transport;
  public boolean failed;

  public CctEventSender(Context context) {
    try {
      TransportRuntime.initialize(context);
      Transport transport = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport(
          StringDecoder.decodeGifVarName("", ""),
          zzfz.class,
          Encoding.of(StringDecoder.decodeGifVarName("", "")),
          zzak::zzc);

      this.transport = transport;
    } catch (Throwable t) {
      // Catching Throwable stops a setup failure from reaching the caller. transport stays null,
      // so send has to test this flag first.
      failed = true;
    }
  }

  public final void send(zzfz data) {
    if(failed) {
      zzb.zzj(
          StringDecoder.decodeGifVarName("", ""),
          StringDecoder.decodeGifVarName("", ""));
      return;
    }

    try {
      transport.send(Event.ofData(data));
    } catch (Throwable t) {
      zzb.zzj(
          StringDecoder.decodeGifVarName("", ""),
          StringDecoder.decodeGifVarName("", ""));
    }
  }
}
