/*
 * Wraps one process-wide AsyncHttpClient, so every POST and GET goes through the same client and
 * shares its settings. Results come back asynchronously through the handler passed in.
 */
package com.lordalor.chatbar.util;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * HTTP请求通用类
 */
public final class HttpUtils2
{
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static
    {
        // Touches the underlying client when the class loads; the returned value is not kept.
        httpClient.getHttpClient();
    }

    public static AsyncHttpClient getHttpClient()
    {
        return httpClient;
    }

    public static void sendPostRequest(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler)
    {
        httpClient.post(url, requestParams, responseHandler);
    }

    public static void sendGetRequest(String url, AsyncHttpResponseHandler responseHandler)
    {
        httpClient.get(url, responseHandler);
    }

    public static void sendGetRequestWithParams(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler)
    {
        httpClient.get(url, requestParams, responseHandler);
    }
}
