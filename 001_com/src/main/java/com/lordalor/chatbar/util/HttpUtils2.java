package com.lordalor.chatbar.util;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a;
import com.loopj.android.http.g;

/**
 * HTTP请求通用类
 */
public final class HttpUtils2
{
    /**
     * A single client, created at class load, is shared by every request method.
     */
    private static a httpClient = new a();

    static
    {
        // Runs once, before any caller can reach the client.
        httpClient.a();
    }

    public static a getHttpClient()
    {
        return httpClient;
    }

    public static void sendPostRequest(String url, RequestParams requestParams, g responseHandler)
    {
        httpClient.b(url, requestParams, responseHandler);
    }

    public static void sendGetRequest(String url, g responseHandler)
    {
        httpClient.a(url, responseHandler);
    }

    public static void sendGetRequestWithParams(String url, RequestParams requestParams, g responseHandler)
    {
        httpClient.a(url, requestParams, responseHandler);
    }
}
