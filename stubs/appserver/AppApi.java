package appserver;

import static appserver.AppServer.arr;
import static appserver.AppServer.obj;
import static appserver.AppServer.objects;
import static appserver.AppServer.ok;
import static appserver.AppServer.refuse;
import static appserver.AppServer.strings;
import static appserver.AppServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** The stand-in's answers to the app's own API (the paths in app/endpoints and app/api), built from the catalogue and the state. */
final class AppApi {
    private static final Random RANDOM = new SecureRandom();

    private AppApi() {
    }

    static void register(AppServer s) {
        JsonObject c = s.catalogue;
        AppServer.State state = s.state;

        // Start-up and settings
        // The agreements with no address of their own get the stand-in's page of each (see agreement).
        s.routes.put("/v5/setting/getSettingInfo", call -> {
            JsonObject settings = c.getAsJsonObject("settings").deepCopy();
            settings.entrySet().forEach(e -> {
                if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("name")
                        && text(e.getValue().getAsJsonObject(), "url").isEmpty()) {
                    e.getValue().getAsJsonObject().addProperty("url", "http://" + s.address() + "/appserver/agreement/" + e.getKey());
                }
            });
            return ok(settings);
        });
        s.routes.put("/v4/common/getCommenServerInfo", call -> ok(obj("client_ip", "127.0.0.1")));
        s.routes.put("/v5/setting/mvVipStatus", call -> ok(obj("status", 0, "black", new JsonArray(), "white", new JsonArray())));
        s.routes.put("/main/sys/vip/setting", call -> ok(c.get("vipCards")));
        // The backup of the hot words, for when the search's own requests fail.
        s.routes.put("/main/data/bak", call -> ok(obj("hotData", obj("songs", hotWords(c, "hotWords"), "accompany", hotWords(c, "ktvHotWords")))));
        s.routes.put("/v5/setting/getProgramList", call -> ok(c.get("menu")));
        // Type 3 is the exit dialog, type 2 the VIP prompts' banner (its picture the picture beside the catalogue); the
        // other placements are ads, answered with none (an empty list).
        s.routes.put("/v5/adver/getAdverInfo", call -> {
            if (call.s("type").equals("3")) return ok(c.get("exitDialog"));
            if (!call.s("type").equals("2")) return ok(obj("list", new JsonArray()));
            JsonObject banner = c.getAsJsonObject("vipBanner").deepCopy();
            objects(banner.get("list")).forEach(one -> one.addProperty("img", "http://" + s.address() + "/files/adver/" + text(c, "picture")));
            return ok(banner);
        });
        s.routes.put("/v5/lyricScreenSet/getLyricScreenSet", call -> ok(c.get("screensavers")));
        s.routes.put("/v1/userSetting/getUserSetting", call -> ok(state.userSettings));
        s.routes.put("/v1/userSetting/saveUserSetting", call -> {
            call.params.entrySet().forEach(e -> state.userSettings.add(e.getKey(), e.getValue()));
            return ok(null);
        });
        // Lyric shows (type 1), scenes (type 2) and player styles (type 3). A lyric show's details give its template
        // archive (built from the catalogue, see template) and a scene's its video (the audio file), each listed with
        // that file's md5; a VIP style is refused to a user who is not VIP (none is here): 1401 signed out, else 1403.
        s.routes.put("/v1/atmosphereListen/list", call -> {
            List<JsonObject> styles = new ArrayList<>(s.all("lyricShows"));
            styles.addAll(s.all("scenes"));
            styles.addAll(s.all("playerStyles"));
            styles.removeIf(style -> !text(style, "type").equals(call.s("type")));
            return ok(obj("total", styles.size(), "records", arr(call.page(styles), style -> style(s, style, false))));
        });
        for (String info : new String[]{"lyricShow", "scene", "bfq"}) {
            s.routes.put("/v1/atmosphereListen/" + info + "/info", call -> {
                JsonObject style = s.find("lyricShows", call.s("id"));
                if (style == null) style = s.find("scenes", call.s("id"));
                if (style == null) style = s.find("playerStyles", call.s("id"));
                if (style != null && text(style, "isVip").equals("1") && !text(style, "isTry").equals("1")) {
                    return state.user == null ? refuse(1401, "请先登录") : refuse(1403, "请开通音乐tv会员后使用该功能");
                }
                return style == null ? refuse(404, "no such style") : ok(style(s, style, true));
            });
        }
        // Device activation stays refused: this is not the activation server.
        s.routes.put("/v2/device/deviceActive", call -> refuse(403, "device activation is refused by the stand-in server"));

