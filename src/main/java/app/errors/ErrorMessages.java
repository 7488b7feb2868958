/*
 * Maps integer error codes to message text in two separate lookup tables, one for service and SDK
 * results and one for player results. A static initializer fills both tables once, when the class
 * is first initialized, so the getters see complete tables from their first call. Each getter does
 * a single keyed lookup and returns null for a code that has no entry, so callers must handle that
 * case. The tables are public, static and not final, so any code can add, replace or remove
 * entries at runtime.
 */
package app.errors;

import android.util.SparseArray;

public final class ErrorMessages {
    /**
     * Keyed by service or SDK result code. These codes include zero, negative values and six-digit
     * values such as 200001, which SparseArray stores as plain int keys without boxing.
     */
    public static SparseArray<String> serviceMessages = new SparseArray<>();
    /**
     * Keyed by player result code. 200011 is also here, with the same text as in the service
     * table, so that code resolves in either lookup.
     */
    public static SparseArray<String> playerMessages = new SparseArray<>();

    static {

        serviceMessages.put(1000, "");
        serviceMessages.put(1001, "无权下载");
        serviceMessages.put(1002, "获取url失败");
        serviceMessages.put(1004, "最大下载数");
        serviceMessages.put(1005, "设备不支持下载");

        serviceMessages.put(800001, "歌词需要过滤不显示");


        serviceMessages.put(200000, "未定义错误码");
        serviceMessages.put(200001, "参数错误");
        serviceMessages.put(200002, "系统繁忙");
        serviceMessages.put(200003, "认证信息过期或错误,请重新登录");
        serviceMessages.put(200004, "设备未激活");
        serviceMessages.put(200006, "系统错误,如内部调用超时等，由于服务内部异常导致");
        serviceMessages.put(200007, "无权调用此接口");
        serviceMessages.put(200011, "暂无版权，我们正在努力争取");
        serviceMessages.put(200200, "可直充剩余次数为0");

        // SparseArray keeps its keys sorted itself, so putting 200302 before 200300 and 200301
        // changes nothing for lookups.
        serviceMessages.put(200302, "二维码超时失效");
        serviceMessages.put(200300, "二维码未扫码");
        serviceMessages.put(200301, "二维码扫码未确认");
        // The stored text starts with a tab character, which getServiceMessage returns unchanged.
        serviceMessages.put(200303, "\t二维码扫码失败(如q音扫码结果已经获取过,后续获取将返回失败)");


        serviceMessages.put(200401, "验证码失效");
        serviceMessages.put(200402, "验证码无效");
        serviceMessages.put(210001, "跨平台长连接连接超时");
        serviceMessages.put(210002, "跨平台长连接连接断开");
        serviceMessages.put(210003, "跨平台长连接网络无效");
        serviceMessages.put(210004, "跨平台长连接关闭");
        serviceMessages.put(210007, "普通长连接超时");
        serviceMessages.put(210008, "普通长连接断开");
        serviceMessages.put(210009, "开关太频繁，等待20秒后再重新连接");
        serviceMessages.put(210010, "长连接网络无效");
        // 210011 holds the same text as 210004, so the message alone cannot tell these two codes
        // apart.
        serviceMessages.put(210011, "跨平台长连接关闭");

        //服务器SDK返回错误信息
        serviceMessages.put(0, "成功");
        serviceMessages.put(999, "网络异常");
        serviceMessages.put(-1, "失败， 一般由非预期的异常导致失败时抛出此错误码");
        serviceMessages.put(-2, "未初始化");
        serviceMessages.put(-3, "SDK需求权限未授权");
        serviceMessages.put(-4, "没有限免次数");
        serviceMessages.put(-5, "伴奏资源url为空");
        serviceMessages.put(-6, "mv资源url为空");
        serviceMessages.put(-7, "formSource字段错误");
        serviceMessages.put(-8, "K歌播放器调用next时获取伴奏出错");
        serviceMessages.put(-9, "网络异常错误");
        serviceMessages.put(-10, "需求登录");
        serviceMessages.put(-11, "当前伴奏不支持收藏");
        serviceMessages.put(-12, "传入收藏伴奏id为null");
        serviceMessages.put(-13, "歌曲未发布，不支持收藏此伴奏");
        serviceMessages.put(-14, "高品质伴奏加载失败，正在切换普通伴奏");
        serviceMessages.put(-15, "直播资源url为空");
        serviceMessages.put(-18, "请求参数不合规范");
        serviceMessages.put(-19, "播放器未初始化");

        //播放器错误信息
        playerMessages.put(0, "没有错误");
        playerMessages.put(1, "文件不存在");
        playerMessages.put(2, "非法或不支持的音视频文件");
        playerMessages.put(3, "没有音频数据");
        playerMessages.put(4, "数据源（流）出错");
        playerMessages.put(5, "连接失败（rtmp协议）");
        playerMessages.put(6, "没有对应的流");
        playerMessages.put(7, "其它错误");
        playerMessages.put(8, "录音没有权限");
        playerMessages.put(9, "读取视频帧失败");
        playerMessages.put(10, "音频转换失败");
        playerMessages.put(12, "网络链接错误");
        playerMessages.put(13, "代理错误");
        playerMessages.put(14, "解码失败");
        playerMessages.put(15, "此类错误可忽略，仅作为统计");
        playerMessages.put(16, "尝试重试");
        playerMessages.put(17, "初始化失败");
        playerMessages.put(18, "其他异常");
        playerMessages.put(19, "解码初始化失败");
        playerMessages.put(21, "创建硬解码器失败");
        playerMessages.put(22, "硬解失败");
        playerMessages.put(23, "SurfaceHolder设置超时");
        playerMessages.put(24, "创建AudioTrack失败");
        playerMessages.put(25, "SurfaceHolder被销毁");
        playerMessages.put(100, "MediaPlayer错误 Media server died.");

        playerMessages.put(1020, "推流过程中网络不好导致失败报错,推流失败 或者数据流卡顿导致失败报错");
        playerMessages.put(1022, "录音的过程中，中途播放伴奏出错");
        playerMessages.put(1024, "录音过程中录音器异常，录音回调变慢，导致杂音的错误");

        playerMessages.put(2001, "海外地区不能播放");
        playerMessages.put(2002, "歌曲无版权不能播放");
        playerMessages.put(2003, "会员歌曲，非会员不能播放");
        playerMessages.put(2004, "付费内容，须购买才可播放");
        playerMessages.put(2005, "牛方案策略，非会员不能播放");
        playerMessages.put(2006, "因定向版权下架不能播放（针对APP有权但设备端无权的情况）");
        playerMessages.put(2009, "未知原因,无权播放");
        playerMessages.put(2100, "网络超时或者接口错误");
        playerMessages.put(200011, "暂无版权，我们正在努力争取");

        playerMessages.put(3001, "播放网络音乐错误");
        playerMessages.put(3002, "未找到可用的网络连接");
        playerMessages.put(3003, "该地区无法播放");

        playerMessages.put(3005, "播放失败，请尝试重新登录");
        playerMessages.put(3006, "已经拨出SD卡,暂时无法使用");
        playerMessages.put(3007, "SD卡未插入或SD卡空间不足");
        playerMessages.put(3008, "流转换失败");
        playerMessages.put(3009, "文件不存在");
    }

    /**
     * Finds the code by binary search over the sorted keys. An unknown code such as 1003 returns
     * null rather than a default text.
     */
    public static String getServiceMessage(int code) {
        return serviceMessages.get(code);
    }

    /**
     * Does the same lookup against the player table. 11 and 20 have no entry, so
     * getPlayerMessage(11) returns null.
     */
    public static String getPlayerMessage(int code) {
        return playerMessages.get(code);
    }

}
