// Replacement for xUtils RequestParams: query-string, form and file parameters of one request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final List<String[]> query = new ArrayList<String[]>();
	final List<String[]> body = new ArrayList<String[]>();
	final List<Object[]> files = new ArrayList<Object[]>();

	public void addQueryStringParameter(String name, String value) { query.add(new String[] { name, value }); }
	public void addBodyParameter(String name, String value) { body.add(new String[] { name, value }); }
	public void addBodyParameter(String name, File file) { files.add(new Object[] { name, file }); }
}
