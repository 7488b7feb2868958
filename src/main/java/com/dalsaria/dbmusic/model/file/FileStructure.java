/*
 * A fixed table of relative directory paths, each paired with a user-scope flag, and every entry
 * passes true for that flag. Most entries end in File.separator, but LOG, LOGCAT and
 * LOGCAT_DATATRANSHUB do not, and KTV_RECORD ends in a literal slash. A file name appended to dir
 * therefore needs its own separator only for the entries that lack one.
 */
package com.dalsaria.dbmusic.model.file;

import java.io.File;

public enum FileStructure {
    ROOT("root" + File.separator, true),//设备目录
    CUSTOM("dbmusic/custom" + File.separator, true),//自定义目录(默认下载路径,若自定义选择路径的话，则存储在自定义路径的根目录中)
    LOG("dbmusic/log", true),//日志目录
    LOGCAT("dbmusic/logcat", true),//抓取日志目录
    LOGCAT_DATATRANSHUB("dbmusic/datatranshub", true),//点播日志目录
    FAST_FILE("dbmusic/custom/fast_file" + File.separator, true),//源文件缓存目录
    FAST_FILE_TEMP("dbmusic/fast_file_temp" + File.separator, true),//源文件临时缓存目录
    WX_FILE("dbmusic/custom/wx_file" + File.separator, true),//微信文件导入目录
    USB_FILE("dbmusic/custom/usb_file" + File.separator, true),//USB文件导入目录
    KTV_RECORD("dbmusic/record/", true),//录音文件存储目录
    SCENERY("scenery"+File.separator,true),//场景图目录
    MEDIA("media"+File.separator,true),//专辑封面图目录
    VIDEO("video"+File.separator,true),//视频目录
    DEFAULT_VIDEO("defaultVideo"+File.separator,true), //内置通用视频目录
    ;


    FileStructure(String dir, boolean isUserScope) {
        this.dir = dir;
        this.isUserScope = isUserScope;
    }


    /**
     * 文件夹地址
     */
    public String dir;
    /**
     * 是否是用户可选择目录
     */
    public boolean isUserScope;
}
