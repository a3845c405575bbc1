/*
 * Shows a login form and, once the entries pass length checks and a network is active, posts the
 * username and password to a web service on a background task. loginAccess shows a progress dialog
 * in onPreExecute, sends the request and parses the reply into the shared response_status and
 * response_msg fields in doInBackground, then dismisses the dialog and toasts the message in
 * onPostExecute. On any status other than "Failed", the agent id is saved in the "key" preferences
 * and a Sessonmgmt login session is created. RechargePanelActivity is then started with the agent
 * name and balance as extras.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	private EditText username,password;
	ImageButton login;
	Intent vinay_page;
	private static String url ="https://agent-portal.example/agent/webservice/agentlogin.php";
	/**
	 * doInBackground writes these two fields and onPostExecute reads them after the task finishes,
	 * so the task passes its outcome through the activity instead of its return value.
	 */
	String response_msg,response_status;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so each run of loginAccess owns its
	 * own dialog.
	 */
	private ProgressDialog pDialog;
	Sessonmgmt session;
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences shf;
	SharedPreferences.Editor edt;
	int flag=0;
	public static final String TAG_RESPONSE = "response";

	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_login_xml);
		shf=getSharedPreferences("login",MODE_WORLD_READABLE);
        edt=shf.edit();
		 login=(ImageButton) findViewById(R.id.login_signin);
		 username=(EditText) findViewById(R.id.login_username);
		 password=(EditText) findViewById(R.id.login_password);
		 
		    // The login task uses this object after a successful reply; clicks can only arrive
		    // after onCreate returns, so it is set by then.
		    session = new Sessonmgmt(getApplicationContext());	
		 
		login.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view) 
			{
				// EditText.length() counts characters: "ab" passes and "a" fails. The checks run
				// in order and only the first failing one shows a toast, so a short username hides
				// an empty password.
				if(username.length()<2)
				{
					Toast.makeText(MainActivity.this,"Please Enter correct User name", Toast.LENGTH_LONG).show();
				}
				else if(password.length()<1)
				{
					Toast.makeText(MainActivity.this,"Please Enter correct password", Toast.LENGTH_LONG).show();
				}
				else if(isOnline(MainActivity.this))
				{
				new loginAccess().execute();
				}
				else
				{
					Toast.makeText(MainActivity.this,"No network connection", Toast.LENGTH_LONG).show();
				}
				
			}
			
			/****** Method  to check Internet Connection  ******/
		    private boolean isOnline(Context mContext) {
		        // getActiveNetworkInfo returns null when there is no default network; the null
		        // check maps that to false, and a connecting network counts as online.
		        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo netInfo = cm.getActiveNetworkInfo();
		        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		            return true;
		        }
		        return false;
		    }
		});
	}
	/**
	 * The String type parameters and the null result are not used; all state travels through the
	 * activity's fields.
	 */
	class loginAccess extends  AsyncTask<String,String,String>
	{
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Login...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		public String doInBackground(String... urls) 
		{
			List <NameValuePair> params = new ArrayList<NameValuePair>();
			String number = username.getText().toString();
			String pwd = password.getText().toString();
			params.add(new BasicNameValuePair("username", number));
			params.add(new BasicNameValuePair("password", pwd));		
			// The reply is expected to hold a nested "response" object carrying status, message
			// and, on success, the agent details.
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
			Log.d("Create Response", json.toString());
			// Cleared first so values from an earlier attempt cannot survive into this one.
			response_status=null;
			response_msg=null;
			try 
			{
				JSONObject response = json.getJSONObject(TAG_RESPONSE);
				response_status=response.getString("status");
				// Only the exact text "Failed" is treated as failure, so "Success", "OK" or any
				// other status takes this branch.
				if(!response_status.equals("Failed"))
				{
					// All four keys are read before anything is saved, so a missing key throws
					// here and nothing is stored, no session is created and no screen is opened.
					response_msg=response.getString("message");
					String memname=response.getString("agent_name");
					String membal=response.getString("account_balance");
					String agentid=response.getString("agent_id");
					// commit() writes synchronously, so the agent id is on disk before the next
					// screen starts.
					SharedPreferences sprule =   getSharedPreferences("key", MODE_PRIVATE); 
					SharedPreferences.Editor ed=sprule.edit();
					ed.putString("agentId",agentid);
					ed.commit();
					// The entered credentials become the session's username and password, which
					// the recharge screens later read back through getUserDetails.
					session.createUserLoginSession(number, pwd);
					vinay_page = new Intent(MainActivity.this,RechargePanelActivity.class);
					vinay_page.putExtra("member_name",memname);
					vinay_page.putExtra("member_balance",membal);
					startActivity(vinay_page);
				}
				else
				{
					response_msg=response.getString("message");
				}
			}
			catch (JSONException e)
			{
				// A missing key or a non-object "response" lands here; forcing status to "Failed"
				// and setting a message means the user still sees a toast.
				e.printStackTrace();
				response_status="Failed";
				response_msg="No valid response from server";
			}
			return null;
		}
		protected void onPostExecute(String file_url)
		 {
			 pDialog.dismiss();
			 // Each path through doInBackground that returns sets response_msg, either from the
			 // reply or in the catch block.
			 if (response_msg != null)
			 {
				Toast.makeText(MainActivity.this, response_msg,Toast.LENGTH_LONG).show();
				if (response_status.equals("Failed"))
				{
				}
			 }
		 }
	}
}
