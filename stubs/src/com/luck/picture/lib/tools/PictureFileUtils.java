// Stands in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils), which no registry serves in a matching version.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /** Where the picker writes its compressed copies: &lt;cacheDir&gt;/PictureSelector. */
    public static File getPictureCacheDir(Context context) {
        return new File(context.getCacheDir(), "PictureSelector");
    }

    /** Deletes the picker's cache directory and everything in it. */
    public static void deleteCacheDirFile(Context context) {
        delete(getPictureCacheDir(context));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
