// Stand-in for the servers the driving-schools screens call: the schools feed, the reviews feed and
// the add-review address, and Google's geocoding and distance-matrix web services. A small HTTP
// server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that computes every answer from
// stubs/server/data/scoli.tsv (schools, reviews, places with coordinates) and the request.
// Alone: java stubs/server/stubserver/StubServer.java PORT   (from the project folder)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads every record of the data file once, at construction, and then answers requests through one
 * synchronized handler. The reviews list that addReview grows is therefore seen by later reviews
 * feeds, but it is never written back to the file.
 */
public final class StubServer {

    /** The data file, relative to the project folder. */
    public static final String DATA = "stubs/server/data/scoli.tsv";

    /** School columns, in the data file's order after "scoala"; each is a key of the feed. */
    private static final String[] SCHOOL_KEYS = {"id", "judet", "promovat", "post_title", "adresa", "localitate",
            "categorie", "telefon", "email", "website", "nota", "vizualizari", "post_content"};

    /**
     * School rows without their tag column: index 0 is the id and index 1 the county, in
     * SCHOOL_KEYS order. schoolsOf reads the first 13 fields, so a shorter row makes it throw.
     */
    private final List<String[]> schools = new ArrayList<>();
    private final List<String[]> reviews = new ArrayList<>(); // comment_ID, pid, date, author, content
    /**
     * Coordinates as latitude then longitude, keyed by the name passed through key(), so lookups
     * ignore case, spaces and punctuation.
     */
    private final Map<String, double[]> places = new HashMap<>();
    private final HttpServer server;
    /**
     * Written and read under the instance lock, so requests() never sees a count taken in the
     * middle of a request.
     */
    private int requests;

