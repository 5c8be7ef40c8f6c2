// Stand-in for the app's own server, its notification feed and YouTube's playlistItems. Run from the project's
// root: java stubs/server/StubServer.java PORT (0: a free one); it prints its port. It serves the files beside it
// ({base}: its address) and pages of playlists.tsv (playlist id, video id, title; no title: a deleted video).
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    static final Path DIR = Path.of("stubs/server");
    static final int PAGE_SIZE = 5;

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Path file = DIR.resolve(path).normalize();
            Object[] answer = path.equals("youtube/v3/playlistItems") ? playListItems(exchange.getRequestURI().getRawQuery())
                    : file.startsWith(DIR) && Files.isRegularFile(file) ? new Object[]{200, null} : new Object[]{404, "{}"};
            byte[] body = answer[1] != null ? answer[1].toString().getBytes() : path.endsWith(".json")
                    ? Files.readString(file).replace("{base}", base).getBytes() : Files.readAllBytes(file);
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    /** The page that pageToken names (empty: the first) of the playlist that playlistId names. */
    static Object[] playListItems(String query) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        List<String[]> videos = Files.readAllLines(DIR.resolve("playlists.tsv")).stream().map(line -> line.split("\t"))
                .filter(fields -> fields[0].equals(params.get("playlistId"))).toList();
        String token = params.getOrDefault("pageToken", "");
        int from = PAGE_SIZE * (token.isEmpty() ? 0 : token.matches("P[1-9][0-9]{0,3}") ? Integer.parseInt(token.substring(1)) : 9999);
        if (videos.isEmpty() || from >= videos.size()) {
            return new Object[]{videos.isEmpty() ? 404 : 400, "{\"error\":{}}"};
        }
        int to = Math.min(videos.size(), from + PAGE_SIZE);
        StringBuilder json = new StringBuilder(to < videos.size() ? "{\"nextPageToken\":\"P" + to / PAGE_SIZE + "\"," : "{");
        json.append("\"items\":[");
        for (int i = from; i < to; i++) {
            String[] video = videos.get(i);
            json.append(i > from ? "," : "").append("{\"snippet\":{\"title\":\"").append(video.length > 2 ? video[2] + "\",\"thumbnails\":{\"default\":{\"url\":\"https://i.ytimg.com/vi/" + video[1] + "/default.jpg\"}}" : "Deleted video\"")
                    .append(",\"resourceId\":{\"videoId\":\"").append(video[1]).append("\"}}}");
        }
        return new Object[]{200, json.append("]}")};
    }
}
