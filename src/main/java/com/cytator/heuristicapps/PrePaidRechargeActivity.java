/*
 * Prepaid recharge screen with the same flow as the postpaid one, but with a longer provider list
 * and its own code table. It finishes when the session check reports true, shows the session's
 * username and password in bold, and maps spinner positions to operator codes. onItemSelected
 * writes the chosen code into the operator TextView, which rechargeAccess reads back with the
 * mobile number, amount, service type, circle and credentials. The request goes out on a
 * background task between a progress dialog and a result toast, and logout and report buttons lead
 * to MainActivity and Report.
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

public class PrePaidRechargeActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * The credential views double as storage: rechargeAccess reads the username and password back
	 * from their displayed text.
	 */
	TextView tvservice_type, spassword,
			susername, tvoperator, tvcircle;
	EditText edamount, edcontactno;
	Button btprepaid_recharge, btprepaidreportv;
	ImageButton logout;
	Spinner spoperator1;
	String rowvalue = null;
	int flag = 0;
	Sessonmgmt session;
	/**
	 * Holds the code for the last selected row; it is 0 until the first selection.
	 */
	int operatorCode;
	String response_msg, response_status;
	private ProgressDialog pDialog;

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	private static String url = "https://agent-portal.example/agent/webservice/recharge.php";

	// JSON Node names
	public static final String TAG_RESPONSE = "response";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepaidrecharge_xml);

		tvservice_type = (TextView) findViewById(R.id.service_type);
		tvcircle = (TextView) findViewById(R.id.circle);
		edcontactno = (EditText) findViewById(R.id.prepaid_mobileoperator);
		edamount = (EditText) findViewById(R.id.prepaid_mrp);
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		logout = (ImageButton) findViewById(R.id.dashboard_logout_option);
		
		// session is assigned further down in onCreate; the click handler cannot fire until
		// onCreate returns, so it is set when used.
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   session.logoutUser();
				   Intent logut=new Intent(PrePaidRechargeActivity.this,MainActivity.class);
				   startActivity(logut);
			}
		});
		btprepaidreportv = (Button) findViewById(R.id.prepaid_viewreport);
		btprepaidreportv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent postpaid = new Intent(PrePaidRechargeActivity.this,
						Report.class);
				startActivity(postpaid);
			}
		});
		btprepaid_recharge = (Button) findViewById(R.id.prepaid_recharge);
		btprepaid_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// A new task per click; no field is checked before sending, and empty text is
				// posted as an empty string.
				new rechargeAccess().execute();

			}
		});
		
		session = new Sessonmgmt(getApplicationContext());
		  

        // finish() only schedules the close; the rest of onCreate still runs, so every view and
        // listener below is still initialised.
        if(session.checkLogin())
            finish();
 

        HashMap<String, String> user = session.getUserDetails();
         
        
        // A missing key yields null, which String.valueOf below renders as the text "null".
        String username = user.get("username");
        String password = user.get("password");
 
        susername = (TextView) findViewById(R.id.sessionusername);
        spassword = (TextView) findViewById(R.id.sessionpassword);
        // htmlEncode escapes markup characters so stored values display literally, for example
        // "x&y" appears as typed inside the bold tags.
        susername.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(username))+"</b>"));
        spassword.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(password))+"</b>"));

		spoperator1 = (Spinner) findViewById(R.id.prepaid_serviceprovider);

		// The prepaid list uses a different string array from the postpaid screen, and its row
		// order must line up with positions 0 to 23 in onItemSelected.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.vinay_array,
				android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator1.setAdapter(adapter);

		spoperator1.setOnItemSelectedListener(this);

	}

	/**
	 * Maps the selected position to a provider code and writes it as decimal text to the operator
	 * view. Positions 0 to 23 have fixed codes, some of them four-digit; any other position keeps
	 * the earlier code. Example: position 10 sets 2501, so the view shows "2501" and that text is
	 * posted.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		rowvalue = parent.getItemAtPosition(pos).toString();

		switch (pos) 
		{case 0:
			operatorCode = 1;
			System.out.println(operatorCode);
			break;

		case 1:
			operatorCode = 2;
			break;

		case 2:
			operatorCode = 3;
			System.out.println(operatorCode);

			break;
		case 3:
			operatorCode = 301;
			System.out.println(operatorCode);

			break;
		case 4:
			operatorCode = 302;
			System.out.println(operatorCode);

			break;
		case 5:
			operatorCode = 303;
			System.out.println(operatorCode);

			break;
		case 6:
			operatorCode = 4;
			System.out.println(operatorCode);

			break;

		case 7:
			operatorCode = 5;
			System.out.println(operatorCode);

			break;

		case 8:
			operatorCode = 6;
			System.out.println(operatorCode);

			break;
		case 9:
			operatorCode = 25;
			System.out.println(operatorCode);

			break;
		case 10:
			operatorCode = 2501;
			System.out.println(operatorCode);

			break;
		case 11:
			operatorCode = 8;
			System.out.println(operatorCode);

			break;
		case 12:
			operatorCode = 9;
			System.out.println(operatorCode);

			break;
		case 13:
			operatorCode = 10;
			System.out.println(operatorCode);

			break;
		case 14:
			operatorCode = 11;
			System.out.println(operatorCode);

			break;
		case 15:
			operatorCode = 1101;
			System.out.println(operatorCode);

			break;
		case 16:
			operatorCode = 12;
			System.out.println(operatorCode);

			break;
		case 17:
			operatorCode = 13;
			System.out.println(operatorCode);

			break;
		case 18:
			operatorCode = 14;
			System.out.println(operatorCode);

			break;
		case 19:
			operatorCode = 15;
			System.out.println(operatorCode);

			break;
		case 20:
			operatorCode = 16;
			System.out.println(operatorCode);

			break;
		case 21:
			operatorCode = 1601;
			System.out.println(operatorCode);

			break;
		case 22:
			operatorCode = 17;
			System.out.println(operatorCode);

			break;
		case 23:
			operatorCode = 1701;
			System.out.println(operatorCode);
			break;
		}
		spoperator1.setSelection(pos);

		// The operator view is looked up only in this callback, so a recharge depends on at least
		// one selection event having reached it.
		tvoperator = (TextView) findViewById(R.id.operator);
		tvoperator.setText(String.valueOf(operatorCode));
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	class rechargeAccess extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PrePaidRechargeActivity.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		protected String doInBackground(String... urls) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			String servises_type = tvservice_type.getText().toString();
			String circle = tvcircle.getText().toString();

			String service_number = edcontactno.getText().toString();
			String amount = edamount.getText().toString();

			// The provider id posted is whatever text the operator view currently shows, so it
			// follows the last selection, not the spinner's live state.
			String getoperator = tvoperator.getText().toString();

			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("mobiletype", servises_type));
			params.add(new BasicNameValuePair("mnumber", service_number));
			params.add(new BasicNameValuePair("circle", circle));
			params.add(new BasicNameValuePair("amount", amount));
			params.add(new BasicNameValuePair("service_provider_id",
					getoperator));

			// Same endpoint and parameter set as the postpaid screen; the two screens differ only
			// in which codes they send and in their number and amount fields.
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
			Log.d("Create Response123=", json.toString());
			// Cleared so a reply that fails to parse cannot reuse the previous request's status or
			// message.
			response_status = null;
			response_msg = null;
			try {
				JSONObject response = json.getJSONObject(TAG_RESPONSE);
				response_status = response.getString("status");

				// Any status other than "Failed" counts as success here, but both branches read
				// the same key.
				if (!response_status.equals("Failed")) {
					response_msg = response.getString("message");
				} else {
					response_msg = response.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Parsing failures are reported as "Failed" with a fixed message, so the user
				// always gets feedback.
				response_status = "Failed";
				response_msg = "No valid response from server";
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// The dialog is dismissed before the toast, whatever the outcome.
			pDialog.dismiss();
			if (response_msg != null) {
				Toast.makeText(PrePaidRechargeActivity.this, response_msg, Toast.LENGTH_LONG)
						.show();
				if (response_status.equals("Failed")) {
				}
			}
		}
	}

}
