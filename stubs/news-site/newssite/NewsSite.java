// Stand-in for the news site https://news-site.example/: an HTTPS server on this machine that answers the
// WordPress REST posts query (include, slug, page, per_page) from data/posts.json and serves data/,
// with the key store that the test JVM is given (see pom.xml).
package newssite;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSite {
    public static Path data = Paths.get("stubs/news-site/data");
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = data.resolve(path.substring(1));
            byte[] body = null;
            try {
                if (path.startsWith("/wp-json/wp/v2/posts")) body = posts(exchange.getRequestURI().getQuery());
                else if (Files.isRegularFile(file)) body = Files.readAllBytes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private static byte[] posts(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Parameters other than include, slug, page and per_page, _embed among them, are ignored;
        // WordPress would add an _embedded field to each post for _embed.
        for (String pair : (query + "&").split("&")) params.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        JSONArray all = new JSONArray(new String(Files.readAllBytes(data.resolve("posts.json")), "UTF-8"));
        JSONArray found = new JSONArray();
        for (int i = 0, matched = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            String id = post.getString("id"), slug = post.getString("slug");
            // A page beyond the last matches nothing and gives an empty array with status 200,
            // where WordPress answers 400.
            if (("," + params.getOrDefault("include", id) + ",").contains("," + id + ",")
                    && params.getOrDefault("slug", slug).equals(slug) && matched++ / perPage == page - 1) found.put(post);
        }
        return found.toString().getBytes("UTF-8");
    }
}
