package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's feed server, which can't be had. On 127.0.0.1 it serves each feed path
 * (/GetAllFootballGames, /GetAllSports, /GetHighlights, /GetHighlightsv2, /GetAnnouncements) from the
 * JSON file of the same name in its data folder, with ${base} replaced by its own address, and the
 * stream pages computed from the path: /player/W/H, whose div#area-middle holds a W x H player, and
 * /offline/W/H, which shows the channel-offline image /images/matras.jpg.
 */
public class FeedServer {

    private static final Pattern PAGE = Pattern.compile("/(player|offline)/(\\d+)/(\\d+)");

    /** Starts the server on a free port and returns its address. */
    public static String start(final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher page = PAGE.matcher(path);
            File feed = new File(data, path.substring(1) + ".json");
            String body;
            String type = "application/json";
            if (page.matches()) {
                String size = " width=\"" + page.group(2) + "\" height=\"" + page.group(3) + "\"";
                body = "<html><body><div id=\"area-middle\">" + (page.group(1).equals("player")
                        ? "<video" + size + " controls></video>"
                        : "<img" + size + " src=\"/images/matras.jpg\">") + "</div></body></html>";
                type = "text/html";
            } else if (path.matches("/\\w+") && feed.isFile()) {
                body = new String(Files.readAllBytes(feed.toPath()), "UTF-8").replace("${base}", base);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return base;
    }
}
