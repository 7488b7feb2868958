/*
 * Turns a numeric source-type code into a Chinese display label, and exposes the same lookup as a
 * static method for Java callers. SearchReporter takes the label for every from-type code it
 * reports from this one table.
 */
package app.report3

/**
 * Codes are matched exactly. Gaps such as 6 to 10, negative numbers and anything above 1135 all
 * fall through to the else label. Two codes can share a label, as 69 and 1120 do, so a label
 * cannot be mapped back to a single code.
 */
fun Int.getFromTypeName(): String {
    return when (this) {
        0 -> "默认"
        1 -> "每日推荐"
        2 -> "排行榜"
        3 -> "Acme自建歌单"
        4 -> "播放指定歌曲"
        5 -> "专辑下的歌曲"
        11 -> "电台下的歌曲"
        13 -> "酷狗歌单"
        56 -> "Acme自建歌单2"
        57 -> "我收藏的歌单里的歌曲"
        58 -> "我喜欢的歌曲"
        59 -> "历史歌曲"
        60 -> "歌手下的歌曲"
        62 -> "私人FM"
        63 -> "搜索"
        64 -> "语音搜索歌曲"
        65 -> "酷狗的自建歌单"
        66 -> "随心听"
        67 -> "音乐合集"
        68 -> "猜你喜欢"
        69 -> "新歌首发"
        70 -> "我的购买歌曲"
        77 -> "我喜欢的mv"
        78 -> "MV 搜索"
        79 -> "单个mv"
        80 -> "某个MV分类"
        81 -> "MV TME Live 分类列表"
        82 -> "MV自营分类"
        83 -> "MV相关推荐"
        84 -> "直播"
        85 -> "一张图片"
        101 -> "歌手ktv列表"
        102 -> "ktv已点列表"
        103 -> "ktv k歌记录"
        104 -> "ktv伴奏"
        105 -> "ktv免费伴奏"
        106 -> "ktv分类"
        107 -> "ktv个性化推荐"
        108 -> "ktv自营列表"
        109 -> "直接播放单个acc"
        110 -> " 热门榜 HOT top"
        111 -> "飙升 top"
        112 -> "Acme自营的伴奏列表"
        1114 -> "歌手下的专辑列表"
        1115 -> "我喜欢的歌手列表"
        1116 -> "从歌曲播放界面到ktv"
        1117 -> "从MV播放界面到ktv"
        1118 -> "从扫码点歌界面到ktv"
        1119 -> "ktv搜索"
        1120 -> "新歌首发"
        1121 -> "ktv歌手列表"
        1122 -> "ktv全部分类"
        1123 -> "歌单分类"
        1124 -> "用户自建歌单"
        1125 -> "我喜欢的歌单"
        1126 -> "乐库歌单分类"
        1127 -> "乐库歌手分类"
        1128 -> "乐库电台分类"
        1129 -> "乐库排行榜分类"
        1130 -> "ktv扫码操作"
        1131 -> "直播间"
        1133 -> "我喜欢的K歌"
        1134 -> "我喜欢的歌单"
        1135 -> "我喜欢的专辑"
        else -> "其他"
    }
}

/**
 * The name callers use for the mapping above, from Java and Kotlin alike.
 */
object FromTypeNames {
    /**
     * Makes the call compile as a static method, so Java can write
     * FromTypeNames.getFromTypeName(3) without going through INSTANCE.
     */
    @JvmStatic
    fun getFromTypeName(type: Int): String = type.getFromTypeName()
}
