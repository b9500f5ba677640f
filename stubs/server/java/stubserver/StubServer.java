// Stand-in for the app's own server (not the real service), which cannot be had: a small HTTP
// server that answers the app's requests from the data files under stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every host the app names (the host is ignored; requests are told apart by path and
 * parameters) from a data folder holding {@code routes.txt} (see {@link Routes}),
 * {@code accounts.tsv} (see {@link Accounts}) and the response files.
 *
 * <p>Actions of a route:
 * <ul>
 * <li>{@code file TARGET...}: the first target file that exists.</li>
 * <li>{@code login USER_PARAM PASSWORD_PARAM OK FAIL}: OK for a known user with that password,
 * else FAIL.</li>
 * <li>{@code account PARAM COLUMN OK FAIL}: OK for the account whose COLUMN holds the parameter's
 * value, else FAIL.</li>
 * <li>{@code create-account USER_PARAM BASE64_PASSWORD_PARAM OK TAKEN}: adds the account (in memory)
 * and answers OK, or TAKEN when the user name exists.</li>
 * </ul>
 * A target names a file under the data folder; {@code {name}} in it is replaced by the request's
 * parameter (or path variable) of that name, {@code {last}} by the last path segment. In a text
 * response (xml, json, txt, html, vtt) {@code ${name}} is replaced by the account's column (login,
 * account, create-account), else the request's parameter or path variable, else {@code base} (this
 * server's own address as the client reached it, so that URLs in the data lead back here),
 * {@code newId} (a fresh number) or {@code now} (epoch seconds); anything else by nothing;
 * {@code ${request.name}} is always the request's parameter. A
 * request that no route answers gets 404. Every request is kept, in order, for {@link #requests()}.
 *
 * <p>The lead-retrieval licence endpoint is not in the routing table: it always answers with the
 * refusal in {@code licence/refused.json}, whatever is sent.
 */
public final class StubServer {

    static final String LICENCE_PATH = "/app/velriVik/licenseDocking2021-01.asp";
    static final String LICENCE_REFUSAL = "licence/refused.json";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");
    private static final Pattern TARGET_VARIABLE = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    private static final Pattern SAFE_VALUE = Pattern.compile("[A-Za-z0-9_.-]+");
    private static final Map<String, String> CONTENT_TYPES = Map.ofEntries(
            Map.entry("xml", "text/xml; charset=utf-8"),
            Map.entry("json", "application/json; charset=utf-8"),
            Map.entry("txt", "text/plain; charset=utf-8"),
            Map.entry("html", "text/html; charset=utf-8"),
            Map.entry("vtt", "text/vtt; charset=utf-8"),
            Map.entry("png", "image/png"),
            Map.entry("jpg", "image/jpeg"),
            Map.entry("wav", "audio/wav"),
            Map.entry("pdf", "application/pdf"),
            Map.entry("zip", "application/zip"));

    private final Path dataDir;
    private final Routes routes;
    private final Accounts accounts;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<ReceivedRequest> received = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(100001L);

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.routes = new Routes(this.dataDir.resolve("routes.txt"));
        this.accounts = new Accounts(this.dataDir.resolve("accounts.tsv"));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on this port of the loopback address (0: any free port) serving dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer stub = new StubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Its address, such as {@code http://127.0.0.1:8080}. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request received so far, oldest first. */
    public synchronized List<ReceivedRequest> requests() {
        return List.copyOf(received);
    }

    /** The requests received so far whose path ends with this suffix (case-insensitive). */
    public synchronized List<ReceivedRequest> requestsTo(String pathSuffix) {
        String suffix = pathSuffix.toLowerCase(Locale.ROOT);
        List<ReceivedRequest> matching = new ArrayList<>();
        for (ReceivedRequest request : received) {
            if (request.path().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                matching.add(request);
            }
        }
        return matching;
    }

    /** Arguments: port (0 for any free port) and the data folder. Prints the chosen port. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StubServer PORT DATA_DIR");
            System.exit(2);
        }
        StubServer stub = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("StubServer listening on port " + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            ReceivedRequest request = read(exchange);
            synchronized (this) {
                received.add(request);
            }
            Answer answer = answer(request);
            if (answer == null) {
                System.err.println("StubServer: no answer for " + request.method() + " " + request.path());
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.body(baseOf(exchange));
            exchange.getResponseHeaders().set("Content-Type", contentType(answer.file()));
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * A file to send, with the account whose columns fill its placeholders (or null) and the
     * request's parameters and path variables.
     */
    private record Answer(StubServer server, Path file, Map<String, String> account, Map<String, String> values) {

        byte[] body(String base) throws IOException {
            byte[] bytes = Files.readAllBytes(file);
            String extension = extensionOf(file);
            if (!List.of("xml", "json", "txt", "html", "vtt").contains(extension)) {
                return bytes;
            }
            String text = new String(bytes, StandardCharsets.UTF_8);
            Matcher m = PLACEHOLDER.matcher(text);
            StringBuilder out = new StringBuilder();
            String newId = null;
            while (m.find()) {
                String name = m.group(1);
                String value;
                if (name.startsWith("request.")) {
                    value = values.getOrDefault(name.substring("request.".length()), "");
                } else if (account != null && account.containsKey(name)) {
                    value = account.get(name);
                } else if (values.containsKey(name)) {
                    value = values.get(name);
                } else if (name.equals("base")) {
                    value = base;
                } else if (name.equals("newId")) {
                    newId = newId != null ? newId : Long.toString(server.nextId.getAndIncrement());
                    value = newId;
                } else if (name.equals("now")) {
                    value = Long.toString(System.currentTimeMillis() / 1000L);
                } else {
                    value = "";
                }
                m.appendReplacement(out, Matcher.quoteReplacement(escape(value, extension)));
            }
            m.appendTail(out);
            return out.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private Answer answer(ReceivedRequest request) {
        if (request.path().equalsIgnoreCase(LICENCE_PATH)) {
            return new Answer(this, dataDir.resolve(LICENCE_REFUSAL), null, request.params());
        }
        Routes.Match match = routes.find(request.method(), request.path());
        if (match == null) {
            return null;
        }
        Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        values.putAll(request.params());
        values.putAll(match.pathParams());
        String path = request.path();
        values.put("last", path.substring(path.lastIndexOf('/') + 1));
        List<String> args = match.route().args();
        switch (match.route().action()) {
            case "file": {
                for (String target : args) {
                    Path file = resolve(target, values);
                    if (file != null) {
                        return new Answer(this, file, null, values);
                    }
                }
                return null;
            }
            case "login": {
                Map<String, String> account = accounts.login(values.get(args.get(0)), values.get(args.get(1)));
                return answerFor(account, args.get(2), args.get(3), values);
            }
            case "account": {
                Map<String, String> account = accounts.find(args.get(1), values.get(args.get(0)));
                return answerFor(account, args.get(2), args.get(3), values);
            }
            case "create-account": {
                String password = decodeBase64(values.get(args.get(1)));
                Map<String, String> account = accounts.create(values.get(args.get(0)), password, request.params());
                return answerFor(account, args.get(2), args.get(3), values);
            }
            default:
                throw new IllegalStateException("unknown action " + match.route().action());
        }
    }

    private Answer answerFor(Map<String, String> account, String ok, String fail, Map<String, String> values) {
        Path file = resolve(account != null ? ok : fail, values);
        return file == null ? null : new Answer(this, file, account, values);
    }

    /** The data file a target names, or null when it does not exist or a value is not a plain name. */
    private Path resolve(String target, Map<String, String> values) {
        Matcher m = TARGET_VARIABLE.matcher(target);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String value = values.get(m.group(1));
            if (value == null || !SAFE_VALUE.matcher(value).matches() || value.contains("..")) {
                return null;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        Path file = dataDir.resolve(out.toString()).normalize();
        return file.startsWith(dataDir) && Files.isRegularFile(file) ? file : null;
    }

    private static ReceivedRequest read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, list) -> headers.put(name, String.join(",", list)));
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, params, files);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return new ReceivedRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                params, files, headers);
    }

    private static void parseForm(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    /** URL-decodes; the app sends some values unencoded, so a stray '%' keeps the raw text. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
            Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            byte[] part = java.util.Arrays.copyOfRange(body, partStart, next);
            readPart(part, params, files);
            start = next;
        }
    }

    private static void readPart(byte[] part, Map<String, String> params, Map<String, byte[]> files) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(part, separator, 0);
        if (headerEnd < 0) {
            return;
        }
        String partHeaders = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        int contentEnd = part.length;
        if (contentEnd >= 2 && part[contentEnd - 2] == '\r' && part[contentEnd - 1] == '\n') {
            contentEnd -= 2;
        }
        byte[] content = java.util.Arrays.copyOfRange(part, headerEnd + separator.length, Math.max(contentEnd, headerEnd + separator.length));
        Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
        if (!name.find()) {
            return;
        }
        Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
        if (fileName.find()) {
            params.put(name.group(1), fileName.group(1));
            files.put(name.group(1), content);
        } else {
            params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Base64 as the app sends it: '+' may arrive as a space, with line breaks. */
    private static String decodeBase64(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(value.strip().replace(' ', '+'));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    private static String baseOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private static String extensionOf(Path file) {
        String name = file.getFileName().toString();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static String contentType(Path file) {
        return CONTENT_TYPES.getOrDefault(extensionOf(file), "application/octet-stream");
    }

    private static String escape(String value, String extension) {
        switch (extension) {
            case "xml":
            case "html":
                return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
            case "json":
                StringBuilder out = new StringBuilder();
                for (char c : value.toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                return out.toString();
            default:
                return value;
        }
    }
}
