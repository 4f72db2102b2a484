/*
 * Checks three things about HttpClientProvider. It hands out one shared client. That client is the
 * same object stored under getHttpClient in the default LocalCache. The client can send GET and
 * POST requests to a local JDK HttpServer that echoes back the method and the request body.
 */
package com.elvito.config;

import static org.junit.jupiter.api.Assertions.*;

import cn.hutool.core.io.IoUtil;

import com.elvito.tool.LocalCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.Test;

class HttpClientProviderTest {

    @Test
    void sharedPooledClientSendsRequests() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The reply is the method, a colon and the body: an empty GET gives GET: and the
            // posted entity gives POST:hello.
            byte[] answer = (exchange.getRequestMethod() + ":" + IoUtil.readUtf8(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count, so the response has a fixed-length body.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            CloseableHttpClient client = HttpClientProvider.getHttpClient();
            assertSame(client, HttpClientProvider.getHttpClient());
            assertSame(client, LocalCache.defaultInstance().get("getHttpClient"));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity("hello", StandardCharsets.UTF_8));
            assertEquals("GET:", send(client, new HttpGet(url)));
            assertEquals("POST:hello", send(client, post));
        } finally {
            // Stops the server at once, even when an assertion above failed.
            server.stop(0);
        }
    }

    private static String send(CloseableHttpClient client, HttpUriRequest request) throws Exception {
        // The response handler reads the entity into a string; with this form of execute,
        // HttpClient consumes the entity and releases the connection itself.
        return client.execute(request, response -> EntityUtils.toString(response.getEntity()));
    }
}
