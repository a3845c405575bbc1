/*
 * Gas bill payment screen: the user picks a provider in a spinner, types account, mobile and
 * amount, and the pay button posts these to a billing endpoint on a background task. The spinner
 * callback turns the chosen position into an operator code and writes it into a TextView. The task
 * reads that TextView rather than the int field, so a selection must have been reported before
 * paying. The task also sends layout text, and an agent id from preferences. It stores the
 * server's message in shared fields that the UI step shows as a toast, while the header offers
 * logout and a recent-payments report.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GasBillActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	EditText edcontactno, edmobileno, edamount;
	TextView tvbillid, tvoperator, tvservice_type, tvsendpageaction, tvaccount,
			tvdefaultv, tvdob;
	Button btpay, btrecent;
	Spinner spoperator3;
	/**
	 * Set only by onItemSelected, and left unchanged for positions outside 0 to 3.
	 */
	int operatorCode;
	int flag = 0;
	Sessonmgmt session;
	/**
	 * response_status and response_msg are written by the worker thread and read in onPostExecute,
	 * since doInBackground returns null and carries no result.
	 */
	String rowvalue = null, response_status, response_msg;
	private static String url = "https://billpay.example/agent/android_billsubmit.php";
	TextView susername, spassword;
	ImageButton logout1;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();

	// JSON Node names
	public static final String TAG_RESPONSE = "response";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gasbill_xml);
		tvservice_type = (TextView) findViewById(R.id.gasbill_service_type);
		tvsendpageaction = (TextView) findViewById(R.id.gasbill_pageaction);
		tvbillid = (TextView) findViewById(R.id.gasbillid);
		edcontactno = (EditText) findViewById(R.id.gasbill_cardnumber);
		edmobileno = (EditText) findViewById(R.id.gasbill_mobilenumber);
		edamount = (EditText) findViewById(R.id.gasbill_amountvinay);
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		logout1 = (ImageButton) findViewById(R.id.dashboard_logoutoption);
		logout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// session is assigned further down in onCreate, and clicks are only delivered
				// after onCreate returns, so it is set by the time this runs.
				session.logoutUser();
				Intent postpaid = new Intent(GasBillActivity.this,
						MainActivity.class);
				startActivity(postpaid);

			}
		});

		btpay = (Button) findViewById(R.id.gasbill_recharge);
		btpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Checks run in order and only the first failure is reported: account non-empty,
				// mobile at least 10 characters, amount non-empty. A 9-digit mobile, for example,
				// stops at the mobile toast and nothing is sent.
				if (edcontactno.length() < 1) {
					Toast.makeText(GasBillActivity.this,
							"Please Enter correct Account No:",
							Toast.LENGTH_LONG).show();
				} else if (edmobileno.length() < 10) {
					Toast.makeText(GasBillActivity.this,
							"Please Enter correct Mobile no:",
							Toast.LENGTH_LONG).show();
				} else if (edamount.length() < 1) {
					Toast.makeText(GasBillActivity.this,
							"Please Enter correct Amount:", Toast.LENGTH_LONG)
							.show();
				} else {
					// A fresh task is built on each valid click because an AsyncTask instance can
					// be executed only once.
					new billPaymentAccess().execute();
				}
			}
		});
		btrecent = (Button) findViewById(R.id.gasbill_recent);
		btrecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent postpaid = new Intent(GasBillActivity.this,
						Billpaymenntreport.class);
				startActivity(postpaid);

			}
		});
		// When checkLogin returns true, finish() is called, but it does not end onCreate, so the
		// lines below still run.
		session = new Sessonmgmt(getApplicationContext());
		// get user data from session
		if (session.checkLogin())
			finish();
		HashMap<String, String> user = session.getUserDetails();
		// get name
		String username = user.get("username");
		// get password
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		// Stored values are HTML-escaped before the bold tags are added, so characters like < show
		// as text, and String.valueOf turns a missing map entry into the text "null".
		susername.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(username)) + "</b>"));
		spassword.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(password)) + "</b>"));

		spoperator3 = (Spinner) findViewById(R.id.gasbill_serviceprovider);

		// The order of the vinay_gassbill entries must match the position-to-code switch in
		// onItemSelected.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(this, R.array.vinay_gassbill,
						android.R.layout.simple_spinner_item);

		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator3.setAdapter(adapter1);
		spoperator3.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View arg1, int position,
			long id) {
		// On selecting a spinner item
		rowvalue = adapter.getItemAtPosition(position).toString();
		// Position to code: 0→140, 1→139, 2→137, 3→138; choosing the third entry, for example,
		// later posts operator "137".
		switch (position) {
		case 0:
			operatorCode = 140;
			System.out.println(operatorCode);
			break;
		case 1:
			operatorCode = 139;
			break;
		case 2:
			operatorCode = 137;
			System.out.println(operatorCode);
			break;
		case 3:
			operatorCode = 138;
			System.out.println(operatorCode);
			break;

		}
		spoperator3.setSelection(position);
		tvoperator = (TextView) findViewById(R.id.operator);
		// The code goes into the operator TextView because that view, not operatorCode, is what
		// doInBackground reads; tvoperator itself is only assigned here.
		tvoperator.setText(String.valueOf(operatorCode));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	class billPaymentAccess extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable only affects the dialog: pressing back hides it while the request keeps
			// running.
			pDialog = new ProgressDialog(GasBillActivity.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Submitting the bill payment
		 * */
		protected String doInBackground(String... args) {
			// The operator is taken as text from the view filled by the spinner callback.
			String getoperator = tvoperator.getText().toString();

			String uid = susername.getText().toString();
			System.out.println("username" + uid);

			// service type
			String servises_type = tvservice_type.getText().toString();
			System.out.println("password" + servises_type);

			// bill id
			String billid = tvbillid.getText().toString();
			System.out.println("password" + billid);

			// pageaction
			String pageaction = tvsendpageaction.getText().toString();
			System.out.println("password" + pageaction);

			// account_number
			String account_number = edcontactno.getText().toString();
			// amount

			String amount = edamount.getText().toString();
			// mobile_number

			String mobile_number = edmobileno.getText().toString();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// shared data

			SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
			// Agent id comes from the private "key" preferences file and is null when it was never
			// stored.
			String agentidvalue = sp.getString("agentId", null);
			System.out.println("agentidvalue" + agentidvalue);
			params.add(new BasicNameValuePair("agent_id", agentidvalue));
			params.add(new BasicNameValuePair("bill_opr_type", servises_type));
			params.add(new BasicNameValuePair("account", account_number));
			params.add(new BasicNameValuePair("PageAction", pageaction));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("mobile", mobile_number));
			// Seven values are posted; uid and billid are only printed and never sent.
			params.add(new BasicNameValuePair("operator", getoperator));
			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

			// check log cat for response
			Log.d("Create Response123=", json.toString());

			// Both fields are cleared before parsing. A missing "response" object or "message" key
			// then sets them to a failure that onPostExecute shows.
			response_status = null;
			response_msg = null;

			try {
				// json is replaced by the nested "response" object. Its "message" becomes both the
				// status and the shown text, whether or not it equals "Failed".
				json = json.getJSONObject(TAG_RESPONSE);

				response_status = json.getString("message");

				if (!response_status.equals("Failed")) {

					response_msg = json.getString("message");

				} else {
					response_msg = json.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any parse error yields the fixed FAILURE status and message, so every completed
				// run leaves response_msg set.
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
			// A toast shows the message, or that the response could not be read.
			if (response_msg != null) {
				// The toast is built with the activity as context.
				Toast.makeText(GasBillActivity.this, response_msg, Toast.LENGTH_LONG).show();
				if (response_status.equals("FAILURE")) {

				}
			}
		}

	}

}
