// Stand-in for the face-recognition cloud service behind ui.baiduface (a sign-in service): faces kept in memory.
package faceservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the face-recognition cloud service behind ui.baiduface (a sign-in service that
 * cannot be had here). It keeps the enrolled faces in memory, per group and user, and answers the
 * four calls of ui.baiduface.APIService under the context "/face/": list, delete, add and verify.
 * Each takes a JSON body and replies {"code":0,"message":"ok","data":{...}} or an error code.
 * verify scores the probe image against the user's faces by mean pixel difference (0-100).
 * The app finds it through the setting easypay.face, by default "face/" under the wallet server's
 * base URL: either register(server) on the wallet stand-in's HttpServer, or start(port) on its own
 * and set easypay.face to the URL it returns.
 */
public class FaceServer implements HttpHandler {

    public static final String CONTEXT = "/face/";

    /** group + "/" + uid -> face token -> image bytes */
    private final Map<String, Map<String, byte[]>> faces = new HashMap<>();

    /** Adds the face service under /face/ to a running server. */
    public static FaceServer register(HttpServer server) {
        FaceServer faceServer = new FaceServer();
        server.createContext(CONTEXT, faceServer);
        return faceServer;
    }

    /** Starts the face service alone on 127.0.0.1:port (0 for a free port); returns its base URL. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        register(server);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String op = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            JSONObject body = JSON.parseObject(readBody(exchange.getRequestBody()));
            if (body == null) {
                body = new JSONObject();
            }
            synchronized (faces) {
                reply = answer(op, body);
            }
        } catch (Exception e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject answer(String op, JSONObject body) throws Exception {
        String group = body.getString("group");
        String uid = body.getString("uid");
        if (isEmpty(group) || isEmpty(uid)) {
            return error(100, "group and uid are required");
        }
        String key = group + "/" + uid;
        Map<String, byte[]> userFaces = faces.get(key);
        JSONObject data = new JSONObject();
        switch (op) {
            case "list": {
                List<JSONObject> list = new ArrayList<>();
                if (userFaces != null) {
                    for (String token : userFaces.keySet()) {
                        JSONObject face = new JSONObject();
                        face.put("face_token", token);
                        list.add(face);
                    }
                }
                data.put("faces", list);
                return ok(data);
            }
            case "delete": {
                String token = body.getString("face_token");
                if (userFaces == null || token == null || userFaces.remove(token) == null) {
                    return error(223, "face not found");
                }
                if (userFaces.isEmpty()) {
                    faces.remove(key);
                }
                return ok(data);
            }
            case "add": {
                byte[] image = decode(body.getString("image"));
                if (image == null || image.length == 0) {
                    return error(222, "no face in the image");
                }
                String token = hex(MessageDigest.getInstance("SHA-1").digest(image)).substring(0, 32);
                if (userFaces == null) {
                    userFaces = new LinkedHashMap<>();
                    faces.put(key, userFaces);
                }
                userFaces.put(token, image);
                data.put("face_token", token);
                return ok(data);
            }
            case "verify": {
                byte[] image = decode(body.getString("image"));
                if (image == null || image.length == 0) {
                    return error(222, "no face in the image");
                }
                if (userFaces == null || userFaces.isEmpty()) {
                    return error(224, "user has no face");
                }
                double best = 0;
                for (byte[] face : userFaces.values()) {
                    best = Math.max(best, score(face, image));
                }
                data.put("score", best);
                return ok(data);
            }
            default:
                return error(404, "unknown call " + op);
        }
    }

    /** 100 for identical images, falling with the mean difference of their pixels; 0 when sizes differ. */
    private static double score(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return 0;
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return 100.0 * (1.0 - diff / (255.0 * a.length));
    }

    private static byte[] decode(String base64) {
        if (isEmpty(base64)) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("message", "ok");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject error(int code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
