package com.cytator.heuristicapps;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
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
		try {
			String base = System.getProperty(SERVICE_PROPERTY);
			if (base != null && !base.isEmpty()) {
				url = base + new URL(url).getFile();
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			UrlEncodedFormEntity form = new UrlEncodedFormEntity(params, "UTF-8");
			connection.setRequestProperty("Content-Type", form.getContentType().getValue());
			try (OutputStream out = connection.getOutputStream()) {
				form.writeTo(out);
			}
			StringBuilder answer = new StringBuilder();
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					answer.append(line).append('\n');
				}
			}
			return new JSONObject(answer.toString());
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "request to " + url + " failed", e);
			return new JSONObject();
		}
	}
}
