/*
 * Runs a JDK HttpServer on a free local port and sets the api.url system property to its address,
 * so Constant builds every server address against it. It also installs a Picasso whose downloader
 * always fails. Tests register answers by path with serve, count requests with hits and build
 * playlist pages with page and video. waitFor and settle drive the main looper while the server's
 * own thread answers.
 */
package com.sample;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.phanna.learnenglishconversation.R;
import com.sample.api.Constant;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' own HTTP server on this machine, which api.url points the app at, and what the tests
 * do as a person would: wait for answers and tap rows. Images are never fetched.
 */
public class TestHost {
    /**
     * Maps a path without its leading slash to a two-element answer, status then body. It is
     * concurrent because the server thread reads it while tests write.
     */
    private static final Map<String, Object[]> ROUTES = new ConcurrentHashMap<>();
    /**
     * Every requested path in arrival order, duplicates kept, so hits can count repeats.
     */
    private static final List<String> HITS = new CopyOnWriteArrayList<>();
    /**
     * Base URL with a trailing slash, null until the first reset. Tests cut it off Constant's
     * addresses to get route keys.
     */
    public static String URL;

    private static String start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Dropping the slash keeps the query string, so a playlist key includes its page
                // token; /category.json becomes category.json.
                String uri = exchange.getRequestURI().toString().substring(1);
                HITS.add(uri);
                Object[] answer = ROUTES.getOrDefault(uri, new Object[]{404, ""});
                byte[] body = ((String) answer[1]).getBytes(UTF_8);
                // Unknown paths get 404 with an empty body. A zero-length body is announced as -1,
                // which HttpServer reads as no body, whereas 0 would mean a chunked body.
                exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // Picasso accepts a singleton only once per process, and the null check on URL in
            // reset makes this block run once.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(Request request) throws IOException {
                    throw new IOException("no images in tests");
                }

                @Override
                public void shutdown() {
                }
            }).build());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("api.url", url);
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server once, before the app reads api.url, and forgets earlier tests' answers and hits. */
    public static void reset() {
        if (URL == null) {
            URL = start();
        }
        ROUTES.clear();
        HITS.clear();
    }

    public static long hits(String uri) {
        return HITS.stream().filter(uri::equals).count();
    }

    public static void serve(String uri, int status, String body) {
        ROUTES.put(uri, new Object[]{status, body});
    }

    public static String playList(String playListId, String pageToken) {
        // Formats the real playlist address and cuts off the base, giving the route key. For
        // example, playList("PL1", "") gives
        // youtube/v3/playlistItems?part=snippet&playlistId=PL1&pageToken=&key= followed by the
        // key.
        return String.format(Constant.API_YOUTUBE_PLAYLIST, playListId, pageToken).substring(URL.length());
    }

    public static String video(int i) {
        // video(3) has the title Video 3, videoId v3 and an empty thumbnails object.
        return "{\"snippet\":{\"title\":\"Video " + i + "\",\"thumbnails\":{},\"resourceId\":{\"videoId\":\"v" + i + "\"}}}";
    }

    /** A playlistItems page of the videos from, ..., to - 1. */
    public static String page(String nextPageToken, int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            // A comma goes before every item but the first. page("P2", 0, 2) gives nextPageToken
            // P2 and the items video(0),video(1); a null token omits the key.
            items.append(i > from ? "," : "").append(video(i));
        }
        return "{" + (nextPageToken == null ? "" : "\"nextPageToken\":\"" + nextPageToken + "\",") + "\"items\":[" + items + "]}";
    }

    /** Lets the main looper run, in real and in looper time, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        // At most 500 steps of about 20 ms each, roughly ten seconds, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the main looper run a while, for answers that change nothing on screen. */
    public static void settle() {
        // 25 steps is about half a second.
        for (int i = 0; i < 25; i++) {
            step();
        }
    }

    private static void step() {
        // The real sleep gives background threads time to post their results. idleFor then runs
        // what was posted and advances the looper clock so delayed messages fire.
        LockSupport.parkNanos(20_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static String rowName(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    public static void tap(RecyclerView recyclerView, int position) {
        View row = recyclerView.getChildAt(position);
        // One pixel inside the row's top-left corner, so findChildViewUnder returns this row.
        float x = row.getX() + 1, y = row.getY() + 1;
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 10 ms, short enough for GestureDetector to take it as a
        // single tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
