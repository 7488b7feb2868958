package appserver;

import static appserver.AppServer.arr;
import static appserver.AppServer.matches;
import static appserver.AppServer.obj;
import static appserver.AppServer.objects;
import static appserver.AppServer.sdk;
import static appserver.AppServer.sdkRefuse;
import static appserver.AppServer.strings;
import static appserver.AppServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * The stand-in's answers to the music SDK's API (its Retrofit paths under /v2/), built from the catalogue and the
 * state. The SDK's start-up (licence) check is refused; a VIP MV or accompaniment gives its trial only, or nothing.
 */
final class SdkApi {
    private static final Random RANDOM = new SecureRandom();

    private SdkApi() {
    }

    static void register(AppServer s) {
        AppServer.State state = s.state;
        Function<AppServer.Call, String> audio = call -> "http://" + s.address() + "/audio/" + text(s.catalogue, "audio");

        // The SDK's start-up check: this package is not licensed here.
        put(s, "sdk/auth/status", call -> sdk(obj("status", 1)));
        put(s, "user/ip", call -> sdk(obj("kg_user_ip", "127.0.0.1", "timestamp", System.currentTimeMillis() / 1000)));
        put(s, "user/token/refresh", call -> state.user == null ? sdkRefuse(20010, "not signed in")
                : sdk(obj("userid", text(state.user, "kgUid"), "token", text(state.user, "kgToken"), "refresh", 1)));

        // The music account's QR sign-in: the code holds the stand-in's confirm address with its ticket, which the
        // stand-in prints; the ticket counts as scanned once that address is asked (GET /appserver/kg/confirm?ticket=...).
        put(s, "user/kg/qrcode", call -> {
            String ticket = String.format("tk-%06d", RANDOM.nextInt(1_000_000));
            state.kgTickets.put(ticket, false);
            String confirm = "http://" + s.address() + "/appserver/kg/confirm?ticket=" + ticket;
            System.out.println("appserver: music-account QR ticket " + ticket + ", confirm with GET " + confirm);
            return sdk(obj("qrcode", confirm, "ticket", ticket, "expire", System.currentTimeMillis() / 1000 + 300));
        });
        s.routes.put("/appserver/kg/confirm", call -> {
            if (!state.kgTickets.containsKey(call.s("ticket"))) return sdkRefuse(20020, "no such ticket");
            state.kgTickets.put(call.s("ticket"), true);
            return sdk(obj("ticket", call.s("ticket")));
        });
        put(s, "user/kg/auth", call -> {
            if (!Boolean.TRUE.equals(state.kgTickets.get(call.s("auth_key")))) return sdkRefuse(20001, "not scanned");
            state.kgTickets.remove(call.s("auth_key"));
            String id = call.s("auth_key").substring(3);
            state.kgAccount = obj("userid", "kg-" + id, "token", "kg-token-" + id, "expire_time", System.currentTimeMillis() / 1000 + 86400,
                    "nickname", "Scanner " + id, "pic", "", "is_vip", 0, "is_ktv_vip", 0);
            return sdk(state.kgAccount);
        });
        put(s, "user/info", call -> state.kgAccount == null ? sdkRefuse(20010, "not signed in") : sdk(state.kgAccount));

        // Search: the catalogue filtered by the keyword, in pages; a singer, album or playlist also by its songs found.
        put(s, "search/hot", call -> sdk(obj("keywords", s.catalogue.get("hotWords"))));
        put(s, "accompany/search/hot", call -> sdk(obj("keywords", s.catalogue.get("ktvHotWords"))));
        put(s, "search/tips", call -> {
            JsonArray tips = new JsonArray();
            for (JsonObject song : s.all("songs")) if (matches(text(song, "name"), call.s("keyword"))) tips.add(text(song, "name"));
            for (JsonObject singer : s.all("singers")) if (matches(text(singer, "name"), call.s("keyword"))) tips.add(text(singer, "name"));
            return sdk(obj("tips", tips));
        });
        put(s, "search/song", call -> {
            List<JsonObject> songs = found(s, call);
            return sdk(obj("keyword", call.s("keyword"), "total", songs.size(), "list", s.songList(call.page(songs))));
        });
        put(s, "search/singer", call -> {
            List<JsonObject> singers = new ArrayList<>(s.all("singers"));
            List<JsonObject> songs = found(s, call);
            singers.removeIf(singer -> !matches(text(singer, "name"), call.s("keyword"))
                    && songs.stream().noneMatch(song -> text(song, "singer").equals(text(singer, "id"))));
            return sdk(obj("total", singers.size(), "list", arr(call.page(singers), s::singer)));
        });
        put(s, "search/album", call -> {
            List<JsonObject> albums = new ArrayList<>(s.all("albums"));
            List<JsonObject> songs = found(s, call);
            albums.removeIf(album -> !matches(text(album, "name"), call.s("keyword"))
                    && songs.stream().noneMatch(song -> text(song, "album").equals(text(album, "id"))));
            return sdk(obj("total", albums.size(), "list", arr(call.page(albums), s::album)));
        });
        put(s, "search/playlist", call -> {
            List<JsonObject> playlists = new ArrayList<>(s.all("playlists"));
            List<JsonObject> songs = found(s, call);
            playlists.removeIf(playlist -> !matches(text(playlist, "name"), call.s("keyword"))
                    && songs.stream().noneMatch(song -> strings(playlist.get("songs")).contains(text(song, "id"))));
            return sdk(obj("total", playlists.size(), "list", arr(call.page(playlists), AppServer::playlist)));
        });
        put(s, "mv/search", call -> {
            List<JsonObject> songs = found(s, call);
            songs.removeIf(song -> !song.has("mv"));
            return sdk(obj("total", songs.size(), "list", arr(call.page(songs), s::mv)));
        });
        put(s, "accompany/search/song", call -> {
            List<JsonObject> songs = found(s, call);
            songs.removeIf(song -> !song.has("accompany"));
            return sdk(obj("acc_list", arr(call.page(songs), song -> accompaniment(s, song)), "author_list", new JsonArray()));
        });
        put(s, "accompany/newsearch/song", call -> {
            List<JsonObject> songs = found(s, call);
            songs.removeIf(song -> !song.has("accompany"));
            return accompaniments(s, call, songs);
        });

        // Songs
        put(s, "song/url", call -> {
            JsonObject song = s.find("songs", call.s("song_id"));
            if (song == null) return sdkRefuse(20020, "no such song");
            JsonObject listed = s.song(song);
            // A VIP song is only a trial for a user who is not VIP (and no user is VIP here).
            boolean vip = listed.get("is_vip_song").getAsInt() == 1;
            return sdk(obj("song_id", text(listed, "song_id"), "song_name", text(listed, "song_name"),
                    "singer_name", text(listed, "singer_name"), "duration", listed.get("duration"), "quality_type", vip ? -2 : 0,
                    "playable_code", listed.get("playable_code"), "is_trial", vip, "try_playable", vip,
                    "try_url", vip ? audio.apply(call) : "", "try_begin", 0, "try_end", listed.get("try_end"),
                    "song_url", vip ? "" : audio.apply(call), "support_quality", listed.get("support_quality"),
                    // The qualities above LQ are a VIP's, as the app's quality choice takes them.
                    "vip_configs", arr(List.of("vip:" + text(listed, "support_quality").replaceFirst("^LQ,?", "")), AppServer::json)));
        });
        put(s, "song/infos", call -> sdk(obj("list", s.songList(s.songs(List.of(call.s("songs_id").split(",")))))));
        put(s, "song/lyric", call -> {
            JsonObject song = s.find("songs", call.s("song_id"));
            return song == null ? sdkRefuse(20020, "no such song") : sdk(obj("lyric_id", call.s("song_id"), "lyric",
                    "[0,1500]" + text(song, "name") + "\n[1500,1500]" + text(s.find("singers", text(song, "singer")), "name")));
        });
        put(s, "song/accompany", call -> {
            JsonObject song = s.find("songs", call.s("song_id"));
            return song == null || !song.has("accompany") ? sdkRefuse(20020, "no accompaniment") : sdk(accompaniment(s, song));
        });
        put(s, "top/song", call -> {
            JsonObject rank = s.find("ranks", call.s("top_id"));
            return rank == null ? sdkRefuse(20020, "no such rank") : songs(s, call, s.songs(strings(rank.get("songs"))));
        });
        put(s, "awesome/newsong", call -> {
            for (JsonObject title : s.all("newReleases")) {
                if (text(title, "id").equals(call.s("top_id"))) return songs(s, call, s.songs(strings(title.get("songs"))));
            }
            return sdkRefuse(20020, "no such list");
        });
        put(s, "awesome/recommend/daily", call -> songs(s, call, s.songs(strings(s.catalogue.get("dailySongs")))));
        put(s, "recommend/song", call -> songs(s, call, s.songs(strings(s.catalogue.get("dailySongs")))));
        put(s, "awesome/similar", call -> {
            JsonObject song = s.find("songs", call.s("song_id"));
            List<JsonObject> similar = new ArrayList<>();
            for (JsonObject one : s.all("songs")) {
                if (song != null && text(one, "singer").equals(text(song, "singer")) && one != song) similar.add(one);
            }
            return songs(s, call, similar);
        });
        put(s, "radio/list", call -> sdk(obj("groups", arr(s.all("radios"), group -> obj("group_id", text(group, "id"),
                "group_name", text(group, "name"), "list", arr(objects(group.get("stations")),
                        station -> obj("radio_id", text(station, "id"), "radio_name", text(station, "name"), "radio_img", "")))))));
        // A station hands out its next two songs on each request (the app lists a station by asking it twice), and begins
        // again once it has handed out all: how many each station has handed out in this round.
        Map<String, Integer> radioGiven = new HashMap<>();
        put(s, "radio/song", call -> {
            for (JsonObject group : s.all("radios")) {
                for (JsonObject station : objects(group.get("stations"))) {
                    if (!text(station, "id").equals(call.s("radio_id"))) continue;
                    List<JsonObject> songs = s.songs(strings(station.get("songs")));
                    int from = radioGiven.getOrDefault(text(station, "id"), 0) % Math.max(1, songs.size());
                    List<JsonObject> next = songs.subList(from, Math.min(songs.size(), from + 2));
                    radioGiven.put(text(station, "id"), from + next.size());
                    return songs(s, call, next);
                }
            }
            return sdkRefuse(20020, "no such station");
        });

        // Playlists and their square
        put(s, "playlist/category", call -> sdk(obj("list", arr(s.all("playlistCategories"), group -> obj("group_id", text(group, "id"),
                "group_name", text(group, "name"), "list", arr(objects(group.get("list")),
                        category -> obj("category_id", text(category, "id"), "category_name", text(category, "name"))))))));
        put(s, "playlist/classify", call -> {
            List<JsonObject> playlists = new ArrayList<>(s.all("playlists"));
            playlists.removeIf(playlist -> !strings(playlist.get("categories")).contains(call.s("category_id")));
            return playlists(call, playlists);
        });
        put(s, "playlist/personality", call -> playlists(call, s.all("playlists")));
        put(s, "playlist/info", call -> {
            JsonObject playlist = anyPlaylist(s, call.s("playlist_id"));
            return playlist == null ? sdkRefuse(20020, "no such playlist") : sdk(AppServer.playlist(playlist));
        });
        put(s, "playlist/song", call -> {
            JsonObject playlist = anyPlaylist(s, call.s("playlist_id"));
            return playlist == null ? sdkRefuse(20020, "no such playlist") : songs(s, call, s.songs(strings(playlist.get("songs"))));
        });

        // Singers and albums
        put(s, "singer/list", call -> {
            List<JsonObject> singers = new ArrayList<>(s.all("singers"));
            singers.removeIf(singer -> call.i("type", 0) > 0 && singer.get("type").getAsInt() != call.i("type", 0)
                    || call.i("area", 0) > 0 && singer.get("area").getAsInt() != call.i("area", 0)
                    || !text(singer, "name").toUpperCase(Locale.ROOT).startsWith(call.s("initial").toUpperCase(Locale.ROOT)));
            return sdk(obj("total", singers.size(), "list", arr(call.page(singers), s::singer)));
        });
        put(s, "singer/info", call -> {
            JsonObject singer = s.find("singers", call.s("singer_id"));
            return singer == null ? sdkRefuse(20020, "no such singer") : sdk(s.singer(singer));
        });
        put(s, "singer/song", call -> {
            List<JsonObject> songs = new ArrayList<>(s.all("songs"));
            songs.removeIf(song -> !text(song, "singer").equals(call.s("singer_id")));
            return songs(s, call, songs);
        });
        put(s, "singer/album", call -> {
            List<JsonObject> albums = new ArrayList<>(s.all("albums"));
            albums.removeIf(album -> !text(album, "singer").equals(call.s("singer_id")));
            return sdk(obj("total", albums.size(), "list", arr(call.page(albums), s::album)));
        });
        put(s, "album/info", call -> {
            JsonObject album = s.find("albums", call.s("album_id"));
            if (album == null) return sdkRefuse(20020, "no such album");
            JsonObject info = s.album(album);
            List<JsonObject> songs = s.albumSongs(text(album, "id"));
            info.addProperty("total", songs.size());
            info.add("list", s.songList(call.page(songs)));
            return sdk(info);
        });

        // MV
        put(s, "mv/info", call -> {
            List<JsonObject> songs = s.songsWithMv(List.of(call.s("mv_id")));
            return songs.isEmpty() ? sdkRefuse(20020, "no such MV") : sdk(s.mv(songs.get(0)));
        });

        // The MV's addresses point at the audio file; a VIP MV gives its trial only (no user is VIP here).
        put(s, "mv/url", call -> {
            JsonObject song = only(s.songsWithMv(List.of(call.s("mv_id"))));
            if (song == null) return sdkRefuse(20020, "no such MV");
            return vip(song) ? sdkRefuse(20030, "a VIP MV: its trial only")
                    : sdk(obj("mv_id", call.s("mv_id"), "playable_code", 0, "mv_url_sd", audio.apply(call), "mv_url_hd", audio.apply(call)));
        });
        put(s, "mv/trialv2", call -> {
            JsonObject song = only(s.songsWithMv(List.of(call.s("mv_id"))));
            return song == null ? sdkRefuse(20020, "no such MV") : sdk(obj("mv_id", call.s("mv_id"), "playable_code", vip(song) ? 1 : 0,
                    "mv_url_hd", audio.apply(call), "try_begin", 0, "try_end", vip(song) ? song.get("tryEnd").getAsInt() : 3000));
        });

        // Live rooms: their streams point at the audio file, and a room stays live (status 1) while the stand-in runs.
        put(s, "live/room/urlv2", call -> s.find("liveRooms", call.s("room_id")) == null ? sdkRefuse(20020, "no such room")
                : sdk(obj("list", streams(audio.apply(call)))));
        put(s, "live/room/info", call -> {
            JsonObject room = s.find("liveRooms", call.s("room_id"));
            if (room == null) return sdkRefuse(20020, "no such room");
            JsonObject reply = sdk(obj("room_id", text(room, "id"), "room_name", text(room, "name")));
            reply.addProperty("status", 1);
            return reply;
        });

        // KTV
        // An accompaniment's audio, lyric, pitch line and MV; a VIP one is not sung (nothing is bought, no free plays).
        for (String path : new String[]{"accompany/url", "accompany/hq/url", "accompany/free/url"}) {
            put(s, path, call -> {
                JsonObject song = only(s.accompanied(List.of(call.s("accompany_id"))));
                if (song == null) return sdkRefuse(20020, "no such accompaniment");
                return vip(song) ? sdkRefuse(20030, "a VIP accompaniment") : sdk(obj("accompany_id", call.s("accompany_id"), "url", audio.apply(call)));
            });
        }
        put(s, "accompany/lyric", call -> {
            JsonObject song = only(s.accompanied(List.of(call.s("accompany_id"))));
            return song == null ? sdkRefuse(20020, "no such accompaniment") : sdk(obj("accompany_id", call.s("accompany_id"), "lyric",
                    "[0,1500]" + text(song, "name") + "\n[1500,1500]" + text(s.find("singers", text(song, "singer")), "name")));
        });
        put(s, "accompany/songpitch", call -> {
            JsonObject song = only(s.accompanied(List.of(call.s("accompany_id"))));
            if (song == null) return sdkRefuse(20020, "no such accompaniment");
            // Six notes over the three seconds, their pitches from the name's letters.
            JsonArray notes = new JsonArray();
            String name = text(song, "name");
            for (int i = 0; i < 6; i++) notes.add(obj("start_time", i * 500, "duration", 400, "pitch", 55 + name.charAt(i % name.length()) % 12));
            return sdk(obj("list", notes));
        });
        put(s, "accompany/mv", call -> {
            JsonObject song = only(s.accompanied(List.of(call.s("accompany_id"))));
            return song == null || !song.has("mv") ? sdkRefuse(20020, "no MV")
                    : sdk(obj("mv_id", text(song, "mv"), "mv_name", text(song, "name"), "list", streams(audio.apply(call))));
        });
        put(s, "accompany/info", call -> {
            List<JsonObject> songs = s.accompanied(List.of(call.s("accompany_id")));
            return songs.isEmpty() ? sdkRefuse(20020, "no such accompaniment") : sdk(s.accompaniment(songs.get(0)));
        });
        put(s, "accompany/category/list", call -> sdk(obj("recommends", new JsonArray(), "groups", arr(s.all("ktvCategories"),
                group -> obj("group_name", text(group, "title"), "categories", arr(objects(group.get("list")), SdkApi::accCategory))))));
        put(s, "accompany/category/info", call -> {
            JsonObject category = ktvCategory(s, call.s("category_id"));
            return category == null ? sdkRefuse(20020, "no such category") : sdk(accCategory(category));
        });
        put(s, "accompany/category/song", call -> {
            JsonObject category = ktvCategory(s, call.s("category_id"));
            return category == null ? sdkRefuse(20020, "no such category")
                    : accompaniments(s, call, s.accompanied(strings(category.get("accompany"))));
        });
        for (String path : new String[]{"accompany/free/top/song", "accompany/top/song"}) {
            put(s, path, call -> {
                for (JsonObject rank : s.all("ktvRanks")) {
                    if (text(rank, "group").equals(call.s("group_id")) || text(rank, "top").equals(call.s("top_id"))) {
                        return accompaniments(s, call, s.accompanied(strings(rank.get("accompany"))));
                    }
                }
                return sdkRefuse(20020, "no such rank");
            });
        }
        put(s, "accompany/awesome/top", call -> accompaniments(s, call,
                s.accompanied(strings(s.all("ktvRanks").get(call.i("type", 1) == 2 ? 1 : 0).get("accompany")))));
        put(s, "accompany/singer/song", call -> {
            List<JsonObject> songs = new ArrayList<>(s.all("songs"));
            songs.removeIf(song -> !song.has("accompany") || !text(song, "singer").equals(call.s("singer_id")));
            return accompaniments(s, call, songs);
        });

        // The user's favourites and own playlists (a signed-in user's, kept in memory)
        put(s, "favorite/playlist/version", call -> sdk(obj("version", state.favouriteVersion)));
        put(s, "favorite/selfv2/list", call -> {
            JsonArray list = arr(call.page(state.ownPlaylists), AppServer::playlist);
            if (list.size() > 0 && call.page() == 1) list.get(0).getAsJsonObject().addProperty("version", state.favouriteVersion);
            return sdk(obj("page", call.page(), "total", state.ownPlaylists.size(), "list", list));
        });
        put(s, "favorite/song", call -> {
            JsonObject playlist = state.ownPlaylist(call.s("playlist_id"));
            return playlist == null ? sdkRefuse(20020, "no such playlist") : songs(s, call, s.songs(strings(playlist.get("songs"))));
        });
        put(s, "favorite/self/add/list", call -> {
            if (state.user == null) return sdkRefuse(20010, "not signed in");
            JsonObject playlist = obj("id", "pl-own-" + state.nextId++, "name", call.s("name"), "songs", new JsonArray());
            state.ownPlaylists.add(playlist);
            return sdk(obj("playlist", AppServer.playlist(playlist)));
        });
        put(s, "favorite/self/modify/list", call -> {
            JsonObject playlist = state.ownPlaylist(call.s("playlist_id"));
            if (playlist == null) return sdkRefuse(20020, "no such playlist");
            playlist.addProperty("name", call.s("name"));
            return sdk(obj("playlist", AppServer.playlist(playlist)));
        });
        put(s, "favorite/oper/song", call -> {
            JsonObject playlist = state.ownPlaylist(call.s("playlist_id"));
            if (playlist == null) return sdkRefuse(20020, "no such playlist");
            List<String> songs = strings(playlist.get("songs"));
            AppServer.State.keep(songs, call.s("song_id"), call.i("cmd", 1) == 1);
            playlist.add("songs", arr(songs, AppServer::json));
            state.favouriteVersion++;
            return sdk(obj("song_id", call.s("song_id"), "song_extra_id", call.s("song_id")));
        });
        put(s, "favorite/oper/album", call -> {
            AppServer.State.keep(state.favouriteAlbums, call.s("album_id"), call.i("cmd", 1) == 1);
            return sdk(obj("album_id", call.s("album_id"), "album_extra_id", call.s("album_id")));
        });
        put(s, "favorite/album/list", call -> {
            List<JsonObject> albums = new ArrayList<>();
            for (String id : state.favouriteAlbums) albums.add(s.find("albums", id));
            return sdk(obj("total", albums.size(), "list", arr(call.page(albums), s::album)));
        });
        put(s, "favorite/oper/playlist", call -> {
            AppServer.State.keep(state.favouritePlaylists, call.s("playlist_id"), call.i("cmd", 1) == 1);
            return sdk(obj("playlist_id", call.s("playlist_id"), "playlist_extra_id", call.s("playlist_id")));
        });
        put(s, "favorite/otherv2/list", call -> {
            List<JsonObject> playlists = new ArrayList<>();
            for (String id : state.favouritePlaylists) playlists.add(s.find("playlists", id));
            return playlists(call, playlists);
        });
        put(s, "favorite/oper/singer", call -> {
            AppServer.State.keep(state.followedSingers, call.s("singer_id"), call.i("cmd", 1) == 1);
            return sdk(obj("status", 1));
        });
        put(s, "favorite/singer/list", call -> {
            List<JsonObject> singers = new ArrayList<>();
            for (String id : state.followedSingers) singers.add(s.find("singers", id));
            return sdk(obj("total", singers.size(), "list", arr(call.page(singers), s::singer)));
        });
        put(s, "favorite/oper/mv", call -> {
            for (String id : call.s("mvs_id").split(",")) AppServer.State.keep(state.favouriteMvs, id, call.i("cmd", 1) == 1);
            return sdk(null);
        });
        put(s, "favorite/mv/version", call -> sdk(obj("version", state.favouriteMvs.size(), "total", state.favouriteMvs.size())));
        put(s, "favorite/mv/list", call -> {
            List<JsonObject> songs = s.songsWithMv(state.favouriteMvs);
            return sdk(obj("total", songs.size(), "mvs", arr(call.page(songs), s::mv)));
        });
        put(s, "favorite/oper/accompany", call -> {
            AppServer.State.keep(state.favouriteAccompaniments, call.s("accompany_id"), call.i("cmd", 1) == 1);
            return sdk(obj("accompany_id", call.s("accompany_id")));
        });
        put(s, "favorite/accompany/list", call -> {
            List<JsonObject> songs = s.accompanied(state.favouriteAccompaniments);
            return sdk(obj("total", songs.size(), "list", arr(call.page(songs), s::accompaniment))); // read as AccompanyInfo: flags as 1/0
        });
        // Nothing is ever bought: pay answers unpaid.
        for (String path : new String[]{"asset/purchased/songsv2", "asset/purchased/albumsv2"}) {
            put(s, path, call -> sdk(obj("total", 0, "list", new JsonArray())));
        }
        // A singer's pictures (the lyric screensavers' background): the picture beside the catalogue.
        put(s, "singer/image", call -> {
            JsonObject singer = s.find("singers", call.s("singer_id"));
            return singer == null ? sdkRefuse(20020, "no such singer") : sdk(obj("list", arr(List.of(singer), one -> obj("singer_id",
                    text(one, "id"), "photo_urls", arr(List.of("http://" + s.address() + "/files/singer/" + text(one, "id") + "/"
                            + text(s.catalogue, "picture")), AppServer::json)))));
        });
        aiDj(s, audio);
    }

