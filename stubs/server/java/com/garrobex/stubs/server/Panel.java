// Stands in for outside servers: the answers of an Xtream-style IPTV panel (player_api.php, get.php, xmltv.php,
// stream paths), of EPG hosts and of TMDB's search, each computed from the data file and the request. Not part of the app.
package com.garrobex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class Panel {
    public record Answer(int code, String body) { }
    /** A stream path's answer: 200 with the payload, 404 when refused, 458 when the user holds all its connections. */
    public record Media(int code, byte[] body) { }

    static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US);
    static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US);
    private static final byte[] PNG_1X1 = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private static final String REFUSED = "{\"user_info\":{\"auth\":0}}";

    private final JsonObject data;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ZoneId zone;
    /** The streams (kind/id) each user has opened since the last kick_user: its connections, the panel's active_cons. */
    private final Map<String, Set<String>> heldStreams = new ConcurrentHashMap<>();

    private Panel(JsonObject data) {
        this.data = data;
        this.zone = ZoneId.of(str(data.getAsJsonObject("server"), "timezone"));
    }

    public static Panel load(Path file) throws IOException {
        return new Panel(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
    }

    public String firstUser() {
        JsonObject u = data.getAsJsonArray("users").get(0).getAsJsonObject();
        return str(u, "username") + "/" + str(u, "password");
    }

    public String tmdbKey() { return str(data.getAsJsonObject("tmdb"), "api_key"); }

    // ---- player_api.php -------------------------------------------------------------------

    public Answer playerApi(Map<String, String> q, String base, int port) {
        JsonObject u = user(q);
        String action = q.getOrDefault("action", "");
        boolean content = action.startsWith("get_");
        if (u == null) return new Answer(content ? 401 : 200, REFUSED);
        if (content && !"Active".equals(str(u, "status"))) return new Answer(403, gson.toJson(login(u, base, port)));
        String cat = q.get("category_id");
        Predicate<JsonObject> inCat = o -> cat == null || cat.isEmpty() || cat.equals(str(o, "category_id"));
        JsonArray out = new JsonArray();
        switch (action) {
            case "get_live_categories": return ok(categories("live_categories"));
            case "get_vod_categories": return ok(categories("vod_categories"));
            case "get_series_categories": return ok(categories("series_categories"));
            case "get_live_streams":
                for (JsonObject c : list("live")) if (inCat.test(c)) out.add(liveItem(c, out.size() + 1, base));
                return ok(out);
            case "get_vod_streams":
                for (JsonObject m : list("movies")) if (inCat.test(m)) out.add(vodItem(m, out.size() + 1, base));
                return ok(out);
            case "get_series":
                for (JsonObject s : list("series")) if (inCat.test(s)) out.add(seriesItem(s, out.size() + 1, base));
                return ok(out);
            case "get_series_info": {
                JsonObject s = byId("series", "series_id", q.get("series_id"));
                return s == null ? new Answer(404, "{}") : ok(seriesInfo(s, base));
            }
            case "get_vod_info": {
                JsonObject m = byId("movies", "stream_id", q.get("vod_id"));
                return m == null ? new Answer(404, "{}") : ok(vodInfo(m, base));
            }
            case "kick_user": {
                Set<String> kicked = heldStreams.remove(str(u, "username"));
                JsonObject r = new JsonObject();
                r.addProperty("result", true);
                r.addProperty("kicked", kicked == null ? 0 : kicked.size());
                return ok(r);
            }
            default:
                return ok(login(u, base, port));
        }
    }

    private JsonObject login(JsonObject u, String base, int port) {
        JsonObject ui = new JsonObject();
        for (String k : new String[]{"username", "password", "message"}) ui.add(k, u.get(k));
        ui.addProperty("auth", 1);
        for (String k : new String[]{"status", "exp_date", "is_trial"}) ui.add(k, u.get(k));
        ui.addProperty("active_cons", String.valueOf(heldStreams.getOrDefault(str(u, "username"), Set.of()).size()));
        ui.add("created_at", u.get("created_at"));
        ui.add("max_connections", u.get("max_connections"));
        ui.add("allowed_output_formats", data.getAsJsonObject("server").get("allowed_output_formats"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject si = new JsonObject();
        si.addProperty("url", base.replaceFirst("^https?://", "").replaceFirst(":\\d+$", ""));
        si.addProperty("port", String.valueOf(port));
        si.addProperty("https_port", "");
        si.add("server_protocol", data.getAsJsonObject("server").get("server_protocol"));
        si.addProperty("rtmp_port", "");
        si.addProperty("timezone", zone.getId());
        si.addProperty("timestamp_now", now.toEpochSecond());
        si.addProperty("time_now", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonObject r = new JsonObject();
        r.add("user_info", ui);
        r.add("server_info", si);
        return r;
    }

    private JsonArray categories(String key) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list(key)) a.add(c.deepCopy());
        return a;
    }

    private JsonObject liveItem(JsonObject c, int num, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        o.add("name", c.get("name"));
        o.addProperty("stream_type", "live");
        o.add("stream_id", c.get("stream_id"));
        o.add("stream_icon", url(base, c.get("stream_icon")));
        o.add("epg_channel_id", c.get("epg_channel_id"));
        o.add("added", c.get("added"));
        o.addProperty("is_adult", "0");
        o.add("category_id", c.get("category_id"));
        o.addProperty("custom_sid", "");
        o.add("tv_archive", c.get("tv_archive"));
        o.addProperty("direct_source", "");
        o.add("tv_archive_duration", c.get("tv_archive_duration"));
        return o;
    }

    private JsonObject vodItem(JsonObject m, int num, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        o.add("name", m.get("name"));
        o.addProperty("stream_type", "movie");
        o.add("stream_id", m.get("stream_id"));
        o.add("stream_icon", url(base, m.get("stream_icon")));
        o.add("rating", m.get("rating"));
        o.addProperty("rating_5based", Double.parseDouble(str(m, "rating")) / 2);
        o.add("added", m.get("added"));
        o.addProperty("is_adult", "0");
        o.add("category_id", m.get("category_id"));
        o.add("container_extension", m.get("container_extension"));
        o.addProperty("duration", hms(m.get("duration_secs").getAsLong()));
        o.addProperty("custom_sid", "");
        o.addProperty("direct_source", "");
        return o;
    }

    private JsonObject seriesItem(JsonObject s, int num, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        o.add("name", s.get("name"));
        o.add("series_id", s.get("series_id"));
        o.add("cover", url(base, s.get("cover")));
        for (String k : new String[]{"plot", "cast", "director", "genre", "releaseDate", "last_modified", "rating"}) o.add(k, s.get(k));
        o.addProperty("rating_5based", Double.parseDouble(str(s, "rating")) / 2);
        o.add("backdrop_path", backdrops(s, base));
        for (String k : new String[]{"youtube_trailer", "episode_run_time", "category_id", "added"}) o.add(k, s.get(k));
        return o;
    }

    private JsonObject seriesInfo(JsonObject s, String base) {
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement se : s.getAsJsonArray("seasons")) {
            JsonObject season = se.getAsJsonObject();
            int n = season.get("season_number").getAsInt();
            JsonArray eps = season.getAsJsonArray("episodes");
            JsonObject so = new JsonObject();
            so.add("air_date", season.get("air_date"));
            so.addProperty("episode_count", eps.size());
            so.addProperty("id", s.get("series_id").getAsInt() * 100 + n);
            so.add("name", season.get("name"));
            so.addProperty("overview", "");
            so.addProperty("season_number", n);
            so.add("cover", url(base, s.get("cover")));
            seasons.add(so);
            JsonArray list = new JsonArray();
            for (JsonElement ee : eps) {
                JsonObject e = ee.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.add("movie_image", url(base, new com.google.gson.JsonPrimitive("/stills/" + str(e, "id") + ".jpg")));
                info.add("plot", e.get("plot"));
                info.add("releasedate", e.get("releasedate"));
                info.add("rating", e.get("rating"));
                info.add("duration_secs", e.get("duration_secs"));
                info.addProperty("duration", hms(e.get("duration_secs").getAsLong()));
                info.add("video", streamInfo("video", str(e, "container_extension")));
                info.add("audio", streamInfo("audio", str(e, "container_extension")));
                info.addProperty("bitrate", 2500);
                JsonObject eo = new JsonObject();
                eo.add("id", e.get("id"));
                eo.add("episode_num", e.get("episode_num"));
                eo.add("title", e.get("title"));
                eo.add("container_extension", e.get("container_extension"));
                eo.add("info", info);
                eo.addProperty("custom_sid", "");
                eo.add("added", s.get("last_modified"));
                eo.addProperty("season", n);
                eo.addProperty("direct_source", "");
                list.add(eo);
            }
            episodes.add(String.valueOf(n), list);
        }
        JsonObject r = new JsonObject();
        r.add("seasons", seasons);
        r.add("info", seriesItem(s, 1, base));
        r.getAsJsonObject("info").remove("num");
        r.add("episodes", episodes);
        return r;
    }

    private JsonObject vodInfo(JsonObject m, String base) {
        JsonObject info = new JsonObject();
        JsonObject tmdb = m.get("tmdb").isJsonNull() ? null : m.getAsJsonObject("tmdb");
        info.addProperty("tmdb_id", tmdb == null ? "" : tmdb.get("id").getAsString());
        info.add("name", m.get("name"));
        info.add("o_name", m.get("name"));
        info.add("cover_big", url(base, m.get("stream_icon")));
        info.add("movie_image", url(base, m.get("stream_icon")));
        info.add("releasedate", m.get("releasedate"));
        info.addProperty("youtube_trailer", "");
        info.add("director", m.get("director"));
        info.add("actors", m.get("cast"));
        info.add("cast", m.get("cast"));
        info.add("description", m.get("plot"));
        info.add("plot", m.get("plot"));
        info.addProperty("age", "");
        info.add("country", m.get("country"));
        info.add("genre", m.get("genre"));
        info.add("backdrop_path", backdrops(m, base));
        info.add("duration_secs", m.get("duration_secs"));
        info.addProperty("duration", hms(m.get("duration_secs").getAsLong()));
        info.add("video", streamInfo("video", str(m, "container_extension")));
        info.add("audio", streamInfo("audio", str(m, "container_extension")));
        info.addProperty("bitrate", 4000);
        info.add("rating", m.get("rating"));
        JsonObject md = new JsonObject();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) md.add(k, m.get(k));
        md.addProperty("custom_sid", "");
        md.addProperty("direct_source", "");
        JsonObject r = new JsonObject();
        r.add("info", info);
        r.add("movie_data", md);
        return r;
    }

    /**
     * The codec, size, channel and bitrate figures are fixed: 1920x1080 video that is hevc for mkv
     * and h264 otherwise, and two-channel aac audio, with bitrates of 2500 for episodes and 4000
     * for movies. A real panel reports what probing the file found.
     */
    private static JsonObject streamInfo(String kind, String ext) {
        JsonObject o = new JsonObject();
        o.addProperty("index", kind.equals("video") ? 0 : 1);
        o.addProperty("codec_type", kind);
        o.addProperty("codec_name", kind.equals("video") ? (ext.equals("mkv") ? "hevc" : "h264") : "aac");
        if (kind.equals("video")) { o.addProperty("width", 1920); o.addProperty("height", 1080); }
        else o.addProperty("channels", 2);
        return o;
    }

    private JsonArray backdrops(JsonObject item, String base) {
        JsonArray a = new JsonArray();
        JsonElement t = item.get("tmdb");
        if (t != null && t.isJsonObject() && !t.getAsJsonObject().get("backdrop_path").isJsonNull())
            a.add(base + "/t/p/w1280" + str(t.getAsJsonObject(), "backdrop_path"));
        return a;
    }

    // ---- get.php (M3U) --------------------------------------------------------------------

    public Answer m3u(Map<String, String> q, String base) {
        JsonObject u = user(q);
        if (u == null || !"Active".equals(str(u, "status"))) return new Answer(u == null ? 401 : 403, "");
        boolean plus = !"m3u".equals(q.get("type"));
        String output = q.getOrDefault("output", "ts");
        String liveExt = output.equals("m3u8") || output.equals("hls") ? "m3u8" : "ts";
        String creds = str(u, "username") + "/" + str(u, "password") + "/";
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (JsonObject c : list("live"))
            entry(sb, plus, str(c, "epg_channel_id"), str(c, "name"), url(base, c.get("stream_icon")), group("live_categories", c),
                    base + "/live/" + creds + str(c, "stream_id") + "." + liveExt);
        for (JsonObject m : list("movies"))
            entry(sb, plus, null, str(m, "name"), url(base, m.get("stream_icon")), group("vod_categories", m),
                    base + "/movie/" + creds + str(m, "stream_id") + "." + str(m, "container_extension"));
        for (JsonObject s : list("series"))
            for (JsonElement se : s.getAsJsonArray("seasons"))
                for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject e = ee.getAsJsonObject();
                    String name = String.format(Locale.US, "%s S%02d E%02d", str(s, "name"),
                            se.getAsJsonObject().get("season_number").getAsInt(), e.get("episode_num").getAsInt());
                    entry(sb, plus, null, name, url(base, s.get("cover")), group("series_categories", s),
                            base + "/series/" + creds + str(e, "id") + "." + str(e, "container_extension"));
                }
        return new Answer(200, sb.toString());
    }

    private static void entry(StringBuilder sb, boolean plus, String epgId, String name, JsonElement logo, String group, String url) {
        sb.append("#EXTINF:-1");
        if (plus) sb.append(" tvg-id=\"").append(epgId == null ? "" : epgId).append("\" tvg-name=\"").append(name)
                .append("\" tvg-logo=\"").append(logo.isJsonNull() ? "" : logo.getAsString()).append("\" group-title=\"").append(group).append('"');
        sb.append(',').append(name).append('\n').append(url).append('\n');
    }

    private String group(String categoriesKey, JsonObject item) {
        for (JsonObject c : list(categoriesKey)) if (str(c, "category_id").equals(str(item, "category_id"))) return str(c, "category_name");
        return "";
    }

    // ---- xmltv.php and the EPG hosts' files -----------------------------------------------

    public Answer xmltv(Map<String, String> q) {
        JsonObject u = user(q);
        if (u == null || !"Active".equals(str(u, "status"))) return new Answer(u == null ? 401 : 403, "");
        long prev = StubServers.parseLong(q.get("prev_days"), -1), next = StubServers.parseLong(q.get("next_days"), -1);
        ZonedDateTime now = ZonedDateTime.now(zone);
        return new Answer(200, guide(c -> true, prev < 0 ? null : now.minusDays(prev), next < 0 ? null : now.plusDays(next)));
    }

    /** epgshare01's epg_ripper_PL1.xml.gz, epg.ovh's pl.gz: the guide of the channels of that country. */
    public Answer guideFile(String fileName) {
        String code = fileName.substring(0, fileName.indexOf('.')).replace("epg_ripper_", "").replaceAll("\\d+$", "").toUpperCase(Locale.ROOT);
        if (list("live").stream().noneMatch(c -> code.equals(str(c, "country")))) return new Answer(404, "");
        return new Answer(200, guide(c -> code.equals(str(c, "country")), null, null));
    }

    private String guide(Predicate<JsonObject> channels, ZonedDateTime from, ZonedDateTime to) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"garrobex-stub-panel\">\n");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject c : list("live")) if (!c.get("epg_channel_id").isJsonNull() && channels.test(c)) chosen.add(c);
        for (JsonObject c : chosen)
            sb.append("  <channel id=\"").append(xml(str(c, "epg_channel_id"))).append("\"><display-name>")
                    .append(xml(str(c, "name"))).append("</display-name></channel>\n");
        // Programme times are offsets from the current hour rather than fixed broadcast times, so
        // each request shifts the whole guide with the clock. For example, at 14:37, offset_min 90
        // and duration_min 30 give 15:30 to 16:00, and the same request made an hour later gives
        // 16:30 to 17:00.
        ZonedDateTime hour = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.HOURS);
        for (JsonObject c : chosen)
            for (JsonElement pe : c.getAsJsonArray("programmes")) {
                JsonObject p = pe.getAsJsonObject();
                ZonedDateTime start = hour.plusMinutes(p.get("offset_min").getAsLong());
                ZonedDateTime stop = start.plusMinutes(p.get("duration_min").getAsLong());
                if ((from != null && stop.isBefore(from)) || (to != null && start.isAfter(to))) continue;
                sb.append("  <programme start=\"").append(XMLTV_TIME.format(start)).append("\" stop=\"").append(XMLTV_TIME.format(stop))
                        .append("\" channel=\"").append(xml(str(c, "epg_channel_id"))).append("\">\n    <title>").append(xml(str(p, "title")))
                        .append("</title>\n    <desc>").append(xml(str(p, "desc"))).append("</desc>\n  </programme>\n");
            }
        return sb.append("</tv>\n").toString();
    }

    // ---- stream paths ---------------------------------------------------------------------

    /**
     * /live/u/p/id.ext, /movie/u/p/id.ext, /series/u/p/id.ext, /timeshift/u/p/min/start/id.ts. A stream the user
     * does not hold yet is refused with 458 while it holds its max_connections streams (until kick_user).
     */
    public Media media(String kind, String[] parts) {
        Media refused = new Media(404, new byte[0]);
        if (parts.length < 3) return refused;
        JsonObject u = user(Map.of("username", parts[0], "password", parts[1]));
        if (u == null || !"Active".equals(str(u, "status"))) return refused;
        String file = parts[parts.length - 1];
        int dot = file.lastIndexOf('.');
        if (dot < 0) return refused;
        String id = file.substring(0, dot), ext = file.substring(dot + 1);
        boolean found = switch (kind) {
            case "live" -> parts.length == 3 && byId("live", "stream_id", id) != null && (ext.equals("ts") || ext.equals("m3u8"));
            case "movie" -> { JsonObject m = byId("movies", "stream_id", id); yield parts.length == 3 && m != null && ext.equals(str(m, "container_extension")); }
            case "series" -> parts.length == 3 && episode(id, ext) != null;
            default -> parts.length == 5 && timeshiftAllowed(byId("live", "stream_id", id), parts[2], parts[3]);
        };
        if (!found) return refused;
        // A stream stays held after the player stops reading it, and only kick_user empties the
        // set, whereas a real panel's active connections drop when a connection ends.
        Set<String> held = heldStreams.computeIfAbsent(str(u, "username"), k -> new HashSet<>());
        synchronized (held) {
            if (!held.contains(kind + "/" + id) && held.size() >= StubServers.parseLong(str(u, "max_connections"), Long.MAX_VALUE))
                return new Media(458, new byte[0]);
            held.add(kind + "/" + id);
        }
        if (ext.equals("m3u8"))
            return new Media(200, ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                    + id + ".ts\n").getBytes(StandardCharsets.UTF_8));
        // Every accepted stream path answers with the same 64 MPEG-TS null packets (188 bytes
        // each), whatever the channel, movie or episode, and so does the one segment an m3u8
        // playlist names, whereas a real panel sends the stream's actual audio and video.
        return new Media(200, transportStream(64));
    }

    private boolean timeshiftAllowed(JsonObject channel, String minutes, String start) {
        if (channel == null || channel.get("tv_archive").getAsInt() != 1 || StubServers.parseLong(minutes, 0) <= 0) return false;
        try {
            ZonedDateTime s = LocalDateTime.parse(start, TIMESHIFT_START).atZone(zone);
            ZonedDateTime now = ZonedDateTime.now(zone);
            return !s.isAfter(now) && Duration.between(s, now).toDays() < channel.get("tv_archive_duration").getAsLong();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JsonObject episode(String id, String ext) {
        for (JsonObject s : list("series"))
            for (JsonElement se : s.getAsJsonArray("seasons"))
                for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes"))
                    if (id.equals(str(ee.getAsJsonObject(), "id")) && ext.equals(str(ee.getAsJsonObject(), "container_extension")))
                        return ee.getAsJsonObject();
        return null;
    }

    /** MPEG-TS null packets: a small payload a player accepts as a transport stream. */
    static byte[] transportStream(int packets) {
        byte[] b = new byte[188 * packets];
        java.util.Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < packets; i++) {
            b[i * 188] = 0x47; b[i * 188 + 1] = 0x1F; b[i * 188 + 2] = (byte) 0xFF; b[i * 188 + 3] = (byte) (0x10 | (i & 0x0F));
        }
        return b;
    }

    static byte[] image() { return PNG_1X1.clone(); }

    // ---- TMDB /3/search/movie and /3/search/tv --------------------------------------------

    public Answer tmdbSearch(String kind, Map<String, String> q) {
        if (!tmdbKey().equals(q.get("api_key")))
            return new Answer(401, "{\"status_code\":7,\"status_message\":\"Invalid API key: You must be granted a valid key.\",\"success\":false}");
        String lang = q.getOrDefault("language", "en-US");
        String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        boolean movie = kind.equals("movie");
        String titleKey = movie ? "title" : "name";
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : list(movie ? "movies" : "series")) {
            if (item.get("tmdb").isJsonNull() || query.isEmpty()) continue;
            JsonObject t = item.getAsJsonObject("tmdb");
            JsonObject tr = t.getAsJsonObject("translations").has(lang) ? t.getAsJsonObject("translations").getAsJsonObject(lang) : new JsonObject();
            String title = tr.has(titleKey) ? str(tr, titleKey) : str(item, "name");
            if (!title.toLowerCase(Locale.ROOT).contains(query) && !str(item, "name").toLowerCase(Locale.ROOT).contains(query)) continue;
            JsonObject r = new JsonObject();
            // The adult flag and, for movies, the video flag are always false, and genre_ids is
            // always an empty array, whereas TMDB's search fills these from the title's own data.
            r.addProperty("adult", false);
            r.add("backdrop_path", t.get("backdrop_path"));
            r.add("genre_ids", new JsonArray());
            r.add("id", t.get("id"));
            if (!movie) r.add("origin_country", t.get("origin_country"));
            r.add("original_language", t.get("original_language"));
            r.add(movie ? "original_title" : "original_name", item.get("name"));
            r.addProperty("overview", tr.has("overview") ? str(tr, "overview") : str(item, "plot"));
            r.add("popularity", t.get("popularity"));
            r.add("poster_path", t.get("poster_path"));
            r.add(movie ? "release_date" : "first_air_date", item.get(movie ? "releasedate" : "releaseDate"));
            r.addProperty(titleKey, title);
            if (movie) r.addProperty("video", false);
            r.addProperty("vote_average", Double.parseDouble(str(item, "rating")));
            r.add("vote_count", t.get("vote_count"));
            hits.add(r);
        }
        // Hits are ordered by the data file's popularity alone, highest first, and matching is a
        // plain case-insensitive substring test on the translated title or the panel name, which
        // is not how TMDB's own search finds and ranks results.
        hits.sort(Comparator.comparingDouble((JsonObject r) -> r.get("popularity").getAsDouble()).reversed());
        // The page size comes from the data file rather than TMDB's fixed 20 results per page. For
        // example, with a size of 5, page 2 returns hits 5 to 9, and 12 hits give total_pages of
        // (12 + 4) / 5 = 3.
        int size = data.getAsJsonObject("tmdb").get("page_size").getAsInt();
        int page = (int) Math.max(1, StubServers.parseLong(q.get("page"), 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) results.add(hits.get(i));
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.add("results", results);
        r.addProperty("total_pages", Math.max(1, (hits.size() + size - 1) / size));
        r.addProperty("total_results", hits.size());
        return ok(r);
    }

    // ---- helpers --------------------------------------------------------------------------

    private JsonObject user(Map<String, String> q) {
        for (JsonObject u : list("users"))
            if (str(u, "username").equals(q.get("username")) && str(u, "password").equals(q.get("password"))) return u;
        return null;
    }

    private JsonObject byId(String key, String idKey, String id) {
        for (JsonObject o : list(key)) if (str(o, idKey).equals(id)) return o;
        return null;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private Answer ok(JsonElement e) { return new Answer(200, gson.toJson(e)); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Data paths such as /logos/x.png become URLs on this server. */
    private static JsonElement url(String base, JsonElement path) {
        return path == null || path.isJsonNull() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(base + path.getAsString());
    }

    private static String hms(long secs) {
        return String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
