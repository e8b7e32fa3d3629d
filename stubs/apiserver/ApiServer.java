// Stand-in for the app's API server (the backend can't be had): decrypts each request with the
// app's own AesCrypto under AppInfoUtils' key, dispatches on mod/action and answers encrypted JSON
// from the in-memory Store. Runs in-process (tests, the start command) or alone through main().
package apiserver;

import com.garlebex.qysmartcity.util.AesCrypto;
import com.garlebex.qysmartcity.util.AppInfoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    /** One action of the API: the answer to a decrypted request. */
    public interface Action {
        JSONObject run(Request request) throws Exception;
    }

    /** A decrypted request: its envelope, its params and the member its session belongs to. */
    public static class Request {
        public final String mod;
        public final String action;
        public final String sessionid;
        public final JSONObject params;
        public final Map<String, String> form;
        public JSONObject member;

        Request(JSONObject envelope, Map<String, String> form) {
            mod = envelope.optString("mod");
            action = envelope.optString("action");
            sessionid = envelope.optString("sessionid", "");
            JSONObject p = envelope.optJSONObject("params");
            params = p != null ? p : new JSONObject();
            this.form = form;
        }

        public String str(String key) {
            return params.optString(key, "");
        }

        /** A number sent as a number or as a numeric string; def when absent or not a number. */
        public int num(String key, int def) {
            try {
                return Integer.parseInt(params.optString(key, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static ApiServer running;

    public final Store store;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, Boolean> needsMember = new HashMap<String, Boolean>();
    private HttpServer http;
    private String path;

    public ApiServer(Store store) {
        this.store = store;
        MemberActions.register(this);
        AreaActions.register(this);
        ShopActions.register(this);
        BankCardActions.register(this);
        GroupMarketActions.register(this);
        PromotionActions.register(this);
        PushActions.register(this);
        CartActions.register(this);
        PaymentActions.register(this);
        MemberHoldingActions.register(this);
        ShopPageActions.register(this);
    }

    /** Adds an action; one that needs a member answers 404 without a known session. */
    public void on(String mod, String action, boolean member, Action handler) {
        actions.put(mod + "/" + action, handler);
        needsMember.put(mod + "/" + action, member);
    }

    /** Starts a server with a fresh store on the host, port and path of url (the app's server_url). */
    public static synchronized ApiServer start(String url) throws Exception {
        stop();
        URI uri = URI.create(url);
        ApiServer server = new ApiServer(Store.load(uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()));
        server.path = uri.getPath();
        server.http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? args[0] : "http://127.0.0.1:8765/api";
        start(url);
        System.out.println("API server on " + url);
    }

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 1);
    }

    /** One page (page, pagesize or, as GroupMarketBLL sends it, pageSize) of records as data:[...]; code 2 with the text none when the first page is empty. */
    public static JSONObject page(JSONArray records, Request r, int pagesize, String none) throws Exception {
        JSONArray page = Store.page(records, r.num("page", 1), r.num("pagesize", r.num("pageSize", pagesize)));
        return none(page, r) ? fail(2, none) : ok().put("data", page);
    }

    /** True when the requested page is an empty first page: the list has no data (a later page past the end is an empty success). */
    public static boolean none(JSONArray page, Request r) {
        return page.length() == 0 && r.num("page", 1) <= 1;
    }

    /** A failure: the text goes under both msg and result, as the parsers read one or the other. */
    public static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("result", msg);
    }

    private void serve(HttpExchange exchange) {
        try {
            String target = exchange.getRequestURI().getPath();
            byte[] file = store.files.get(target);
            if (file != null) {
                reply(exchange, 200, file);
            } else if (target.equals(path) && "POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 200, answer(form(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(exchange, 500, new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    /** The answer text for one form post: plain JSON for a plain request, else encrypted. */
    synchronized String answer(Map<String, String> form) throws Exception {
        String data = form.getOrDefault("data", "");
        boolean plain = data.startsWith("{");
        AppInfoUtils.prepare();
        Request request = new Request(new JSONObject(plain ? data : AesCrypto.decrypt(data)), form);
        String key = request.mod + "/" + request.action;
        Action action = actions.get(key);
        JSONObject result;
        if (action == null) {
            System.err.println("apiserver: no action " + key);
            result = fail(0, "未知请求: " + key);
        } else {
            request.member = store.sessionMember(request.sessionid);
            if (needsMember.get(key) && request.member == null) {
                result = fail(404, "登录已失效，请重新登录");
            } else {
                result = action.run(request);
            }
        }
        String json = result.toString();
        return plain ? json : AesCrypto.encrypt(json);
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws Exception {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
