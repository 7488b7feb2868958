package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the app's servers (its own API and the music SDK's), for the started program: a loopback HTTP server
 * whose answers are built from the catalogue beside it (stubs/appserver/catalogue.json, read from the project
 * directory) and from what the user changed since it started, kept in memory. Not the real servers: device activation,
 * the music SDK's start-up (licence) check, pay and VIP stay refused; an SMS code is "sent" by printing it.
 * The app's API answers live in {@link AppApi}, the music SDK's in {@link SdkApi}.
 */
public final class AppServer {
    /** Where the catalogue and the audio file its songs point at are, from the project directory. */
    static final Path HOME = Paths.get("stubs", "appserver");

    /** Each request, as "path?query body" (the query and body when there are any), in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    /** The mini-program relay's stand-in, on a port of its own. */
    final Relay relay = new Relay();
    /** Path to answer (the whole reply, or null for 404). */
    final Map<String, Function<Call, JsonElement>> routes = new HashMap<>();
    final JsonObject catalogue;
    /** The user's changes: sign-in, favourites, playlists, history, settings, KTV records, orders. */
    final State state;

    private AppServer(HttpServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        this.state = new State(catalogue);
        AppApi.register(this);
        SdkApi.register(this);
    }

    /** Starts the server on a free loopback port. */
    public static AppServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonObject catalogue = JsonParser.parseString(Files.readString(HOME.resolve("catalogue.json"))).getAsJsonObject();
        AppServer app = new AppServer(server, catalogue);
        server.createContext("/", app::handle);
        server.start();
        app.relay.start();
        return app;
    }

    /** This server's "host:port". */
    public String address() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The relay's "host:port" (it waits up to 5 s for the relay to listen). */
    public String relayAddress() throws InterruptedException {
        for (int i = 0; i < 100 && relay.getPort() <= 0; i++) Thread.sleep(50);
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + relay.getPort();
    }

    public void stop() {
        server.stop(0);
        try {
            relay.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
        byte[] bytes = null;
        String type = "application/json;charset=utf-8";
        if (path.equals("/audio/" + catalogue.get("audio").getAsString())) {
            bytes = Files.readAllBytes(HOME.resolve(catalogue.get("audio").getAsString()));
            type = "audio/wav";
        } else if (path.startsWith("/files/")) {
            bytes = AppApi.file(this, path.substring("/files/".length()));
            type = "application/octet-stream";
        } else if (path.startsWith("/appserver/agreement/")) {
            bytes = AppApi.agreement(this, path.substring("/appserver/agreement/".length()));
            type = "text/html;charset=utf-8";
        } else if (exchange.getRequestMethod().equals("PUT")) {
            bytes = new byte[0]; // a file put into the log storage (kept in requests)
        } else if (path.equals("/v2/post")) {
            // The music SDK's performance report (rt-m.apm.example), a deflated packet, not a form: kept in requests, accepted.
            bytes = obj("status", 1).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            Function<Call, JsonElement> route = routes.get(path);
            JsonElement answer;
            synchronized (state) {
                answer = route == null ? null : route.apply(new Call(path, query, body));
            }
            if (answer != null) bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** One request: its parameters from the query, a form body or a JSON body (the music SDK's). */
    static final class Call {
        final String path;
        final JsonObject params = new JsonObject();

        Call(String path, String query, String body) {
            this.path = path;
            form(query);
            if (body.trim().startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            } else {
                form(body);
            }
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The parameter as text ("" when absent). */
        String s(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        int i(String key, int absent) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return absent;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int size() {
            return Math.max(1, i("size", i("pagesize", i("page_size", 20))));
        }

        /** This page of the list. */
        <T> List<T> page(List<T> all) {
            int from = Math.min(all.size(), (page() - 1) * size());
            return all.subList(from, Math.min(all.size(), from + size()));
        }

        /** The number of pages the list fills. */
        int pages(List<?> all) {
            return (all.size() + size() - 1) / size();
        }
    }

    // --- replies and JSON ---

    /** The app's API reply: meta code 200 and the data (none when null). */
    static JsonObject ok(JsonElement data) {
        JsonObject reply = obj("meta", obj("code", 200, "message", "ok"));
        if (data != null) reply.add("data", data);
        return reply;
    }

    /** The app's API refusal. */
    static JsonObject refuse(int code, String message) {
        return obj("meta", obj("code", code, "message", message));
    }

    /** The music SDK's reply: code 0 and the data. */
    static JsonObject sdk(JsonElement data) {
        JsonObject reply = obj("code", 0, "msg", "");
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    static JsonObject sdkRefuse(int code, String message) {
        return obj("code", code, "msg", message);
    }

    /** An object of these keys and values (text, numbers, booleans, JSON or null). */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) object.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        return object;
    }

    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return new JsonPrimitive(value.toString());
    }

    static <T> JsonArray arr(List<T> items, Function<T, ? extends JsonElement> each) {
        JsonArray array = new JsonArray();
        for (T item : items) array.add(each.apply(item));
        return array;
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        return list;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // --- the catalogue ---

    /** The catalogue's entry of this list whose "id" is given, or null. */
    JsonObject find(String list, String id) {
        for (JsonObject item : objects(catalogue.get(list))) if (text(item, "id").equals(id)) return item;
        return null;
    }

    List<JsonObject> all(String list) {
        return objects(catalogue.get(list));
    }

    /** The catalogue's songs with these ids (unknown ids left out). */
    List<JsonObject> songs(List<String> ids) {
        List<JsonObject> songs = new ArrayList<>();
        for (String id : ids) if (find("songs", id) != null) songs.add(find("songs", id));
        return songs;
    }

    /** The songs whose accompaniments these are. */
    List<JsonObject> accompanied(List<String> accompanyIds) {
        List<JsonObject> songs = new ArrayList<>();
        for (String id : accompanyIds) {
            for (JsonObject song : all("songs")) if (text(song, "accompany").equals(id)) songs.add(song);
        }
        return songs;
    }

    List<JsonObject> songsWithMv(List<String> mvIds) {
        List<JsonObject> songs = new ArrayList<>();
        for (String id : mvIds) {
            for (JsonObject song : all("songs")) if (text(song, "mv").equals(id)) songs.add(song);
        }
        return songs;
    }

    /** Whether the keyword finds this name: one of its words starts with it, or its words' first letters do (case aside). */
    static boolean matches(String name, String keyword) {
        String n = name.toLowerCase(Locale.ROOT);
        String k = keyword.toLowerCase(Locale.ROOT).trim();
        if (k.isEmpty()) return false;
        StringBuilder initials = new StringBuilder();
        for (String word : n.split("\\s+")) if (!word.isEmpty()) initials.append(word.charAt(0));
        return (" " + n).contains(" " + k) || initials.toString().startsWith(k.replace(" ", ""));
    }

    /**
     * A song as both APIs list it. A VIP song has the music SDK's VIP code (playable_code 3, which the SDK plays as a
     * trial when its address has a try url) and a trial (try_playable 1, with its end), as the app reads them.
     */
    JsonObject song(JsonObject song) {
        JsonObject singer = find("singers", text(song, "singer"));
        JsonObject album = find("albums", text(song, "album"));
        boolean vip = song.has("vip") && song.get("vip").getAsBoolean();
        String qualities = song.has("qualities") ? text(song, "qualities") : "LQ";
        return obj("song_id", text(song, "id"), "song_name", text(song, "name"), "singer_id", text(singer, "id"),
                "singer_name", text(singer, "name"), "singer_img", "", "album_id", text(album, "id"),
                "album_name", text(album, "name"), "album_img", "", "duration", 3, "playable_code", vip ? 3 : 0,
                "is_vip_song", vip ? 1 : 0, "try_playable", vip ? 1 : 0, "try_begin", 0,
                "try_end", vip ? song.get("tryEnd").getAsInt() : 0, "has_accompany", song.has("accompany") ? 1 : 0,
                "mv_id", text(song, "mv"), "support_quality", qualities, "songInfoBean",
                obj("duration", 3, "playable_code", vip ? 3 : 0, "is_vip_song", vip ? 1 : 0, "support_quality", qualities, "try_begin", 0,
                        "try_end", vip ? song.get("tryEnd").getAsInt() : 0, "try_playable", vip ? 1 : 0));
    }

    JsonArray songList(List<JsonObject> songs) {
        return arr(songs, this::song);
    }

    /** A song's accompaniment (karaoke track). */
    JsonObject accompaniment(JsonObject song) {
        JsonObject singer = find("singers", text(song, "singer"));
        return obj("accompany_id", text(song, "accompany"), "song_id", text(song, "id"), "song_name", text(song, "name"),
                "singer_id", text(singer, "id"), "singer_name", text(singer, "name"), "album_img", "", "mv_id", text(song, "mv"),
                "duration", 3, "has_original", 1, "has_pitch", 1, "is_hq", 0, "is_ktv", song.has("mv") ? 1 : 0, "playable_code", 0);
    }

    /** A song's MV. */
    JsonObject mv(JsonObject song) {
        JsonObject singer = find("singers", text(song, "singer"));
        return obj("mv_id", text(song, "mv"), "mv_name", text(song, "name"), "mv_img", "", "singer_id", text(singer, "id"),
                "singer_name", text(singer, "name"), "song_id", text(song, "id"), "accompany_id", text(song, "accompany"));
    }

    JsonObject singer(JsonObject singer) {
        int songs = 0;
        for (JsonObject song : all("songs")) if (text(song, "singer").equals(text(singer, "id"))) songs++;
        int mvs = 0;
        for (JsonObject song : all("songs")) if (text(song, "singer").equals(text(singer, "id")) && song.has("mv")) mvs++;
        int albums = 0;
        for (JsonObject album : all("albums")) if (text(album, "singer").equals(text(singer, "id"))) albums++;
        return obj("singer_id", text(singer, "id"), "singer_name", text(singer, "name"), "singer_img", "",
                "area", singer.get("area"), "song_count", songs, "album_count", String.valueOf(albums),
                "audio_count", String.valueOf(songs), "video_count", String.valueOf(mvs));
    }

    JsonObject album(JsonObject album) {
        JsonObject singer = find("singers", text(album, "singer"));
        return obj("album_id", text(album, "id"), "album_extra_id", text(album, "id"), "album_name", text(album, "name"),
                "album_img", "", "singer_id", text(singer, "id"), "singer_name", text(singer, "name"),
                "publish_time", text(album, "published"), "songs_total", albumSongs(text(album, "id")).size());
    }

    List<JsonObject> albumSongs(String albumId) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : all("songs")) if (text(song, "album").equals(albumId)) songs.add(song);
        return songs;
    }

    /** A playlist (the catalogue's or the user's own) as the music SDK lists it. */
    static JsonObject playlist(JsonObject playlist) {
        return obj("playlist_id", text(playlist, "id"), "playlist_extra_id", text(playlist, "id"),
                "playlist_name", text(playlist, "name"), "pic", "", "intro", "", "song_count", playlist.getAsJsonArray("songs").size(),
                "play_count", 0, "author_name", "");
    }

    /**
     * What the user changed, kept while the server runs. Signed out, the user has no own playlists; signing in gives
     * the favourites playlist ("我喜欢", the name the music SDK's client looks for).
     */
    static final class State {
        JsonObject user;
        /** The SMS code last "sent", and the number it was sent to. */
        String smsCode;
        String smsPhone;
        /** The music-account QR codes' tickets handed out (each: whether it was confirmed), and the account signed in. */
        final Map<String, Boolean> kgTickets = new HashMap<>();
        JsonObject kgAccount;
        final List<JsonObject> ownPlaylists = new ArrayList<>();
        final List<String> favouriteAlbums = new ArrayList<>();
        final List<String> favouritePlaylists = new ArrayList<>();
        final List<String> followedSingers = new ArrayList<>();
        final List<String> favouriteMvs = new ArrayList<>();
        final List<String> favouriteAccompaniments = new ArrayList<>();
        /** Song ids, the latest first. */
        final List<String> history = new ArrayList<>();
        /** Accompaniment ids sung, the latest first. */
        final List<String> ktvRecords = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final JsonObject userSettings;
        final List<String> squareNavs;
        int favouriteVersion = 1;
        int nextId = 1;
        /** The AI DJ's state (1 on, 0 off) and the clips reported played ("request song: clip ids"). */
        int aiDjState;
        final List<String> aiDjReports = new ArrayList<>();

        State(JsonObject catalogue) {
            userSettings = catalogue.getAsJsonObject("userSettings").deepCopy();
            squareNavs = strings(catalogue.get("squareNavs"));
        }

        void signIn(String phone) {
            String id = "u-" + phone.substring(Math.max(0, phone.length() - 4));
            user = obj("id", id, "name", "Listener " + phone.substring(Math.max(0, phone.length() - 4)), "avatar", "",
                    "token", "token-" + id, "mobile", phone, "isVip", 0, "isKtvVip", "0", "loginSource", 3,
                    "kgLogin", "1", "kgUid", "kg-" + id, "kgToken", "kg-token-" + id);
            ownPlaylists.clear();
            ownPlaylists.add(obj("id", "pl-fav", "name", "我喜欢", "songs", new JsonArray()));
        }

        void signOut() {
            user = null;
            kgAccount = null;
            ownPlaylists.clear();
        }

        JsonObject ownPlaylist(String id) {
            for (JsonObject playlist : ownPlaylists) if (text(playlist, "id").equals(id)) return playlist;
            return null;
        }

        /** Adds the id at the front (once), or takes it out. */
        static void keep(List<String> list, String id, boolean add) {
            list.remove(id);
            if (add) list.add(0, id);
        }
    }
}
