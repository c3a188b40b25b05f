/*
 * Reports the GPU's largest texture dimension by building a throwaway EGL context on the default
 * display, because glGetIntegerv needs a current context. getMaxTextureSize uses the EGL14 and
 * GLES 2.0 path on API 17 and later and the EGL10 and GLES 1.x path below that, turning any
 * exception into 0. Each path initializes the display, chooses one config, binds a 64x64 pbuffer
 * surface with a context, reads GL_MAX_TEXTURE_SIZE, then unbinds, destroys both and terminates
 * the display.
 */
package unnamed;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A class for querying the maximum allowed texture size.
 */
public class TextureSizeQuery {
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Get the maximum allowed texture size, or 0 if this value could not be obtained.
     */
    public static int getMaxTextureSize() {
        try {
            // The EGL14 class exists only from API level 17.
            if (Build.VERSION.SDK_INT >= 17) {
                return queryEgl14MaxTextureSize();
            } else {
                return queryEgl10MaxTextureSize();
            }
        } catch (Exception e) {
            Log.d(TAG, StringDecoder.decode("", ""), e);
            // A result of 0 covers both an exception and a path that found no config.
            return 0;
        }
    }

    @TargetApi(14)
    public static int queryEgl10MaxTextureSize() {
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major version into slot 0 and the minor version into slot 1.
        final int[] version = new int[2];
        egl.eglInitialize(display, version);

        // Key/value pairs ending with EGL_NONE: an RGB color buffer at level 0 on a config that
        // supports pbuffer surfaces.
        final int[] renderType = new int[]{
                EGL10.EGL_COLOR_BUFFER_TYPE,
                EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL,
                0,
                EGL10.EGL_SURFACE_TYPE,
                EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };

        // Only one config is requested, and the first match is used.
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, renderType, configs, configs.length, numConfigs);
        if (numConfigs[0] == 0) {
            return 0;
        }

        final EGLConfig config = configs[0];

        final int[] attributes = new int[]{
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };

        // The surface only needs to exist so the context can be made current, hence the small
        // 64x64 size.
        final EGLSurface surface = egl.eglCreatePbufferSurface(display, config, attributes);

        // Client version 1 matches the GLES10 query made below.
        final int[] ctxAttributes = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        final EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttributes);
        egl.eglMakeCurrent(display, surface, surface, context);

        final int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Unbinds the context and surface before they are destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxSize[0];
    }

    @TargetApi(17)
    public static int queryEgl14MaxTextureSize() {
        final android.opengl.EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        // Both version numbers go into the same array, the major at offset 0 and the minor at
        // offset 1.
        EGL14.eglInitialize(display, version, 0, version, 1);

        final int[] renderType = new int[]{};

        final android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        final int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(display, renderType, 0, configs, 0, configs.length, numConfigs, 0);
        if (numConfigs[0] == 0) {
            return 0;
        }

        final android.opengl.EGLConfig config = configs[0];
        final int[] attributes = new int[]{
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
        };
        final android.opengl.EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);

        // Client version 2 matches the GLES20 query made below.
        final int[] ctxAttributes = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        final android.opengl.EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, ctxAttributes, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);

        final int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);

        return maxSize[0];
    }
}
