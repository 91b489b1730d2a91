// Replacement for xUtils HttpRequest: only the method names are used.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	public enum HttpMethod { GET, POST, PUT, DELETE, HEAD }

	private HttpRequest() {}
}
