package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the school's REST API (the endpoints of retrofit/ApiInterface), which cannot be
 * reached here. It is written from the app's callers: each endpoint reads the request the way
 * ApiInterface sends it and answers in the JSON shape the app's pojos read, from one school held in
 * memory (seed.json beside this package) that writes change. The tests and the start run it in
 * their own JVM on a free loopback port and point the app at {@link #baseUrl()}.
 */
public final class SchoolServer {

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Function<Store, String>> pages = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong fileIds = new AtomicLong();

    private SchoolServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);

        LoginEndpoints.register(this);
        ProfileEndpoints.register(this);
        AttendanceEndpoints.register(this);
        TimetableEndpoints.register(this);
        StudentEndpoints.register(this);
        GalleryEndpoints.register(this);
        NoticeBoardEndpoints.register(this);
        NotesEndpoints.register(this);
        CommunicationEndpoints.register(this);
        AssignmentEndpoints.register(this);
        LessonPlanEndpoints.register(this);
        LeaveEndpoints.register(this);
        TransportEndpoints.register(this);
        LibraryEndpoints.register(this);
        ExamEndpoints.register(this);
        ChatEndpoints.register(this);
        NotificationEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1 and a free port, loaded from the seed. */
    public static SchoolServer start() {
        try {
            SchoolServer server = new SchoolServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the school server", e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the base URL to give Retrofit. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Puts the school back as the seed has it and forgets stored files. */
    public void reset() {
        synchronized (store) {
            store.reload();
            files.clear();
        }
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of an ApiInterface path, e.g. "Teacherslogin/teacherlogin". */
    public void on(String path, Handler h) {
        handlers.put(key(path), h);
    }

    /** Registers an HTML page served on GET at the path (not an ApiInterface call), made from the store. */
    public void page(String path, Function<Store, String> html) {
        pages.put(key(path), html);
    }

    /**
     * Keeps an uploaded file and returns the URL at which this server serves it
     * (baseUrl + "files/&lt;id&gt;/&lt;name&gt;"; also at baseUrl + "api/dl/&lt;kind&gt;/&lt;id&gt;/&lt;name&gt;",
     * where the app's download addresses point). The files that the seed names lie beside it, under
     * files/&lt;id&gt;/&lt;name&gt; (lower-case names), and are served the same way.
     */
    public String saveFile(String originalName, byte[] bytes) {
        String name = originalName == null || originalName.isEmpty() ? "file" : originalName;
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        String id = String.valueOf(fileIds.incrementAndGet());
        files.put(id, new StoredFile(name, bytes));
        return baseUrl() + "files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String key(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = Request.readAll(ex.getRequestBody());
            String k = key(path);
            String file = k.replaceFirst("^api/+dl/[^/]+/", "files/");
            if (ex.getRequestMethod().equalsIgnoreCase("GET") && file.startsWith("files/")) {
                serveFile(ex, file.substring("files/".length()));
                return;
            }
            if (ex.getRequestMethod().equalsIgnoreCase("GET") && pages.containsKey(k)) {
                String html;
                synchronized (store) {
                    html = pages.get(k).apply(store);
                }
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = query != null ? handlers.get(k + "?" + query.toLowerCase(Locale.ROOT)) : null;
            if (h == null) {
                h = handlers.get(k);
            }
            if (h == null) {
                JsonObject refusal = Replies.refuse("Unknown endpoint " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "application/json; charset=UTF-8", GSON.toJson(refusal).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request req = new Request(ex.getRequestMethod(), path, query,
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            String json;
            synchronized (store) {
                JsonElement reply = h.handle(req, store);
                json = GSON.toJson(reply);
            }
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject error = Replies.refuse("Server error: " + t);
            send(ex, 500, "application/json; charset=UTF-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        StoredFile f = files.get(slash < 0 ? rest : rest.substring(0, slash));
        Path seeded = Store.seedPath().resolveSibling("files").resolve(rest);
        if (f == null && Files.isRegularFile(seeded)) {
            f = new StoredFile(rest, Files.readAllBytes(seeded));
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "No such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(f.name), f.bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String contentType(String name) {
        String guess = URLConnection.guessContentTypeFromName(name);
        return guess != null ? guess : "application/octet-stream";
    }

    private static final class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }
}
