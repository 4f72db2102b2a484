/*
 * Builds an Apache HttpClient on a pooling connection manager and hands it out through LocalCache
 * under a fixed key. httpClientBuilder applies the pool limits and timeouts from the static
 * fields, and getHttpClient passes its build() call to the cache as the supplier.
 */
package com.elvito.config;

import com.elvito.tool.LocalCache;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 封装httpclient Provider<br>
 */
public class HttpClientProvider {


    // http client连接池最大连接量
    private static int maxPerRoute = 20;
    /**
     * Caps connections across all routes; with 20 per route, the pool is only filled when at least
     * 10 routes are busy.
     */
    private static int maxTotal = 200;
    // 请求超时时间设置，单位秒
    private static int connectionRequestTimeout = 5;
    private static int connectTimeout = 5;
    private static int socketTimeout = 5;

    /**
     * 注册httpClientBuilder
     */
    private static HttpClientBuilder httpClientBuilder() {
        // 将http client注册到连接池
        PoolingHttpClientConnectionManager poolingConnectionManager = new PoolingHttpClientConnectionManager();
        // 连接池的最大连接量
        poolingConnectionManager.setMaxTotal(maxTotal);
        // 连接池针对每一个路由的最大并发量
        poolingConnectionManager.setDefaultMaxPerRoute(maxPerRoute);
        // The timeouts are stored in seconds, and RequestConfig takes milliseconds: 5 * 1000 =
        // 5000 ms each for connecting, leasing from the pool and socket reads.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(connectTimeout * 1000)
                .setConnectionRequestTimeout(connectionRequestTimeout * 1000).setSocketTimeout(socketTimeout * 1000)
                .build();

        return HttpClientBuilder.create().setConnectionManager(poolingConnectionManager)
                .setDefaultRequestConfig(requestConfig);
    }

    public static CloseableHttpClient getHttpClient() {
        // The client is looked up in LocalCache under "getHttpClient", and the freshly built
        // client is passed as the supplier.
        return LocalCache.defaultInstance().get("getHttpClient", () -> httpClientBuilder().build());
    }
}