        // The home's pages
        s.routes.put("/v1/goodChoose/getGoodChooseInfo", call -> ok(rows(c, "picks")));
        s.routes.put("/v3/musicLibrary/getMusicLibraryInfo", call -> ok(rows(c, "library")));
        s.routes.put("/v3/variety/getVarietyInfo", call -> ok(rows(c, "variety")));
        s.routes.put("/v3/children/getChildrenInfo", call -> ok(rows(c, "children")));
        s.routes.put("/v5/mv/getMvLabInfo", call -> ok(rows(c, "mv")));
        s.routes.put("/v5/ktv/getKtvContent", call -> ok(rows(c, "ktv")));
        s.routes.put("/v5/top/getTopInfo", call -> {
            JsonArray ranks = arr(s.all("ranks"), rank -> obj("title", text(rank, "name"), "top_id", text(rank, "id"),
                    "play_id", text(rank, "id"), "play_type", 2, "img", "",
                    "songs", s.songList(first(s.songs(strings(rank.get("songs"))), 3)),
                    "jumpConfig", jump("music://playsecondlist?type=2&id=" + text(rank, "id"))));
            JsonArray rows = new JsonArray();
            rows.add(obj("client_type", 8, "title", "Charts", "list", ranks));
            return ok(rows);
        });
        s.routes.put("/v5/singer/nav", call -> ok(singerKinds(s, 0)));
        // The KTV kinds' types are one more than the singer list's (the KTV page asks a kind as type - 1).
        s.routes.put("/v5/ktvSinger/getKtvSingerNav", call -> ok(singerKinds(s, 1)));
        // The catalogue's categories, and the user's own as last saved (in their order).
        s.routes.put("/v3/playlistSquare/getUserPlaylistSquareNav", call -> ok(obj("default_navs", squareNavs(s, strings(c.get("squareNavs"))),
                "user_navs", squareNavs(s, state.squareNavs))));
        s.routes.put("/v3/playlistSquare/saveUserPlaylistSquareNav", call -> {
            List<String> navs = new ArrayList<>();
            for (JsonElement nav : JsonParser.parseString(call.s("navs")).getAsJsonArray()) {
                navs.add(nav.isJsonObject() ? text(nav.getAsJsonObject(), "category_id") : nav.getAsString());
            }
            state.squareNavs.clear();
            state.squareNavs.addAll(navs);
            return ok(null);
        });
        s.routes.put("/v5/awesome/getNewSongReleaseTitle", call -> ok(arr(s.all("newReleases"), title -> obj(
                "top_id", title.get("id"), "name", text(title, "name"), "img", "",
                "songs", s.songList(first(s.songs(strings(title.get("songs"))), 5))))));

        // Song lists
        s.routes.put("/v3/sourceGroup/getSongByGroup", call -> {
            JsonObject group = s.find("groups", call.s("group_id"));
            return group == null ? refuse(404, "no such group")
                    : ok(obj("name", text(group, "name"), "songs", s.songList(s.songs(strings(group.get("songs"))))));
        });
        s.routes.put("/v2/randListen/getRandListenSongs", call -> {
            List<JsonObject> songs = new ArrayList<>(s.all("songs"));
            Collections.shuffle(songs, RANDOM);
            return ok(obj("playlist_id", text(c, "randomGroup"), "total_page", call.pages(songs), "songs", s.songList(call.page(songs))));
        });

