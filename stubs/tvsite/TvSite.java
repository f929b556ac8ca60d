/*
 * Stand-in for the TV site (www.tvsite.example, video.tvsite.example), which can't be had here:
 * an HTTP server on loopback that serves the files under stubs/tvsite/site by the request's path,
 * whatever the host. The app's fixed URLs reach it unchanged when the JVM's proxy setting points
 * at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Run: java stubs/tvsite/TvSite.java PORT
 */
package tvsite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class TvSite
{
    public static HttpServer start(int port) throws IOException
    {
        Path root = Paths.get("stubs/tvsite/site").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        System.out.println("TV site stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