    private StubServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            // A limit of -1 keeps trailing empty fields, so a row whose last columns are empty
            // still has all its indexes. Lines with any other first field, blank lines included,
            // are skipped.
            String[] f = line.split("\t", -1);
            if (f[0].equals("scoala"))
                schools.add(Arrays.copyOfRange(f, 1, f.length));
            else if (f[0].equals("recenzie"))
                reviews.add(Arrays.copyOfRange(f, 1, f.length));
            else if (f[0].equals("loc"))
                places.put(key(f[1]), new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
        }
        // A backlog of 0 lets the JDK pick its default. With no executor set, every exchange runs
        // on the server's one dispatcher thread.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The single context at / receives every path, and handle does its own routing.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: any free port) of 127.0.0.1. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on " + s.url());
    }

    /** The address to give the app's server settings, e.g. http://127.0.0.1:8080. */
    public String url() {
        // Reads the port actually bound, so after start(0) it gives the port the system picked.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests it has answered. */
    public synchronized int requests() {
        return requests;
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        requests++;
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        // Pairs with no '=' or an empty name are dropped, and a repeated name keeps its last
        // value. Values are URL-decoded, so + becomes a space; names are not decoded.
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0)
                q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        // Drops one trailing slash, so /feed-scoli/ and /feed-scoli both match.
        String path = ex.getRequestURI().getPath().replaceAll("/$", "");
        String body;
        // A missing judet or pid reaches the builder as null and matches nothing, giving {} or [].
        if (path.equals("/feed-scoli"))
            body = schoolsOf(q.get("judet"));
        else if (path.equals("/feed-comentarii"))
            body = reviewsOf(q.get("pid"));
        else if (path.equals("/adauga-comentarii"))
            body = addReview(q.get("pid"), q.get("autor"), q.get("com"));
        else if (path.equals("/maps/api/geocode/json"))
            body = geocode(q.get("address"));
        else if (path.equals("/maps/api/distancematrix/json"))
            body = distances(q.get("origins"), q.get("destinations"));
        else
            body = null;
        // The length is counted in UTF-8 bytes, not chars, so bodies with non-ASCII names still
        // send a correct fixed length.
        byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An object of the county's schools keyed by id; {} for a county with none. */
    private String schoolsOf(String judet) {
        StringBuilder sb = new StringBuilder("{");
        for (String[] s : schools) {
            // The county match ignores case; a null county matches no school.
            if (!s[1].equalsIgnoreCase(judet))
                continue;
            // A length above 1 means an entry already follows the opening brace, so commas go only
            // between entries. For example, two schools give {"1":{...},"2":{...}}.
            sb.append(sb.length() > 1 ? "," : "").append(str(s[0])).append(":{");
            // Every value is written quoted, including numeric-looking ones such as nota; fields
            // beyond the 13 keys are left out.
            for (int i = 0; i < SCHOOL_KEYS.length; i++)
                sb.append(i > 0 ? "," : "").append(str(SCHOOL_KEYS[i])).append(':').append(str(s[i]));
            sb.append('}');
        }
        return sb.append('}').toString();
    }

    /** An array of the school's reviews, with the keys the app reads. */
    private String reviewsOf(String pid) {
        StringBuilder sb = new StringBuilder("[");
        for (String[] r : reviews) {
            // The pid match is exact and case-sensitive, unlike the county match.
            if (!r[1].equals(pid))
                continue;
            sb.append(sb.length() > 1 ? "," : "").append("{\"comment_ID\":").append(str(r[0]))
                    .append(",\"comment_post_ID\":").append(str(r[1])).append(",\"comment_date\":").append(str(r[2]))
                    .append(",\"comment_author\":").append(str(r[3])).append(",\"comment_content\":").append(str(r[4]))
                    .append('}');
        }
        return sb.append(']').toString();
    }

    private String addReview(String pid, String autor, String com) {
        // Ids continue from 100 plus the list's size: with 5 reviews loaded, the next gets 105.
        // Reviews are never removed, so ids handed out here do not repeat within one run.
        String id = String.valueOf(100 + reviews.size());
        // Uses the machine's local time, stored as the review's comment_date text.
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        reviews.add(new String[]{id, pid, date, autor, com});
        return "{\"comment_ID\":" + str(id) + "}";
    }

    /** results[0].geometry.location of the address's place; no results for an unknown place. */
    private String geocode(String address) {
        // An address that names no known place gives an empty results array with status
        // ZERO_RESULTS.
        double[] p = place(address);
        if (p == null)
            return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        return "{\"results\":[{\"geometry\":{\"location\":{\"lat\":" + p[0] + ",\"lng\":" + p[1] + "}}}],\"status\":\"OK\"}";
    }

    /** One row: for each destination in order, the great-circle distance from the origin. */
    private String distances(String origins, String destinations) {
        // The origin is looked up once. Each |-separated destination gives one element, in order,
        // with NOT_FOUND where either end is unknown, while the overall status stays OK.
        double[] o = place(origins);
        StringBuilder sb = new StringBuilder("{\"rows\":[{\"elements\":[");
        String[] d = destinations.split("\\|");
        for (int i = 0; i < d.length; i++) {
            double[] p = place(d[i]);
            sb.append(i > 0 ? "," : "");
            if (o == null || p == null) {
                sb.append("{\"status\":\"NOT_FOUND\"}");
                continue;
            }
            double m = metres(o, p);
            // Locale.ROOT keeps the decimal point a dot: 12345.6 m gives the text "12.3 km" and
            // the value 12346.
            sb.append("{\"distance\":{\"text\":").append(str(String.format(Locale.ROOT, "%.1f km", m / 1000)))
                    .append(",\"value\":").append(Math.round(m)).append("},\"status\":\"OK\"}");
        }
        return sb.append("]}],\"status\":\"OK\"}").toString();
    }

    /**
     * Haversine distance on a sphere of radius 6371000 m. Two points 1° of latitude apart on one
     * meridian give h ≈ 7.615e-5 and about 111195 m.
     */
    private static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The place whose name, letters and digits only, is the longest one the address holds. */
    private double[] place(String address) {
        String a = key(address == null ? "" : address);
        String best = null;
        for (String name : places.keySet())
            if (a.contains(name) && (best == null || name.length() > best.length()))
                best = name;
        return best == null ? null : places.get(best);
    }

    /**
     * Characters outside a-z and 0-9, diacritics included, are dropped, not folded: Iași becomes
     * iai.
     */
    private static String key(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < ' ')
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.append('"').toString();
    }
}
