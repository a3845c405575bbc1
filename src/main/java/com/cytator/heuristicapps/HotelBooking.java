/*
 * Hotel search form: five auto-complete fields offer fixed suggestion lists, and two calendar
 * icons open one date picker that writes the chosen date into the matching text field. onClick
 * records the target field in hotelselectedtext before showing the dialog, and the picker's
 * listener reads that field when a date is set. The two steps must stay in that order. The picker
 * starts on the date captured in onCreate.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Calendar;

public class HotelBooking extends Activity implements android.view.View.OnClickListener{
	AutoCompleteTextView autocity,autoroom,autoadult,autochildren,autochild;
    EditText hoteltextcl1,hoteltextcl2;
    // field that receives the date picked in the dialog
    EditText hotelselectedtext;
    /**
     * Snapshot taken once in onCreate; day, month (0-based) and year are the picker's starting
     * values.
     */
    Calendar hotelcl;
    int day,month,year;
    ImageView hotelivcalender1,hotelivcalender2;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hotelbooking);
			
			String[] cityarr={"Allahabad","Lucknow","Delhi","noida","Kolkata"};
			String[] roomarr={"One room","Two room","Three room","Four room","Five room","Kolkata"};
			String[] adultarr={"Twenty Five","Twenty four","Twenty six","Twenty Seven","Twenty Nine"};
			String[] childrenarr={"12","13","15","17","Kolkata"};
			 ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,cityarr);
			 autocity=(AutoCompleteTextView)findViewById(R.id.autotext);
			 // Threshold 1 shows suggestions after one typed character; the adult field uses 3 and
			 // waits for three.
			 autocity.setThreshold(1);
			 autocity.setAdapter(adapter);
			 autocity.setClickable(true);
			 autocity.setTextColor(Color.RED);
			 adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,roomarr);
			 autoroom=(AutoCompleteTextView)findViewById(R.id.autotextroom);
			 autoroom.setThreshold(1);
			 autoroom.setAdapter(adapter);
			 autoroom.setClickable(true);
			 autoroom.setTextColor(Color.RED);
			 adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,adultarr);
			 autoadult=(AutoCompleteTextView)findViewById(R.id.autotextadult);
			 autoadult.setThreshold(3);
			 autoadult.setAdapter(adapter);
			 autoadult.setClickable(true);
			 autoadult.setTextColor(Color.RED);
			 adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,childrenarr);
			 autochildren=(AutoCompleteTextView)findViewById(R.id.autotextchildren);
			 autochildren.setThreshold(1);
			 autochildren.setAdapter(adapter);
			 autochildren.setClickable(true);
			 autochildren.setTextColor(Color.RED);
			 // The two child fields get separate adapters over the same array, so filtering in one
			 // does not change the list shown by the other.
			 adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,childrenarr);
			 autochild=(AutoCompleteTextView)findViewById(R.id.autotextchild);
			 autochild.setThreshold(1);
			 autochild.setAdapter(adapter);
			 autochild.setClickable(true);
			 autochild.setTextColor(Color.RED);
			 
			 //finding values in layout
			 
			 hoteltextcl1=(EditText)findViewById(R.id.edcolenderh1);
			 

				//  current date
			 	
				hotelcl = Calendar.getInstance();
				// fetches the default date 
				day = hotelcl.get(Calendar.DAY_OF_MONTH);
				month = hotelcl.get(Calendar.MONTH);
				year = hotelcl.get(Calendar.YEAR);
				   hotelivcalender1=(ImageView)findViewById(R.id.ivh1);
				   hotelivcalender1.setOnClickListener(this);
				   
				   //end colender first
				   
				   //start colender second  click
				   
				   hoteltextcl2=(EditText)findViewById(R.id.edcolenderh2);
				   
				   
				   hotelivcalender2=(ImageView)findViewById(R.id.ivh2);
				   hotelivcalender2.setOnClickListener(this);
				   
				   
				   
		}
		//start implement colander 
		@Override
		public void onClick(View v) {
			// Any view other than the second icon targets the first field, and the target must be
			// set here because onDateSet runs later and reads it.
			hotelselectedtext = (v == hotelivcalender2) ? hoteltextcl2 : hoteltextcl1;
			// The activity creates dialog 0 through onCreateDialog on the first call and reuses it
			// afterwards, so both icons share one picker.
			showDialog(0);
		}
		@Override
		@Deprecated
		protected Dialog onCreateDialog(int id) {
			return new DatePickerDialog(this, datePickerListener, year, month,day);
		}
		private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int selectedYear,
					int selectedMonth, int selectedDay) {
				// DatePicker months are 0-based, hence the +1: day 5 with selectedMonth 2 is
				// written as "5 / 3 / " followed by the year.
				hotelselectedtext.setText(new StringBuilder().append(selectedDay)
						.append(" / ").append(selectedMonth + 1).append(" / ")
						.append(selectedYear));
			}
		};

}
