/*
 * Displays the myaccount_xml layout and does nothing else.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.os.Bundle;

public class MyAccountActivity extends Activity 
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_xml);
		
		
	}

}
