/* Stand-in routes for the news portal: feeds, channels and ads as data files, the ad list, search. Part of StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The portal's content is served from the data files as they are. Logic here: the ad list names the ad files at
 * this server's own address (the app downloads them straight from the address the list gives, not through its HTTP
 * client); the full-text search over the
 * documents of the resource stubserver/search.json (hit counts by section, the hits of one section newest first
 * and page by page, the keyword marked red in the title).
 */
final class NewsRoutes {

    private static final String[] SECTIONS = {"信息公开", "警民互动", "阳光警务"};

    private NewsRoutes() {
    }

    static void register(StubServer server) {
        server.route("/app/lmfl/tt/app/index.json", request -> StubServer.Response.json(StubServer.text(request.path)
                .replace("\"url\": \"https://news.example/", "\"url\": \"http://" + request.header("Host") + "/")));
        server.route("/s/search/count.jhtml", request -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String section : SECTIONS) {
                counts.put(section, hits(request.query.get("keyword"), section).size());
            }
            JsonObject reply = new JsonObject();
            reply.add("countinfo", StubServer.GSON.toJsonTree(counts));
            return StubServer.Response.json(reply);
        });
        server.route("/s/search/search.jhtml", request -> {
            String keyword = request.query.get("keyword");
            List<JsonObject> hits = hits(keyword, request.query.get("table_bm"));
            hits.sort(Comparator.comparing((JsonObject doc) -> doc.get("docreltime").getAsString()));
            if (!"asc".equals(request.query.get("sortMethod"))) {
                Collections.reverse(hits);
            }
            int size = Integer.parseInt(request.query.getOrDefault("pageSize", "10"));
            int from = (Integer.parseInt(request.query.getOrDefault("pageNo", "1")) - 1) * size;
            JsonArray record = new JsonArray();
            for (JsonObject doc : hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))) {
                JsonObject hit = doc.deepCopy();
                hit.remove("table_bm");
                hit.addProperty("doctitle", doc.get("doctitle").getAsString().replace(keyword, "<font color=red>" + keyword + "</font>"));
                record.add(hit);
            }
            JsonObject reply = new JsonObject();
            reply.add("record", record);
            return StubServer.Response.json(reply);
        });
    }

    /** The documents of a section whose title or text holds the keyword. */
    private static List<JsonObject> hits(String keyword, String section) throws IOException {
        List<JsonObject> hits = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return hits;
        }
        byte[] data = StubServer.readAll(NewsRoutes.class.getClassLoader().getResourceAsStream("stubserver/search.json"));
        for (JsonElement element : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject doc = element.getAsJsonObject();
            if (doc.get("table_bm").getAsString().equals(section) && (doc.get("doctitle").getAsString().contains(keyword)
                    || doc.get("doccontent").getAsString().contains(keyword))) {
                hits.add(doc);
            }
        }
        return hits;
    }
}
