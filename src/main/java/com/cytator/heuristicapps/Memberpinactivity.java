/*
 * Compares a typed PIN with the "pinpass" string in the "key" preferences, and opens
 * RechargePanelActivity when they match; otherwise it shows an error toast.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Memberpinactivity extends Activity 
{
	EditText mempin;
	Button membutton;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberpin_xml);
		mempin=(EditText) findViewById(R.id.mempin_password);
		membutton=(Button) findViewById(R.id.mempin_submit);
		membutton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view) 
			{
				// If no "pinpass" was ever stored, pass is null and equals(null) returns false, so
				// every entry, the empty string included, is rejected.
				String pass=getSharedPreferences("key", MODE_PRIVATE).getString("pinpass", null);
				String pinpass=mempin.getText().toString();
				// The comparison is exact and case-sensitive, with no trimming of the typed text.
				if(pinpass.equals(pass))
				{
					Toast.makeText(getApplicationContext(), "Pin is correct", Toast.LENGTH_LONG).show();
					Intent vin=new Intent(Memberpinactivity.this,RechargePanelActivity.class);
					startActivity(vin);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Pin is Incorrect", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
