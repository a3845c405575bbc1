/*
 * Sends a fund transfer request for the logged-in agent to a web service and shows the returned
 * status as a toast. onCreate binds the form, checks the session through Sessonmgmt and copies the
 * stored username and password into two text views. The transfer button starts transferAccess
 * without checking any fields. Its background step reads those text views and the three inputs,
 * posts them, and parses the fundtransfer object into response_status and response_msg.
 * onPostExecute hides the progress dialog and shows the message.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Funtransfer extends Activity {

	ImageButton logout;
	EditText agentid;
	EditText edamount;
	TextView susername;
	TextView tvoperator;
	EditText discription;
	TextView spassword;
	Button bttransfer;
	private ProgressDialog pDialog;

	// Session Manager Class
	Sessonmgmt session;

	int flag = 0;
	String response_status;
	String response_msg;

	// url of the fund transfer service
	private static String url = "https://billing.example/agent/webservice/fundtransfer.php";

	// JSON Node names
	public static final String TAG_RESPONSE = "fundtransfer";

	// JSONParser instance
	JSONParser jsonParser = new JSONParser();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fundtransfer_xml);

		agentid = (EditText) findViewById(R.id.funtransfer_id);
		edamount = (EditText) findViewById(R.id.funtransfer_mrp);
		discription = (EditText) findViewById(R.id.funtransfer_serviceprovider);
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		logout = (ImageButton) findViewById(R.id.fundtransfer_logout_option);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the session and opens MainActivity; this activity stays on the back
				// stack.
				session.logoutUser();
				Intent logut = new Intent(Funtransfer.this,
						MainActivity.class);
				startActivity(logut);

			}
		});

		bttransfer = (Button) findViewById(R.id.prepaid_recharge);
		bttransfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// No input checks run first, so empty fields are posted as empty strings.
				new transferAccess().execute();

			}
		});

		session = new Sessonmgmt(getApplicationContext());

		// When checkLogin returns true the activity is closed, but the rest of onCreate still runs
		// because finish only schedules the close.
		if (session.checkLogin())
			finish();

		HashMap<String, String> user = session.getUserDetails();

		String username = user.get("username");
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		// The values are HTML-escaped inside bold tags. Html.fromHtml removes the tags and the
		// escaping, so doInBackground later reads back the plain values.
		susername.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(username)) + "</b>"));
		spassword.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(password)) + "</b>"));

	}

	class transferAccess extends AsyncTask<String, String, String> {

		// Before starting background thread Show Progress Dialog

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Funtransfer.this);
			pDialog.setMessage("Transfer...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		// Sending the fund transfer request
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Credentials are taken from the on-screen text views that onCreate filled from the
			// session, not from Sessonmgmt directly.
			String Uid = susername.getText().toString();
			String Pin = spassword.getText().toString();

			System.out.println("username" + Uid);

			String aagentid = agentid.getText().toString();
			String amount = edamount.getText().toString();
			String discri = discription.getText().toString();

			// The agent id input is sent under the key sender, and the description under the key
			// desc.
			params.add(new BasicNameValuePair("username", Uid));
			params.add(new BasicNameValuePair("password", Pin));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("desc", discri));
			params.add(new BasicNameValuePair("sender", aagentid));

			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

			// check log cat fro response
			Log.d("Create Response123=", json.toString());
			response_status = null;
			response_msg = null;

			try {
				JSONObject response = json
						.getJSONObject(Funtransfer.TAG_RESPONSE);

				// The status value decides the branch. When it is not FAILURE, the uid, pin,
				// amount, desc and transfer keys must also be present, because getString throws on
				// a missing key and control then goes to the catch block. Their values are not
				// kept.
				response_status = response.getString("status");
				if (!response_status.equals("FAILURE")) {
					response_msg = response.getString("status");
					response.getString("uid");
					response.getString("pin");
					response.getString("amount");
					response.getString("desc");
					response.getString("transfer");

				} else {
					response_msg = response.getString("status");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Any parse failure gives the FAILURE status and a fixed message, so onPostExecute
				// always has text to show.
				response_status = "FAILURE";
				response_msg = "No valid response from server";
			}

			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();

			// Shows either the status string from the server or the fallback message.
			if (response_msg != null) {

				Toast.makeText(Funtransfer.this, response_msg, Toast.LENGTH_LONG).show();

				if (response_status.equals("false")) {

				}
			}

		}
	}

}
