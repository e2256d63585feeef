// Stands in for the outside servers the app talks to (an Xtream-style IPTV panel with its M3U and XMLTV,
// the EPG hosts, TMDB, the speed-test hosts and the ping address): one loopback HTTP server plus a TCP
// port for pings, answering from one data file (stubs/server/data/panel.json). Not part of the app.
package com.garrobex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Starts the replacements on 127.0.0.1. Paths: /player_api.php, /get.php, /xmltv.php, /live|movie|series|timeshift/...,
 * any *.gz or *.xml guide path (EPG hosts), /3/search/movie|tv (TMDB), /__down?bytes=N and /files/1Gb.dat (download),
 * /__up (upload), *.png/*.jpg (logos, posters: a 1x1 image); the ping port accepts and closes TCP connections.
 */
public final class StubServers implements AutoCloseable {
    /** The fixed outside hosts the app names (speed test, EPG sources, TMDB API and images); 1.1.1.1 goes to the ping port. */
    public static final String[] HTTP_HOSTS = {"speed.cloudflare.com", "proof.ovh.net", "epgshare01.online", "epg.ovh", "api.themoviedb.org", "image.tmdb.org"};
    public static final String PING_HOST = "1.1.1.1";

    public final Panel panel;
    private final HttpServer http;
    private final ServerSocket ping;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });

    private StubServers(Panel panel, int port, int pingPort) throws IOException {
        this.panel = panel;
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, port), 64);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        ping = new ServerSocket(pingPort, 64, lo);
        pool.execute(() -> {
            while (!ping.isClosed()) {
                // Each ping connection is accepted and closed at once, with nothing read or
                // written back. A client can therefore measure only how long the connection takes,
                // never any reply that a real server at the ping address would send.
                try (Socket s = ping.accept()) { s.getInputStream().available(); } catch (IOException ignored) { }
            }
        });
        http.start();
    }

    /** Port 0 picks a free port. */
    public static StubServers start(Path dataFile, int port, int pingPort) throws IOException {
        return new StubServers(Panel.load(dataFile), port, pingPort);
    }

    public int port() { return http.getAddress().getPort(); }
    public int pingPort() { return ping.getLocalPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Value for the app's system property garrobex.hosts: each fixed host mapped to this machine. */
    public String hostsSetting() {
        StringBuilder sb = new StringBuilder();
        for (String h : HTTP_HOSTS) sb.append(h).append("=127.0.0.1:").append(port()).append(',');
        return sb.append(PING_HOST).append("=127.0.0.1:").append(pingPort()).toString();
    }

    @Override public void close() {
        http.stop(0);
        try { ping.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Matcher m;
            if (path.equals("/player_api.php")) {
                Panel.Answer a = panel.playerApi(q, base, port());
                send(ex, a.code(), "application/json", a.body().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.equals("/get.php")) {
                Panel.Answer a = panel.m3u(q, base);
                send(ex, a.code(), "audio/x-mpegurl", a.body().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.equals("/xmltv.php") || path.equals("/xmltv.php.gz")) {
                Panel.Answer a = panel.xmltv(q);
                send(ex, a.code(), "application/xml", a.body().getBytes(StandardCharsets.UTF_8), path.endsWith(".gz"));
            } else if ((m = Pattern.compile("/(live|movie|series|timeshift)/(.+)").matcher(path)).matches()) {
                Panel.Media media = panel.media(m.group(1), m.group(2).split("/"));
                send(ex, media.code(), media.code() == 200 ? contentType(path) : "text/plain", media.body(), false);
            } else if ((m = Pattern.compile("/3/search/(movie|tv)").matcher(path)).matches()) {
                Panel.Answer a = panel.tmdbSearch(m.group(1), q);
                send(ex, a.code(), "application/json", a.body().getBytes(StandardCharsets.UTF_8), false);
            } else if (path.equals("/__down")) {
                download(ex, parseLong(q.get("bytes"), 0));
            } else if ((m = Pattern.compile("/files/(\\d+)([kKmMgG])[bB]\\.dat").matcher(path)).matches()) {
                int shift = switch (Character.toLowerCase(m.group(2).charAt(0))) { case 'k' -> 10; case 'm' -> 20; default -> 30; };
                download(ex, Long.parseLong(m.group(1)) << shift);
            } else if (path.equals("/__up")) {
                long n = 0;
                byte[] buf = new byte[65536];
                try (InputStream in = ex.getRequestBody()) { for (int r; (r = in.read(buf)) != -1; ) n += r; }
                send(ex, 200, "text/plain", Long.toString(n).getBytes(StandardCharsets.UTF_8), false);
            } else if (path.endsWith(".gz") || path.endsWith(".xml")) {
                Panel.Answer a = panel.guideFile(path.substring(path.lastIndexOf('/') + 1));
                send(ex, a.code(), "application/xml", a.body().getBytes(StandardCharsets.UTF_8), path.endsWith(".gz"));
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                // Every .png or .jpg path gets the same 1x1 PNG body labelled image/png, whatever
                // image the path names; the real TMDB image host serves the requested picture, and
                // a .jpg there comes back as a JPEG.
                send(ex, 200, "image/png", Panel.image(), false);
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (IOException e) {
            // the client went away (a speed test stops reading); nothing to answer
        } finally {
            ex.close();
        }
    }

    private static void download(HttpExchange ex, long bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(200, -1); return; }
        ex.sendResponseHeaders(200, bytes > 0 ? bytes : -1);
        byte[] chunk = new byte[65536];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = bytes; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, left));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean gzip) throws IOException {
        if (gzip) {
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) { gz.write(body); }
            body = bos.toByteArray();
            type = "application/gzip";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(code, -1); return; }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return switch (ext) { case "ts" -> "video/mp2t"; case "m3u8" -> "application/vnd.apple.mpegurl"; case "mkv" -> "video/x-matroska"; default -> "video/" + ext; };
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            // If a query key repeats, this stub keeps its first value. PHP, whose .php endpoints
            // this imitates, keeps the last value for a repeated key, so a request with duplicate
            // parameters can be read differently here.
            q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static long parseLong(String s, long dflt) {
        try { return s == null ? dflt : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    /**
     * Arguments [--port N] [--ping-port N] [--data FILE], or the system properties stubs.port, stubs.pingPort,
     * stubs.data (what mvn exec:java passes on); defaults 8080, 8081, stubs/server/data/panel.json; 0 = a free port.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("stubs.port", 8080), pingPort = Integer.getInteger("stubs.pingPort", 8081);
        Path data = Path.of(System.getProperty("stubs.data", "stubs/server/data/panel.json"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--ping-port" -> pingPort = Integer.parseInt(args[i + 1]);
                case "--data" -> data = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        StubServers s = start(data, port, pingPort);
        System.out.println("Stand-in servers on " + s.baseUrl() + " (ping port " + s.pingPort() + "), data " + data.toAbsolutePath());
        System.out.println("Panel login: server " + s.baseUrl() + " user " + s.panel.firstUser() + "; TMDB api_key " + s.panel.tmdbKey());
        System.out.println("App setting for the fixed hosts: -Dgarrobex.hosts=" + s.hostsSetting());
        Thread.currentThread().join();
    }
}
