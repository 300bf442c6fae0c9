// Stand-in for the launcher download server: answers launcher?package=P from the file P.apk in
// its folder and serves the file slowly. Run: java stubs/server/stub/LauncherServer.java PORT FOLDER
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Executors;

public final class LauncherServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static void start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/launcher", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            File file = new File(folder, query.substring(query.indexOf('=') + 1) + ".apk");
            String body = "{\"code\":102}";
            if (file.isFile()) {
                byte[] apk = Files.readAllBytes(file.toPath());
                body = "{\"code\":100,\"url\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/files/" + file.getName() + "\",\"md5\":\"" + md5(apk) + "\",\"size\":" + apk.length + "}";
            }
            send(exchange, body.getBytes());
        });
        server.createContext("/files/", exchange -> send(exchange, Files.readAllBytes(
                new File(folder, exchange.getRequestURI().getPath().substring(7)).toPath())));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < bytes.length; i += 16384) {
                out.write(bytes, i, Math.min(16384, bytes.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static String md5(byte[] bytes) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
