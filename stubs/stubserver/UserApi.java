package stubserver;

/*
 * Part of the server stand-in (StubServer): accounts, codes and feedback in memory, new at each
 * start (with one account: 13800000000, password 123456), and placeholder images.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class UserApi {
    private static Map<String, Account> accounts;
    private static Map<String, String> codes;
    public static List<String> feedback;

    static class Account {
        String uid, name, phone, avatar;
        transient String password;
    }

    public static void register(HttpServer server) {
        accounts = new HashMap<>();
        codes = new HashMap<>();
        feedback = new ArrayList<>();
        // SHA-256 of "123456", as the app sends it
        add("13800000000", "8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92").name = "演示用户";

        server.createContext("/user/sendCode", ex -> {
            String phone = StubServer.params(ex).get("phone");
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            System.out.println("verification code for " + phone + ": " + code);
            reply(ex, 0, "验证码已发送", null);
        });
        server.createContext("/user/register", ex -> {
            Map<String, String> p = StubServer.params(ex);
            if (accounts.containsKey(p.get("phone"))) {
                reply(ex, 1013, "此手机号已经被注册", null);
            } else if (codeMatches(ex, p)) {
                reply(ex, 0, "", add(p.get("phone"), p.get("password")));
            }
        });
        server.createContext("/user/login", ex -> {
            Map<String, String> p = StubServer.params(ex);
            Account account = accounts.get(p.get("phone"));
            if (account != null && account.password.equals(p.get("password"))) {
                reply(ex, 0, "", account);
            } else {
                reply(ex, 1001, "手机号或密码错误", null);
            }
        });
        server.createContext("/user/resetPassword", ex -> {
            Map<String, String> p = StubServer.params(ex);
            Account account = accounts.get(p.get("phone"));
            if (account == null) {
                reply(ex, 1002, "此手机号尚未注册", null);
            } else if (codeMatches(ex, p)) {
                account.password = p.get("password");
                reply(ex, 0, "", null);
            }
        });
        server.createContext("/user/profile", ex -> {
            String uid = StubServer.params(ex).get("uid");
            Account account = accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().orElse(null);
            reply(ex, account == null ? 1004 : 0, account == null ? "用户不存在" : "", account);
        });
        server.createContext("/feedback", ex -> {
            feedback.add(StubServer.params(ex).get("content"));
            reply(ex, 0, "", null);
        });
        // Made before the server answers: the first ImageIO use is slow, longer than Volley's image timeout.
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0x90CAF9));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/images/", ex -> StubServer.send(ex, 200, "image/png", png.toByteArray()));
    }

    /** The last code sent to the phone (for tests). */
    public static String codeFor(String phone) {
        return codes.get(phone);
    }

    private static Account add(String phone, String password) {
        Account account = new Account();
        account.uid = String.valueOf(10001 + accounts.size());
        account.name = "用户" + phone.substring(7);
        account.phone = phone;
        account.password = password;
        accounts.put(phone, account);
        return account;
    }

    /** Whether the code is the last one sent to the phone; if not, answers status 1003. */
    private static boolean codeMatches(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.get("code").equals(codes.get(p.get("phone")))) {
            codes.remove(p.get("phone"));
            return true;
        }
        reply(ex, 1003, "验证码错误", null);
        return false;
    }

    private static void reply(HttpExchange ex, int status, String desc, Account user) throws IOException {
        if (user != null) {
            user.avatar = "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/avatar.png";
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", status);
        answer.put("desc", desc);
        answer.put("data", user);
        StubServer.sendJson(ex, answer);
    }
}
