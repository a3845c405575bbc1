/*
 * Collects an electricity bill payment from the screen, posts it to a billing web service and
 * shows the server's reply as a toast. onCreate binds the views, checks the session through
 * Sessonmgmt, shows the stored credentials and loads the provider spinner. onItemSelected turns
 * the spinner position into a numeric operator code and writes it into a text view. The pay button
 * checks three fields, then starts billPaymentAccess, which reads values back from the views, adds
 * the agent id from shared preferences and posts them. The outcome passes from the worker thread
 * to the UI thread through the response_status and response_msg fields.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class ElectricityActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	ImageButton logout1;
	EditText edcontactno;
	EditText edmobileno;
	EditText edamount;
	TextView susername;
	TextView spassword;
	TextView tvservice_type;
	Button btpay;
	/**
	 * Set only by onItemSelected; the request reads the text of tvoperator, which onItemSelected
	 * fills from this value.
	 */
	int operatorCode;
	private ProgressDialog pDialog;
	Button btrecent;
	TextView  tvbillid;
	TextView tvsendpageaction;
	// Session Manager Class
	Sessonmgmt session;
	Spinner spoperator3;
	TextView tvoperator;
	TextView tvaccount;
	TextView tvdob;
	TextView tvdefaultv;
	int flag = 0;
	/**
	 * Written in doInBackground and read in onPostExecute, which runs after it, so these hand the
	 * result to the UI thread.
	 */
	String response_status;
	String response_msg;
	String rowvalue = null;

	// url to submit the bill payment
	private static String url = "https://billing.example/agent/android_billsubmit.php";

	// JSON Node names
	public static final String TAG_RESPONSE = "response";

	// JSONParser instance
	JSONParser jsonParser = new JSONParser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electricity_xml);

		tvservice_type = (TextView) findViewById(R.id.electricity_service_type);
		tvsendpageaction = (TextView) findViewById(R.id.pageaction);
		tvbillid = (TextView) findViewById(R.id.billid);
		edcontactno = (EditText) findViewById(R.id.electric_cardnumber);
		edmobileno = (EditText) findViewById(R.id.electric_accountnumber);
		edamount = (EditText) findViewById(R.id.electricityamountvinay);
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		logout1 = (ImageButton) findViewById(R.id.dashboard_logoutoption);
		// Clears the session through Sessonmgmt and opens MainActivity; this activity is not
		// finished here.
		logout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				session.logoutUser();
				Intent postpaid = new Intent(ElectricityActivity.this,
						MainActivity.class);
				startActivity(postpaid);

			}
		});

		btpay = (Button) findViewById(R.id.electriccity_recharge);
		btpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Checks run in order and stop at the first failure: the account field needs at
				// least one character, the mobile field at least ten and the amount at least one.
				// Only the lengths are compared, not the content.
				if (edcontactno.length() < 1) {
					Toast.makeText(ElectricityActivity.this,
							"Please Enter correct Account No:",
							Toast.LENGTH_LONG).show();
				} else if (edmobileno.length() < 10) {
					Toast.makeText(ElectricityActivity.this,
							"Please Enter correct Mobile no:",
							Toast.LENGTH_LONG).show();
				} else if (edamount.length() < 1) {
					Toast.makeText(ElectricityActivity.this,
							"Please Enter correct Amount:",
							Toast.LENGTH_LONG).show();
				} else {
					// A new task object is made on each tap, since an AsyncTask instance can be
					// executed only once.
					new billPaymentAccess().execute();
				}

			}
		});
		btrecent = (Button) findViewById(R.id.electricityrecent);
		btrecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent postpaid = new Intent(ElectricityActivity.this,
						Billpaymenntreport.class);
				startActivity(postpaid);
			}
		});

		// The click listeners above use session only when tapped, and by then onCreate has
		// assigned it here.
		session = new Sessonmgmt(getApplicationContext());

		// When checkLogin returns true the activity is closed; finish only schedules the close, so
		// the rest of onCreate still runs.
		if (session.checkLogin())
			finish();

		HashMap<String, String> user = session.getUserDetails();
		String username = user.get("username");
		String password = user.get("password");
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);

		// The stored values are HTML-escaped before being wrapped in bold tags, so a character
		// such as < shows literally; String.valueOf turns a missing value into the text null.
		susername.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(username)) + "</b>"));
		spassword.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(password)) + "</b>"));

		// operator spinner dropdown elements

		spoperator3 = (Spinner) findViewById(R.id.electriccity_serviceprovider);

		// Spinner entries come from the vinay_electriccity array, and their order must match the
		// position switch in onItemSelected.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.vinay_electriccity,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator3.setAdapter(adapter1);

		spoperator3.setOnItemSelectedListener(this);
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		rowvalue = parent.getItemAtPosition(position).toString();
		// map the spinner position to the operator code
		switch (position) {

		// Positions 0 and 1 give 143 and 144, positions 2 through 25 give position plus 99 (for
		// example, 5 gives 104), and position 26 gives 145.
		case 0:

			operatorCode = 143;
			System.out.println(operatorCode);
			break;

		case 1:

			operatorCode = 144;
			break;

		case 2:

			operatorCode = 101;
			System.out.println(operatorCode);
			break;

		case 3:

			operatorCode = 102;
			System.out.println(operatorCode);
			break;

		case 4:

			operatorCode = 103;
			System.out.println(operatorCode);
			break;

		case 5:

			operatorCode = 104;
			System.out.println(operatorCode);
			break;

		case 6:

			operatorCode = 105;
			System.out.println(operatorCode);
			break;

		case 7:

			operatorCode = 106;
			System.out.println(operatorCode);
			break;

		case 8:
			operatorCode = 107;
			System.out.println(operatorCode);
			break;

		case 9:

			operatorCode = 108;
			System.out.println(operatorCode);
			break;

		case 10:

			operatorCode = 109;
			System.out.println(operatorCode);
			break;

		case 11:

			operatorCode = 110;
			System.out.println(operatorCode);
			break;

		case 12:

			operatorCode = 111;
			System.out.println(operatorCode);
			break;

		case 13:

			operatorCode = 112;
			System.out.println(operatorCode);
			break;

		case 14:

			operatorCode = 113;
			System.out.println(operatorCode);
			break;

		case 15:

			operatorCode = 114;
			System.out.println(operatorCode);
			break;

		case 16:

			operatorCode = 115;
			System.out.println(operatorCode);
			break;

		case 17:

			operatorCode = 116;
			System.out.println(operatorCode);
			break;

		case 18:

			operatorCode = 117;
			System.out.println(operatorCode);
			break;

		case 19:

			operatorCode = 118;
			System.out.println(operatorCode);
			break;

		case 20:

			operatorCode = 119;
			System.out.println(operatorCode);
			break;

		case 21:

			operatorCode = 120;
			System.out.println(operatorCode);
			break;

		case 22:

			operatorCode = 121;
			System.out.println(operatorCode);
			break;

		case 23:

			operatorCode = 122;
			System.out.println(operatorCode);
			break;

		case 24:

			operatorCode = 123;
			System.out.println(operatorCode);
			break;

		case 25:

			operatorCode = 124;
			System.out.println(operatorCode);
			break;

		case 26:

			operatorCode = 145;
			System.out.println(operatorCode);
			break;

		// Any position past 26 leaves operatorCode as it was, so the previous code, or 0 if none
		// was set, is shown.
		default:
			break;
		}
		spoperator3.setSelection(position);

		// tvoperator is first assigned here, and doInBackground reads the operator code from its
		// text.
		tvoperator = (TextView) findViewById(R.id.operator);

		// Showing selected operator code
		tvoperator.setText(String.valueOf(operatorCode));

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Runs the submission off the UI thread. onPreExecute shows a cancelable progress dialog,
	 * doInBackground builds and posts the form, and onPostExecute hides the dialog and shows the
	 * result.
	 */
	class billPaymentAccess extends AsyncTask<String, String, String> {

		// Before starting background thread Show Progress Dialog

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ElectricityActivity.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		// Submitting the bill payment
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The operator is taken from the displayed text that onItemSelected sets, not from the
			// operatorCode field.
			String getoperator = tvoperator.getText().toString();
			System.out.println("operator" + getoperator);

			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();

			System.out.println("username" + uid);

			// Service type and page action come from text views in the layout and are sent as
			// bill_opr_type and PageAction.
			String servises_type = tvservice_type.getText().toString();

			System.out.println("servises_type" + servises_type);

			String billid = tvbillid.getText().toString();

			System.out.println("billid" + billid);

			
			String pageaction = tvsendpageaction.getText().toString();

			System.out.println("pageaction" + pageaction);
			
			
			String account_number = edcontactno.getText().toString();

			System.out.println("account_number" + account_number);

			String amount = edamount.getText().toString();
			System.out.println("amount" + amount);

			String mobile = edmobileno.getText().toString();
		System.out.println("mobile" + mobile);

		// The agent id comes from the private preferences file named key; if it is absent,
		// getString returns null and that null is sent as agent_id.
		SharedPreferences sp=getSharedPreferences("key", Context.MODE_PRIVATE);
		String agentidvalue=sp.getString("agentId", null);

		System.out.println("agentidvalue"+ agentidvalue);
		
			// These names are the keys the billing script receives; the text of edcontactno is
			// sent as account and the text of edmobileno as mobile.
			params.add(new BasicNameValuePair("agent_id", agentidvalue));
		
			params.add(new BasicNameValuePair("bill_opr_type", servises_type));
		
			params.add(new BasicNameValuePair("account", account_number));
		
			params.add(new BasicNameValuePair("PageAction",pageaction));
		
			params.add(new BasicNameValuePair("amount", amount));
		
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("operator", getoperator));
			

			// getting JSON Object
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);

			// check log cat fro response
			Log.d("Create Response123=", json.toString());
			// Both results are reset before parsing, so values from an earlier submission on this
			// activity do not carry over.
			response_status = null;
			response_msg = null;

			try {
				// A missing response object or message key throws JSONException, which sets
				// FAILURE and a fixed message. Both branches store message as response_msg, so the
				// toast shows the server's message in either case.
				JSONObject response = json
						.getJSONObject(ElectricityActivity.TAG_RESPONSE);

				response_status = response.getString("message");
				if (!response_status.equals("Failed")) {
					response_msg = response.getString("message");

				} else {
					response_msg = response.getString("message");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				response_status = "FAILURE";
				response_msg = "No valid response from server";
			}

			// The task result is unused; the outcome travels through the two fields instead.
			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();

			// Shows either the server's message or the fallback text from the catch block.
			if (response_msg != null) {

				Toast.makeText(ElectricityActivity.this, 	response_msg,
						Toast.LENGTH_LONG).show();

				if (response_status.equals("FAILURE")) {

				}
			}

		}
	}
}
