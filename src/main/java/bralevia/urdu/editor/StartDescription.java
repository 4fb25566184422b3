/*
 * Shows an intro screen with a banner ad and a fixed English description, then sends the user
 * onward. onCreate seeds a status value in DatabaseHelper when it is missing, and the button opens
 * EditorActivity and closes this screen. A back press reads that same status: while it equals
 * "false" a dialog asks for a rating, otherwise Show_other_apps opens directly. isOnline gates the
 * store link inside that dialog.
 */
package bralevia.urdu.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartDescription extends Activity {

	String english_des= " Urdu Editor is a helpful tool to write in Urdu and update your status, prepare notes in Urdu.\n"+"The good thing is it uses your english keyboard and automatically converts your english to Urdu.\n" +
			"The words are converted to Urdu after hitting space. Enjoy.";
	private AdView adView;
	
	DatabaseHelper db;
	
	TextView title;
	TextView urdu_title; 
	TextView urdu_descripiton;
	Button convert_english;
	Typeface urdu;
	
	TextView english_description;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.start_descripiton);
		
		db= new DatabaseHelper(StartDescription.this);
		
		// addStatus runs only when getStatus returns the "NotAvilible" marker, compared without
		// regard to case.
		if(db.getStatus().equalsIgnoreCase("NotAvilible"))
			db.addStatus();
				
		adView = (AdView)this.findViewById(R.id.ad);
		adView.loadAd(new AdRequest.Builder().build()); 
	
		
		urdu_title= (TextView )findViewById(R.id.english_title);
		
		title= (TextView)findViewById(R.id.title);
		title.setTypeface(Typeface.createFromAsset
				(getAssets(), "HoboStd.otf"));
		
		
		convert_english= (Button)findViewById(R.id.convert_english);
		
		convert_english.setText("Start Writing ");
		
		convert_english.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(StartDescription.this,EditorActivity.class);
				startActivity(i);
				// Finishing removes this screen from the back stack, so pressing back in the
				// editor does not return here.
				finish();
			}
		});
		english_description= (TextView)findViewById(R.id.english_description);
		
		
		english_description.setText(english_des);
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad view loaded in onCreate before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}
	
	public void onBackPressed() {
		
		// Only the value "false", in any case, shows the rating prompt; any other stored value
		// goes straight to Show_other_apps.
		if(db.getStatus().equalsIgnoreCase("false"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(StartDescription.this);
		builder.setMessage("Like this app then rate it :)")
		       .setCancelable(true)
		       .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		        	   // When offline, updateStatus is skipped, so the stored status keeps
		        	   // whatever value made the prompt appear.
		        	   if(isOnline()){
	           		   db.updateStatus();
		        		Intent intent = new Intent(Intent.ACTION_VIEW);
		   				// The market scheme opens the store listing for this package instead of a
		   				// web page.
		   				intent.setData(Uri.parse("market://details?id="
		   						+ "bralevia.urdu.editor"));
		   				startActivity(intent);
		   				finish();
		        	   }
		        	   else {
		   				Toast.makeText(StartDescription.this, "Sorry internet connection is not avilable :) try again later..!!", Toast.LENGTH_LONG).show();
		   				
		   				// Both branches finish, so tapping Rate Now always closes this screen.
		   				finish();
		   			}
		           }
		       })
		       .setNegativeButton("Later", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		        	   Intent intent = new Intent(StartDescription.this, Show_other_apps.class);
			    		startActivity(intent);
			    		finish();
		           }
		       });
		// The dialog is cancelable, and super.onBackPressed is never called, so dismissing it
		// without a button leaves this activity open.
		final AlertDialog alert = builder.create();
		alert.show();
		
		}
		else {
			Intent intent = new Intent(StartDescription.this, Show_other_apps.class);
			startActivity(intent);
			finish();
		}
}
 
 public boolean isOnline() 
	{
		// Returns true only when an active network exists and reports connected; a null active
		// network counts as offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ninfo = cm.getActiveNetworkInfo();
		if (ninfo != null && ninfo.isConnected()) 
		{
			return true;
		}
		return false;
	}
	
	
}