        // MV
        s.routes.put("/v5/mv/getMvNav", call -> ok(obj("mvNavs", arr(s.all("mvCategories"),
                nav -> obj("id", nav.get("id"), "name", text(nav, "name"), "category_id", nav.get("category"))))));
        s.routes.put("/v3/mv/getMvByCategory", call -> {
            for (JsonObject nav : s.all("mvCategories")) {
                if (text(nav, "category").equals(call.s("category_id"))) {
                    List<JsonObject> mvs = s.songsWithMv(strings(nav.get("mvs")));
                    return ok(obj("total_page", call.pages(mvs), "mvs", arr(call.page(mvs), s::mv)));
                }
            }
            return refuse(404, "no such category");
        });
        for (String path : new String[]{"/v3/mv/getMvPlaylist", "/v3/sourceGroup/getMvByGroup"}) {
            s.routes.put(path, call -> {
                JsonObject list = s.find("mvPlaylists", call.s(path.endsWith("Group") ? "group_id" : "playlist_id"));
                if (list == null) return refuse(404, "no such MV list");
                List<JsonObject> mvs = s.songsWithMv(strings(list.get("mvs")));
                return ok(obj("name", text(list, "name"), "img", "", "total_page", call.pages(mvs), "mvs", arr(call.page(mvs), s::mv)));
            });
        }

        // KTV
        for (String path : new String[]{"/v5/ktvTop/getKtvTop", "/v5/ktvTop/getKtvFreeTop"}) {
            s.routes.put(path, call -> ok(arr(s.all("ktvRanks"), rank -> obj("id", text(rank, "id"), "name", text(rank, "name"),
                    "img", "", "group_id", text(rank, "group"), "top_id", text(rank, "top"),
                    "accompany", arr(first(s.accompanied(strings(rank.get("accompany"))), 5), s::accompaniment)))));
        }
        for (String path : new String[]{"/v4/ktvTop/getKtvTopAccompanyByPage", "/v4/ktvTop/getKtvFreeTopAccompanyByPage"}) {
            s.routes.put(path, call -> {
                List<JsonObject> songs = s.accompanied(strings(s.all("ktvRanks").get(0).get("accompany")));
                return ok(obj("total", songs.size(), "accompany", arr(call.page(songs), s::accompaniment)));
            });
        }
        s.routes.put("/v5/ktvCategory/getKtvCategory", call -> ok(arr(s.all("ktvCategories"), group -> obj(
                "title", text(group, "title"), "list", arr(objects(group.get("list")), category -> obj("id", category.get("id"),
                        "name", text(category, "name"), "img", "", "categoryId", category.get("category")))))));
        s.routes.put("/v5/ktvSearch/searchRecommend", call -> ok(obj("singers", arr(s.all("singers"), singer -> obj(
                "singer_id", text(singer, "id"), "singer_name", text(singer, "name"), "imgurl", "", "area", singer.get("area"))),
                "accompany", arr(s.accompanied(strings(s.all("ktvRanks").get(0).get("accompany"))), s::accompaniment))));
        s.routes.put("/v4/ktvRecord/getUserKtvRecord", call -> {
            List<JsonObject> sung = s.accompanied(state.ktvRecords);
            return ok(obj("name", "Sung", "total", sung.size(), "accompany", arr(call.page(sung), s::accompaniment)));
        });
        s.routes.put("/v4/ktvRecord/addRecord", call -> {
            AppServer.State.keep(state.ktvRecords, call.s("accompany_id"), true);
            return ok(null);
        });
        s.routes.put("/v4/ktvRecord/delKtvRecord", call -> {
            for (String id : call.s("accompany_id").split(",")) state.ktvRecords.remove(id);
            return ok(null);
        });
        s.routes.put("/v4/ktvRecord/delAllUserKtvRecord", call -> {
            state.ktvRecords.clear();
            return ok(null);
        });

