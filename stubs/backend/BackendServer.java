// Stand-in for the app's backend server, which can't be had: a small in-memory server on loopback
// that answers the app's /api/... calls over TLS, reached through an HTTPS proxy CONNECT or a
// SOCKS5 tunnel, and serves uploaded images over plain HTTP.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] INT_FIELDS = {"sex", "birthday", "height", "income", "marry"};
    private static final Set<String> TOKEN_PATHS = Set.of("/api/logout", "/api/updateUserName",
            "/api/updateUserSex", "/api/deleteUser", "/api/saveAudioData", "/api/getAudioData", "/api/deleteAudioData");
    private static final String REGIONS = "[{\"id\":1,\"name\":\"北京\"},{\"id\":2,\"name\":\"上海\"},{\"id\":3,\"name\":\"广东\"}]";

    private static final class User {
        String password;
        String token;
        final JSONObject profile = new JSONObject();
        final List<JSONObject> records = new ArrayList<>();
    }

    /** Thrown by handlers to end a request with a non-zero errorCode. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket tunnel;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    private BackendServer(HttpServer server, HttpsServer tls, ServerSocket tunnel) {
        this.server = server;
        this.tls = tls;
        this.tunnel = tunnel;
        this.executor = Executors.newFixedThreadPool(4, BackendServer::daemonThread);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        tls.setExecutor(executor);
        tls.createContext("/", this::handle);
    }

    /**
     * Binds 127.0.0.1:port for plain HTTP, which serves uploaded images only, and
     * 127.0.0.1:tlsPort for HTTPS proxy and SOCKS5 CONNECTs to api.server.example:443, which are
     * tunnelled to a TLS listener on an ephemeral loopback port. Its key is the PKCS12 key store
     * that the stub.keyStore and stub.keyStorePassword properties name. Retries briefly if a port is
     * still held by a stopped server.
     */
    public static BackendServer start(int port, int tlsPort) throws IOException {
        SSLContext context = sslContext();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int attempt = 1; ; attempt++) {
            ServerSocket tunnel = null;
            try {
                tunnel = new ServerSocket(tlsPort, 50, loopback);
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
                tls.setHttpsConfigurator(new HttpsConfigurator(context));
                BackendServer backend = new BackendServer(server, tls, tunnel);
                server.start();
                tls.start();
                daemonThread(backend::acceptTunnels).start();
                return backend;
            } catch (BindException e) {
                if (tunnel != null) {
                    tunnel.close();
                }
                if (attempt == 40) {
                    throw e;
                }
                LockSupport.parkNanos(50_000_000L);
            }
        }
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        executor.shutdownNow();
        try {
            tunnel.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code sent to mobile for smsType, as its owner reads it on the phone. */
    public synchronized String lastCode(String mobile, int smsType) {
        return codes.get(mobile + "/" + smsType);
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = System.getProperty("stub.keyStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keyStore"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Thread daemonThread(Runnable run) {
        Thread t = new Thread(run, "backend-stub");
        t.setDaemon(true);
        return t;
    }

    /** Takes tunnel requests on the tunnel port until stop() closes it. */
    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return;
            }
            daemonThread(() -> connect(client)).start();
        }
    }

    /**
     * Answers a request for a tunnel to api.server.example:443 and pipes its bytes both ways to the
     * TLS listener. OkHttp asks with an HTTPS proxy's CONNECT; Apache HttpClient's plain sockets
     * ask in SOCKS5, as the JVM's socksProxyHost setting has them do, with no authentication and
     * the host name unresolved.
     */
    private void connect(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            int first = in.read();
            boolean ours;
            if (first == 5) {
                in.readNBytes(in.read());
                out.write(new byte[] {5, 0});
                byte[] request = in.readNBytes(5);
                String host = new String(in.readNBytes(request[4]), StandardCharsets.ISO_8859_1);
                int port = in.read() << 8 | in.read();
                ours = request[1] == 1 && request[3] == 3 && host.equals("api.server.example")
                        && port == 443;
                out.write(new byte[] {5, (byte) (ours ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0});
            } else {
                StringBuilder head = new StringBuilder().append((char) first);
                while (head.indexOf("\r\n\r\n") < 0) {
                    int b = in.read();
                    if (b < 0) {
                        throw new EOFException();
                    }
                    head.append((char) b);
                }
                ours = head.toString().startsWith("CONNECT api.server.example:443 ");
                String status = ours ? "200 Connection established" : "502 Bad Gateway";
                out.write(("HTTP/1.1 " + status + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            if (!ours) {
                return;
            }
            Socket target = new Socket(tls.getAddress().getAddress(), tls.getAddress().getPort());
            daemonThread(() -> pipe(target, client)).start();
            pipe(client, target);
        } catch (IOException e) {
            // The client or the TLS listener went away.
        }
    }

    /** Copies from's bytes to to until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // The other direction has closed them, or a peer went away.
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (this) {
                    data = uploads.get(path);
                }
                String type = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, type, data);
                }
                return;
            }
            if (!(ex instanceof HttpsExchange)) {
                // The /api calls are served over TLS only.
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            JSONObject reply;
            try {
                synchronized (this) {
                    reply = dispatch(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
            } catch (Fail f) {
                reply = reply(f.code, "");
            } catch (JSONException | RuntimeException e) {
                reply = reply(400, "");
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private JSONObject dispatch(String path, String contentType, byte[] body) throws JSONException, Fail {
        if (path.equals("/api/region")) {
            return reply(0, new JSONArray(REGIONS));
        }
        if (path.equals("/api/uploadImage")) {
            return upload(contentType, body);
        }
        JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
        String mobile = req.optString("mobile");
        User user = users.get(mobile);
        switch (path) {
            case "/api/requestCode": {
                int smsType = req.getInt("smsType");
                if ((smsType == 1) == (user != null)) {
                    throw new Fail(303);
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                // The code goes to the phone by SMS (lastCode), never in the reply.
                codes.put(mobile + "/" + smsType, code);
                return reply(0, "");
            }
            case "/api/login": {
                if (user == null) {
                    throw new Fail(302);
                }
                boolean ok = req.optInt("type") == 1
                        ? user.password.equals(req.optString("password"))
                        : req.optInt("type") == 2 && codeMatches(mobile, 0, req);
                if (!ok) {
                    throw new Fail(301);
                }
                user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                return reply(0, user.profile).put("mobile", mobile).put("token", user.token);
            }
            case "/api/register": {
                if (user != null) {
                    throw new Fail(304);
                }
                if (!codeMatches(mobile, 1, req)) {
                    throw new Fail(305);
                }
                User created = new User();
                created.password = req.getString("password");
                for (String key : new String[] {"userName", "headImgUrl", "business", "city", "education", "sign"}) {
                    created.profile.put(key, "");
                }
                for (String key : INT_FIELDS) {
                    created.profile.put(key, 0);
                }
                users.put(mobile, created);
                return reply(0, "");
            }
            case "/api/checkMobile":
                return reply(user == null ? 306 : 0, "");
            case "/api/resetPassword": {
                if (user == null) {
                    throw new Fail(306);
                }
                if (!codeMatches(mobile, 2, req)) {
                    throw new Fail(305);
                }
                user.password = req.getString("password");
                user.token = null;
                return reply(0, "");
            }
            case "/api/updateUserInfo": {
                User u = byToken(req.optString("token"));
                for (String key : new String[] {"business", "city", "education", "sign"}) {
                    u.profile.put(key, req.optString(key));
                }
                for (String key : INT_FIELDS) {
                    u.profile.put(key, req.optInt(key));
                }
                return reply(0, "");
            }
            default:
                break;
        }
        if (!TOKEN_PATHS.contains(path)) {
            return null;
        }
        String token = req.optString("token", null);
        if (user == null || user.token == null || !user.token.equals(token)) {
            throw new Fail(307);
        }
        switch (path) {
            case "/api/logout":
                user.token = null;
                return reply(0, "");
            case "/api/updateUserName":
                user.profile.put("userName", req.getString("userName"));
                return reply(0, user.profile.getString("userName"));
            case "/api/updateUserSex":
                user.profile.put("sex", req.getInt("sex"));
                return reply(0, user.profile.getInt("sex"));
            case "/api/deleteUser":
                users.remove(mobile);
                return reply(0, "");
            case "/api/saveAudioData": {
                JSONObject record = new JSONObject().put("id", nextId++)
                        .put("time", LocalDateTime.now().format(TIME))
                        .put("leftEar", new JSONArray(req.getJSONArray("leftEar").toString()))
                        .put("rightEar", new JSONArray(req.getJSONArray("rightEar").toString()));
                user.records.add(record);
                return reply(0, record.getInt("id"));
            }
            case "/api/getAudioData": {
                JSONArray list = new JSONArray();
                for (int i = user.records.size() - 1; i >= 0; i--) {
                    list.put(user.records.get(i));
                }
                return reply(0, list);
            }
            case "/api/deleteAudioData": {
                int dataId = req.getInt("dataId");
                for (Iterator<JSONObject> it = user.records.iterator(); it.hasNext(); ) {
                    if (it.next().getInt("id") == dataId) {
                        it.remove();
                        return reply(0, "");
                    }
                }
                throw new Fail(308);
            }
            default:
                return null;
        }
    }

    private boolean codeMatches(String mobile, int smsType, JSONObject req) {
        String code = req.optString("code");
        return !code.isEmpty() && code.equals(codes.get(mobile + "/" + smsType));
    }

    private User byToken(String token) throws Fail {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        throw new Fail(307);
    }

    private JSONObject upload(String contentType, byte[] body) throws JSONException, Fail {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new IllegalArgumentException("not multipart");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delimiter, start);
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                throw new IllegalArgumentException("bad multipart");
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = param(headers, "name");
            byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
            if (param(headers, "filename") != null) {
                fileName = param(headers, "filename");
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        User user = byToken(fields.get("token"));
        if (file == null) {
            throw new IllegalArgumentException("no file part");
        }
        String safe = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (nextId++) + "_" + safe;
        uploads.put(path, file);
        user.profile.put("headImgUrl", path);
        return reply(0, path);
    }

    private static String param(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JSONObject reply(int errorCode, Object result) throws JSONException {
        return new JSONObject().put("errorCode", errorCode).put("result", result);
    }
}
