/*
 * A menu screen that sends the user to another screen: after dashboard_xml is inflated, each image
 * button gets a click listener that starts one target activity through an explicit Intent. The
 * logout button is the one exception; it builds a Sessonmgmt, calls logoutUser, then opens
 * MainActivity. The buttons share no state, and the session field is set only when logout is
 * tapped. setContentView must run before the findViewById lookups, because each lookup searches
 * the inflated layout.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class DashboardActivity extends Activity {

	/**
	 * Stays null until the logout handler assigns it, so no other handler here can use it.
	 */
	Sessonmgmt session;
	/**
	 * One field per dashboard button, each filled once in onCreate and used only to attach its
	 * listener.
	 */
	ImageButton dashbordlogout,dashbprepaid,dashviewreport,dashbpostpaid,dashbdatacard,dashbdth,dashmyaccount,dashbus,dashinsurence,dashelectricity,dashgas,dashairline,dashhotel,dashlandline;
		/**
		 * If any id below were missing from dashboard_xml, findViewById would return null and the
		 * next setOnClickListener would throw a NullPointerException, stopping the screen from
		 * opening.
		 */
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
					setContentView(R.layout.dashboard_xml);
					
					//prepaid dashboard option
					dashbprepaid=(ImageButton)findViewById(R.id.dashboard_prepaid);
					// Every handler follows this pattern: an Intent names the target class and
					// startActivity opens it on top. Nothing calls finish, so Back returns to the
					// dashboard.
					dashbprepaid.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent dash=new Intent(DashboardActivity.this,PrePaidRechargeActivity.class);
							startActivity(dash);
						}
					});					
						// postpaid dashboard option
						dashbpostpaid=(ImageButton)findViewById(R.id.dashboard_pospaid);
						dashbpostpaid.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent dash=new Intent(DashboardActivity.this,PostPaidRechargeActivity.class);
								startActivity(dash);
							}
						});	
						// data car dashboard option
						dashbdatacard=(ImageButton)findViewById(R.id.dashboard_datacard);
						dashbdatacard.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent dash=new Intent(DashboardActivity.this,DataCardActivity.class);
								startActivity(dash);
							}
						});	
						// DTH dashboard option
						dashbdth=(ImageButton)findViewById(R.id.dashboard_dth);
						dashbdth.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// DTHActivity checks the login itself in its onCreate and closes
								// at once when checkLogin returns true, so this button needs no
								// session check of its own.
								Intent dash=new Intent(DashboardActivity.this,DTHActivity.class);
								startActivity(dash);
							}
						});	
						
						// electricity dashboard option
						dashelectricity=(ImageButton)findViewById(R.id.dashboard_electricity);
						dashelectricity.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent dash=new Intent(DashboardActivity.this,ElectricityActivity.class);
								startActivity(dash);
							}
						});	
						// gas dashboard option
				
					dashgas=(ImageButton)findViewById(R.id.dashboard_gas);
					dashgas.setOnClickListener(new View.OnClickListener() {
										
						@Override
						public void onClick(View v) {
										
					     	Intent dash=new Intent(DashboardActivity.this,GasBillActivity.class);
					      	startActivity(dash);
					}
				});	
						// insurance dashboard option
						dashinsurence=(ImageButton)findViewById(R.id.dashboard_insurance);
						dashinsurence.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent dash=new Intent(DashboardActivity.this,InsuranceActivity.class);
								startActivity(dash);
							}
						});	
						// air line dashboard option
						dashairline=(ImageButton)findViewById(R.id.dashboard_airline);
						dashairline.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Each target class is used only as an Intent component, so
								// renaming one means updating its listener here too.
								Intent dash=new Intent(DashboardActivity.this,AirLine.class);
								startActivity(dash);
							}
						});	
						
		          // hotel dhasboard option
							dashhotel=(ImageButton)findViewById(R.id.dashboard_hotel);
							dashhotel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									Intent dash=new Intent(DashboardActivity.this,HotelBooking.class);
									startActivity(dash);
								}
							});	
							// bus dashboard option
							dashbus=(ImageButton)findViewById(R.id.dashboard_bus);
							dashbus.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									Intent dash=new Intent(DashboardActivity.this,BusBooking.class);
									startActivity(dash);
								}
							});	
							
						// land line dashboard option
							dashlandline=(ImageButton)findViewById(R.id.dashboard_landline);
							dashlandline.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									Intent dash=new Intent(DashboardActivity.this,LandLineActivity.class);
									startActivity(dash);
								}
							});	
							// my account dashboard option
							dashmyaccount=(ImageButton)findViewById(R.id.dashboard_myaccount);
							dashmyaccount.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									
									Intent dash=new Intent(DashboardActivity.this,MyAccountActivity.class);
									startActivity(dash);
								}
							});	
							// view report dashboard option
							dashviewreport=(ImageButton)findViewById(R.id.dasboard_viewreport);
							dashviewreport.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									
									Intent dash=new Intent(DashboardActivity.this,ViewReportActivity.class);
									startActivity(dash);
								}
							});	
							// log out dashboard option
							dashbordlogout = (ImageButton)findViewById(R.id.dashboard_logout1);
							// Of all these handlers, only logout touches session state; every
							// other button just navigates.
							dashbordlogout.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									
									// A new Sessonmgmt is built from the application context on
									// each tap, so it does not hold a reference to this activity.
									session = new Sessonmgmt(getApplicationContext());
									// logoutUser runs before MainActivity starts, so the next
									// screen opens after the session has already been logged out.
									session.logoutUser();
									// The dashboard is not finished here, so it stays on the back
									// stack beneath MainActivity after logout.
									Intent postpaid=new Intent(DashboardActivity.this,MainActivity.class);
									startActivity(postpaid);
								}
							});
							
		}
}
