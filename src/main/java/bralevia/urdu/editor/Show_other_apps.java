/*
 * Shows a screen of other apps as tappable rows, each row opening one shared popup that describes
 * that app and offers a download button. A row's click handler fills the popup's image, title and
 * description, shows the backdrop and fades the popup in, but only while the popup is not already
 * visible. The close button hides the popup and backdrop again, which re-enables the row taps. The
 * download handler reads back the popup's current title to decide which store listing to open, so
 * the title text is the state that links a row to its download target. The download handler checks
 * connectivity first and finishes the activity whether or not it opens the listing.
 */
package bralevia.urdu.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Show_other_apps extends Activity {
	/**
	 * The popup title view is read as well as written: the download handler matches its text
	 * against the app names, so what a row writes here decides where download goes.
	 */
	TextView title,set_pop_up_title,set_pop_up_description;
	ImageView set_popup_image,close_pop_up,download;
	/**
	 * Both animation fields are replaced with a new instance on every click rather than reused, so
	 * an earlier animation's state never carries into the next show or hide.
	 */
	Animation fadeIn,fadeOut;
	/**
	 * Each app row layout gets its own click listener in onCreate, and every listener fills the
	 * same popup views.
	 */
	RelativeLayout main_layout,mulla_layout,nq_layout,nql_layout,pride_layout,hindi_layout,marathi_layout,bollywood_puzzle_layout,gujarati_shayri_layout,mulla_guj_layout;
	/**
	 * pop_up_show_hide is the popup itself, and its visibility is the flag every row handler
	 * checks; pop_up_back is shown and hidden in step with it.
	 */
	RelativeLayout pop_up_show_hide,pop_up_back;
	String language;
	Drawable picture;
	String wallpaper_path;
	/**
	 * These names are both the popup titles and the keys the download handler compares against, so
	 * renaming one keeps both sides consistent; it also changes what the user sees.
	 */
	private final String mulla="Mulla Nasrudin Tales";
	private final String nq="NicheQuotes";
	private final String nql="NicheQuotes Lite";
	private final String pride="Gujarati Pride";
	private final String hindi_editor="Hindi Pride Hindi Editor";
	private final String marathi_editor="Marathi Pride Marathi Editor";
	/**
	 * Must stay distinct from the other titles even ignoring case, because the download chain
	 * stops at the first match.
	 */
	private final String mulla_guj="Mulla Nasrudin Tales in Gujarati";
	@Override
	public void onCreate(Bundle si){
		super.onCreate(si);
		// Must run before setContentView, since the platform rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.bralevia_app);
		
		title=(TextView)findViewById(R.id.otherapps);
		// Loads the font from the app's assets folder, so the named file has to be packaged there
		// or the screen fails to open.
		Typeface font=Typeface.createFromAsset(getAssets(),"HoboStd.otf");
		title.setTypeface(font);
		
		mulla_layout=(RelativeLayout)findViewById(R.id.mulla_layout);
		gujarati_shayri_layout=(RelativeLayout)findViewById(R.id.gujarati_shayri_layout);
		nq_layout=(RelativeLayout)findViewById(R.id.nq_layout);
		nql_layout=(RelativeLayout)findViewById(R.id.nql_layout);
		pride_layout=(RelativeLayout)findViewById(R.id.pride_layout);
		hindi_layout=(RelativeLayout)findViewById(R.id.hindi_layout);
		marathi_layout=(RelativeLayout)findViewById(R.id.marathi_layout);
		mulla_guj_layout=(RelativeLayout)findViewById(R.id.mulla_guj_layout);
		
		pop_up_show_hide=(RelativeLayout)findViewById(R.id.pop_up_show_hide);
		set_popup_image=(ImageView)findViewById(R.id.set_pop_up_image);
		set_pop_up_title=(TextView)findViewById(R.id.set_popup_title);
		set_pop_up_description=(TextView)findViewById(R.id.set_pop_up_description);
		// Lets a description longer than the view's height scroll inside it; the row handlers
		// reset that scroll with scrollTo(0, 0).
		set_pop_up_description.setMovementMethod(ScrollingMovementMethod.getInstance());
		close_pop_up=(ImageView)findViewById(R.id.close_pop_up);
		
		// Starts hidden so the row handlers' visibility check passes on the first tap.
		pop_up_show_hide.setVisibility(View.GONE);
		
		download=(ImageView)findViewById(R.id.download);
		main_layout=(RelativeLayout)findViewById(R.id.main_layout);
		bollywood_puzzle_layout=(RelativeLayout)findViewById(R.id.bollywood_puzzle_layout);
		pop_up_back=(RelativeLayout)findViewById(R.id.pop_up_back);
		// The backdrop also starts hidden and only appears alongside the popup.
		pop_up_back.setVisibility(View.GONE);
		mulla_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Ignores row taps while the popup is showing, so one app's details are never
				// overwritten mid-display; it counts as closed again once the close button sets it
				// GONE.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					// The backdrop is made visible before the popup content is filled and animated
					// in.
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.mulla);
				set_pop_up_title.setText(mulla);
				set_pop_up_description.setText("Mulla Nasrudin Tales is a fun app with hundreds of funny and tricky and logical mulla nasrudin stories.\nGreat bedside book kind of app. The parents can tell these mulla nasrudin stories to kids for fun and knowledge");
				// The description view is shared by every row, so without this a long text
				// scrolled down earlier would open partway down for the next app.
				set_pop_up_description.scrollTo(0, 0);
				// Fades the popup in: alpha from 0 (transparent) to 1 (opaque) over 1000 ms.
				fadeIn = new AlphaAnimation(0, 1); 
	            	// The accelerate curve starts slowly and speeds up, so most of the opacity
	            	// change lands near the end of the 1000 ms.
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	// The animation is attached first so it plays when the view becomes visible on
	            	// the next line.
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		// Uses the same picture as the first row but its own title, which makes the download
		// handler open a different listing.
		mulla_guj_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same guard and show sequence as the first row; only the image, title and text
				// differ.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.mulla);
				set_pop_up_title.setText(mulla_guj);
				set_pop_up_description.setText("Mulla Nasrudin Tales is a fun app with hundreds of funny and tricky and logical mulla nasrudin stories. With Grand success in English version we are releasing the app for our Gujarati Users.\nGreat bedside book kind of app. The parents can tell these mulla nasrudin gujarati stories to kids for fun and knowledge.");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		hindi_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence as the other rows; its title constant is the key the download
				// chain checks in its second to last branch.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.hindi_image);
				set_pop_up_title.setText(hindi_editor);
				set_pop_up_description.setText("Hindi Editor is a helpful tool to write in Hindi and update your status, prepare notes in Hindi.\nThe good thing is it uses your english keyboard and automatically converts your english to Hindi.\nIn a way its Hindi Keyboard in your English Keyboard.\nThe words are converted to Hindi after hitting space.\nIf you are fan of Hindi Writing, this app is for you.\nThis app takes Hindi Input as simple english.\n\nSo use it as Hindi Writer, Hindi Keyboard or Hindi IME, Maje Karo.\n\n1. Write in Hindi using English Keyboard and use it like Hindi Keyboard\n2. Copy the message to post it somewhere.\n3. Share message on social network or on SMS\nNote : The App fonts are not supported in Sony Xperia and Micromax Canvas Series device\nComing soon with Notepad app to save notes in Hindi:-)\nThis is better than any Hindi IME Input Method Editor (IME)");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		marathi_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence; the title set below selects the Marathi listing in the
				// download chain.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.hindi_image);
				set_pop_up_title.setText(marathi_editor);
				set_pop_up_description.setText("Marathi Editor is a helpful tool to write in Marathi and update your status, prepare notes in Marathi.\nThe good thing is it uses your english keyboard and automatically converts your english to Marathi.\nIn a way its Marathi Keyboard in your English Keyboard.\nThe words are converted to Marathi after hitting space.\nIf you are fan of Marathi Writing, this app is for you.\nThis app takes Marathi Input as simple english.\n\nSo use it as Marathi Writer, Marathi Keyboard or Marathi IME, Maje Karo.\n\n1. Write in Marathi using English Keyboard and use it like Marathi Keyboard\n2. Copy the message to post it somewhere.\n3. Share message on social network or on SMS\nNote : The App fonts are not supported in some phones of Sony Xperia, HTC and Micromax Canvas Series device\nComing soon with Notepad app to save notes in Marathi:-)\nThis is better than any Marathi IME Input Method Editor (IME)");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		nq_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence; its title is compared case-insensitively later, so it must
				// not match any other row's title ignoring case.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.nichequotes);
				set_pop_up_title.setText(nq);
				set_pop_up_description.setText("Motivate Yourself Daily.\nBecause Success comes to Motivated People First,NicheQuotes is a Motivational Quotes App, Quick Features.\n1. Daily Quotes, New Quote for New Date.\n2. Browse Past Quotes.\n3.Categorized Quotes.\n4.Suggest a Quote.\n5.Sponsor Quotes");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		nql_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence as the other rows, with its own title key.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.nqlite);
				set_pop_up_title.setText(nql);
				set_pop_up_description.setText("This is a Lite version of our NicheQuotes application.\nThis version is fastest quote application with inspiring images.\nThe quotes can be set as Wallpeper and the quotes can be shared on social media like twitter, pinterest, facebook.\nYou can also email these quotes.");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		pride_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence; its title constant routes download to its own listing.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.gujarati_pride);
				set_pop_up_title.setText(pride);
				set_pop_up_description.setText("Gujarati Pride is a Gujarati Language Application with full of Gujarati content like\n1. Gujarati Shayri\n2. Kavita\n3. Gazal\n4. Kahevato ( Gujarati Sayings)\n5. Suvakyo ( Gujarati Quotes)\n6. Jokes in Gujarati\n\nFull of content for Gujarati and Gujarat Lovers.\nEnjoy and Share the content on social network.");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		bollywood_puzzle_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence; this row's title is a literal rather than a field.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.bollywood_puzzle);
				// The same literal appears in the download chain's comparison, so both must change
				// together or download will do nothing for this row.
				set_pop_up_title.setText("Bollywood Puzzle Game");
				set_pop_up_description.setText("Bollywood Puzzle game is a conventional Jigsaw puzzle game, which everyone has played since childhood\nWe have named it after Bollywood because we admire our stars very much and we love to see them everywhere.\nThe Jigsaw Puzzle game has 3 Levels and accordingly it gets complicated at each level.\nEach level has time limit and moves count, if you finish in less time and less moves, You are the star.\nShare your score on social networks and get noticed.\nWe will keep adding new updates and photos to the app regularly.\nFor now, its easy but its difficult if you do not know how to play.\nSo Play and have fun.");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		gujarati_shayri_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same open sequence; like the previous row, its title is a literal.
				if(pop_up_show_hide.getVisibility()!=View.VISIBLE){
					pop_up_back.setVisibility(View.VISIBLE);
				set_popup_image.setImageResource(R.drawable.shayri);
				// Must stay identical, ignoring case, to the literal the download handler compares
				// for this app.
				set_pop_up_title.setText("Gujarati Shayri");
				set_pop_up_description.setText("Gujarati Shayri is a fun application for Gujarati language lovers. It has full packed gujarati proverbs, Gujarati Sayings and Shayris for all age groups.\nYou can email and SMS such Gujarati shayries to loved ones and Facebook and Twitter share is there always.\nYou can add shayri to Favorite.\nYou can suggest a shayri to us in gujarati and we will publish it to our app with your name and email.\nGujarati SMS are very popular among Young Gujarati People.");
				set_pop_up_description.scrollTo(0, 0);
				fadeIn = new AlphaAnimation(0, 1); 
	            	fadeIn.setInterpolator(new AccelerateInterpolator()); 
	            	fadeIn.setDuration(1000);
	            	pop_up_show_hide.setAnimation(fadeIn);
	   		pop_up_show_hide.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		// Closing does not clear the popup's image, title or text; the next row tap overwrites
		// them.
		close_pop_up.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Fades from opaque to transparent over 500 ms, half the fade-in time.
				fadeOut = new AlphaAnimation(1, 0); 
            			fadeOut.setInterpolator(new AccelerateInterpolator()); 
            			fadeOut.setDuration(500);
            			pop_up_show_hide.setAnimation(fadeOut);
	    			// Setting GONE rather than INVISIBLE is what the row handlers' visibility
	    			// check treats as closed.
	    			pop_up_show_hide.setVisibility(View.GONE);
	    			pop_up_back.setVisibility(View.GONE);
			}
			
		});
		// The download target is not stored anywhere else; it is recovered from the popup title
		// each time.
		download.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The title is compared ignoring case, branch by branch; if it matches none of the
				// names, the click does nothing and the activity stays open.
				if(set_pop_up_title.getText().toString().equalsIgnoreCase(mulla)){
					// The connectivity check is done before handing off, so with no connection the
					// user gets a message instead of the store page.
					if(isOnline()){
					// ACTION_VIEW with a market: URI asks the system to open the store's details
					// page for the package id in the query.
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("market://details?id=bralevia.mulla.nasir"));
					startActivity(marketIntent);
					// The activity is closed after starting the store page, so this screen does
					// not remain behind it.
					finish();
					}else{
						// Offline, a long toast explains why and the activity still closes, the
						// same outcome as a successful hand-off.
						Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
						finish();
					}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(nq)){
						if(isOnline()){
						Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
						marketIntent.setData(Uri.parse("market://details?id=bralevia.nichequotes"));
						startActivity(marketIntent);
						finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}	
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(nql)){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=nichetechsolutions.nqlite"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(pride)){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=bralevia.gujarati.pride"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase("Bollywood Puzzle Game")){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=bralevia.bollywood.puzzle"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase("Gujarati Shayri")){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=com.bralevia.shayri"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(hindi_editor)){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=bralevia.hindi.editor"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(marathi_editor)){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=bralevia.marathi.editor"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}else if(set_pop_up_title.getText().toString().equalsIgnoreCase(mulla_guj)){
						if(isOnline()){
					Intent	marketIntent  = new Intent(android.content.Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=bralevia.mulla.nasir.guj"));
				startActivity(marketIntent);
				finish();
						}else{
							Toast.makeText(Show_other_apps.this, "Internet is not available Try Again Later", Toast.LENGTH_LONG).show();
							finish();
						}
					}
				
			}
			
		});
	}
	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when there is no default network, which the next line
	    // handles before calling isConnected.
	    NetworkInfo ninfo = cm.getActiveNetworkInfo();
	    return ninfo != null && ninfo.isConnected();
	}
	@Override
	public void onBackPressed() {
		finish();
		System.exit(1);
	}
	
}
