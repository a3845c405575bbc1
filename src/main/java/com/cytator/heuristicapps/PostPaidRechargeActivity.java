/*
 * Postpaid recharge screen: it finishes when the session check reports true, shows the session's
 * username and password in bold text views, and maps the chosen provider row to a numeric operator
 * code. Data flows from the spinner through onItemSelected into the operator TextView, and
 * rechargeAccess then reads that view and the other screen fields, not the spinner. The recharge
 * button starts rechargeAccess, which posts the request and toasts the server's message. Logout
 * calls Sessonmgmt.logoutUser and opens MainActivity, and the report button opens Report.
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

public class PostPaidRechargeActivity extends Activity  implements AdapterView.OnItemSelectedListener {

	/**
	 * susername and spassword hold the session credentials as displayed text, and rechargeAccess
	 * sends that same text back as the username and password parameters.
	 */
	TextView tvservice_type, spassword,
		susername, tvoperator, tvcircle, tvdefaultv, tvaccount,tvdob;
	EditText edamount, edcontactno;
	String  response_msg, response_status;

	Button btpay, btpostpaidreportv;

	Spinner spoperator2;
	 ImageButton logout1;
	int flag = 0;
	/**
	 * Starts at 0 and is overwritten only by onItemSelected.
	 */
	int operatorCode;
	String rowvalue = null;
	private ProgressDialog pDialog;

	// JSON parser class
	JSONParser jsonParser = new JSONParser();
 
	private static String url = "https://agent-portal.example/agent/webservice/recharge.php";

	// JSON Node names
	public static final String TAG_RESPONSE = "response";
	Sessonmgmt session;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postpaidrecharge_xml);

		tvservice_type = (TextView) findViewById(R.id.service_type);
		tvcircle = (TextView) findViewById(R.id.circle);
		edcontactno = (EditText) findViewById(R.id.post_mobileopno);
		edamount = (EditText) findViewById(R.id.post_mrp);
		susername = (TextView) findViewById(R.id.sessionusername);
		spassword = (TextView) findViewById(R.id.sessionpassword);
		logout1 = (ImageButton) findViewById(R.id.dashboard_logout_option);
        // The listener uses session, which is assigned later in onCreate; a click cannot arrive
        // before onCreate returns, so session is set by then.
        logout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				session.logoutUser();    	
				Intent postpaid = new Intent(PostPaidRechargeActivity.this,MainActivity.class);
				startActivity(postpaid);
			}
		});
		
		btpostpaidreportv = (Button) findViewById(R.id.postpaid_viewreport);
		btpostpaidreportv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent postpaid = new Intent(PostPaidRechargeActivity.this,
						Report.class);
				startActivity(postpaid);
			}
		});

		btpay = (Button) findViewById(R.id.post_recharge);
		btpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Each click starts a new task, and the field values are read inside
				// doInBackground, not at click time.
				new rechargeAccess().execute();

			}
		});
		
		  session = new Sessonmgmt(getApplicationContext());
	        // finish() does not return early from onCreate, so the views below are still set up
	        // even when the activity is closing.
	        if(session.checkLogin())
	            finish();
 
	        HashMap<String, String> user = session.getUserDetails();
	         
	        
	        // String.valueOf turns a missing (null) map value into the text "null", so the views
	        // would show "null" instead of throwing.
	        String username = user.get("username");
	        String password = user.get("password");
	 
	        susername = (TextView) findViewById(R.id.sessionusername);
	        spassword = (TextView) findViewById(R.id.sessionpassword);
	        // htmlEncode escapes characters such as < and &, so a name like "a<b" shows literally
	        // inside the bold tags instead of being parsed as markup.
	        susername.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(username))+"</b>"));
	        spassword.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(password))+"</b>"));
		spoperator2 = (Spinner) findViewById(R.id.post_serviceprovider);

		// The rows come from a string array resource, and their order must match the case numbers
		// in onItemSelected, because codes are chosen by position, not by label.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.vinay_array1,
				android.R.layout.simple_spinner_item);

		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spoperator2.setAdapter(adapter1);

		spoperator2.setOnItemSelectedListener(this);

	}

	/**
	 * Turns the selected position into a provider code shown in the operator view. Positions 0 to
	 * 8 each set a fixed code; any other position leaves operatorCode at its previous value.
	 * Example: selecting position 2 sets 36, and the view shows "36".
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		rowvalue = parent.getItemAtPosition(pos).toString();

		switch (pos)
		{
		case 0:
			operatorCode = 31;
			System.out.println(operatorCode);

			break;
		case 1:
			operatorCode = 33;

			break;
		case 2:
			operatorCode = 36;
			System.out.println(operatorCode);

			break;
		case 3:
			operatorCode = 35;
			System.out.println(operatorCode);

			break;
		case 4:
			operatorCode = 34;
			System.out.println(operatorCode);

			break;
		case 5:
			operatorCode = 32;
			System.out.println(operatorCode);

			break;
		case 6:
			operatorCode = 39;
			System.out.println(operatorCode);
			break;
		case 7:
			operatorCode = 40;
			System.out.println(operatorCode);
			break;
		case 8:
			operatorCode = 38;
			System.out.println(operatorCode);
			break;

		}
		
		spoperator2.setSelection(pos);

		// tvoperator is looked up only here, so rechargeAccess relies on this callback having run
		// at least once before a recharge.
		tvoperator = (TextView) findViewById(R.id.operator);
		tvoperator.setText(String.valueOf(operatorCode));
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
	class rechargeAccess extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PostPaidRechargeActivity.this);
			pDialog.setMessage("Recharge...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		protected String doInBackground(String... urls) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// This is the decimal text written by onItemSelected, for example "36" for position 2,
			// and it is sent as service_provider_id.
			String getoperator = tvoperator.getText().toString();
			String uid = susername.getText().toString();
			String pin = spassword.getText().toString();
			System.out.println("username" + uid);
			// Service type and circle come from text views in the layout; nothing in this class
			// writes to them.
			String servises_type = tvservice_type.getText().toString();
			String circle = tvcircle.getText().toString();

			String service_number = edcontactno.getText().toString();
			String amount = edamount.getText().toString();
			params.add(new BasicNameValuePair("username", uid));
			params.add(new BasicNameValuePair("password", pin));
			params.add(new BasicNameValuePair("mobiletype", servises_type));
			params.add(new BasicNameValuePair("mnumber", service_number));
			params.add(new BasicNameValuePair("circle", circle));
			params.add(new BasicNameValuePair("amount", amount));
			// Seven form fields are posted in total, including the session credentials read back
			// from the display views.
			params.add(new BasicNameValuePair("service_provider_id",
					getoperator));

			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
			Log.d("Create Response123=", json.toString());
			// Reset before parsing so an earlier recharge's outcome cannot leak into this one.
			response_status = null;
			response_msg = null;
			try {
				JSONObject response = json.getJSONObject(TAG_RESPONSE);
				response_status = response.getString("status");

				// Both branches read the message the same way; the status only matters to
				// onPostExecute.
				if (!response_status.equals("Failed")) {
					response_msg = response.getString("message");

				} else {
					response_msg = response.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing "response", "status" or "message" key ends up here, so the user sees a
				// generic message instead of nothing.
				response_status = "Failed";
				response_msg = "No valid response from server";
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Every normal return from doInBackground leaves a message set, so in practice a toast
			// is shown for each completed request.
			if (response_msg != null) {							
				Toast.makeText(PostPaidRechargeActivity.this, response_msg, Toast.LENGTH_LONG)
						.show();
				if (response_status.equals("Failed")) {
				}
			}
		}
	}
}