        // Sign-in by SMS code: the code is "sent" by printing it.
        s.routes.put("/v1/login/getSms", call -> {
            state.smsPhone = call.s("mobile");
            state.smsCode = String.format("%06d", RANDOM.nextInt(1_000_000));
            System.out.println("appserver: SMS code for " + state.smsPhone + ": " + state.smsCode);
            return ok(null);
        });
        for (String path : new String[]{"/v1/login/deviceLogin", "/v1/login/chooseUserLogin"}) {
            s.routes.put(path, call -> {
                if (state.smsCode == null || !state.smsCode.equals(call.s("code")) || !call.s("mobile").equals(state.smsPhone)) {
                    return refuse(200402, "wrong code");
                }
                state.smsCode = null;
                state.signIn(call.s("mobile"));
                return ok(obj("type", 1, "uid", text(state.user, "id"), "token", text(state.user, "token"), "mobile", call.s("mobile")));
            });
        }
        // Sign-in with the music account that the stand-in's QR sign-in (SdkApi) gave.
        s.routes.put("/v6/user/clientUserAuth", call -> {
            if (state.kgAccount == null || !call.s("kuid").equals(text(state.kgAccount, "userid"))
                    || !call.s("ktoken").equals(text(state.kgAccount, "token"))) {
                return refuse(1002, "unknown music account");
            }
            state.signIn(call.s("kuid"));
            state.user.addProperty("name", text(state.kgAccount, "nickname"));
            state.user.addProperty("mobile", "");
            state.user.addProperty("kgUid", call.s("kuid"));
            state.user.addProperty("kgToken", call.s("ktoken"));
            state.user.addProperty("loginSource", 2); // the music account's (1 WeChat, 3 phone)
            return ok(state.user);
        });
        s.routes.put("/v1/login/wechatUrl", call -> ok(obj("url", "http://testapi.service.example/wechat-login-is-not-served")));
        s.routes.put("/v1/user/wechatBind", call -> ok(obj("url", "http://testapi.service.example/wechat-bind-is-not-served")));
        s.routes.put("/v1/quickLogin/list", call -> ok(new JsonArray()));
        s.routes.put("/v1/login/logout", call -> {
            state.signOut();
            return ok(null);
        });
        s.routes.put("/v1/user/unbindWx", call -> ok(null));
        s.routes.put("/v1/user/info", call -> state.user == null ? refuse(401, "not signed in") : ok(state.user));

        // History
        s.routes.put("/v1/play/playRecordList", call -> {
            List<JsonObject> songs = s.songs(state.history);
            return ok(obj("total_page", call.pages(songs), "songs", s.songList(call.page(songs))));
        });
        s.routes.put("/v1/play/createRecord", call -> {
            JsonElement info = JsonParser.parseString(call.s("play_info").isEmpty() ? "[]" : call.s("play_info"));
            for (JsonElement one : info.isJsonArray() ? info.getAsJsonArray() : List.of(info)) {
                AppServer.State.keep(state.history, text(one.getAsJsonObject(), "song_id"), true);
            }
            return ok(null);
        });
        s.routes.put("/v1/play/delRecord", call -> {
            for (String id : call.s("song_id").split(",")) state.history.remove(id);
            return ok(null);
        });
        s.routes.put("/v1/play/delAllRecord", call -> {
            state.history.clear();
            return ok(null);
        });

        // The feedback page's log server (baseapi.example): its storage is this server, which takes the file's PUT
        // (through the start's proxy setting), and a log's address is recorded. The log service's key is checked by nobody.
        s.routes.put("/v1/log_oss_config", call -> obj("code", "0", "data", obj("access_key_id", "stand-in",
                "access_key_secret", "stand-in", "security_token", "stand-in", "bucket_name", "logs",
                "endpoint", "http://appserver.stand-in", "domain", "http://logs.appserver.stand-in")));
        s.routes.put("/v1/log_oss_record", call -> obj("code", "0"));
        // A phone's order through the mini-program relay: song=<catalogue song id> with an accompaniment.
        s.routes.put("/relay/order", call -> {
            JsonObject song = s.find("songs", call.s("song"));
            if (song == null || !song.has("accompany")) return refuse(404, "no such song with an accompaniment");
            return ok(obj("devices", s.relay.order(song, s.find("singers", text(song, "singer")))));
        });

