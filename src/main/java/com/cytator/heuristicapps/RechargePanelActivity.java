/*
 * Shows the signed-in member's name and balance and turns a grid of tappable layout rows into a
 * navigation menu. onCreate inflates the rechargepanel layout, then binds each row by id and gives
 * it a listener that starts one target activity, so each tap opens a new screen on top of this
 * one. The logout row first clears the session through Sessonmgmt and then opens the login screen.
 * Name and balance arrive as string extras from whichever screen started this one and are shown
 * exactly as passed.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RechargePanelActivity extends Activity {

	/**
	 * Display fields filled from the launching intent's extras at the end of onCreate.
	 */
	TextView showmsg;
	TextView showbalence;
	/**
	 * Each tappable row below is looked up by id in onCreate; an id absent from the layout would
	 * leave its field null, and the setOnClickListener call after it would throw.
	 */
	LinearLayout textpostpaid;
	LinearLayout textprepaid;
	LinearLayout textdth;
	LinearLayout textdatacard;
	LinearLayout textelectric;
	LinearLayout textinsurance;
	LinearLayout recharpanallog;
	LinearLayout textlandline;
	LinearLayout textgas;
	LinearLayout dashboardreport;
	LinearLayout textdash;
	LinearLayout textfundtransfer;
	LinearLayout textmemberpin;
	LinearLayout textgasbillpayment;

	/**
	 * Built once in onCreate from the application context and used only by the logout row.
	 */
	Sessonmgmt session;
	
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.rechargepanel);
	        session = new Sessonmgmt(getApplicationContext());
	        
	        // Every binding follows the same pattern: look up the row, then attach a listener that
	        // starts one activity through an explicit intent carrying no extras.
	        textgasbillpayment=(LinearLayout)findViewById(R.id.text9);
	        textgasbillpayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent vinay=new Intent(RechargePanelActivity.this,GasBillActivity.class);
				startActivity(vinay);
			}
	        });
	        
	        textprepaid=(LinearLayout)findViewById(R.id.text1);
	        
			textprepaid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent vinay=new Intent(RechargePanelActivity.this,PrePaidRechargeActivity.class);
					startActivity(vinay);
				}
				
			});


	        textdth=(LinearLayout)findViewById(R.id.text2);
	        textdth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,DTHActivity.class);
					startActivity(vinay);
				}
			});
			
			 

	        textpostpaid=(LinearLayout)findViewById(R.id.text4);
	        textpostpaid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,PostPaidRechargeActivity.class);
					startActivity(vinay);
				}
			});
	        
	        textdatacard=(LinearLayout)findViewById(R.id.text5);
	        textdatacard.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,DataCardActivity.class);
					startActivity(vinay);
				}
			});
	        
	        
	        textelectric=(LinearLayout)findViewById(R.id.text6);
	        textelectric.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,ElectricityActivity.class);
					
					startActivity(vinay);
				}
			});
	        
	        

	       
	        
	        textinsurance=(LinearLayout)findViewById(R.id.text7);
	        textinsurance.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,InsuranceActivity.class);
					startActivity(vinay);
				}
			});
	        
	       
	        
	      
	        
	        textdash=(LinearLayout)findViewById(R.id.text10);
	        textdash.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,DashboardActivity.class);
					startActivity(vinay);
				}
			});
	        
	        textfundtransfer=(LinearLayout)findViewById(R.id.text11);
	        textfundtransfer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,Funtransfer.class);
					startActivity(vinay);
				}
			});
	        
	        textmemberpin=(LinearLayout)findViewById(R.id.text12);
	        textmemberpin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent vinay=new Intent(RechargePanelActivity.this,Memberpinactivity.class);
					startActivity(vinay);
				}
			});
	        
	        // The session is cleared before the login screen starts; this panel is not finished,
	        // so it stays beneath that screen on the back stack.
	        recharpanallog=(LinearLayout)findViewById(R.id.rechargepanallogout);
	        recharpanallog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					session.logoutUser();
		            Intent postpaid = new Intent(RechargePanelActivity.this, MainActivity.class);		
		    		startActivity(postpaid);
				}
			});
	        
	          
	        	        
	        dashboardreport=(LinearLayout)findViewById(R.id.dashbordreport);
	        dashboardreport.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent report=new Intent(RechargePanelActivity.this,Report.class);
					startActivity(report);
				}
			});
	        
	        showmsg = (TextView) findViewById(R.id.name);
	        showbalence = (TextView) findViewById(R.id.balence);
	        // Both extras are read as strings; if the starting intent lacks one, getStringExtra
	        // returns null and setText leaves that label empty. The balance gets no formatting.
	        Intent intent = getIntent();
	        String vinay = intent.getStringExtra("member_name");
	        String singh = intent.getStringExtra("member_balance");
	              
	        showmsg.setText(vinay);
	        showbalence.setText(singh);
	    }
}