    /**
     * The AI DJ: the catalogue's stars (their logo the picture beside it) and, for a signed-in music account, a star's
     * clips over a catalogue song, each pointing at the audio file; the reports of clips played and the DJ's state
     * (1 on, 0 off) are kept in the state.
     */
    private static void aiDj(AppServer s, Function<AppServer.Call, String> audio) {
        AppServer.State state = s.state;
        put(s, "aidj/star/list", call -> sdk(obj("list", arr(s.all("aiDjStars"), star -> obj("id", text(star, "id"),
                "name", text(star, "name"), "logo", "http://" + s.address() + "/files/aidj/" + text(star, "id") + "/" + text(s.catalogue, "picture"))))));
        put(s, "aidj/music/info", call -> {
            if (state.kgAccount == null) return sdkRefuse(20010, "not signed in");
            JsonObject star = s.find("aiDjStars", call.s("star_id"));
            JsonObject song = s.find("songs", call.s("song_id"));
            if (star == null || song == null) return sdkRefuse(20020, "no such star or song");
            // An intro before the song and an outro after it, in the star's voice.
            JsonArray clips = new JsonArray();
            for (String part : new String[]{"intro", "outro"}) {
                clips.add(obj("id", text(star, "id") + "-" + text(song, "id") + "-" + part, "url", audio.apply(call),
                        "audioDuration", 3000, "childrenType", "STAR"));
            }
            return sdk(obj("requestID", "rq-" + state.nextId++, "list", clips));
        });
        put(s, "aidj/music/report", call -> {
            state.aiDjReports.add(call.s("request_id") + " " + call.s("song_id") + ": " + call.s("ids"));
            return sdk(null);
        });
        put(s, "aidj/state", call -> {
            state.aiDjState = call.i("state", 0);
            return sdk(obj("state", state.aiDjState));
        });
    }

