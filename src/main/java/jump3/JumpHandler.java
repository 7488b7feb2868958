/*
 * Declares navigation calls for web, transweb and protocol-text pages; two of them report back
 * when the opened page returns.
 */
package jump3;

import android.content.Context;

import callback2.VoidAction;

/**
 * 页面跳转处理
 */
public interface JumpHandler {

    void openWebForResult(Context context, String url, VoidAction action);

    void openProtocolText(Context context, String type);

    void openWeb(Context context, String url);

    void openTransWeb(Context context, String url);

    void openTransWebForResult(Context context, String url, VoidAction action);
}
