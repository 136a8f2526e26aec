package stubserver;

/*
 * Part of the server stand-in (see StubServer): the news list, the news details and the pages
 * that "link" news point at, all from news.json beside this file.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsApi {
    static final int PAGE_SIZE = 10;

    static class Item {
        int id;
        String title;
        String summary;
        String time;
    }

    static class News extends Item {
        String type;
        String content;
        String sourceUrl;
    }

    static void register(HttpServer server) {
        News[] all = StubServer.GSON.fromJson(new InputStreamReader(
                NewsApi.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8), News[].class);
        Arrays.sort(all, (a, b) -> b.id - a.id);

        // fromId 0: from the newest; else the items older than fromId. limit 0: PAGE_SIZE.
        server.createContext("/news/list", ex -> {
            Map<String, String> p = StubServer.params(ex);
            long fromId = Long.parseLong(p.getOrDefault("fromId", "0"));
            int limit = Integer.parseInt(p.getOrDefault("limit", "0"));
            if (limit <= 0) {
                limit = PAGE_SIZE;
            }
            List<Item> items = new ArrayList<>();
            boolean hasNext = false;
            for (News n : all) {
                if (fromId != 0 && n.id >= fromId) {
                    continue;
                }
                if (items.size() == limit) {
                    hasNext = true;
                    break;
                }
                // the list's fields only
                items.add(StubServer.GSON.fromJson(StubServer.GSON.toJson(n), Item.class));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("hasNext", hasNext);
            body.put("items", items);
            StubServer.sendJson(ex, body);
        });

        server.createContext("/news/detail", ex -> {
            News news = find(all, StubServer.params(ex).get("id"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", news == null ? 404 : 0);
            body.put("data", news);
            StubServer.sendJson(ex, body);
        });

        // /news/page/<id>: the web page of a news item.
        server.createContext("/news/page/", ex -> {
            String path = ex.getRequestURI().getPath();
            News news = find(all, path.substring(path.lastIndexOf('/') + 1));
            if (news == null) {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + news.title + "</title></head><body><h2>"
                    + news.title + "</h2><p>" + news.time + "</p><p>" + news.summary + "</p></body></html>";
            StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static News find(News[] all, String id) {
        for (News n : all) {
            if (String.valueOf(n.id).equals(id)) {
                return n;
            }
        }
        return null;
    }
}
