/*
 * Lets a logged-in member pick a date and view the transactions returned for it, sending the
 * mobile number typed into a field along with it. onCreate builds a date-picker dialog once and
 * shows it from the submit button; its Done handler stores the date in rowvalue and starts
 * reportAccess. That task posts mobile, username, password and date to the report web service and
 * parses the reply into one map per transaction in responseArray. onPostExecute then binds a fresh
 * ListAdapterr to the list. The session's username and password are written into two labels, and
 * the request reads them back from those labels.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report extends Activity implements AdapterView.OnItemSelectedListener{
	int flag=0;
	/**
	 * Date string sent as tran_date; the Done button sets it before every report request.
	 */
	String rowvalue=null;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	EditText numberwisedata;
	EditText edcontactno,edamount;
	ImageButton logout1;
	ListView mylist;
	
    Spinner spoperator3;
    Button btpay,btview;
    Sessonmgmt session;
    public static final String TAG_RESPONSE = "response";
    /**
     * Endpoint for every report request; it receives the four POST parameters built in
     * doInBackground.
     */
    private static String url = "https://agent-portal.example/agent/webservice/view_report.php";
    TextView tvoperator,tvaccount,tvdefaultv,tvdob,tvcircle,ref;
   
    TextView tvservice_type;
    TextView setalll;
    TextView susername;
    TextView spassword;
    AlertDialog alt;
    /**
     * Rows of the current report, one map per transaction keyed by transaction_number, amount,
     * status, mobile_number and operator_name; a successful parse replaces it with a new list.
     */
    ArrayList<HashMap<String, String>> responseArray;
    /**
     * Error text for the last request; null means the parse succeeded and no toast is shown.
     */
    String response_msg;
    DatePicker choosedate;
    int operatorCode;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.report_xml);
	        // Tapping the balance text starts another Report on top of this one, which begins with
	        // an empty list.
	        ref=(TextView)findViewById(R.id.accountbal);
	        ref.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(Report.this,Report.class);
			        startActivity(vinay);
				}
			});
	        mylist=(ListView)findViewById(R.id.mylist);	       
	        responseArray=new ArrayList<HashMap<String,String>>();
	        // The picker is created in code and used as the dialog body, so it keeps the chosen
	        // date between openings of the dialog within this activity.
	        choosedate=new DatePicker(this);
	        susername = (TextView)findViewById(R.id.sessionusername);
		    spassword = (TextView)findViewById(R.id.sessionpassword);
		    logout1=(ImageButton)findViewById(R.id.dashboard_logout_option);
		    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setView(choosedate);
			builder1.setTitle("Choose Date");		     
			builder1.setCancelable(true);
			    builder1.setPositiveButton("Done",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();	
					                // DatePicker months are zero-based while days are not, hence
					                // the +1 on the month; nothing is zero-padded, so picker month
					                // 0 and day 7 give year-1-7.
					                int day = choosedate.getDayOfMonth();
					                int month = choosedate.getMonth() + 1;
					                int year = choosedate.getYear();
					                // report date sent as year-month-day
					                rowvalue=String.valueOf(year)+"-"+month+"-"+day;
					               
					                // A new task on each tap, since an AsyncTask instance can be
					                // executed only once.
					                new reportAccess().execute();
					                
							        
					            }
					        });
			    builder1.setNegativeButton("Cancel",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					            }
					        });	
			    // Built once here and reused for every tap on the submit button.
			    alt = builder1.create();
	    	    logout1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Runs only on tap, after onCreate has assigned session further down.
						session.logoutUser();
			            Intent postpaid = new Intent(Report.this, MainActivity.class);		
			    		startActivity(postpaid);			
					}
				});
	       btpay=(Button)findViewById(R.id.viewreport_submit);
	       btpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alt.show();
			}
		});
	        session=new Sessonmgmt(getApplicationContext());
			// When checkLogin returns true the activity finishes, but onCreate still runs to the
			// end and fills the labels from whatever getUserDetails returns.
			if(session.checkLogin())
				finish();
			HashMap<String, String> user = session.getUserDetails();
	        String username = user.get("username");
	        String password = user.get("password");	              	              
	        numberwisedata = (EditText) findViewById(R.id.numberwise);       	        
	        susername = (TextView) findViewById(R.id.sessionusername);
	        spassword = (TextView) findViewById(R.id.sessionpassword);	        
	        // Values are HTML-escaped before being wrapped in bold tags, so characters such as <
	        // or & appear literally; String.valueOf turns a missing value into the text "null".
	        susername.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(username))+"</b>"));
	        spassword.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(password))+"</b>"));	        
	      
	    }
	 
	
	 @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int pos,
	    		long id) {
		  rowvalue=parent.getItemAtPosition(pos).toString();
	          spoperator3.setSelection(pos);
	          tvoperator=(TextView)findViewById(R.id.operator);
	      
	    }	
	    public void onNothingSelected(AdapterView<?> parent) {
	      // Do nothing.	    	
	    }
	 
	 
	    /**
	     * Inflates a fresh list_item view for every row without reusing convertView; getCount over
	     * the captured list sets how many rows the ListView asks for.
	     */
	    class ListAdapterr extends BaseAdapter
		{
			// the rows this adapter was handed; the next report load fills a new list
			final ArrayList<HashMap<String, String>> rows = responseArray;

			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				LayoutInflater layoutInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v=layoutInflater.inflate(R.layout.list_item,null);
				TextView transaction_no=(TextView)v.findViewById(R.id.transaction_no);
				TextView amount = (TextView)v.findViewById(R.id.amount);
				TextView status=(TextView)v.findViewById(R.id.status);
				TextView mobile_no=(TextView)v.findViewById(R.id.mobile_no);
				TextView operator_name=(TextView)v.findViewById(R.id.operator_name);
				
				// position runs from 0 to getCount() minus one, so this lookup stays within the
				// captured list.
				HashMap<String, String>hm=rows.get(position);
				transaction_no.setText(hm.get("transaction_number"));
				amount.setText(hm.get("amount"));
				mobile_no.setText(hm.get("mobile_number"));
				status.setText(hm.get("status"));
				operator_name.setText(hm.get("operator_name"));		
				
				return v;
			}}
	    
	    
	    /**
	     * Runs one report request: a progress dialog on the UI thread, the HTTP POST and JSON
	     * parsing in the background, then the list refresh back on the UI thread. Results travel
	     * through the responseArray and response_msg fields, not through the task's return value,
	     * which is always null.
	     */
	    class reportAccess extends AsyncTask<String, String, String> {
			
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				//Display proggress bar
				pDialog = new ProgressDialog(Report.this);
				pDialog.setMessage("Wait");	
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);				
				pDialog.show();
			}
			@Override
			protected String doInBackground(String... Urls) {
		  
		    	// Form parameters, in this order: mobile, username, password, tran_date.
		    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		      	String numberwise = numberwisedata.getText().toString();    
		          
              	// Credentials are read back from the labels that onCreate filled from the session.
              	String uid = susername.getText().toString();
              	String pin = spassword.getText().toString();
              	
              	 System.out.println("mobile number"+numberwise);
                 System.out.println("userid"+uid);
                 
                 String trandate=rowvalue;
                 System.out.println("date"+trandate);
		    		    		      	
                
		      	params.add(new BasicNameValuePair("mobile",numberwise));
          	    params.add(new BasicNameValuePair("username",uid));
          	    params.add(new BasicNameValuePair("password",pin)); 
          	    params.add(new BasicNameValuePair("tran_date",trandate)); 
          	    		     
                JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
		    	
			
		    		 Log.d("Create Response1111", json.toString());
		    		 
		    		 
		    		 // Cleared first so that a failure from an earlier run does not raise a toast
		    		 // now.
		    		 response_msg=null;
		    		 try {
						// Expects an object "gettransaction" that holds an array "transaction"; a
						// missing key throws JSONException and leaves responseArray as it was.
						JSONArray transactionjsonarry=json.getJSONObject("gettransaction").getJSONArray("transaction");
						
						// A new list rather than clear(), so an adapter already bound to the
						// previous list keeps its own rows until it is replaced.
						responseArray=new ArrayList<HashMap<String,String>>();
						for(int i=0;i<transactionjsonarry.length();i++)
						{
							// getString throws if any of the five keys is missing, which ends the
							// loop; rows added before that stay in the new list.
							JSONObject transactionobject=transactionjsonarry.getJSONObject(i);
							HashMap<String, String> hm= new HashMap<String, String>();					    	 
					    	 hm.put("transaction_number", transactionobject.getString("tran_id"));
					    	 hm.put("amount", transactionobject.getString("tran_value"));
					    	 hm.put("status", transactionobject.getString("rech_status_name"));
					    	 hm.put("mobile_number", transactionobject.getString("rech_cust_mobile"));
					    	 hm.put("operator_name", transactionobject.getString("opr_nm"));
							  
					    	 				    	 
							 responseArray.add(hm);
							
							
						}
				    	 // An empty array leaves an empty list, so the adapter shows no rows and
				    	 // no toast appears.
				    	 if(transactionjsonarry.length()==0)
				    	 {
				    		 responseArray=new ArrayList<HashMap<String,String>>();
				    		   
				    	 }
					} catch (JSONException e) {
						e.printStackTrace();
						response_msg="No valid response from server";
					}
		    	 
				
				return null;
			}
			@Override
			protected void onPostExecute(String result) {				
		  		//Closing dialog
		    	pDialog.dismiss();
		    	
		    	// The toast shows before the adapter is bound, and the list is rebound even on
		    	// failure, showing whatever responseArray then holds.
		    	if(response_msg!=null)
		    		Toast.makeText(Report.this,response_msg,Toast.LENGTH_LONG).show();
		    	// The adapter captures responseArray when it is constructed, which is after
		    	// doInBackground has replaced it.
		    	ListAdapterr adpt=new ListAdapterr();
				mylist.setAdapter(adpt);
			}
			
		 }
    
}
