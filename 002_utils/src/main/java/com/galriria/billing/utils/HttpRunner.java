package com.galriria.billing.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A GET request to one URL, run on the calling thread; a 200 answer goes to onSuccess, anything else to onFailed. */
abstract class HttpRunner implements Runnable
{
	protected final String url;

	HttpRunner(String url)
	{
		this.url = url;
	}

	protected abstract void onSuccess(byte[] body);

	protected abstract void onFailed(int statueCode, String errorMessage);

	@Override
	public void run()
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				onFailed(code, conn.getResponseMessage());
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			onSuccess(out.toByteArray());
		} catch (Exception e)
		{
			onFailed(-1, String.valueOf(e));
		} finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
