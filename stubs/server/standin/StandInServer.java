// Stand-in (stubs/, named in the README) for the society site and the conference servers, which can't be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the society's site and the conference servers, which can't be reached from here: one
 * small in-memory HTTP server on 127.0.0.1, its port chosen when it starts, serving the endpoints the
 * app posts to. Every answer is computed from what is posted and what it holds (members, notices,
 * banners and their images, board files, push settings, tokens, event entries, questions and each
 * conference's glance settings). The app reaches it through settings: gastro.Global.URL = site(), the
 * conference Globals' MAIN_URL = conference(), and http.proxyHost / http.proxyPort = 127.0.0.1 / port()
 * for the fixed http:// get_set.php addresses, whose requests arrive here as proxy requests.
 */
public class StandInServer {
    /** userid to {passwd, sid, level, name, email, pwd_modifydate} */
    public final Map<String, String[]> members = new HashMap<>();
    /** {sid, subject}, oldest first */
    public final List<String[]> notices = new ArrayList<>();
    /** the banners' colours; banner i is served as app/banner/i.png */
    public final List<Color> banners = new ArrayList<>();
    /** board post number to its file's path */
    public final Map<String, String> files = new HashMap<>();
    /** the site's push setting and token by device id */
    public final Map<String, String> push = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public boolean eventOpen = true;
    /** event entries: device id to mobile number */
    public final Map<String, String> entries = new LinkedHashMap<>();
    /** the conferences' tokens and push settings by code + "/" + device id */
    public final Map<String, String> conferenceTokens = new HashMap<>();
    public final Map<String, String> conferencePush = new HashMap<>();
    /** posted questions, each with its fields */
    public final List<Map<String, String>> questions = new ArrayList<>();
    /** each conference's glance settings by code */
    public final Map<String, JSONObject> glance = new HashMap<>();

    private final HttpServer server;

    public StandInServer() throws IOException, JSONException {
        members.put("member1", new String[]{"pass1234", "1001", "2", "홍길동", "member1@society.example", "2020-01-02"});
        String[] subjects = {"2019 추계학술대회 안내", "학회지 발간 안내", "2020 춘계학술대회 사전등록", "회비 납부 안내"};
        for (int i = 0; i < subjects.length; i++) notices.add(new String[]{String.valueOf(101 + i), subjects[i]});
        banners.add(new Color(0x2d5b9a));
        banners.add(new Color(0xdf1a22));
        files.put("77", "/upload/bbs/guide_2020.pdf");
        files.put("78", "/upload/bbs/schedule.xlsx");
        glance.put("kddw2020s", new JSONObject()
                .put("session_topmenu_bg", "2d5b9a").put("session_topmenu_font", "ffffff").put("mon", "4월")
                .put("day_type", 1).put("bottom_menu", "1")
                .put("menu_bg_on", "2d5b9a").put("menu_font_on", "ffffff").put("menu_bg", "ecf0f5").put("menu_font", "454545")
                .put("session_day_bg", "2d5b9a")
                .put("day", new JSONArray()
                        .put(new JSONObject().put("tab", 1).put("name", "4월 24일").put("week", "금").put("day", "24"))
                        .put(new JSONObject().put("tab", 2).put("name", "4월 25일").put("week", "토").put("day", "25"))));
        glance.put("kddw2020s2", new JSONObject()
                .put("session_topmenu_bg", "445260").put("session_topmenu_font", "ffffff").put("mon", "9월")
                .put("day_type", 2).put("bottom_menu", "2")
                .put("menu_bg_on", "445260").put("menu_font_on", "ffffff").put("menu_bg", "ecf0f5").put("menu_font", "454545")
                .put("session_day_bg", "445260")
                .put("day", new JSONArray()
                        .put(new JSONObject().put("tab", -1).put("name", "9월 25일").put("week", "금").put("day", "25"))
                        .put(new JSONObject().put("tab", 3).put("name", "9월 26일").put("week", "토").put("day", "26"))
                        .put(new JSONObject().put("tab", 4).put("name", "9월 27일").put("week", "일").put("day", "27"))));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** the society site's address, with its closing slash, as gastro.Global.URL is written */
    public String site() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** the conference server's address, without a closing slash, as the Globals' MAIN_URL is written */
    public String conference() {
        return "http://127.0.0.1:" + port() + "/voting";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        try {
            body = path.startsWith("/app/banner/")
                    ? banner(Integer.parseInt(path.replaceAll("\\D", "")))
                    : answer(path, form).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | JSONException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> form) throws JSONException {
        String device = form.getOrDefault("deviceid", "");
        String conferenceKey = form.get("code") + "/" + device;
        switch (path) {
            case "/app/notice.php": {
                JSONArray list = new JSONArray();
                for (int i = notices.size() - 1; i >= 0; i--) {
                    list.put(new JSONObject().put("sid", notices.get(i)[0]).put("subject", notices.get(i)[1]));
                }
                return list.toString();
            }
            case "/app/login.php": {
                String[] member = members.get(form.get("userid"));
                if (member == null || !member[0].equals(form.get("passwd"))) return "아이디 또는 비밀번호가 일치하지 않습니다.";
                return new JSONObject().put("userid", form.get("userid")).put("sid", member[1]).put("level", member[2])
                        .put("name", member[3]).put("email", member[4]).put("pwd_modifydate", member[5]).toString();
            }
            case "/app/event_chk.php":
                return eventOpen && !entries.containsKey(device) ? "Y" : "N";
            case "/app/add_event.php":
                if (entries.containsKey(device)) return "이미 참여하신 기기입니다.";
                if (entries.containsValue(form.get("mobile"))) return "이미 참여하신 휴대폰 번호입니다.";
                entries.put(device, form.get("mobile"));
                return "Y";
            case "/app/get_push.php":
                return push.getOrDefault(device, "Y");
            case "/app/set_push.php":
                push.put(device, form.get("alarm"));
                return form.get("alarm");
            case "/app/token.php":
                tokens.put(device, form.get("token"));
                return "Y";
            case "/app/get_banner.php": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < banners.size(); i++) list.put(new JSONObject().put("img", site() + "app/banner/" + i + ".png"));
                return list.toString();
            }
            case "/app/file_info.php":
                return files.getOrDefault(form.get("number"), "");
            case "/voting/php/token.php":
                conferenceTokens.put(conferenceKey, form.getOrDefault("token", ""));
                return "Y";
            case "/voting/php/bbs/get_push.php":
                return conferencePush.getOrDefault(conferenceKey, "Y");
            case "/voting/php/bbs/set_push.php":
                conferencePush.put(conferenceKey, form.get("val"));
                return form.get("val");
            case "/voting/question/post.php":
                questions.add(form);
                return "Y";
            case "/voting/php/session/get_set.php": {
                JSONObject settings = new JSONObject(glance.get(form.get("code")).toString());
                JSONArray days = settings.getJSONArray("day");
                int tab = days.getJSONObject(0).getInt("tab");
                for (int i = 0; i < days.length(); i++) {
                    if (String.valueOf(days.getJSONObject(i).getInt("tab")).equals(form.get("tab"))) tab = days.getJSONObject(i).getInt("tab");
                }
                return settings.put("tab", tab).toString();
            }
            default:
                throw new IllegalArgumentException(path);
        }
    }

    private byte[] banner(int index) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, banners.get(index).getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }
}