    private static void put(AppServer s, String path, Function<AppServer.Call, JsonObject> answer) {
        s.routes.put("/v2/" + path, answer::apply);
    }

    private static JsonObject only(List<JsonObject> songs) {
        return songs.isEmpty() ? null : songs.get(0);
    }

    private static boolean vip(JsonObject song) {
        return song.has("vip") && song.get("vip").getAsBoolean();
    }

    /** A stream's address in two qualities (1 SD, 3 HD). */
    private static JsonArray streams(String url) {
        return arr(List.of(1, 3), quality -> obj("quality", quality, "url", url));
    }

    /** The catalogue's songs that the keyword finds by their names or their singers' names. */
    private static List<JsonObject> found(AppServer s, AppServer.Call call) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : s.all("songs")) {
            if (matches(text(song, "name"), call.s("keyword"))
                    || matches(text(s.find("singers", text(song, "singer")), "name"), call.s("keyword"))) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static JsonObject songs(AppServer s, AppServer.Call call, List<JsonObject> songs) {
        return sdk(obj("page", call.page(), "pagesize", call.size(), "total", songs.size(), "list", s.songList(call.page(songs))));
    }

    private static JsonObject accompaniments(AppServer s, AppServer.Call call, List<JsonObject> songs) {
        return sdk(obj("total", songs.size(), "list", arr(call.page(songs), song -> accompaniment(s, song))));
    }

    /** An accompaniment as the SDK's lists and song/accompany give it: its flags as booleans. */
    private static JsonObject accompaniment(AppServer s, JsonObject song) {
        JsonObject accompaniment = s.accompaniment(song);
        for (String flag : new String[]{"has_original", "has_pitch", "is_hq", "is_ktv"}) {
            accompaniment.addProperty(flag, accompaniment.get(flag).getAsInt() == 1);
        }
        return accompaniment;
    }

    private static JsonObject playlists(AppServer.Call call, List<JsonObject> playlists) {
        return sdk(obj("page", call.page(), "total", playlists.size(), "list", arr(call.page(playlists), AppServer::playlist)));
    }

    /** The catalogue's playlist, or the user's own. */
    private static JsonObject anyPlaylist(AppServer s, String id) {
        JsonObject playlist = s.find("playlists", id);
        return playlist != null ? playlist : s.state.ownPlaylist(id);
    }

    private static JsonObject ktvCategory(AppServer s, String id) {
        for (JsonObject group : s.all("ktvCategories")) {
            for (JsonObject category : objects(group.get("list"))) if (text(category, "category").equals(id)) return category;
        }
        return null;
    }

    private static JsonObject accCategory(JsonObject category) {
        return obj("category_id", category.get("category"), "category_name", text(category, "name"), "category_img", "");
    }
}
