/*
 * Converts elapsed-realtime timestamps to dates, correcting the wall clock with an offset fetched
 * once by SntpClient on a background thread that the constructor starts.
 */
package unnamed;

import android.os.SystemClock;

import cn.thinkingdata.android.utils.TDLog;

import java.util.Date;

public class ServerTimeClock implements DateProvider {
    public final String[] servers;

    public long syncedLocalTime;
    public long syncedElapsed;

    public ServerTimeClock(String... servers) {
        this.servers = servers;
        syncThread.start();
    }

    /**
     * Field initializers run before the constructor body, so this thread exists when it is
     * started; it tries servers in order with a 3000 ms timeout each and stops at the first
     * success.
     */
    public final Thread syncThread = new Thread(new Runnable() {
        public final SntpClient sntpClient = new SntpClient();
        @Override
        public void run() {
            for (String server : servers) {
                if (sntpClient.requestOffset(server, 3000)) {
                    final String msg;
                    msg = StringDecoder.decode("", "") + server + StringDecoder.decode("", "")
                            + sntpClient.getClockOffset();

                    TDLog.i(StringDecoder.decode("", ""), msg);

                    syncedLocalTime = System.currentTimeMillis() + sntpClient.getClockOffset();
                    syncedElapsed = SystemClock.elapsedRealtime();
                    break;
                }
            }
        }
    });

    @Override
    public Date toDate(long elapsedRealtime) {
        try {
            // 等待时钟偏差同步，最多 3s
            syncThread.join(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Zero means no sync has succeeded. After a sync at elapsed 10,000 ms, toDate(12,500)
        // returns syncedLocalTime plus 2,500 ms.
        if (syncedElapsed == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        } else {
            return new Date(elapsedRealtime - syncedElapsed + syncedLocalTime);
        }
    }
}
