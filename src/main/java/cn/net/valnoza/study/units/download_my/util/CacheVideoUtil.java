package cn.net.valnoza.study.units.download_my.util;

import java.io.File;

import cn.net.valnoza.study.Config;

/**
 * The videos saved on the device for watching offline, under Config.VIDEO_URL, each file named
 * by its video id (with or without an extension).
 */
public class CacheVideoUtil {
    private static final CacheVideoUtil INSTANCE = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return INSTANCE;
    }

    /** The saved file of the video, or null when it is not on the device. */
    public File getVideoById(String id) {
        File[] files = new File(Config.VIDEO_URL).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            int dot = name.lastIndexOf('.');
            if (files[i].isFile() && (dot < 0 ? name : name.substring(0, dot)).equals(id)) {
                return files[i];
            }
        }
        return null;
    }
}
