/*
 * Shows a protocol text, chosen by the type extra, as HTML in a TextView. loadContent works on the
 * io scheduler: it fetches the text for that type from app settings and, when that comes back
 * empty, reads a bundled asset whose name protocolAssetName derives from the type. The result
 * arrives on the main thread, where empty text shows a toast and closes the page, and anything
 * else is rendered with Html.fromHtml. The subscription is kept so onDestroy can dispose it.
 */
package com.dalsaria.dbmusic.model.html;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.InputStream;

import app.core2.AppCore;

import observer.Observer2;

import io.reactivex.Observable;

/**
 * 协议文本展示页面
 */
@RRUri(uri = "music://protocoltext",
        params = {
                @RRParam(name = "type")
        })
public class ProtocolTextActivity extends BusinessBaseActivity {
    public TextView contentView;
    // Set when loadContent subscribes; disposing it in onDestroy stops a late result from touching
    // the destroyed page's views.
    private Disposable loadDisposable;


    public String readAssetText(Context context, String assetName) {
        try (InputStream is = context.getResources().getAssets().open(assetName)) {
            // The buffer is sized from available() and filled by a single read; any IO error, a
            // missing asset included, is printed and yields an empty string.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String resolveContent(String type, String assetFile) throws Exception {
        String content ;
        // Stored text wins; only a null or empty value falls back to the bundled asset, so type
        // "2" with no stored text reads kg_privacy_protocol.
        if (TextUtils.isEmpty(assetFile)) {
            content = readAssetText(ProtocolTextActivity.this, protocolAssetName(type));
        } else {
            content = assetFile;
        }
        return content;
    }

    public static String fetchProtocolText(String type, String key) throws Exception {
        // Type "1" reads one settings entry, every other type asks the second getter with the type
        // itself, both with an empty default; key is not used.
        if ("1".equals(type)) {
            return AppCore.getInstance().getSettings().getDalsaRiaProtocolInfo("");
        } else {
            return AppCore.getInstance().getSettings().getKuGouProtocolInfo(type, "");
        }
    }

    public final void loadContent() {
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        // The type is the stream value, so s is the type in the first map and the fetched text in
        // the second; both maps, the asset read included, run on the io thread.
        Observable.just(type)
                .map(s -> fetchProtocolText(type, s))
                .map(s -> resolveContent(type, s))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onResult(String content) {
                        // Empty content here means neither settings nor the asset had text.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort("协议内容为空");
                            finish();
                        } else {
                            contentView.setText(Html.fromHtml(content));
                        }
                    }
                });
    }

    /**
     * 根据协议类型返回对应的asset文件名
     */
    public final String protocolAssetName(String type) {
        String[] position = {"dalsaria_user_protocol", // 1 ->协议
                "kg_user_protocol",      //   3  ->   酷狗用户协议
                "kg_privacy_protocol",   //   2  -> 酷狗隐私协议
                "kg_music_vip_protocol", //   17 -> 子酷狗音乐包月会员
                "kg_ktv_vip_protocol",   //   18 -> 酷狗k歌至尊vip服务协议
                "kg_child_protocol"      //   15 -> 儿童隐私协议
        };
        // Types not listed, such as "9", keep position[1], the same asset as type "3"; e.g. type
        // "15" picks position[5]. A null type would throw in the switch, which loadContent already
        // rules out.
        String key = position[1];
        switch (type) {
            case "1":
                key = position[0];
                break;
            case "2":
                key = position[2];
                break;
            case "15":
                key = position[5];
                break;
            case "17":
                key = position[3];
                break;
            case "18":
                key = position[4];
                break;
            case "3":
                key = position[1];
                break;
        }
        return key;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            this.finish();
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }

        setContentView(R.layout.activity_html_text);
        contentView = findViewById(R.id.activity_html_textView);

        // Runs after contentView is found, since the loaded text is written there.
        loadContent();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);

    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // loadDisposable stays null when loadContent finished early on an empty type.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
