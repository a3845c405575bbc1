/*
 * Plain screen: creating it only shows the airline layout, with nothing else wired up.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.os.Bundle;

public class AirLine extends Activity{

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.airline);
	}
}
