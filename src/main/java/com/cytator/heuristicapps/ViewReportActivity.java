/*
 * Shows the viewreport_xml layout and nothing more, with no state and no listeners.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.os.Bundle;

public class ViewReportActivity  extends Activity{
	
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.viewreport_xml);
	        
	    }

}
