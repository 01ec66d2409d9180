// Stand-in for the GSMS SMS gateway server, which cannot be had: it keeps carrier subscribers from an
// accounts file, logs them in behind a captcha and "sends" their messages by printing them.
// Run: java stubs/GsmsServer.java [port] [accounts file]   (defaults 8080 and stubs/accounts.txt)
// Each line of the accounts file: service username password quota.
// Standard output gets a line for each captcha handed out and each message sent.
// -Dgsms.newest=VERSION sets the newest MIDlet version it knows (default 1.4).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class GsmsServer {
    static class Subscriber {
        String password;
        int quota;
    }

    static class Session {
        String service, username, captcha;
        boolean loggedIn;
    }

    static final Map<String, Subscriber> subscribers = new HashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static final String newest = System.getProperty("gsms.newest", "1.4");

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/accounts.txt";
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4) continue;
            Subscriber s = new Subscriber();
            s.password = f[2];
            s.quota = Integer.parseInt(f[3]);
            subscribers.put(f[0] + " " + f[1], s);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gsms", GsmsServer::handle);
        server.start();
        System.out.println("GSMS stand-in gateway on http://localhost:" + port + "/gsms");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getPath().endsWith("/captcha")) {
                Session s = sessions.get(query(ex.getRequestURI().getRawQuery()).get("sid"));
                if (s == null) reply(ex, 404, "text/plain", new byte[0]);
                else reply(ex, 200, "image/png", png(s.captcha));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            reply(ex, 200, "text/xml", answer(q, ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static String answer(Map<String, String> q, String host) {
        String action = q.getOrDefault("action", "");
        if (action.equals("update")) {
            String version = q.getOrDefault("version", "0");
            return gsms(tag("message", older(version, newest)
                    ? "Da co phien ban moi " + newest + ", ban dang dung " + version
                    : "Ban dang dung phien ban moi nhat " + version));
        }
        if (!action.equals("check") && !action.equals("send")) {
            return gsms(tag("message", "Yeu cau khong hop le"));
        }
        String service = q.getOrDefault("service", ""), username = q.getOrDefault("username", "");
        String cookie = q.getOrDefault("cookies", "");
        Session session = sessions.get(cookie);
        Subscriber sub = subscribers.get(service + " " + username);
        if (session == null || !session.loggedIn || !session.service.equals(service) || !session.username.equals(username)) {
            String captcha = q.getOrDefault("captcha", "");
            if (session != null && !session.loggedIn && session.captcha.equalsIgnoreCase(captcha)) {
                if (sub == null || !sub.password.equals(q.getOrDefault("password", ""))) {
                    sessions.remove(cookie);
                    return gsms(tag("message", "Sai tai khoan hoac mat khau"));
                }
                session.service = service;
                session.username = username;
                session.loggedIn = true;
            } else {
                cookie = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                session = new Session();
                StringBuilder letters = new StringBuilder();
                for (int i = 0; i < 5; i++) letters.append((char) ('A' + random.nextInt(26)));
                session.captcha = letters.toString();
                sessions.put(cookie, session);
                System.out.println("CAPTCHA " + cookie + " " + session.captcha);
                return gsms(tag("message", captcha.isEmpty() ? "Hay nhap chu trong anh" : "Sai chu trong anh, hay nhap lai")
                        + tag("cookies", cookie) + tag("captcha", "http://" + host + "/gsms/captcha?sid=" + cookie));
            }
        }
        String time = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(new Date());
        if (action.equals("check")) {
            return gsms(tag("message", "Tai khoan " + username + " con " + sub.quota + " tin mien phi")
                    + tag("quota", "" + sub.quota) + tag("time", time) + tag("cookies", cookie));
        }
        String to = q.getOrDefault("to", ""), text = q.getOrDefault("message", ""), type = q.getOrDefault("type", "free");
        String result;
        if (!to.matches("[0-9]+") || text.isEmpty()) {
            result = "So dien thoai hoac noi dung khong hop le";
        } else if (type.equals("free") && sub.quota <= 0) {
            result = "Da het tin mien phi";
        } else {
            if (type.equals("free")) sub.quota--;
            System.out.println("SENT " + service + " " + username + " " + to + " " + type + " " + text.replace("\n", "\\n"));
            result = "Da gui tin toi " + to;
        }
        return gsms(tag("message", result) + tag("quota", "" + sub.quota) + tag("time", time));
    }

    static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String gsms(String content) {
        return "<gsms>" + content + "</gsms>";
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] png(String letters) throws IOException {
        BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(letters, 10, 22);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
