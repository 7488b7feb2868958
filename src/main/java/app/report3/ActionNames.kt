/*
 * Holds string constants naming report actions, such as click, show, delete, content, OK, cancel
 * and outside clicks. They live in a named companion, so Kotlin and Java code can use them as
 * compile-time constants.
 */
package app.report3

/**
 * 动作类型
 */
class ActionNames {


    companion object ActionsCompanion{


        const val ACTION_CLICK = "click"

        const val ACTION_SHOW = "show"

        const val ACTION_DELETE = "delete"


        const val ACTION_CLICK_CONTENT = "click_content"

        const val ACTION_CLICK_OK = "click_ok"

        const val ACTION_CLICK_CANCEL = "click_cancel"

        const val ACTION_CLICK_OUT = "click_out"

        const val ACTION_ENTER_H5 = "enter_h5"

        const val ACTION_CLICK_LISTEN = "click_listen"


        /**
         * 置顶
         */
        const val ACTION_SET_TOP = "set_top"

        /**
         * 添加至列表
         */
        const val ACTION_ADD_LIST = "add_list"
    }

}
