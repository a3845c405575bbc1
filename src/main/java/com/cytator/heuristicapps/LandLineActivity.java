/*
 * Activity that only shows the landline layout and has no behaviour of its own.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.os.Bundle;

public class LandLineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landline_xml);
	}

}
