/*
 * Serves the API and file download endpoints from static maps. The test helpers (addUser,
 * addDevice, addRecord, code) and the request handler both read and change these maps under the
 * ModusServer class lock. The handler sends each /api/ path, minus its "/api" prefix, to reply.
 * Calls that need no token are routed first. Every other call's token header is looked up in
 * tokens, and the call then goes to the user, upload, pet or device-type branches. The "/files/"
 * paths are served from the files map. A RuntimeException while building a reply becomes REFUSED,
 * and a null reply becomes a 404 with an empty body. One counter, nextId, numbers users, pets and
 * devices alike. start() must run before any call, since it fills devices with its three type maps
 * and sets base, which the /app/version url uses.
 */
package com.minevia.modus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's server (the API under BaseActivity.PREFIX_URL and the crash-log collector of
 * util/LogUploader): plain HTTP on 127.0.0.1, JDK httpserver + fastjson, state in memory. Every reply is
 * computed from the request and that state: {code: 0, ...} on success, 100 for a missing or unknown
 * token, 1 (REFUSED) for a refused request. Passwords arrive RSA (PKCS#1 v1.5) encrypted and Base64
 * encoded under the public key in src/main/assets/minevia_public.pem; the private key is below.
 * It sends no SMS or e-mail: the codes it makes are kept in {@link #codes}, where a test reads them
 * (code(phoneOrEmail)) as a person reads their phone. Devices leaving the factory are registered with
 * {@link #addDevice}. start() points the app at it through the system properties modus.api.url,
 * modus.log.url and modus.img.url (uploaded images).
 */
public final class ModusServer {

    public static final int OK = 0, BAD_TOKEN = 100, REFUSED = 1;
    public static final String WEIGHT = "weightscale", FEEDING = "feedingscale", COLLAR = "collar";
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final String UPDATE_FILE = "modus-update.apk";

    /** The version GET /app/version offers; the file behind its url is served by this server. */
    public static volatile String appVersion = "9.9.9";
    public static final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public static final Map<Integer, JSONObject> pets = new LinkedHashMap<>();
    /** type (weightscale, feedingscale, collar) -> id -> {id, no, mac, uid, pid} */
    public static final Map<String, Map<Integer, JSONObject>> devices = new HashMap<>();
    /** Records as posted, with their "type" added. */
    public static final List<JSONObject> records = new ArrayList<>();
    /** mobile or email -> {code, time made} */
    public static final Map<String, Object[]> codes = new HashMap<>();
    /** Text of every crash log uploaded. */
    public static final List<String> logs = new ArrayList<>();
    static final Map<Integer, String> passwords = new HashMap<>();
    static final Map<Integer, String> secrets = new HashMap<>();
    static final Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded files (POST /upload answers "/" + name) and the update file, by name; served at /files/name. */
    public static final Map<String, byte[]> files = new HashMap<>();
    static final JSONArray brands = JSON.parseArray("[{id:1,brand:'Royal Canin',index:'R',imgUrl:''},"
            + "{id:2,brand:'Pedigree',index:'P',imgUrl:''},{id:3,brand:'Orijen',index:'O',imgUrl:''},"
            + "{id:4,brand:'Acana',index:'A',imgUrl:''}]");
    static final JSONArray subBrands = JSON.parseArray("[{id:11,bid:1,name:'Mini Adult',idx:'M'},"
            + "{id:12,bid:1,name:'Maxi Puppy',idx:'M'},{id:13,bid:1,name:'Digestive Care',idx:'D'},"
            + "{id:21,bid:2,name:'Adult Beef',idx:'A'},{id:22,bid:2,name:'Puppy Chicken',idx:'P'},"
            + "{id:31,bid:3,name:'Original',idx:'O'},{id:41,bid:4,name:'Heritage',idx:'H'}]");
    // the private half of src/main/assets/minevia_public.pem (PKCS#8)
    static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDEm7lxaL2nQY/a"
            + "HSExntwDZR7GT7AgcQHByXkG4w8SWg2GOcFiKda9pbxdOFVZ8VYuw1Wbhf4IvaWl"
            + "Aul+uYaufk0bTlJWAu514oVUa/jGbK8moo9aOHQwVUNEW/+DTFSUz0SnSz3uDt+Z"
            + "V7+G3OIr0TM20HHRp5Iw77a+690+jcDVFLXnxTHLeLKzNRwtSIqfhqFfuRIydAdR"
            + "vBYe6Zi1/MRxlgAri32AbvfxaGdewDpgtMbayN5khurWVo0a0dQT88B4CPPjz0SD"
            + "ENVN3ZnVcxkdh/2VhMYu+IOM9KvvRQp2N0EfqfD0igtqsK8K1JbUsHRrgl0KiU0S"
            + "/Qnm1OVNIkSLYZRHsmELOFko9WgUGso1sPtRk24wzfgnBt6fwJSu4Q1PCG2sMISJ"
            + "Y7WFA6nJlXvJKwHnb+53tveIsxNDfiULZOGbikhUq5830RMIO+t1N2PtRbgO7OPM"
            + "ZEGrl4nQQrzgv+00Efrp7mEP0gGVJwtMQFG1NCJASQodYLQgvBE8/AGsH1L4HIAX"
            + "LMUI+cln/0eAUqcZZ2aqsNySILO6w+/mYGzvrx1LRShtDVGJR+N1PoJMe0MzX/p0"
            + "42AipPK/ZxrxOvnUlWQul+oHJ/eQq8MSIp4RTjjbXuqSMoZOFN7sxAv5q1ZNCVK9"
            + "H1rRkwk7ZrOwWv3xbDibEWgNKVus8SBg8eyfHelyTHGCnPFolwsGQ7DSehNwsGFG"
            + "JXHNH4o2BRzB/mEL8nqlCsmttrHLBng7sb2+KtVzLNbiuEjBViIBJjdvxEVP3L4y"
            + "h9xrNVr91/Ke/wZtRCA5OzpYP9KQyN3G3X1j6j8Wuf6pEMJdyD0nYQ5kAKORSfpU"
            + "CB8l7tRnXlPKp5PCegG/pGSRiEVHpVBoZH1A2RO9VYRJ2i5LJ3UtHA4++v+RccDl"
            + "TtIywhAImlI/y6in6aVzOiIZ9CqUxqcTb8nsVlXqLgmtsp0FJp0m7SuFtrTX8EP8"
            + "uXzSHUuv54PiNg7upw/ZnhD3pKP8iutmbtAcU+mrJEw51uLFsgAuMB6wLlyDt0DS"
            + "XBbt6DxqLiRQgQAPQ0910WOSDNcY84Ctylzlnc6PMbdswfUnDs0IvW5opywooD84"
            + "/wNjJwW4ZiRTOIoBlPa/jIqnJFfbbD3bEJohtuYcxHjsH1niVQMwUjwCFRA7CQRF"
            + "hRFHc0zyOFjB4jqBOaskk8yt8XUkUEr8Y2NcOtemAgDJqj07JF/bWwJzWROMqO3A"
            + "ytLX9+/usRAGeKcDiBPaMjHqsS1qHeKlqfWeY2PxbZcIDYudN+MH/7e0cJCxwdXf"
            + "qV5q3WE73K/c0t7G6OvX5MTMeDuGQfFeP9QCDnpNk4gAl4/vKuZP2/tP1kq7K3Sh"
            + "qN0Mx0M45rblDtvCRqki06mjSrRznU1jcgtEYrXXMaYKCJzeUMp8tjMfKSIlwVHD"
            + "nVWZtVmCymADeuC8Qv3iM1huDifcwD+rjVmBbh0/h/86f187dZUpZYCUT0rHICPU"
            + "+0VGnYeuq/GW0230yIcGD6T72dJ1lJ1I9A4kwXw8T3s5LYhG5Iauyc57e5QD2RGn"
            + "Vq4qS+I0TsNCtp1PZ1S0lH9=";
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1;
    static HttpServer server;
    static String base;

    /** Starts the server once; later calls return the same base url (http://127.0.0.1:port). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            for (String type : new String[]{WEIGHT, FEEDING, COLLAR}) {
                devices.put(type, new LinkedHashMap<Integer, JSONObject>());
            }
            byte[] update = new byte[64 * 1024];
            random.nextBytes(update);
            files.put(UPDATE_FILE, update);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "modus-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ModusServer::handle);
            Thread starter = new Thread(server::start); // its dispatcher thread inherits daemon, so the JVM can end
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("modus.api.url", base + "/api");
            System.setProperty("modus.log.url", base + "/api/uploadLog");
            System.setProperty("modus.img.url", base + "/files");
        }
        return base;
    }

    /** The last code sent to this phone number or e-mail address, or null. */
    public static synchronized String code(String to) {
        Object[] c = codes.get(to);
        return c == null ? null : (String) c[0];
    }

    /** A user as /register makes one; returns {token, id} as /login does. */
    public static synchronized JSONObject addUser(String mobile, String email, String password) {
        int id = nextId++;
        users.put(id, new JSONObject(true).fluentPut("id", id).fluentPut("nickname", "")
                .fluentPut("headImgUrl", "").fluentPut("sex", 0).fluentPut("mobile", mobile).fluentPut("email", email));
        passwords.put(id, password);
        return session(id);
    }

    /** Registers a device leaving the factory: type WEIGHT/FEEDING with its number no and secret s, or COLLAR. */
    public static synchronized int addDevice(String type, String no, String s, String mac) {
        int id = nextId++;
        devices.get(type).put(id, new JSONObject(true).fluentPut("id", id).fluentPut("no", no).fluentPut("mac", mac)
                .fluentPut("uid", 0).fluentPut("pid", 0));
        secrets.put(id, s);
        return id;
    }

    /** A record as POST /{type}/data stores it (sid or cid, pid, recordTime "yyyy-MM-dd HH:mm:ss", values). */
    public static synchronized void addRecord(String type, Map<String, Object> record) {
        records.add(new JSONObject(new LinkedHashMap<>(record)).fluentPut("type", type));
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        byte[] out = null;
        int status = 404;
        synchronized (ModusServer.class) {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                out = files.get(path.substring(7));
            } else if (path.startsWith("/api/")) {
                JSONObject reply;
                try {
                    reply = reply(ex.getRequestMethod(), path.substring(4), query(ex.getRequestURI().getRawQuery()),
                            body, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("token"));
                } catch (RuntimeException e) { // a body that is not what the call takes
                    reply = code(REFUSED);
                }
                out = reply == null ? null : reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out != null) {
            status = 200;
        } else {
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", path.startsWith("/files/") ? "application/octet-stream"
                : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply to one API call, or null (404, empty body) for a path or method the API does not have. */
    static JSONObject reply(String method, String path, Map<String, String> q, byte[] body, String type, String token) {
        boolean get = "GET".equals(method), post = "POST".equals(method);
        String[] p = path.split("/");
        Map<String, String> form = post && type != null && type.startsWith("application/x-www-form-urlencoded")
                ? query(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        switch (path) {
            case "/login":
                return post ? login(find(form), decrypt(form.get("password"))) : null;
            case "/register":
                return post ? register(form) : null;
            case "/getSmsCode":
                return get ? makeCode(q.get("mobile")) : null;
            case "/getEmailCode":
                return post ? makeCode(form.get("email")) : null;
            case "/forgetPwd":
                if (!post) return null;
                Integer user = find(form);
                String to = form.containsKey("mobile") ? form.get("mobile") : form.get("email");
                String pwd = decrypt(form.get("password"));
                if (user == null || pwd == null || !useCode(to, form.get("code"))) return code(REFUSED);
                passwords.put(user, pwd);
                return session(user);
            case "/app/version":
                return get ? code(OK).fluentPut("appVersion", new JSONObject().fluentPut("version", appVersion)
                        .fluentPut("url", base + "/files/" + UPDATE_FILE)) : null;
            case "/uploadLog":
                byte[] log = post ? part(body, type, "file") : null;
                if (log == null) return post ? code(REFUSED) : null;
                logs.add(new String(log, StandardCharsets.UTF_8));
                return code(OK);
        }
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null) return code(BAD_TOKEN);
        if (get && path.equals("/token/check")) return session(uid);
        if (get && path.equals("/logout")) {
            tokens.remove(token);
            return code(OK);
        }
        if (post && path.equals("/user/modifyPwd")) {
            String newPwd = decrypt(form.get("newPwd"));
            if (newPwd == null || !passwords.get(uid).equals(decrypt(form.get("oldPwd")))) return code(REFUSED);
            passwords.put(uid, newPwd);
            return code(OK);
        }
        if (post && path.equals("/upload")) {
            byte[] file = part(body, type, "file");
            if (file == null) return code(REFUSED);
            String name = UUID.randomUUID() + ".jpg";
            files.put(name, file);
            return code(OK).fluentPut("path", "/" + name);
        }
        if (p.length == 3 && p[1].equals("user")) {
            if (!p[2].equals(String.valueOf(uid))) return code(REFUSED);
            if (get) return code(OK).fluentPut("user", users.get(uid));
            if (!"PUT".equals(method)) return null;
            JSONObject change = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String key : new String[]{"nickname", "headImgUrl", "sex"}) {
                if (change.containsKey(key)) users.get(uid).put(key, change.get(key));
            }
            return code(OK);
        }
        if (p.length >= 2 && p[1].equals("pet")) return pet(method, p, q, body, uid);
        if (p.length >= 2 && devices.containsKey(p[1])) return device(method, p, q, body, uid);
        return null;
    }

    static JSONObject pet(String method, String[] p, Map<String, String> q, byte[] body, int uid) {
        if (p.length == 3 && p[2].equals("all") && "GET".equals(method)) {
            return code(OK).fluentPut("pets", owned(pets, "pid", uid));
        }
        if (p.length == 3 && p[2].equals("foodBrand") && "GET".equals(method)) {
            return code(OK).fluentPut("list", "1".equals(q.get("brandType")) ? brands : new JSONArray());
        }
        if (p.length == 5 && p[2].equals("foodBrand") && p[4].equals("sub") && "GET".equals(method)) {
            JSONArray list = new JSONArray();
            for (Object sub : subBrands) {
                if (p[3].equals(((JSONObject) sub).getString("bid"))) list.add(sub);
            }
            return code(OK).fluentPut("list", list);
        }
        if (p.length == 2 && "POST".equals(method)) {
            JSONObject pet = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            int id = nextId++;
            pets.put(id, pet.fluentPut("id", id).fluentPut("pid", uid));
            return code(OK).fluentPut("id", id);
        }
        JSONObject pet = p.length == 3 ? pets.get(toInt(p[2])) : null;
        if (pet == null || pet.getIntValue("pid") != uid) return p.length == 3 ? code(REFUSED) : null;
        if ("PUT".equals(method)) {
            pet.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            pet.fluentPut("id", toInt(p[2])).fluentPut("pid", uid);
            return code(OK);
        }
        if (!"DELETE".equals(method)) return null;
        pets.remove(pet.getIntValue("id"));
        for (Map<Integer, JSONObject> ofType : devices.values()) {
            for (JSONObject d : ofType.values()) {
                if (d.getIntValue("pid") == pet.getIntValue("id")) d.put("pid", 0);
            }
        }
        return code(OK);
    }

    static JSONObject device(String method, String[] p, Map<String, String> q, byte[] body, int uid) {
        String type = p[1];
        Map<Integer, JSONObject> all = devices.get(type);
        boolean get = "GET".equals(method), post = "POST".equals(method);
        String text = new String(body, StandardCharsets.UTF_8);
        if (p.length == 2 && get) {
            for (JSONObject d : all.values()) {
                if (d.getString("no") != null && d.getString("no").equals(q.get("no"))) {
                    return code(OK).fluentPut("scale", d);
                }
            }
            return code(OK);
        }
        if (p.length == 3 && p[2].equals("data") && post) {
            JSONObject record = JSON.parseObject(text);
            JSONObject d = all.get(record.getIntValue(COLLAR.equals(type) ? "cid" : "sid"));
            if (d == null || d.getIntValue("uid") != uid) return code(REFUSED);
            records.add(record.fluentPut("type", type));
            return code(OK);
        }
        if (p.length == 4 && p[2].equals("bind") && p[3].equals("all") && get) {
            return code(OK).fluentPut(COLLAR.equals(type) ? "data" : "scales", owned(all, "uid", uid));
        }
        if (p.length == 4 && p[2].equals("bind") && p[3].equals("check") && post) {
            Map<String, Boolean> result = new LinkedHashMap<>();
            for (Object mac : JSON.parseArray(text)) {
                JSONObject d = byMac(all, (String) mac);
                if (d != null) result.put((String) mac, d.getIntValue("uid") > 0);
            }
            return code(OK).fluentPut("result", result);
        }
        if (p.length == 3 && p[2].equals("bind") && (get || post)) {
            JSONObject d = null;
            if (post) {
                d = byMac(all, JSON.parseObject(text).getString("mac"));
            } else {
                for (JSONObject each : all.values()) {
                    if (each.getString("no") != null && each.getString("no").equals(q.get("no"))
                            && secrets.get(each.getIntValue("id")).equals(q.get("s"))) d = each;
                }
            }
            if (d == null || d.getIntValue("uid") > 0) return code(REFUSED);
            d.put("uid", uid);
            return code(OK).fluentPut("id", d.getIntValue("id"));
        }
        JSONObject d = p.length >= 4 ? all.get(toInt(p[2])) : null;
        if (d == null || !get) return null;
        if (d.getIntValue("uid") != uid) return code(REFUSED);
        if (p[3].equals("unbind") && p.length == 4) {
            d.fluentPut("uid", 0).fluentPut("pid", 0);
            return code(OK);
        }
        if (p[3].equals("bindPet") && p.length <= 5) {
            JSONObject pet = pets.get(toInt(p.length == 5 ? p[4] : q.get("pid")));
            if (pet == null || pet.getIntValue("pid") != uid) return code(REFUSED);
            d.put("pid", pet.getIntValue("id"));
            return code(OK);
        }
        if (p[3].equals("pet") && (p.length == 6 || p.length == 7) && p[5].equals("data")) {
            String key = COLLAR.equals(type) ? "cid" : "sid";
            String day = q.get("day"), begin = q.get("begin"), end = q.get("end");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject r : records) {
                String date = String.valueOf(r.get("recordTime"));
                date = date.length() >= 10 ? date.substring(0, 10) : date;
                if (type.equals(r.getString("type")) && r.getIntValue(key) == d.getIntValue("id")
                        && p[4].equals(r.getString("pid")) && (p.length == 6 ? date.equals(day)
                        : p[6].equals("all") && begin != null && end != null
                        && date.compareTo(begin) >= 0 && date.compareTo(end) <= 0)) {
                    found.add(r);
                }
            }
            found.sort((a, b) -> a.getString("recordTime").compareTo(b.getString("recordTime")));
            int page = Math.max(1, toInt(q.getOrDefault("pageNum", "1"))), size = 500;
            found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
            return code(OK).fluentPut(COLLAR.equals(type) ? "data" : "datas", found);
        }
        return null;
    }

    static JSONObject register(Map<String, String> form) {
        String mobile = form.get("mobile"), email = form.get("email"), pwd = decrypt(form.get("password"));
        if (pwd == null || (mobile == null) == (email == null) || find(form) != null) return code(REFUSED);
        if (mobile != null && !useCode(mobile, form.get("code"))) return code(REFUSED);
        JSONObject added = addUser(mobile, email, pwd);
        return code(OK).fluentPut("token", added.get("token")).fluentPut("id", added.get("id"));
    }

    static JSONObject login(Integer user, String pwd) {
        if (user == null || pwd == null || !pwd.equals(passwords.get(user))) return code(REFUSED);
        return session(user);
    }

    static JSONObject session(int uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return code(OK).fluentPut("token", token).fluentPut("id", uid);
    }

    static JSONObject makeCode(String to) {
        if (to == null || to.isEmpty()) return code(REFUSED);
        codes.put(to, new Object[]{String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis()});
        return code(OK);
    }

    /** True when the code is the last one sent to this address and not older than CODE_TTL; a code works once. */
    static boolean useCode(String to, String code) {
        Object[] c = to == null ? null : codes.get(to);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - (Long) c[1] > CODE_TTL) return false;
        codes.remove(to);
        return true;
    }

    /** The user with the form's mobile, or else its email. */
    static Integer find(Map<String, String> form) {
        String key = form.containsKey("mobile") ? "mobile" : "email";
        for (JSONObject u : users.values()) {
            if (form.get(key) != null && form.get(key).equals(u.getString(key))) return u.getIntValue("id");
        }
        return null;
    }

    static JSONObject byMac(Map<Integer, JSONObject> all, String mac) {
        for (JSONObject d : all.values()) {
            if (d.getString("mac") != null && d.getString("mac").equalsIgnoreCase(mac)) return d;
        }
        return null;
    }

    static List<JSONObject> owned(Map<Integer, JSONObject> all, String key, int uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject each : all.values()) {
            if (each.getIntValue(key) == uid) list.add(each);
        }
        return list;
    }

    static JSONObject code(int code) {
        return new JSONObject(true).fluentPut("code", code);
    }

    /** RSA/ECB/PKCS1Padding of the Base64 text with the private key, or null when it does not decrypt. */
    static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bytes of the multipart/form-data part with this name, or null. */
    static byte[] part(byte[] body, String type, String name) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"" + name + "\"") && part.endsWith("\r\n")) {
                return part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private ModusServer() {}
}
