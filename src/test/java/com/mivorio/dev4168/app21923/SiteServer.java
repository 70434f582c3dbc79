package com.mivorio.dev4168.app21923;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Serves stubs/site on a free port of localhost, with the site's own URLs pointed at that port. */
final class SiteServer implements AutoCloseable {

  private final HttpServer server;

  SiteServer() throws IOException {
    // Port 0 lets the OS pick a free port; url() reads back the real one.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      File file = new File("stubs/site", exchange.getRequestURI().getPath());
      if (!file.isFile()) {
        // A length of -1 sends the response with no body.
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
        return;
      }
      byte[] body = Files.readAllBytes(file.toPath());
      // A name without a dot, such as /thumb, is served unchanged as binary.
      boolean text = file.getName().contains(".");
      if (text) {
        body = new String(body, StandardCharsets.UTF_8).replace("http://localhost:8080/", url("/"))
            .getBytes(StandardCharsets.UTF_8);
      }
      exchange.getResponseHeaders().set("Content-Type", text ? "text/xml" : "application/octet-stream");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
  }

  String url(String path) {
    return "http://localhost:" + server.getAddress().getPort() + path;
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
