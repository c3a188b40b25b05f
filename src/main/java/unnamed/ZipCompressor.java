/*
 * Packs a byte array into an in-memory zip archive as a single entry with a decoded name, and
 * unpacks archives back to raw bytes. Decompression reads each entry in turn and keeps only the
 * bytes of the final one. An archive with no entries yields null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipCompressor implements Codec {

    @Override
    public final byte[] compress(byte[] data) throws Exception {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);

        ZipEntry entry = new ZipEntry(StringDecoder.decode("", ""));
        // Records the uncompressed length on the entry before it is written.
        entry.setSize(data.length);
        zipOutputStream.putNextEntry(entry);
        zipOutputStream.write(data);
        zipOutputStream.closeEntry();

        // Closing the zip stream writes the archive's closing directory, so the bytes must be
        // taken only after this call.
        zipOutputStream.close();

        byte[] compressedData = outputStream.toByteArray();
        outputStream.close();

        return compressedData;
    }

    @Override
    public final byte[] decompress(byte[] data) throws Exception {

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);

        byte[] decompressedData = null;

        // Only the contents of the last entry are returned.
        while (zipInputStream.getNextEntry() != null) {

            final int size = 1024;
            byte[] buffer = new byte[size];

            ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();

            int length;
            // Reads in chunks of up to 1024 bytes until read returns -1 at the end of the current
            // entry.
            while ((length = zipInputStream.read(buffer, 0, size)) != -1) {
                tempOutputStream.write(buffer, 0, length);
            }

            decompressedData = tempOutputStream.toByteArray();

            tempOutputStream.flush();
            tempOutputStream.close();
        }

        zipInputStream.close();
        inputStream.close();

        // Still null if the archive held no entries.
        return decompressedData;
    }
}
