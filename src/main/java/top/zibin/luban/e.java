/*
 * Builds output files from queued image inputs and reports the results on the main thread. The
 * nested builder b collects inputs from paths, Files and Uris, each tagged with an index. It also
 * holds an output directory, a filter, a renamer, a threshold and two kinds of listener, and k()
 * creates an e from it. j() hands each input to AsyncTask.SERIAL_EXECUTOR, so inputs run one after
 * another in list order; each task calls d(), which produces the result through e() and then
 * closes the input. Start, success and error are posted to a main-looper Handler, and
 * handleMessage forwards each one to whichever listeners are set.
 */
package top.zibin.luban;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CompressCallback;
import unnamed.CompressFilter;
import unnamed.CompressListener;
import unnamed.FileNameRenamer;
import unnamed.StreamCache;
import unnamed.StringDecoder;
import unnamed.UriUtils;

public class e implements Handler.Callback {
  public static final String k = StringDecoder.decode("", "");
  public static final String l = StringDecoder.decode("", "");
  public static final String m = StringDecoder.decode("", "");
  /**
   * Output directory path; when it is empty, h() and i() fill it with the external cache
   * subdirectory from f() and reuse it afterwards.
   */
  public String b_3;
  /**
   * When set, a source may only be processed if this accepts it; any other source comes back as
   * its own File.
   */
  public CompressFilter h;
  public Handler j;
  public boolean c;
  public FileNameRenamer e_3;
  /**
   * Pending inputs; j() removes each one once it is queued, so a second j() call does not submit
   * it again.
   */
  public List<d> i;
  public CompressListener f;
  /**
   * Threshold passed to needCompress with each source; the builder defaults it to 100.
   */
  public int d;
  public CompressCallback g;

  public e(b builder) {
    b_3 = b.a(builder);
    c = b.b(builder);
    b.d(builder);
    e_3 = b.e(builder);
    i = b.f(builder);
    f = b.g(builder);
    g = b.h(builder);
    d = b.i(builder);
    h = b.j(builder);
    // Bound to the main looper, so handleMessage, and with it every listener call, runs on the
    // main thread whichever thread sends the message.
    j = new Handler(Looper.getMainLooper(), this);
  }

  public static Handler c(e engine) {
    return engine.j;
  }

  /**
   * start synchronize compress operation
   * @param context context
   */
  public static File a(e engine, Context context, d input) throws IOException {
    return engine.d(context, input);
  }

  /**
   * The finally block closes the input whether e() returns or throws.
   */
  public final File d(Context context, d input) throws IOException {
    try {
      return e(context, input);
    } finally {
      input.close();
    }
  }

  public final File e(Context context, d input) throws IOException {
    a strategy = a.SINGLE;
    // A default output name is made first; a renamer set on the builder replaces it below, in the
    // same directory.
    File outfile = h(context, strategy.extSuffix(input));
    String source = input.getPath();
    // A content-scheme input is mapped to a filesystem path, so the renamer, the filter and the
    // threshold check see a path rather than a URI string.
    if (a.isContent(source)) {
      source = UriUtils.getPath(context, Uri.parse(source));
    }
    if (e_3 != null) {
      outfile = i(context, e_3.rename(source));
    }
    // With a filter, a source is processed only when the filter accepts it and needCompress
    // agrees; if either says no, the source file is returned unchanged. A rejected source skips
    // the threshold check entirely.
    if (h != null) {
      if (h.accept(source)) {
        if (strategy.needCompress(d, source)) {
          return new top.zibin.luban.b(input, outfile, c).a();
        }
      }
      return new File(source);
    }
    // Without a filter, the threshold check alone decides.
    if (strategy.needCompress(d, source)) {
      return new top.zibin.luban.b(input, outfile, c).a();
    }
    return new File(source);
  }

  public final File f(Context context) {
    return g(context, l);
  }

