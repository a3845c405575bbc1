/*
 * Shows an agent's bill payment report for a chosen date range and lets the agent raise a support
 * ticket against any listed payment. onCreate wires the views, loads the logged-in user from
 * Sessonmgmt and routes both calendar icons to onClick, which fills the start and end EditTexts
 * through date pickers. Tapping the view-report text runs reportAccess, which posts the dates and
 * the stored agent id, rebuilds responseArray from the JSON reply and hands it to a new
 * ListAdapterr. Each row's request button opens a dialog whose views are kept in activity fields.
 * Its OK button runs ticketAccess, which reads those fields and posts the ticket.
 */
package com.cytator.heuristicapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared between the UI thread and both AsyncTasks. The tasks read EditTexts and dialog
 * views in doInBackground and write responseArray, response_msg and response_status for their
 * onPostExecute to use.
 */
public class Billpaymenntreport extends Activity implements View.OnClickListener{
	private ProgressDialog pDialog;
	ListView mylist;
	TextView tvdob,typevalue,tvdefaultv;
	String  response_status, response_msg;
	 TextView susername, ref,spassword;
	ImageButton logout1;
	ImageView satartdate,enddate;
	EditText edstarttext,edendetext,dialogmarchantid;
	  Sessonmgmt session;
	 /**
	  * Report rows keyed merchant_id, amount, status, Account, operator_name, date_name and
	  * billtype. reportAccess replaces this list rather than clearing it.
	  */
	 ArrayList<HashMap<String, String>> responseArray;
	 /**
	  * Set to today's date just before each picker opens, so the picker always starts on the
	  * current day.
	  */
	 private int mYear, mMonth, mDay;
	 TextView getdate, btview;
	 /**
	  * Text of the item last chosen in either dialog spinner; both listeners overwrite it.
	  */
	 String rowvalue = null;
		/**
		 * Set by whichever dialog spinner fired last. A position outside 0 to 3 leaves the
		 * previous label in place.
		 */
		String selectedLabel;
		/**
		 * Kept so the inner listeners of the row buttons can build a Dialog on this activity.
		 */
		final Context context = this;
		TextView services,setalll,tvaccount,tvcircle,tvoperator,tvservice_type;
		EditText issue;
		Spinner spoperator3;
		AlertDialog alt;
		int flag = 0,operatorCode;
		// Creating JSON Parser object
		JSONParser jsonParser = new JSONParser();
		// report and support ticket web service urls
		private static String url ="https://billing-service.example/agent/webservice/android_report.php";
		private static String urlreport ="https://billing-service.example/message_android_webservice.php" ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.electricviwreport);
		
			getdate = (TextView) findViewById(R.id.getdate);
			 ref = (TextView) findViewById(R.id.accountbal);
			 ref.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Starts a fresh instance of this same screen on top, with empty dates and an
					// empty list.
					Intent vinay=new Intent(Billpaymenntreport.this,Billpaymenntreport.class);
					startActivity(vinay);	
				}
			});
			 mylist = (ListView) findViewById(R.id.electrivmylist);
			 responseArray = new ArrayList<HashMap<String, String>>();
			 susername = (TextView) findViewById(R.id.sessionusername);
				spassword = (TextView) findViewById(R.id.sessionpassword);
				
				 logout1= (ImageButton) findViewById(R.id.dashboard_logout_option);
				
				 logout1.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							 // session is only assigned further down in onCreate, but this
							 // listener runs on a later tap, by which time it is set.
							 session.logoutUser();
							 Intent postpaid = new Intent(Billpaymenntreport.this,MainActivity.class);
							 startActivity(postpaid);
						}
					});
				 btview    = (TextView) findViewById(R.id.viewreportbillpayment);
				 btview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							new reportAccess().execute();
						}
					});
				 // Must be set before getUserDetails below. If checkLogin returns true the
				 // activity is finished, yet the rest of onCreate still runs.
				 session=new Sessonmgmt (getApplicationContext());
				 if(session.checkLogin())
					{
						Billpaymenntreport.this.finish();
					}
				// get user data from session
					HashMap<String, String> user = session.getUserDetails();

					// name
					String username = user.get("username");
					String password= user.get("password");
			
				
					
					susername=(TextView)findViewById(R.id.sessionusername);
					spassword=(TextView)findViewById(R.id.sessionpassword);
					// htmlEncode escapes the stored text, so any markup in it shows literally
					// inside the bold tags. A missing value becomes the text null through
					// String.valueOf.
					susername.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(username))+"</b>"));
					spassword.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(password))+"</b>"));
					
					 satartdate=(ImageView)findViewById(R.id.startdatebill);
					 edstarttext=(EditText)findViewById(R.id.starttedtextbill);
					 enddate=(ImageView)findViewById(R.id.enddatebill);
					edendetext=(EditText)findViewById(R.id.endtextbill);
					// Both icons go to this activity's onClick, which tells them apart by
					// comparing view references.
					satartdate.setOnClickListener(this);
					enddate.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {

			// Two separate if blocks rather than else-if, since a clicked view matches at most one
			// of them.
			if (v == satartdate) 
			{

				// Process to get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				// Launch Date Picker Dialog
				DatePickerDialog dpd = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {

							// monthOfYear is zero-based, so picking day 5 with monthOfYear 2
							// writes 5-3- followed by the year. This day-month-year text is posted
							// unchanged as start_date.
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Display Selected date in textbox
								edstarttext.setText(dayOfMonth + "-"
										+ (monthOfYear + 1) + "-" + year);

							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
			if (v == enddate) 
			{

				// Process to get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				// Launch Date Picker Dialog
				DatePickerDialog dpd = new DatePickerDialog(this,	new DatePickerDialog.OnDateSetListener() {

					// Same format as the start date; the text is posted unchanged as end_date.
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Display Selected date in textbox
						edendetext.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

					}
				}, mYear, mMonth, mDay);
				dpd.show();
			}

		}
		/**
		 * Builds one row view per report entry and gives each row a button that opens the support
		 * ticket dialog, prefilled with that entry's merchant id.
		 */
		class ListAdapterr extends BaseAdapter
		{
			// the rows this adapter was handed; the next report load fills a new list
			final ArrayList<HashMap<String, String>> rows = responseArray;

			@Override
			public int getCount() {
			// The count comes from the captured rows, so it stays in step with getItem even after
			// responseArray is replaced.
			return rows.size();
			}

			@Override
			public Object getItem(int position) {

				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {

				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup paren) {
				LayoutInflater inflater = (LayoutInflater) Billpaymenntreport.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// A fresh row is inflated on every call and convertView is ignored, so the button
				// listener is also attached again each time.
				final View v = inflater.inflate(R.layout.electiclist_item, null);
				
				TextView electrimerchantid = (TextView)v.findViewById(R.id.electricmerchant_id);
				TextView accountnumber     = (TextView)v.findViewById(R.id.electricaccountnumber);
				TextView amount            = (TextView)v.findViewById(R.id.electricamount);
				TextView operator 		   = (TextView)v.findViewById(R.id.electricoperator);
				TextView status            = (TextView)v.findViewById(R.id.electricstatus);
				TextView date_name 		   = (TextView)v.findViewById(R.id.electricdate_name);
				TextView billtype 		   = (TextView)v.findViewById(R.id.electricbill_type);
				  
				Button requst 	 = (Button) v.findViewById(R.id.send_requst);
				requst.setOnClickListener(new View.OnClickListener() {
						
						@SuppressLint("CutPasteId")
						@Override
						public void onClick(View view) {
							// Support ticket dialog
							final Dialog dialog = new Dialog(context);
							dialog.setTitle("Support Ticket");
							dialog.setContentView(R.layout.electricdialog);
							// The dialog's views go into activity fields rather than locals
							// because ticketAccess reads typevalue, services, dialogmarchantid and
							// issue from them. Opening another dialog repoints these fields.
							typevalue   = (TextView)dialog.findViewById(R.id.type);
							 services= (TextView)dialog.findViewById(R.id.services);
							dialogmarchantid    = (EditText)dialog. findViewById(R.id.ed1);
							
							// position here is the row's final parameter, so the merchant id
							// belongs to the tapped entry.
							dialogmarchantid.setText(rows.get(position).get("merchant_id"));
						
							issue= (EditText)dialog. findViewById(R.id.ed3);
							
							
							final Spinner spineertype = (Spinner) dialog.findViewById(R.id.sp1);
							 ArrayAdapter adapter = ArrayAdapter.createFromResource(
									 Billpaymenntreport.this, R.array.vinay_typeforelectricity, android.R.layout.simple_spinner_item);
									   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									   spineertype.setAdapter(adapter);
									   spineertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
									   {

										@Override
										public void onItemSelected(AdapterView<?> perant, View view, int position,long id)

										{
												// This position is the spinner's and shadows the row
												// position. Choosing position 2 sets selectedLabel
												// to Sale, and that text, copied into typevalue, is
												// later posted as dept.
												rowvalue=perant.getItemAtPosition(position).toString();

												switch(position){

												case 0:
													selectedLabel = "Select Type";
													System.out.println(selectedLabel);
													break;

												case 1:
													selectedLabel = "Bill";
													break;

												case 2:
													selectedLabel = "Sale";
													System.out.println(selectedLabel);
													break;

												case 3:
													selectedLabel = "Technical Support";
													System.out.println(selectedLabel);
													break;

												}
												spineertype.setSelection(position);
												
												
												// String.valueOf turns a label that was never set
												// into the text null.
												typevalue.setText(String.valueOf(selectedLabel));

											}

										@Override
										public void onNothingSelected(AdapterView<?> arg0) {
										}
									});
									   
									   final Spinner spineerservices = (Spinner) dialog.findViewById(R.id.sp2);
									  

										 ArrayAdapter adapter1 = ArrayAdapter.createFromResource(
												 Billpaymenntreport.this, R.array.vinay_servicesdadafordialog, android.R.layout.simple_spinner_item);
												   adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												   spineerservices.setAdapter(adapter1);
												   spineerservices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
												   {

													@Override
													public void onItemSelected(AdapterView<?> perant, View view,
															int position, long id){
														// Choosing position 1 gives Gas, which is written to
														// services and later sent as the service parameter.
														rowvalue=perant.getItemAtPosition(position).toString();

														switch(position){

														case 0:
															selectedLabel = "Select Services";
															System.out.println(selectedLabel);
															break;

														case 1:
															selectedLabel = "Gas";
															break;

														case 2:
															selectedLabel = "Electric";
															System.out.println(selectedLabel);
															break;

														case 3:
															selectedLabel = "Insurance";
															System.out.println(selectedLabel);
															break;

														}
														
														spineerservices.setSelection(position);
														
														
														services.setText(String.valueOf(selectedLabel));

													}

													@Override
													public void onNothingSelected(AdapterView<?> arg0) {
													}
												});

											   Button okButton = (Button) dialog.findViewById(R.id.ok);
													// send the ticket and close the dialog
												
												okButton.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// The task starts before dismiss. Its doInBackground
														// still reads the dismissed dialog's views through
														// the activity fields.
														new ticketAccess().execute();

														dialog.dismiss();
													}
												});
												
												 dialog.show();
						}
					});
				// The row texts come from the same map that the dialog reads its merchant id from.
				HashMap<String, String> hm = rows.get(position);
				electrimerchantid.setText(hm.get("merchant_id"));
				accountnumber.setText(hm.get("Account"));
				amount.setText(hm.get("amount"));
				operator.setText(hm.get("operator_name"));
				status.setText(hm.get("status"));
				date_name.setText(hm.get("date_name"));
				billtype.setText(hm.get("billtype"));
				
				return v;
			}

		}
		//Background Async Task to load the bill payment report
		class reportAccess extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread
			 * */
			@Override
			protected void onPreExecute() {

				super.onPreExecute();
				// Both tasks share pDialog, and each onPostExecute dismisses whichever dialog was
				// stored last.
				pDialog = new ProgressDialog(Billpaymenntreport.this);
				pDialog.setMessage("Wait...");
				pDialog.setIndeterminate(false);
				// Cancelable, so back closes the spinner; the task itself keeps running.
				pDialog.setCancelable(true);
				pDialog.show();
			}

			/**
			 * fetching the report entries
			 * */
			protected String doInBackground(String... args) {
			
							// Building Parameters
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							//getting the text from start date EditText Field
							String startdate = edstarttext.getText().toString();
							System.out.println("startdate"+startdate);
							
							//getting the text from end date EditText Field
							String enddate = edendetext.getText().toString();
							System.out.println("enddate"+enddate);
							
							// Reading from SharedPreferences
							 SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
							// agentId is read from the same key preferences that the loop below
							// writes to. If it is absent, null is posted as agent_id.
							String agentidvalue= sp.getString("agentId", null);
							
							System.out.println("agentidvalue"+agentidvalue);
							
							// The same fixed action value is sent with every report request.
							String pageaction = "androidbill";
							
							params.add(new BasicNameValuePair("agent_id", agentidvalue));
							//Getting the starttdate value
							params.add(new BasicNameValuePair("start_date", startdate));
							//Getting the end date value
							params.add(new BasicNameValuePair("end_date", enddate));
							params.add(new BasicNameValuePair("PageAction", pageaction));
							
						
							
							// getting JSON Object
							JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
							// check your log for json response
					      	 Log.d("Create Response1111", json.toString());
					      	 // Cleared first, so an error message from an earlier run is not
					      	 // toasted again.
					      	 response_msg=null;
					      	 try {
					      		 
					      		// Expects a gettransaction object holding a recharge array. If
					      		// either is missing, the catch runs before the list is replaced,
					      		// and the previous rows stay.
					      		JSONObject  uu = json.getJSONObject("gettransaction");	
					      		
					      		JSONArray responsejsonarry = uu.getJSONArray("recharge");
					      		// Replaced, not cleared, so an adapter already showing the old
					      		// list keeps it. A parse error partway through leaves only the
					      		// rows read so far.
					      		responseArray = new ArrayList<HashMap<String, String>>();
					      		
					      		 for(int i=0; i<responsejsonarry.length();i++)
					      		 {
					      			
						    		 JSONObject responseobject =responsejsonarry.getJSONObject(i);
						    		 
						    		 HashMap<String, String> hm = new HashMap<String, String>();
	
						    		 hm.put("merchant_id", responseobject.getString("merchant_id"));
						    		 hm.put("amount", responseobject.getString("amount"));
						    		 hm.put("status", responseobject.getString("status"));
						    		 hm.put("Account", responseobject.getString("account"));
						    		 hm.put("operator_name", responseobject.getString("operator"));
						    		 hm.put("date_name", responseobject.getString("date"));
						    		 hm.put("billtype", responseobject.getString("bill_type"));
						    		 responseArray.add(hm);
						    		 
						    		 // merchant and bill are overwritten for each entry, so after
						    		 // the loop they hold the last entry's values.
						    		 String marchentid = responseobject.getString("merchant_id");
						    		 String billtype = responseobject.getString("bill_type");
						    		// Saving values to sharedPreferences
						 			 SharedPreferences.Editor ed = getSharedPreferences("key", MODE_PRIVATE).edit();
						 			ed.putString("merchant", marchentid);
						 			ed.putString("bill", billtype);
						    		 ed.commit();
					      		 }
					      		 // An empty array has already left the fresh list empty; this
					      		 // assigns another empty list.
					      		 if(responsejsonarry.length()==0) {
					      			 
					      			responseArray =new ArrayList<HashMap<String,String>>();
					      		 }
					      		 } 
					      	 
					      	 catch (JSONException e) {
								e.printStackTrace();
								response_msg="No valid response from server";
							}
							return null;
						}
					
					

			
			protected void onPostExecute(String file_url) {
				// dismiss the dialog once done
				pDialog.dismiss();
				// The list is rebuilt even after an error, from whatever responseArray holds at
				// that point.
				if(response_msg!=null)
					Toast.makeText(Billpaymenntreport.this,response_msg, Toast.LENGTH_LONG).show();
				 // show the report entries in the list
			    ListAdapterr adpt = new ListAdapterr();
				// Building a new adapter each time is what makes it capture the latest
				// responseArray.
				mylist.setAdapter(adpt);
			}

		}
		
		//Background Async Task to send the support ticket
		class ticketAccess extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread
			 * */
			@Override
			protected void onPreExecute() {

				super.onPreExecute();
				pDialog = new ProgressDialog(Billpaymenntreport.this);
				pDialog.setMessage(" Please Wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			/**
			 * posting the support ticket
			 * */
			protected String doInBackground(String... args) {
		
						// Building Parameters
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// Read through the activity fields, so these come from the dialog opened
						// most recently.
						String dept=typevalue.getText().toString();
						System.out.println("dept"+dept);
						
						String service=services.getText().toString();
						System.out.println("service"+service);
						
						SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
						String agentidvalue= sp.getString("agentId", null);
						System.out.println("agentidvalue"+agentidvalue);
						String marchantid=dialogmarchantid.getText().toString();
						String issuefordialog=issue.getText().toString();
						
						 
						params.add(new BasicNameValuePair("agent_id", agentidvalue));
						params.add(new BasicNameValuePair("dept", dept));
						params.add(new BasicNameValuePair("service", service));
						params.add(new BasicNameValuePair("issue", issuefordialog));
						// The merchant id from the dialog is sent as ref.
						params.add(new BasicNameValuePair("ref", marchantid));
						
						// getting JSON Object
						JSONObject json = jsonParser.makeHttpRequest(urlreport, "POST", params);
						// check your log for json response
				      	 Log.d("Create Response1111", json.toString());
				      	 // Both are reset so onPostExecute reflects only this run.
				      	 response_status=null;
				      	 response_msg=null;
							
				      	 try {
				      		  // Expects a to_print object. When resp equals Failed, message holds
				      		  // the text shown; any other resp is shown itself.
				      		  JSONObject uu =json.getJSONObject("to_print");
				      		 response_status = uu.getString("resp");
				         		 if(!response_status.equals("Failed"))
				         		 {
				         			 
				         			 response_msg = uu.getString("resp");
				         			 String agentname = uu.getString("agent_name");
				         			 String balance = uu.getString("account_balance");
				         			 // agent_name, account_balance and agent_id must all be
				         			 // present. Otherwise getString throws, and the catch reports
				         			 // that there was no valid response.
				         			 agentidvalue = uu.getString("agent_id");
				         		  }
				         		 else
				         		 {
				         			 response_msg = uu.getString("message");
				         		 }
		              	 } 
		              	 		       	 
		              	 catch (JSONException e) {
							e.printStackTrace();
							// Marks the run as failed, so the status check in onPostExecute never
							// meets a null status.
							response_status="Failed";
							response_msg="No valid response from server";
						}
				            return null;
					}
				
				
		
		
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			// Every path through doInBackground that returns sets a message (success, server
			// failure or parse error), so this toast shows after each ticket.
			if(response_msg!=null){
	
				Toast.makeText(Billpaymenntreport.this,response_msg, Toast.LENGTH_LONG).show();
				if(response_status.equals("Failed")){
				
				}
			}
        }	
		}
	}
