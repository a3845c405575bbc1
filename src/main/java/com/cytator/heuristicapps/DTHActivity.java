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

public class DTHActivity extends Activity implements AdapterView.OnItemSelectedListener {

	TextView tvservice_type, tvcircle, tvdefaultv, tvdob, tvaccount,	tvoperator;
	EditText edcontactno,edamount;
	Button btpay,btdthrecent;
	private ProgressDialog pDialog;
	TextView susername,spassword;
	Spinner spoperator3;
	int flag=0;
	//create a object of session managment
	Sessonmgmt session;
	//jsonparser object to create a jsonobject
	JSONParser jsonParser = new JSONParser();
	// result from web server store in this string variable
	String response_status;
	// result from web server store in this string variable
	String response_msg;
	// recharge url 
	private static String url ="https://rechargeportal.example/agent/webservice/recharge.php";
	String rowvalue=null;	
	ImageButton logout1;
	int operatorCode;
	
		// JSON Node names

		public static final String TAG_RESPONSE="response";
	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dth_xml);
		
		tvservice_type = (TextView)findViewById(R.id.service_type);
		tvcircle = (TextView)findViewById(R.id.circle);
		
		edcontactno = (EditText) findViewById(R.id.dth_operatorno); 
		edamount = (EditText) findViewById(R.id.dth_mrp);
				
		susername=(TextView)findViewById(R.id.sessionusername);
		spassword=(TextView)findViewById(R.id.sessionpassword);

		
		//log out option
		
		logout1=(ImageButton)findViewById(R.id.dashboard_logoutoption);
		logout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				session.logoutUser();
				Intent postpaid=new Intent(DTHActivity.this,MainActivity.class);
				startActivity(postpaid);
			}
		});
		
		//************ user inter face action event for recharge button*******************************
		
		btpay = (Button) findViewById(R.id.dth_recharge);
		btpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					new rechargeAccess().execute();
			}
		});
		
		//************ user inter face action event for DTH recent  button*******************************
		
				btdthrecent = (Button) findViewById(R.id.dthrecent);
				btdthrecent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
							{
							  Intent postpaid=new Intent(DTHActivity.this,Report.class);
							  startActivity(postpaid);
							} 
							}
				});
		
		// Session class instance
		session = new Sessonmgmt(getApplicationContext());
		
		// check for session static value if it is true or false
		
		if(session.checkLogin()){
			// user is not logged in, close this screen
			finish();
		}
		
		// get user data from session
		HashMap<String,String>user = session .getUserDetails();
		
		//get user data from session like name
		String username = user.get("username");
		
		//get user data from session like password
		String password = user.get("password");
		
		
		//display user name in text view
		susername = (TextView)findViewById(R.id.sessionusername);
		
		//display password in text view
		spassword = (TextView)findViewById(R.id.sessionpassword);
		
		susername.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(username)) + "</b>"));
		spassword.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(password)) + "</b>"));
				
		//************ user inter face action event for Operator spinner*******************************
		
		
		// Spinner 
		spoperator3 = (Spinner) findViewById(R.id.dth_serviceprovider);
				
			// Create an ArrayAdapter using the string array and a default spinner layout
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
			        this, R.array.vinay_array2, android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
			// Apply the adapter to the spinner
			spoperator3.setAdapter(adapter1);
			spoperator3.setOnItemSelectedListener(this);
						
		}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// An item was selected; map its position to the service provider id
			rowvalue=	parent.getItemAtPosition(position).toString();
					switch(position){
					
					case 0: 
						operatorCode=18;
						System.out.println(operatorCode);
						break;
							
					case 1:
						operatorCode=19;
						break;
						
					case 2:
						operatorCode=20;
						System.out.println(operatorCode);
						break;
						
					case 3:
						operatorCode=21;
						System.out.println(operatorCode);
						break;
					
					case 4:
						operatorCode=22;
						System.out.println(operatorCode);
						break;
						
					case 5:
						operatorCode=23;
						System.out.println(operatorCode);
						break;
					
					}
						
				spoperator3.setSelection(position);
				rowvalue=parent.getItemAtPosition(position).toString();

				tvoperator = (TextView) findViewById(R.id.operator);

				tvoperator.setText(String.valueOf(operatorCode));

			
    
			
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}

	// create a class to  recharge using post method with using async task
	class rechargeAccess extends AsyncTask<String, String, String> {
		// this will be called before starting background thread 
		  @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        pDialog = new ProgressDialog(DTHActivity.this);
		        pDialog.setMessage("Recharge...");
		        pDialog.setIndeterminate(false);
		        pDialog.setCancelable(true);
		        pDialog.show();
		    }
		  
		  //background thread called to recharge time 
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String getoperator=tvoperator.getText().toString();
    		String uid =susername.getText().toString();
    		String pin = spassword.getText().toString();
    				System.out.println("username"+uid);
    				String servises_type=tvservice_type.getText().toString();
    				String circle=tvcircle.getText().toString();
    				String service_number=edcontactno.getText().toString();
    				String amount=edamount.getText().toString();
    					
    	        	params.add(new BasicNameValuePair("username",uid));
    	        	params.add(new BasicNameValuePair("password",pin));
    	        	params.add(new BasicNameValuePair("mobiletype",servises_type));
    	        	params.add(new BasicNameValuePair("mnumber",service_number));
    	        	params.add(new BasicNameValuePair("circle",circle));
    	        	params.add(new BasicNameValuePair("amount",amount));
    	        	params.add(new BasicNameValuePair("service_provider_id",getoperator));
    				 //getting JSON Object
    				 //note url,method,list is pass as a parameter
			JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
			// check your log cat for JSON reponse
			Log.d("Create Response123=", json.toString());
			 // checking for success message  
			response_status=null;
			 response_msg=null;	
			  try {
			
				JSONObject response = json.getJSONObject(TAG_RESPONSE);	
			     response_status= response.getString("status");
			     
			     // will verify for failure message 
	             if (response_status.equals("FAILURE"))
	             {
					  response_msg= response.getString("message");
				 }
	             else //if status is not failure
	             {	  
	            	  response_msg= response.getString("message");
			     }
			  }
			catch (JSONException e) 
				{
					e.printStackTrace();
					response_status="FAILURE";
					response_msg="No valid response from server";
				}
				return null;
		}
		//After completing background task Dismiss the progress dialog
		protected void onPostExecute(String file_url) {
			
			pDialog.dismiss();
		    //after completeing background task will check for success message 
			 if(response_msg!=null)
                {
                			//display message
                		    Toast.makeText(DTHActivity.this,response_msg,Toast.LENGTH_LONG).show();
                			if(response_status.equals("FAILURE") )
                			{
               		}
                }	
		}
	}
}
