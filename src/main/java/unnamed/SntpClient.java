/*
 * Estimates the offset between the device clock and an NTP server by sending one UDP request and
 * reading the server's timestamps from the reply. requestOffset builds the 48-byte packet, and
 * writeNtpTimestamp encodes the local send time. readNtpTimestamp, with readUnsignedInt, decodes
 * the reply timestamps into Unix milliseconds. The result is kept in clockOffset, which keeps its
 * prior value (0 initially) when a request fails.
 */
package unnamed;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient {
    /**
     * Server time minus local time in milliseconds, from the last successful request.
     */
    public long clockOffset=0;
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int i1 = buffer[offset++];
        int i2 = buffer[offset++];
        int i3 = buffer[offset++];
        int i4 = buffer[offset++];

        // Turns each signed byte into 0–255: a byte of -1 (0xFF) gives (-1 & 0x7F) + 0x80 = 255.
        int first = (i1 & 0x80) == 0x80 ? (i1 & 0x7F) + 0x80 : i1;
        int second = (i2 & 0x80) == 0x80 ? (i2 & 0x7F) + 0x80 : i2;
        int third = (i3 & 0x80) == 0x80 ? (i3 & 0x7F) + 0x80 : i3;
        int fourth = (i4 & 0x80) == 0x80 ? (i4 & 0x7F) + 0x80 : i4;
        // Big-endian; the long shifts keep values above 2^31 positive.
        return ((long) first << 24) + ((long) second << 16) + ((long) third << 8) + fourth;
    }

    public final void writeNtpTimestamp(byte[] d, int offset, long t) {
        long seconds = t / 1000L;
        // Offset between NTP seconds and Unix seconds.
        final long NTP_TIMESTAMP_SHIFT = 2208988800L;
        long ntpSeconds = seconds + NTP_TIMESTAMP_SHIFT;
        d[offset++] = (byte) (ntpSeconds >> 24);
        d[offset++] = (byte) (ntpSeconds >> 16);
        d[offset++] = (byte) (ntpSeconds >> 8);
        d[offset++] = (byte) ntpSeconds; // least significant byte
        // Example: t = 1500 gives seconds 1, ntpSeconds 2208988801 and fraction 500 × 2^32 / 1000
        // = 2^31, written as 0x80, 0x00, 0x00.
        long fraction = ((t - seconds * 1000) * 0x100000000L) / 1000L; // remaining milliseconds as 32-bit fraction
        d[offset++] = (byte) (fraction >> 24);
        d[offset++] = (byte) (fraction >> 16);
        d[offset++] = (byte) (fraction >> 8);
        // doesn't really matter what goes in here - can be anything between 0x00 and 0xFF
        d[offset] = (byte) (Math.random() * 255.0);
    }

    public boolean requestOffset(String ntpServer, int timeout) {
        boolean success = false;
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Timeout is in milliseconds. A missing reply makes receive throw, which ends in a
            // false return.
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(ntpServer);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            final byte VERSION = 3;
            final byte MODE = 3;
            final byte LI = 0;
            // LI 0, version 3 and mode 3 (client) pack into 0x1B (27).
            buffer[0] = (byte)(LI << 6 | VERSION << 3 | MODE);
            long requestTimestamp_us = System.currentTimeMillis();
            // Monotonic clock, so the round-trip time below is unaffected by wall-clock changes.
            long requestTicks = SystemClock.elapsedRealtime();
            final int TRANSMIT_1_FIELD_BYTE_OFFSET = 40;
            writeNtpTimestamp(buffer, TRANSMIT_1_FIELD_BYTE_OFFSET, requestTimestamp_us);
            socket.send(request);
            // Reuses the request buffer, so the offsets read below come from the server's reply.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTimestamp_us = requestTimestamp_us + (responseTicks - requestTicks);
            final int RECEIVE_1_FIELD_BYTE_OFFSET = 24;
            // Offset 24 is the reply's originate field, where the server echoes the client's
            // transmit time.
            long originateTimestamp_us = readNtpTimestamp(buffer, RECEIVE_1_FIELD_BYTE_OFFSET);
            final int RECEIVE_2_FIELD_BYTE_OFFSET = 32;
            long receiveTimestamp_us = readNtpTimestamp(buffer, RECEIVE_2_FIELD_BYTE_OFFSET);
            final int TRANSMIT_2_FIELD_BYTE_OFFSET = 40;
            long transmitTimestamp_us = readNtpTimestamp(buffer, TRANSMIT_2_FIELD_BYTE_OFFSET);
            long requestServerTime = receiveTimestamp_us - originateTimestamp_us;
            long responseServerTime = transmitTimestamp_us - responseTimestamp_us;
            // Average of both legs: originate 1000, receive 1100, transmit 1105 and local arrival
            // 1010 give (100 + 95) / 2 = 97 ms; integer division truncates.
            clockOffset = (requestServerTime + responseServerTime) / 2;
            success = true;
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return success;
    }

    public final long readNtpTimestamp(byte[] d, int offset) {
        long seconds = readUnsignedInt(d, offset);
        long fraction = readUnsignedInt(d, offset + 4);
        long MILLI_SHIFT = 1000L;
        long NTP_TIMESTAMP_SHIFT = 2208988800L;
        long BITS_32_SHIFT = 4294967296L;
        // Converts to Unix milliseconds; a fraction of 2^31 adds 500 ms.
        return (seconds - NTP_TIMESTAMP_SHIFT) * MILLI_SHIFT + (fraction * MILLI_SHIFT) / BITS_32_SHIFT;
    }

    public long getClockOffset() {
        return clockOffset;
    }
}
