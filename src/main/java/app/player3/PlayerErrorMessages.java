/*
 * Holds a static lookup from player and playback-rights error codes to Chinese messages for users,
 * filled once by a static initializer when the class loads. Callers read errorMessages by integer
 * code, and codes not put here are absent.
 */
package app.player3;

import android.util.SparseArray;

public class PlayerErrorMessages {
    /**
     * Keys are int codes. SparseArray.get on an unlisted code returns null, so callers need their
     * own fallback text. The map is public and mutable, so anything put into it changes the text
     * every caller sees.
     */
    public static SparseArray<String> errorMessages = new SparseArray<>();

    static {
        // Insertion order does not matter because SparseArray keeps its keys sorted. Each code is
        // put only once, so no entry overwrites another.
        errorMessages.put(3003, "该地区无法播放");
        errorMessages.put(2, "非法或不支持的音视频文件");
        errorMessages.put(5, "连接失败（rtmp协议）");
        errorMessages.put(10, "音频转换失败");
        errorMessages.put(21, "创建硬解码器失败");
        errorMessages.put(4, "数据源（流）出错");
        errorMessages.put(19, "解码初始化失败");
        errorMessages.put(14, "解码失败");
        errorMessages.put(22, "硬解失败");
        errorMessages.put(25, "SurfaceHolder被销毁");
        errorMessages.put(23, "SurfaceHolder设置超时");
        errorMessages.put(15, "此类错误可忽略，仅作为统计");
        errorMessages.put(24, "创建AudioTrack失败");
        errorMessages.put(17, "初始化失败");
        errorMessages.put(12, "网络链接错误");
        errorMessages.put(0, "没有错误");
        errorMessages.put(6, "没有对应的流");
        errorMessages.put(3, "没有音频数据");
        errorMessages.put(1, "文件不存在");
        errorMessages.put(18, "其他异常");
        errorMessages.put(13, "代理错误");
        errorMessages.put(9, "读取视频帧失败");
        errorMessages.put(8, "录音没有权限");
        errorMessages.put(2004, "付费内容，须购买才可播放");
        errorMessages.put(2003, "会员歌曲，非会员不能播放");
        errorMessages.put(2100, "网络超时或者接口错误");
        errorMessages.put(2005, "牛方案策略，非会员不能播放");
        errorMessages.put(2002, "歌曲无版权不能播放");
        errorMessages.put(2001, "海外地区不能播放");
        errorMessages.put(2006, "因定向版权下架不能播放（针对APP有权但设备端无权的情况）");
        errorMessages.put(2009, "未知原因,无权播放");
        errorMessages.put(16, "尝试重试");
        errorMessages.put(7, "其它错误");
        errorMessages.put(1024, "录音过程中录音器异常，录音回调变慢，导致杂音的错误");
        errorMessages.put(1022, "录音的过程中，中途播放伴奏出错");
        errorMessages.put(1020, "推流过程中网络不好导致失败报错,推流失败 或者数据流卡顿导致失败报错");
        errorMessages.put(3008, "流转换失败");
        errorMessages.put(100, "MediaPlayer错误 Media server died.");
        errorMessages.put(3002, "未找到可用的网络连接");
        errorMessages.put(3007, "SD卡未插入或SD卡空间不足");
        errorMessages.put(3006, "已经拨出SD卡,暂时无法使用");
        // This code has the same message as code 1, so the text alone cannot tell the two codes
        // apart.
        errorMessages.put(3009, "文件不存在");
        errorMessages.put(3001, "播放网络音乐错误");
        errorMessages.put(3005, "请求到的url错误");
    }
}
