package com.miteto;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

/**
 * Holds the one media engine (CCMediaSystem unless set otherwise) and hands it the surface.
 */
public class CCMediaManager implements TextureView.SurfaceTextureListener {
    private static CCMediaManager manager;
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public CCMediaInterface mediaInterface = new CCMediaSystem();
    public int currentVideoWidth;
    public int currentVideoHeight;
    private Surface surface;
    private boolean prepared;

    public static CCMediaManager instance() {
        if (manager == null) {
            manager = new CCMediaManager();
        }
        return manager;
    }

    public void prepare(Object currentDataSource, Object... dataSourceObjects) {
        release();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        mediaInterface.currentDataSource = currentDataSource;
        mediaInterface.dataSourceObjects = dataSourceObjects;
        mediaInterface.prepare();
        prepared = true;
        if (surface != null) {
            mediaInterface.setSurface(surface);
        }
    }

    public void release() {
        if (prepared) {
            mediaInterface.release();
            prepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (prepared) {
            mediaInterface.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