        // VIP goods and orders: an order is made, and stays unpaid.
        // The asked type's tab is the one shown first (its "default"); each tab's picture (vip_img) is the picture beside
        // the catalogue.
        s.routes.put("/v7/goods/member", call -> ok(arr(objects(c.getAsJsonObject("goods").get("tabs")), tab -> {
            JsonObject one = tab.deepCopy();
            one.addProperty("vip_img", "http://" + s.address() + "/files/vip/" + text(tab, "type") + "/" + text(c, "picture"));
            if (!call.s("type").isEmpty()) one.addProperty("default", text(tab, "type").equals(call.s("type")) ? 1 : 0);
            return one;
        })));
        s.routes.put("/v7/goods/memberGoods", call -> ok(c.getAsJsonObject("goods").get(call.s("type").isEmpty() ? "0" : call.s("type"))));
        s.routes.put("/v1/order/createChannelOrder", call -> {
            for (JsonElement tab : c.getAsJsonObject("goods").getAsJsonArray("tabs")) {
                for (JsonObject goods : objects(c.getAsJsonObject("goods").get(text(tab.getAsJsonObject(), "type")))) {
                    if (text(goods, "goods_id").equals(call.s("goods_id"))) {
                        JsonObject order = obj("order_no", "o-" + state.nextId++, "total_fee", text(goods, "real_price"),
                                "goods_id", text(goods, "goods_id"), "goods_name", text(goods, "name"), "goods_desc", text(goods, "name"));
                        state.orders.add(0, order);
                        return ok(order);
                    }
                }
            }
            return refuse(404, "no such goods");
        });
        s.routes.put("/v6/order/getUserOrderList", call -> ok(obj("total_page", call.pages(state.orders), "data",
                arr(call.page(state.orders), order -> obj("name", text(order, "goods_name"), "renew_status", "0",
                        "msg", LocalDate.now() + " " + text(order, "total_fee") + " unpaid")))));
        s.routes.put("/v1/order/getAliRenewCancelInfo", call -> refuse(404, "no renewal to cancel"));

        // A self-built playlist's songs (the user's own playlists, as the music SDK's paths keep them).
        s.routes.put("/v1/playlist/getSelfPlayListSongs", call -> {
            JsonObject playlist = state.ownPlaylist(call.s("playlist_id"));
            if (playlist == null) return refuse(404, "no such playlist");
            List<JsonObject> songs = s.songs(strings(playlist.get("songs")));
            return ok(obj("name", text(playlist, "name"), "total_page", call.pages(songs), "songs", s.songList(call.page(songs))));
        });
        // A catalogue playlist's songs as the search's playlist results open them (CopyrightPlaylistProvider).
        s.routes.put(app.endpoints.ApiRoutes.PlaylistPaths.officialPlaylistSongs, call -> {
            JsonObject playlist = s.find("playlists", call.s("playlist_id"));
            if (playlist == null) return refuse(404, "no such playlist");
            List<JsonObject> songs = s.songs(strings(playlist.get("songs")));
            return ok(obj("playlist_id", text(playlist, "id"), "total_page", call.pages(songs), "songs", s.songList(call.page(songs))));
        });
        // An MV's play record is taken (kept in requests); nothing in the app reads the MV history back.
        s.routes.put("/v4/mvRecord/addRecord", call -> ok(null));
        // Voice search: the songs whose name or singer's name each slot's value finds, then those songs by their ids.
        s.routes.put("/v2/search/voiceSearch", call -> {
            List<JsonObject> songs = new ArrayList<>(s.all("songs"));
            for (JsonObject slot : objects(JsonParser.parseString(call.s("slots").isEmpty() ? "[]" : call.s("slots")))) {
                songs.removeIf(song -> !AppServer.matches(text(song, "name"), text(slot, "value"))
                        && !AppServer.matches(text(s.find("singers", text(song, "singer")), "name"), text(slot, "value")));
            }
            return ok(obj("split_num", call.size(), "songs", arr(songs, song -> obj("song_id", text(song, "id"), "song_name",
                    text(song, "name"), "singer_name", text(s.find("singers", text(song, "singer")), "name"), "duration", 3))));
        });
        s.routes.put("/v2/search/voiceSearchSongsInfo", call -> ok(obj("songs",
                s.songList(s.songs(strings(JsonParser.parseString(call.s("songs_id").isEmpty() ? "[]" : call.s("songs_id"))))))));

