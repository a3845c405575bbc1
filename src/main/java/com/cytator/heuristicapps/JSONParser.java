package com.cytator.heuristicapps;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form parameters to the agent web service and parses its answer. When the system property
 * agent.service.url holds a base address (such as http://127.0.0.1:8089), each request goes there
 * with its URL's path kept; unset, URLs go as written.
 */
public class JSONParser {
	public static final String SERVICE_PROPERTY = "agent.service.url";

	// never null: a failed request or answer gives an empty object
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			String base = System.getProperty(SERVICE_PROPERTY);
			if (base != null && !base.isEmpty()) {
				url = base + new URL(url).getFile();
			}
			HttpUriRequest request = RequestBuilder.create(method).setUri(url)
					.setCharset(StandardCharsets.UTF_8)
					.addParameters(params.toArray(new NameValuePair[0])).build();
			return new JSONObject(EntityUtils.toString(client.execute(request).getEntity(),
					StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "request to " + url + " failed", e);
			return new JSONObject();
		}
	}
}
