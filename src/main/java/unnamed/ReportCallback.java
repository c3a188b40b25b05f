package unnamed;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

// Luban compress listener that reports each compressed file under the key it was loaded with.
public interface ReportCallback extends OnNewCompressListener {

    void onFileSaved(String key, File file);

    @Override
    default void onSuccess(String source, File compressFile) {
        onFileSaved(source, compressFile);
    }
}