        // WeChat pictures: the device's code and QR (which holds the address a phone sends a picture with, printed here),
        // and the pictures sent, listed until the device says it has them (alterDownSuc).
        String wechatCode = String.format("%04d", RANDOM.nextInt(10_000));
        String wechatSend = "http://" + s.address() + "/appserver/wechat/send";
        List<String> wechatPictures = new ArrayList<>();
        System.out.println("appserver: WeChat pictures for code " + wechatCode + ", send one with GET " + wechatSend);
        s.routes.put("/v3/wechatMsg/getDeviceGetWechatMsgInfo", call -> ok(obj("code", wechatCode,
                "img", "http://" + s.address() + "/files/wechat/qr.png")));
        s.routes.put("/appserver/wechat/send", call -> {
            String id = "wx-" + state.nextId++;
            wechatPictures.add(id);
            return ok(obj("img_id", id));
        });
        s.routes.put("/v3/wechatMsg/getDeviceWechatImg", call -> ok(arr(wechatPictures, id -> obj("img_id", id,
                "img_url", "http://" + s.address() + "/files/wechat/" + id + "/" + text(c, "picture")))));
        s.routes.put("/v3/wechatMsg/alterDownSuc", call -> {
            wechatPictures.removeAll(List.of(call.s("img_ids").split(",")));
            return ok(null);
        });

