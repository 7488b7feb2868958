/*
 * Rejects POST requests to third-SSO hosts whose JSON body lacks required fields, answering them
 * locally instead of sending them. The instance initializer fills commonParams and a table that
 * maps a path suffix to required field names. intercept reads the body as UTF-8 text and passes
 * host, path and text to validateThirdSsoParams, which checks the common fields first and then
 * every rule whose key ends the path. A failed check yields a synthetic HTTP 200 reply carrying
 * error_code -18, and every other case proceeds down the chain.
 */
package com.zaltatro.ultimatetv.api.network;

import android.text.TextUtils;

import okio.Buffer;

import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import okhttp3.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsCheckInterceptor implements Interceptor {
    private static final String logTag = "ParamsCheckInterceptor";
    private static final String getMethod = "GET";
    private static final String postMethod = "POST";
    /**
     * Fields every checked body must carry with a non-empty value, tested before any path rule.
     */
    private final List<String> commonParams = new ArrayList<>();
    /**
     * Maps a path suffix to the fields it requires; a later addParamRule call with the same path
     * replaces the earlier list.
     */
    private final HashMap<String, List<String>> paramRules = new HashMap<>();

    {
        commonParams.add("pid");
        commonParams.add("device_id");

        // Each rule passes one string whose names are separated by the ideographic comma "、",
        // which addParamRule splits; an ASCII comma would leave a single field whose name is the
        // whole string.
        addParamRule("/v2/asset/purchased/albums", "page、size");
        addParamRule("/v2/asset/purchased/songs", "page、size");
        //购买V2
        addParamRule("/v2/asset/purchased/albumsv2", "page、size");
        addParamRule("/v2/asset/purchased/songsv2", "page、size");

        addParamRule("/v2/asset/purchased/programs", "page、size");
        addParamRule("/v2/asset/purchased/program/songs", "page、size、program_id");
        addParamRule("/v2/asset/purchased/mvs", "page、size");
        addParamRule("/v2/accompany/sing/listv2", "list_type、sort");
        addParamRule("/v2/album/info", "page、size、album_id");
        addParamRule("/v2/awesome/newsong", "page、size、top_id");
        addParamRule("/v2/favorite/song", "page、size、playlist_id");
        addParamRule("/v2/favorite/oper/playlist", "cmd、playlist_id、playlist_extra_id");
        addParamRule("/v2/favorite/oper/song", "cmd、playlist_id、song_id、song_extra_id");
        addParamRule("/v2/favorite/oper/accompany", "cmd、accompany_id");
        addParamRule("/v2/playlist/awesome", "page、size");
        addParamRule("/v2/playlist/song", "page、size、playlist_id");
        addParamRule("/v2/radio/song", "radio_id");
        addParamRule("/v2/singer/list", "page、size、area、type");
        addParamRule("/v2/singer/info", "singer_id");
        addParamRule("/v2/singer/song", "page、size、singer_id");
        addParamRule("/v2/singer/album", "page、size、singer_id、sort");
        addParamRule("/v2/singer/mv", "page、size、singer_id");
        addParamRule("/v2/singer/image", "singer_id");
        addParamRule("/v2/song/infos", "songs_id");
        addParamRule("/v2/song/videos", "songs_id");
        addParamRule("/v2/song/url", "song_id");
        addParamRule("/v2/song/lyric", "song_id");
        addParamRule("/v2/song/krc", "song_id、quality");
        addParamRule("/v2/song/trialv2", "song_id");
        addParamRule("/v2/song/accompany", "song_id");
        addParamRule("/v2/song/tolisten", "accompany_id");
        addParamRule("/v2/top/song", "page、size、top_id");
        addParamRule("/v2/search/tips", "keyword");
        addParamRule("/v2/search/song", "page、size、keyword");
        addParamRule("/v2/search/voice", "query、slots");
        addParamRule("/v2/search/voicev2", "query、slots");
        addParamRule("/v2/search/voicev3", "query");
        addParamRule("/v2/search/playlist", "page、size、keyword");
        addParamRule("/v2/search/album", "page、size、keyword");
        addParamRule("/v2/accompany/url", "accompany_id");
        addParamRule("/v2/accompany/hq/url", "accompany_id");
        addParamRule("/v2/accompany/info", "accompany_id");
        addParamRule("/v2/accompany/lyric", "accompany_id");
        addParamRule("/v2/accompany/songpitch", "accompany_id");
        addParamRule("/v2/accompany/mv", "accompany_id");
        addParamRule("/v2/accompany/category/info", "category_id");
        addParamRule("/v2/accompany/category/song", "page、size、category_id");
        addParamRule("/v2/accompany/awesome/top", "page、size、type");
        addParamRule("/v2/accompany/awesome/personal", "page、size");
        addParamRule("/v2/accompany/search/song", "page、size、keyword");
        addParamRule("/v2/accompany/search/voice", "query、slots");
        addParamRule("/v2/accompany/newsearch/song", "keyword");
        addParamRule("/v2/accompany/search/tips", "keyword");
        addParamRule("/v2/accompany/singer/list", "area、type");
        addParamRule("/v2/accompany/singer/song", "page、size、singer_id");
        addParamRule("/v2/accompany/theme/list", "page、size");
        addParamRule("/v2/accompany/theme/song", "page、size、theme_id");
        addParamRule("/v2/accompany/top/song", "page、size、group_id");
        addParamRule("/v2/accompany/opus/list", "page、size");
        addParamRule("/v2/accompany/opus/url", "opus_id");
        addParamRule("/v2/accompany/opus/upload", "opus_name、opus_hash、opus_desc、accompany_id、duration、krc_id、score、average_score、grade");
        addParamRule("/v2/accompany/opus/del", "opus_id");
        addParamRule("/v2/accompany/favorite/list", "page、size");
        addParamRule("/v2/favorite/accompany/list", "page、size");
        addParamRule("/v2/mv/url", "mv_id");
        addParamRule("/v2/mv/category/mv", "page、size、category_id、sort");
        addParamRule("/v2/mv/live/tme", "page、size、live_type、sort");
        addParamRule("/v2/mv/trialv2", "mv_id");
        addParamRule("/v2/mv/search", "page、size、keyword");
        addParamRule("/v2/mv/info", "mv_id");
        addParamRule("/v2/mv/infos", "mvs_id");
        addParamRule("/v2/accompany/free/url", "accompany_id、free_token");
        addParamRule("/v2/accompany/free/song/url", "accompany_id");
        addParamRule("/v2/accompany/free/top/song", "group_id、top_id");
        addParamRule("/v2/live/room/url", "room_id");
        addParamRule("/v2/child/resource", "page、size、resource_type、resource_id");
        addParamRule("/v2/longaudio/resource", "page、size、tag_id");
        addParamRule("/v2/rigion/home", "id");
        addParamRule("/v2/playlist/info", "playlist_id");
        addParamRule("/v2/playlist/classify", "page、size、category_id");
        addParamRule("/v2/playlist/common", "page、size");
        addParamRule("/v2/playlist/personality", "page、size、client_playlist");
        addParamRule("/v2/mv/top", "page、size");
        addParamRule("/v2/rigion/diyhome", "id");
        addParamRule("/v2/region/vip_music_list", "sort_id、page、size");
        addParamRule("/v2/device/renewuse", "operation_type");
        addParamRule("/v2/awesome/similar", "song_id");
        addParamRule("/v2/search/complex", "keyword");
        addParamRule("/v2/program/list", "page、size");
        addParamRule("/v2/program/collect", "program_ids");
        addParamRule("/v2/program/cancel", "program_ids");
        addParamRule("/v2/video/teaching", "video_type、page、size");
        addParamRule("/v2/video/teaching/url", "video_id");
        addParamRule("/v2/favorite/otherv2/list", "page、size");
        addParamRule("/v2/favorite/selfv2/list", "page、size");
        addParamRule("/v2/program/infos", "program_ids");
        addParamRule("/v2/search/longaudio", "page、size、keyword");
        addParamRule("/v2/search/singer", "page、size、keyword");
        addParamRule("/v2/search/accompany", "page、size、keyword");
        addParamRule("/v2/rigion/diymore", "module_id");
        addParamRule("/v2/favorite/oper/mv", "mvs_id、cmd");
        addParamRule("/v2/favorite/mv/list", "page、size");
        addParamRule("/v2/user/bind/token", "action_type、uuid、expire");
        addParamRule("/v2/user/bind/info", "uuid");
        // This rule repeats pid and device_id, which hasCommonParams has already required.
        addParamRule("/v2/user/exchange/token", "pid、device_id、userid、token、exchange_pid、exchange_did");
        addParamRule("/v2/vip/client/ssov2/getbuypage", "joinno");
        addParamRule("/v2/vip/client/getjoin", "joinno、page、size");
        addParamRule("/v2/give/common/vip", "partner_no、activity");
        addParamRule("/v2/give/common/unlogin/record", "activity");
        addParamRule("/v2/accompany/infos", "accompanys_id");
        addParamRule("/v2/favorite/self/add/list", "name");
        addParamRule("/v2/favorite/self/modify/list", "playlist_id");
        addParamRule("/v2/favorite/self/modify/pic", "playlist_id、pic");
        addParamRule("/v2/favorite/oper/album", "cmd、album_id、album_extra_id");
        addParamRule("/v2/favorite/album/list", "page、size");
        addParamRule("/v2/favorite/oper/singer", "cmd、singer_id");
        addParamRule("/v2/awesome/mv", "size");
        addParamRule("/v2/awesome/recommend/song", "source、song_id");
        addParamRule("/v2/awesome/recommend/card", "card_id");
        addParamRule("/v2/scene/playlist", "page、size、category_id");
        addParamRule("/v2/scene/radio/songs", "page、size、radio_id、songs_id");
        addParamRule("/v2/scene/playlists", "page、size、scene_id");
        addParamRule("/v2/scene/mvs", "page、size、scene_id");

        addParamRule("/v2/user/h5/login/auth", "ticket");
    }

    private Response validateThirdSsoParams(String url, String path, String jsonBody, Interceptor.Chain chain
    ) throws IOException {
        // The host is passed in as url; bodies sent to any other host skip all checks.
        if (RetrofitHolder.isThirdSSOUrl(url)) {
            JSONObject jsonObject = null;
            try {
                // A body that is not a JSON object throws JSONException here, which is only
                // printed, and the request then proceeds unchecked.
                jsonObject = new JSONObject(jsonBody);

                // 校验公共必需参数
                if (!hasCommonParams(jsonObject)) {
                    String errorMsg = "公共必需参数不能为空";
                    // A failure among the common fields produces a generic message that names no
                    // field; the field itself is only logged in debug builds.
                    return buildErrorResponse(errorMsg, chain);
                }

                // 查找匹配的路径规则
                for (Map.Entry<String, List<String>> entry : paramRules.entrySet()) {
                    // Suffix matching: "/v2/song/url" matches a path such as "/api/v2/song/url".
                    // Every matching entry is checked, in HashMap iteration order.
                    if (path.endsWith(entry.getKey())) {
                        // 校验路径特定参数
                        for (String param : entry.getValue()) {
                            // A field counts as missing if it is absent or its value's text is
                            // empty; a number such as 0 becomes "0" and passes, while "" fails.
                            if (!jsonObject.has(param) || TextUtils.isEmpty(jsonObject.get(param).toString())) {
                                String errorMsg = "参数:" + param + "不能为空";
                                if (KGLog.DEBUG) {
                                    KGLog.d("ktv-api-log", "参数:" + param + "不能为空");
                                }
                                // Returns on the first missing field, so only that one name is
                                // reported even if several are absent.
                                return buildErrorResponse(errorMsg, chain);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when the host is not third-SSO, when all checks pass, or when parsing fails; the
        // request sent is the chain's original one.
        return chain.proceed(chain.request());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();

        // Only POST is checked; GET and other methods go straight through.
        if (postMethod.equals(method)) {
            RequestBody requestBody = request.body();
            // Bodies of type FormBody are exempt from every check.
            if (requestBody instanceof FormBody) {
                // 该类型请求体不做校验
                return chain.proceed(request);
            }
            // The body is serialised into a separate Buffer only to get its text; the request
            // forwarded later is the unchanged original.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String body = buffer.readUtf8();
            // URL.getPath excludes the query string, so rules are matched on the path alone and
            // only fields in the JSON body are checked.
            return validateThirdSsoParams(request.url().url().getHost(), request.url().url().getPath(), body, chain);
        }
        return chain.proceed(request);
    }

    private boolean hasCommonParams(JSONObject jsonObject) throws JSONException {
        for (String param : commonParams) {
            // The first failing name, in list order pid then device_id, stops the loop.
            if (!jsonObject.has(param) || TextUtils.isEmpty(jsonObject.get(param).toString())) {
                if (KGLog.DEBUG) {
                    KGLog.d("ktv-api-log", "参数:" + param + "不能为空");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * With a single argument the string is split on "、", so "page、size、album_id" gives [page,
     * size, album_id]. With several arguments each is taken as one name. A null array gives an
     * empty list, which matches without requiring anything.
     */
    private void addParamRule(String path, String... params
    ) {
        List<String> paramList;
        if (params == null) {
            paramList = new ArrayList<String>();
        } else {
            // Lists come from Arrays.asList and are fixed-size, so names cannot be appended to a
            // stored rule.
            paramList = Arrays.asList(params);
            if (paramList.size() == 1) {
                paramList = Arrays.asList(paramList.get(0).split("、"));
            } else {
                paramList = Arrays.asList(params);
            }
        }
        paramRules.put(path, paramList);
    }

    private Response buildErrorResponse(String errorMsg, Interceptor.Chain chain
    ) {
        // The reply never reaches the network: status 200 with an empty message and a JSON body
        // whose error_code is "-18" and whose error_msg is the given text, so callers receive the
        // failure as a normal response.
        return new Response.Builder()
            .code(200)
            .message("")
            .request(chain.request())
            .protocol(Protocol.HTTP_1_0)
            .body(ResponseBody.create(MediaType.parse("application/json"),
                "{\"error_code\":\"-18\",\"error_msg\":\"" + errorMsg + "\"}"))
            .addHeader("content-type", "application/json;charset=utf-8")
            .build();
    }
}
