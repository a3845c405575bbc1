/*
 * Shows a splash layout without a title bar for a fixed time, then closes itself and opens
 * MainActivity. A Timer fires that switch once, and onDestroy cancels it.
 */
package com.cytator.heuristicapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class Splace extends Activity{
 
 /**
  * Milliseconds, as Timer.schedule expects, so the switch comes five seconds after onCreate.
  */
 long Delay = 5000;
 Timer RunSplash;

 
 
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  
  setContentView(R.layout.activity_spash);
  
  
  RunSplash = new Timer();

  TimerTask ShowSplash = new TimerTask() {
   @Override
   public void run() {
 
    // Runs on the Timer's own thread, not the UI thread.
    finish();
    
    Intent myIntent = new Intent(Splace.this, MainActivity.class);
    
    startActivity(myIntent);

   }
  };

  RunSplash.schedule(ShowSplash, Delay);
 }

 // leaving the splash early drops the pending switch to the login screen
 @Override
 protected void onDestroy() {
  super.onDestroy();
  RunSplash.cancel();
 }

 

 

}
