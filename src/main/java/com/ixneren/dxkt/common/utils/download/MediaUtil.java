/*
 * Returns the file for a video, named videoId.suffix, inside a "CCDownload" folder on external
 * storage, creating the folder first if it is missing.
 */
package com.ixneren.dxkt.common.utils.download;

import android.os.Environment;

import java.io.File;

public class MediaUtil {
    public static File createFile(String videoId, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "CCDownload");
        dir.mkdirs();
        return new File(dir, videoId + "." + suffix);
    }
}