        // The self-update server (/api/updatea, its fixed host reached through the start's proxy): the catalogue's version,
        // offered when its code is above the one the app sends, with its package's size as the dialog shows it (大小：).
        // The parameters come in the update codec (Base64); the answer is plain JSON, which the codec passes through. Its
        // package downloads from here.
        s.routes.put("/api/updatea", call -> {
            JsonObject update = c.getAsJsonObject("update");
            int installed = Integer.parseInt(new String(Base64.getDecoder().decode(call.s("code")), StandardCharsets.UTF_8));
            long bytes = AppServer.HOME.resolve(text(update, "apk")).toFile().length();
            String size = bytes < 1024 ? bytes + "B" : bytes < 1 << 20 ? String.format("%.1fK", bytes / 1024.0) : String.format("%.1fM", bytes / 1048576.0);
            return obj("code", text(update, "code"), "update", update.get("code").getAsInt() > installed ? "Yes" : "No",
                    "new_version", text(update, "version"), "update_log", text(update, "log"), "update_mdl", "0",
                    "is_mkt_upt", "1", "apk_url", "http://" + s.address() + "/files/update/" + text(update, "apk"),
                    "size", size, "dangbeimarket", new JsonObject());
        });
    }

    /**
     * A file under /files/: the WeChat QR (a picture of the address a phone sends with), or the file beside the catalogue
     * that the last part names, the picture (WeChat pictures, singers' pictures) or the update's package; else null.
     */
    static byte[] file(AppServer s, String name) throws IOException {
        if (name.equals("wechat/qr.png")) {
            try {
                BitMatrix code = new QRCodeWriter().encode("http://" + s.address() + "/appserver/wechat/send", BarcodeFormat.QR_CODE, 300, 300);
                BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            } catch (WriterException e) {
                throw new IOException(e);
            }
        }
        if (name.startsWith("lyricShow/")) {
            for (JsonObject show : s.all("lyricShows")) {
                if (name.equals("lyricShow/" + text(show, "signId") + ".zip")) return template(s, show);
            }
            return null;
        }
        String file = name.substring(name.lastIndexOf('/') + 1);
        boolean known = file.equals(text(s.catalogue, "picture")) || file.equals(text(s.catalogue.getAsJsonObject("update"), "apk"));
        return known ? Files.readAllBytes(AppServer.HOME.resolve(file)) : null;
    }

    /**
     * A style as listed (with the md5 of its file) or detailed (with its file's address too): a lyric show's template
     * archive, a scene's video (the audio file, one video of type 1, which the app downloads); a player style as it is.
     */
    private static JsonObject style(AppServer s, JsonObject style, boolean detailed) {
        JsonObject one = style.deepCopy();
        try {
            if (s.all("lyricShows").contains(style)) {
                one.addProperty("resourceMd5", md5(template(s, style)));
                if (detailed) one.addProperty("url", "http://" + s.address() + "/files/lyricShow/" + text(style, "signId") + ".zip");
            } else if (s.all("scenes").contains(style)) {
                one.addProperty("resourceMd5", md5(Files.readAllBytes(AppServer.HOME.resolve(text(s.catalogue, "audio")))));
                String video = "http://" + s.address() + "/audio/" + text(s.catalogue, "audio");
                if (detailed) one.add("videos", arr(List.of(video), url -> obj("type", "1", "url", url)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return one;
    }

    /**
     * A lyric show's template archive, in the layout the app unpacks (ElsaRexTemplateNet's download): template.json
     * with the show's text colour ("ziti_color", from the catalogue's color), and its landscape and portrait videos
     * (video_h, video_p), the audio file as the MVs' addresses are. Its entries' times are fixed, so its md5 stays one.
     */
    static byte[] template(AppServer s, JsonObject show) throws IOException {
        byte[] video = Files.readAllBytes(AppServer.HOME.resolve(text(s.catalogue, "audio")));
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(archive)) {
            for (String name : new String[]{"template.json", "video_h", "video_p"}) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(1577880000000L); // 2020-01-01
                zip.putNextEntry(entry);
                zip.write(name.equals("template.json") ? obj("ziti_color", text(show, "color")).toString().getBytes(StandardCharsets.UTF_8) : video);
                zip.closeEntry();
            }
        }
        return archive.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page of an agreement the settings name (the key of its entry), a plain HTML page with its name and the
     * catalogue's app name that says it is the stand-in's; null for a key that names no agreement.
     */
    static byte[] agreement(AppServer s, String key) {
        JsonElement entry = s.catalogue.getAsJsonObject("settings").get(key);
        if (entry == null || !entry.isJsonObject() || !entry.getAsJsonObject().has("name")) return null;
        String name = text(entry.getAsJsonObject(), "name");
        String app = text(s.catalogue, "appName");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>" + app + ": " + name + ". This page is the stand-in server's, not the agreement itself.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A page's rows from the catalogue: each card's link as the jump config the home follows. */
    private static JsonArray rows(JsonObject c, String page) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : objects(c.getAsJsonObject("pages").get(page))) {
            JsonObject built = row.deepCopy();
            if (row.has("list")) {
                built.add("list", arr(objects(row.get("list")), card -> {
                    JsonObject one = obj("pit_name", text(card, "title"), "img", "", "jumpConfig", jump(text(card, "link")));
                    card.entrySet().forEach(e -> one.add(e.getKey(), e.getValue()));
                    one.remove("link");
                    return one;
                }));
            }
            rows.add(built);
        }
        return rows;
    }

    private static JsonObject hotWords(JsonObject c, String list) {
        return obj("title", "Hot", "icon", "", "list", arr(strings(c.get(list)), word -> obj("keyword", word)));
    }

    static JsonObject jump(String link) {
        return obj("jump_type", 1, "link", link);
    }

    private static JsonArray singerKinds(AppServer s, int typeOffset) {
        return arr(s.all("singerKinds"), kind -> obj("singer_type_id", kind.get("id"), "singer_type_name", text(kind, "name"),
                "type", kind.get("type").getAsInt() + typeOffset, "area", kind.get("area")));
    }

    /** The square's categories with these ids, in this order. */
    private static JsonArray squareNavs(AppServer s, List<String> ids) {
        JsonArray navs = new JsonArray();
        for (String id : ids) {
            for (JsonObject group : s.all("playlistCategories")) {
                for (JsonObject category : objects(group.get("list"))) {
                    if (text(category, "id").equals(id)) navs.add(obj("category_id", Integer.parseInt(id), "category_name", text(category, "name")));
                }
            }
        }
        return navs;
    }

    static <T> List<T> first(List<T> list, int count) {
        return list.subList(0, Math.min(count, list.size()));
    }
}
