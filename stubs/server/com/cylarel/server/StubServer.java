/*
 * Runs a loopback HTTP server on a four-thread pool and sends each request through one handler,
 * which merges query parameters with a form-encoded or untyped body (a body value replaces a query
 * value with the same key). Paths under /api/ are checked against Backend.METHODS for the HTTP
 * method, giving 404 or 405 JSON on a miss. Other paths get H5 pages, generated one-page PDFs, the
 * update file or single-colour PNGs, and a RuntimeException becomes a 500 JSON reply. start must
 * run before apiUrl or lastSmsTo, since it creates the backend with the bound port.
 */
package com.cylarel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the host named in {@code HttpApi.baseUrl}, which cannot be
 * reached here). A small HTTP server on 127.0.0.1 that answers every call of {@code ApiEndpoints}
 * under {@code /api/} from its own in-memory state ({@link Backend}, seeded from
 * {@code stubs/server/seed.json}), and serves the files and H5 pages its replies link to:
 * {@code /h5/...}, {@code /files/courseware/<lessonId>.pdf}, {@code /files/<update file>},
 * {@code /img/<name>.png}.
 * Start: {@code new StubServer().start(0)} returns the bound port; point the app at
 * {@code http://127.0.0.1:<port>/api/}.
 */
public class StubServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Path seedPath;
    private HttpServer server;
    private ExecutorService executor;
    private Backend backend;

    public StubServer() {
        this(Paths.get(DEFAULT_SEED));
    }

    public StubServer(Path seedPath) {
        this.seedPath = seedPath;
    }

    /** Starts on the given port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        backend = new Backend(seedPath, "http://127.0.0.1:" + bound + "/");
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return bound;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL to put in {@code HttpApi.baseUrl}. */
    public String apiUrl() {
        return backend.base + "api/";
    }

    /** The text of the last SMS "sent" to this phone (the same line is printed), or null. */
    public String lastSmsTo(String mobilePhone) {
        return backend.lastSmsTo(mobilePhone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            readParams(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                readParams(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/api/")) {
                String api = path.substring(5);
                String method = Backend.METHODS.get(api);
                if (method == null) {
                    send(ex, 404, "application/json", Backend.fail(404, "接口不存在: " + api).toString());
                } else if (!method.equals(ex.getRequestMethod())) {
                    send(ex, 405, "application/json", Backend.fail(405, api + " 只接受 " + method).toString());
                } else {
                    send(ex, 200, "application/json", backend.api(api, params).toString());
                }
            } else if (path.startsWith("/h5/") || path.equals("/replay")) {
                String page = backend.page(path.substring(1), params);
                send(ex, page == null ? 404 : 200, "text/html", page == null ? "<h1>404</h1>" : page);
            } else if (path.startsWith("/files/courseware/") && path.endsWith(".pdf")) {
                String name = backend.coursewareTitle(path.substring(18, path.length() - 4));
                if (name == null) {
                    send(ex, 404, "text/plain", "no such courseware");
                } else {
                    send(ex, 200, "application/pdf", pdf(name, backend.coursewareLines()));
                }
            } else if (path.equals("/files/" + backend.updateFileName())) {
                send(ex, 200, "application/vnd.android.package-archive", backend.updateFileBytes());
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Backend.fail(500, "服务器错误: " + e).toString());
        }
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    /** A one-page PDF: the course name as title, then the lines (Helvetica, so ASCII only). */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 60 760 Td (" + pdfText(title) + ") Tj /F1 12 Tf");
        for (String line : lines) {
            text.append(" 0 -24 Td (").append(pdfText(line)).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** A 64x64 picture in one colour taken from the name, for avatar links. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Runs until killed: port from the first argument or -Dstub.port (default 8080), seed from -Dstub.seed. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        final StubServer stub = new StubServer(Paths.get(System.getProperty("stub.seed", DEFAULT_SEED)));
        stub.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("[stub-server] listening, HttpApi.baseUrl = " + stub.apiUrl());
        new CountDownLatch(1).await();
    }
}
