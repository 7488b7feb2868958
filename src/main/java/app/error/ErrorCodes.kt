/*
 * Error codes are defined here as top-level Int-to-String pairs. The first value is the numeric
 * code and the second is its message text. The numbers run from 1 to 19 with no 11.
 */
package app.error

val errorCode1 = 1 to "文件不存在"
val errorCode2 = 2 to "非法或不支持的音视频文件"
val errorCode3 = 3 to "没有音频数据"
val errorCode4 = 4 to "数据源（流）出错"
val errorCode5 = 5 to "连接失败（rtmp协议）"
val errorCode6 = 6 to "主播停播，没有对应的流"
val errorCode7 = 7 to "其它错误"
val errorCode8 = 8 to "录音没有权限"
val errorCode9 = 9 to " 读取视频帧失败"
val errorCode10 = 10 to "音频转换失败"
val errorCode12 = 12 to "网络链接错误"
val errorCode13 = 13 to "代理错误"
val errorCode14 = 14 to "解码失败"
val errorCode15 = 15 to "此类错误可忽略，仅作为统计"
val errorCode16 = 16 to "尝试重试"
val errorCode17 = 17 to "初始化失败"
val errorCode18 = 18 to "其他异常"
val errorCode19 = 19 to "解码初始化失败"