  /**
   * Returns the named subdirectory of the external cache. It returns null when no external cache
   * is available, or when the directory can neither be created nor already exists as a directory.
   */
  public static File g(Context context, String cacheName) {
    File cacheDir = context.getExternalCacheDir();
    if (cacheDir != null) {
      File result = new File(cacheDir, cacheName);
      // mkdirs() returns false for a directory that already exists, so the exists and isDirectory
      // checks keep an existing directory usable.
      if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
        return null;
      }
      return result;
    }else {
      if (Log.isLoggable(k, Log.ERROR)) {
        Log.e(k, StringDecoder.decode("", ""));
      }
      return null;
    }
  }

  /**
   * Creates a new File object
   * @param context context
   * @param extSuffix extSuffix
   * @return a new File object
   */
  public final File h(Context context, String extSuffix) {
    // The name is the current millisecond time, followed directly by a random number from 0 to
    // 999, then the suffix, or a decoded default when the suffix is empty. For example, time 5000
    // and Math.random() 0.0427 give 5000 then 42, that is 500042 plus the suffix.
    if (TextUtils.isEmpty(b_3)) b_3 = f(context).getAbsolutePath();
    var path = b_3
        +StringDecoder.decode("", "")+ System.currentTimeMillis() + ((int) (Math.random() * 1000))
        + (TextUtils.isEmpty(extSuffix) ? StringDecoder.decode("", "") : extSuffix);
    return new File(path);
  }

  /**
   * Places the renamer's name under the same output directory that h() uses.
   */
  public final File i(Context context, String path) {
    if (TextUtils.isEmpty(b_3)) b_3 = f(context).getAbsolutePath();
    var newPath
        = b_3+StringDecoder.decode("", "")+path;
    return new File(newPath);
  }

  public static b k(Context context) {
    return new b(context);
  }

  public static void b(e engine, Context context) {
    engine.j(context);
  }

  /**
   * With no inputs, both listeners get an error carrying a NullPointerException, with index -1 for
   * the index-based listener and an empty path for the other, and nothing is queued.
   */
  public final void j(Context context) {
    if (i == null || i.size() == 0) {
      if (f != null) {
        f.onError(-1,new NullPointerException(StringDecoder.decode("", "")));
      }
      if (g != null) {
        g.onError("",new NullPointerException(StringDecoder.decode("", "")));
      }
      return;
    }
    final Iterator<d> iterator = i.iterator();
    while (iterator.hasNext()) {
      final var input = iterator.next();
      // Each input gets its own task on the serial executor, so tasks run one at a time in
      // submission order, off the calling thread.
      AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
        @Override public void run() {
          try {
            // 1: start
            c(e.this).sendMessage(c(e.this).obtainMessage(1));
            // a() runs d(), so the input is already closed by the time success or error is posted.
            File outfile = a(e.this, context, input);
            // 0: success
            var message = c(e.this).obtainMessage(0);
            // The index given when the input was added lets index-based listeners match each
            // result to its input.
            message.arg1 = input.b();
            message.obj = outfile;
            var bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""),input.getPath());
            message.setData(bundle);
            c(e.this).sendMessage(message);
          } catch (Exception ex) {
            // 2: error
            var message = c(e.this).obtainMessage(2);
            message.arg1 = input.b();
            message.obj = ex;
            var bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""),input.getPath());
            message.setData(bundle);
            c(e.this).sendMessage(message);
          }
        }
      });
      // The iterator's own remove is used, so removing during the loop is allowed; the queued task
      // keeps its own reference to the input.
      iterator.remove();
    }
  }

  @SuppressWarnings("unchecked")
  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (f != null) {
          f.onSuccess(msg.arg1, (File) msg.obj);
        }
        if (g!=null) {
          g.onSuccess(msg.getData().getString(m), (File) msg.obj);
        }
        break;

      case 1:
        if (f != null) {
          f.onStart();
        }
        if (g!=null) {
          g.onStart();
        }
        break;

      case 2:
        if (f != null) {
          f.onError(msg.arg1, (Throwable) msg.obj);
        }
        if (g!=null) {
          g.onError(msg.getData().getString(m), (Throwable) msg.obj);
        }
        break;
    }

    return false;
  }

  /**
   * Collects configuration and inputs for e; its setters return the builder for chaining, and the
   * static accessors let e's constructor read the fields.
   */
  public static class b {
    public    String               b_3     ;
    public boolean              c   ;
    public Context                a_4       ;
    public FileNameRenamer        f;
    /**
     * Chooses how Uri inputs are opened: true goes through StreamCache, false uses the content
     * resolver directly.
     */
    public boolean                d      = true;
    public List<d>    j       ;
    public CompressListener       g;
    public CompressCallback               h  ;
    public CompressFilter i        ;
    /**
     * Copied into e.d; stays 100 unless m() changes it.
     */
    public int                    e_3    = 100;

    public b(Context context) {
      this.a_4 = context;
      this.j= new ArrayList<>();
    }

    public static String a(b builder) {
      return builder.b_3;
    }

    public static boolean b(b builder) {
      return builder.c;
    }

    public final e k() {
      return new e(this);
    }

    public static Context c(b builder) {
      return builder.a_4;
    }

    public b l(CompressFilter filter) {
      this.i = filter;
      return this;
    }

    public static boolean d(b builder) {
      return builder.d;
    }

    public b m(int threshold) {
      this.e_3 = threshold;
      return this;
    }

    public static FileNameRenamer e(b builder) {
      return builder.f;
    }

    public static List f(b builder) {
      return builder.j;
    }

    /**
     * Builds an engine and starts processing at once with the builder's context.
     */
    public void n() {
      e.b(k(),c(this));
    }

    public static CompressListener g(b builder) {
      return builder.g;
    }

    public static CompressCallback h(b builder) {
      return builder.h;
    }

    public static int i(b builder) {
      return builder.e_3;
    }

    public static CompressFilter j(b builder) {
      return builder.i;
    }

    /**
     * Adds a Uri input with the given index; getPath keeps the full URI string for content URIs
     * and only the path part otherwise.
     */
    public final b o(final Uri uri,final int index) {

      j.add(new c() {
        @Override public InputStream a() throws IOException {
          return (b.this.d?StreamCache.getInstance().openStream(b.this.a_4.getContentResolver(),uri): b.this.a_4.getContentResolver().openInputStream(uri));
        }

        @Override public int b() {
          return index;
        }

        @Override public String getPath() {
          return top.zibin.luban.a.isContent(uri.toString()) ? uri.toString() : uri.getPath();
        }
      });
      return this;
    }

    /**
     * Adds a File input whose path is its absolute path and whose stream comes from StreamCache.
     */
    public final b p(final File file,final int i) {
      j.add(new c() {
        @Override public InputStream a() {
          return StreamCache.getInstance().openFile(file.getAbsolutePath());
        }

        @Override public int b() {
          return i;
        }

        @Override public String getPath() {
          return file.getAbsolutePath();
        }
      });
      return this;
    }

    public final b q(final String path,final int index) {
      j.add(new c() {
        @Override public InputStream a() {
          return StreamCache.getInstance().openFile(path);
        }

        @Override public int b() {
          return index;
        }

        @Override public String getPath() {
          return path;
        }
      });
      return this;
    }

    /**
     * Adds each element by its type and uses its list position as the index, so a path, a File and
     * a Uri get 0, 1 and 2. An element of any other type throws IllegalArgumentException, and the
     * elements before it stay added.
     */
    @SuppressWarnings("unchecked")
    public <T> b r(List<T> list) {
      int i=-1;
      for (var obj : list) {
        i++;
        if (obj instanceof String)
          q((String) obj, i);
        else if (obj instanceof File)
          p((File) obj, i);
        else if (obj instanceof Uri)
          o((Uri) obj, i);
        else throw new IllegalArgumentException(StringDecoder.decode("", ""));
      }
      return this;
    }

    public b s(CompressCallback listener) {
      this.h = listener;
      return this;
    }

  }
}
