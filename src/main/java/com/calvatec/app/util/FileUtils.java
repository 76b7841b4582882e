/*
 * Path helpers for downloaded resources and caches. Most methods map a resource kind, id, version
 * and type to a File under the external Movies files directory of BaseApplication.instance, with
 * names such as gift_id_7/v_2. These resolvers only build paths and neither create nor check the
 * target file; getMp4JsonFile and getRoomCover do scan a folder to choose a match. The remaining
 * methods create a cache file or folder, delete recursively, sum folder sizes, or turn a delete
 * into a status message.
 */
package com.calvatec.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valvazo.base.base.BaseApplication;
import com.valvazo.common.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    public static final String FRAME = "frame";
    public static final String RIDER = "rider";
    public static final String GIFT = "gift";
    public static final String THEME = "room_cover";

    /**
     * Joins a gift prefix and its id into one folder name: gift + _id_ + 7 gives gift_id_7.
     */
    public static final String DIR_ID_STRING = "_id_";

    public static final String VERSION_PREFIX = "v_";
    public static final String LANDSCAPE_IMAGE = "small";
    public static final String PORTRAIT_IMAGE = "big";
    public static final String TEMP_DIR_STRING = "_tmp_";

    public static File createCacheFile(Context context, String photoDirectoryName) {
        final File directory = context.getExternalCacheDir();
        final File photoDirectory = new File(directory, photoDirectoryName);
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        // The name only resolves to the second, so two calls within the same second return the
        // same File.
        String imageName = "CACHE" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";

        return new File(photoDirectory, imageName);
    }

    public static boolean delete(File file) {
        // Null or missing input returns false without touching anything.
        if (file == null || !file.exists()) return false;
        boolean result = true;
        // Children are deleted first because a directory must be empty to delete. A failed child
        // does not stop its siblings, and its false is kept in result.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    result &= delete(child);
                }
            }
        }
        return file.delete() && result;
    }

    public static File getAppCache(String path) {
        // Unlike the other resolvers, this uses the internal cache dir and creates the folder when
        // it is missing.
        File cacheDir = new File(AppUtils.getAppContext().getCacheDir(), path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getCachedFile(String fileName, String id, String version, String type, GoodsType module) {
        Context context = BaseApplication.instance.getBaseContext();
        String dirName = FRAME + File.separator + fileName;
        // RIDER and ROOM_COVER use kind/id, for example rider/5. GIFT adds the version, so id 7
        // and version 2 give gift_id_7/v_2.
        switch (module) {
            case RIDER:
                dirName = RIDER + File.separator + id;
                break;

            case ROOM_COVER:
                dirName = THEME + File.separator + id;
                break;

            case GIFT:
                dirName = GIFT + DIR_ID_STRING + id + File.separator + VERSION_PREFIX + version;
                break;
        }
        File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), dirName);
        File file;
        // An empty type keeps fileName's last path segment, and json in any case gives
        // config.json. Any other type replaces the extension, so a/b.svga with type png or .png
        // gives b.png.
        if (TextUtils.isEmpty(type)) {
            file = new File(dirFile, com.blankj.utilcode.util.FileUtils.getFileName(fileName));
        } else {
            if ("json".equalsIgnoreCase(type)) {
                file = new File(dirFile, "config.json");
            } else {
                if (!type.startsWith(".")) {
                    type = "." + type;
                }
                file = new File(dirFile, com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(fileName) + type);
            }
        }
        return file;
    }

    public static File getFile(String id, String version, String name, String type, String flag) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context context = BaseApplication.instance.getBaseContext();
        File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                flag + id);
        File versionFile = new File(dirFile, VERSION_PREFIX + version);
        String pure = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(name);
        // Media types nest the name twice: name b.svga, type svga and version 2 give
        // .../v_2/b/b.svga. An unlisted type returns null.
        switch (type) {
            case "svga":
                return new File(versionFile, pure + File.separator + pure + ".svga");
            case "png":
                return new File(versionFile, pure + File.separator + pure + ".png");
            case "json":
                return new File(versionFile, pure + File.separator + "config.json");
            case "mp4":
                return new File(versionFile, pure + File.separator + pure + ".mp4");
            case "file":
                return new File(versionFile, "");
        }
        return null;
    }

    public static long getFileSize(File file) {
        long size = 0;
        // Only directories are summed, recursively; a plain file, a missing path or null gives 0.
        // A folder with a 10-byte file and a subfolder holding 5 bytes gives 15.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] flist = file.listFiles();
            if (flist != null) {
                for (File f : flist) {
                    if (f.isDirectory()) {
                        size = size + getFileSize(f);
                    } else {
                        size = size + f.length();
                    }
                }
            }
        }
        return size;
    }

    public static File getFrameFile(String fullPath) {
        Context context = BaseApplication.instance.getBaseContext();
        File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                FRAME);
        // With no separator, lastIndexOf gives -1 and the +1 makes it 0, so the whole string is
        // used; a/b/c.svga maps to frame/c.svga.
        String pure = fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
        return new File(dirFile, pure);
    }

    public static File getMp4JsonFile(String flag, String id) {
        String dirName = GIFT.equals(flag) ? GIFT + DIR_ID_STRING + id : flag + File.separator + id;

        Context context = BaseApplication.instance.getBaseContext();
        File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                dirName);
        if (dirFile.exists()) {
            List<File> files = com.blankj.utilcode.util.FileUtils.listFilesInDir(dirFile);
            // Returns config.json inside the first folder the listing yields whose name starts
            // with v_.
            for (File f : files) {
                if (f.isDirectory() && f.getName().startsWith(VERSION_PREFIX)) {
                    return new File(f, "config.json");
                }
            }
        }
        // Fallback when the folder is missing or holds no version folder; this path may not exist.
        return new File(dirFile, "config.json");
    }

    public static File getRoomCover(String id, boolean useLandscape) {
        String dirName = THEME + File.separator + id;
        Context context = BaseApplication.instance.getBaseContext();
        File dirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                dirName);
        String prefix = useLandscape ? LANDSCAPE_IMAGE : PORTRAIT_IMAGE;
        List<File> files = com.blankj.utilcode.util.FileUtils.listFilesInDir(dirFile);
        for (File f : files) {
            // Picks the first plain file whose name starts with small or big, chosen by
            // useLandscape.
            if (!f.isDirectory() && f.getName().startsWith(prefix)) {
                return f;
            }
        }
        return new File(dirFile, "null.png");
    }

    public static String safeDelete(String filePath) {
        // No exception escapes: each outcome, including a null path whose exception lands in the
        // generic catch, becomes a message string carrying the path or the exception detail.
        try {
            File file = new File(filePath);

            // 1. 检查文件是否存在
            if (!file.exists()) {
                return "文件不存在";
            }

            // 2. 执行删除
            if (delete(file)) {
                return "删除成功: " + filePath;
            } else {
                return "删除失败: " + filePath;
            }

        } catch (SecurityException e) {
            return "权限不足: " + e.getMessage();
        } catch (Exception e) {
            return "发生异常: " + e.getClass().getSimpleName();
        }
    }


    /**
     * Selects the folder layout in getCachedFile.
     */
    public enum GoodsType {
        ROOM_COVER, RIDER, GIFT
    }
}
