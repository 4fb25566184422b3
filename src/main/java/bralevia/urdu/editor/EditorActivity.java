/*
 * Runs a text editor screen that turns Latin-letter words into Urdu script as they are typed,
 * saves and reopens texts through DatabaseHelper, and shares the text to several targets,
 * including a Facebook wall post. Each keystroke that ends a word goes from the text watcher into
 * ChangeString, which cuts out the finished word, fetches candidates from the transliteration URL
 * on an AsyncTask, and writes the first candidate back through replaceOlderWithNew. Deleting a
 * character right after a word goes through ChangeStringBackSpace instead, which looks the word up
 * in the strUrduSuggestion table, puts back the typed word and fills a popup list of alternatives.
 * These methods share OldMainString and the position fields, so every replacement must follow a
 * call that sets them. Font size, alignment, line spacing and style are stored in the MyPref
 * preferences and reapplied in onCreate.
 */
package bralevia.urdu.editor;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nt.common.AboutUsDialog;
import com.nt.common.AppInfoDialog;
import com.nt.common.CommonClass;
import com.nt.common.ContactUsDialog;
import com.nt.common.CustomDrawerAdapter;
import com.nt.common.DrawerItem;
import com.nt.common.HowToWorkDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorActivity extends ActionBarActivity {

	/**
	 * Base address of the transliteration service; LoadUrduWordsTask appends the query string to
	 * it on each lookup.
	 */
	public static String TransliterationUrl = "http://www.google.com/inputtools/request";

	/**
	 * Request code that tells onActivityResult to handle the result as a picked saved text; any
	 * other code is passed on to the Facebook session.
	 */
	private static final int OPEN_REQUEST = 1;
	/**
	 * Copy of the editor text taken when a word is detected; replaceOlderWithNew edits this buffer
	 * in place, so after a replacement it holds the new text.
	 */
	private StringBuffer OldMainString;
	private DatabaseHelper DB;
	private EditText mEditorView;
	private AdView mAdView;
	/**
	 * Text as last saved or loaded; compared with the editor content to decide whether to ask
	 * about unsaved changes.
	 */
	private String savedData = "";
	/**
	 * Database id of the text being edited; 0 or less means it is not stored yet, so onSave
	 * inserts rather than updates.
	 */
	private int current_data_id = 0;
	private List<DrawerItem> drawerItemList;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	Typeface tf;
	private CommonClass CC;
	private String shareMessage;
	/**
	 * Characters that end a word; the text watcher and both word-extraction methods stop at the
	 * first one of these.
	 */
	private ArrayList<Character> delimeterList = new ArrayList<Character>();
	/**
	 * Number of filled rows in strUrduSuggestion, which is also the index of the next row to
	 * write.
	 */
	private int iUrdu = 0;
	/**
	 * One row per completed lookup: column 0 holds the typed word and the columns after it hold
	 * the returned candidates.
	 */
	private String strUrduSuggestion[][];
	/**
	 * posBfrOldWord and posAftrOldWord bound the word being replaced, with the end exclusive;
	 * posAftrNewWord is where the cursor goes after the replacement.
	 */
	private int OldWordLength = 0, NewWordLength = 0, posBfrOldWord = 0, posAftrOldWord = 0, posAftrNewWord = 0;
   	/**
   	 * Pieces of the text around the current word, set by ChangeString and ChangeStringBackSpace
   	 * and passed on when a popup item is tapped.
   	 */
   	private String TextBeforeWord = "", OldWord = "", NewWord = "", TextAfterWord = "";
   	private ListView listView1;
   	private RelativeLayout rlPopUp;
   	/**
   	 * Holds the untrimmed word of the latest lookup; LoadUrduWordsTask writes it on its background
   	 * thread and uses it for its fallback result.
   	 */
   	private String tmpString;
	SharedPreferences myPref;
	
	/*START :Apply Code For Facebook Sharing */
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * Facebook permission needed to post; publishStory asks for it when the open session lacks it.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private UiLifecycleHelper uiHelper;
	/**
	 * Session last reported to the UiLifecycleHelper callback; publishStory posts through this one
	 * and does nothing while it is null.
	 */
	private Session mSession;
	/**
	 * True while a publish-permission request is in flight; kept across recreation through
	 * onSaveInstanceState.
	 */
	private boolean pendingPublishReauthorization = false;
	/*END :Apply Code For Facebook Sharing */
	
	private String TAG = "EDITOR";
	
	/**
	 * Builds the screen: status bar and action bar colours, the navigation drawer, banner and
	 * interstitial ads, analytics, the word delimiters, the suggestion popup and the editor with
	 * its saved formatting. It also starts Facebook lifecycle tracking, restores the
	 * pending-publish flag, and registers for push messages when no push key is stored.
	 */
	@SuppressWarnings("deprecation")
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        
        // The helper must be created and given onCreate before the other lifecycle methods forward
        // to it.
        uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		int Build_Version = Build.VERSION.SDK_INT;
        
		// setStatusBarColor exists only from API level 21. Level 21 and above take the first branch;
		// lower levels clear the translucent status flag.
		if (Build_Version >= Build.VERSION_CODES.LOLLIPOP) {
			Log.i("StatusBar_Lollipop", "Above");
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor("#AD011C"));
		} else if(Build_Version == Build.VERSION_CODES.LOLLIPOP){
			Log.i("StatusBar_Lollipop", "Above");
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor("#AD011C"));
		} else {
			Log.i("StatusBar_Lollipop", "Below");
			getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
        
        // Custom font loaded from assets; the style dialog reuses it so that changing style keeps
        // this face.
        tf = Typeface.createFromAsset(getAssets(), "akshar.ttf");
        
        DB = new DatabaseHelper(this);
        CC = new CommonClass(EditorActivity.this);
        myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        
        // 0 means the app has not opened this screen before: the help dialog is shown once and the
        // value is set to 1 so later launches skip it.
        int temp = myPref.getInt("WorkOnFirstLoad", 0);
		if (temp == 0) {
			myPref.edit().putInt("WorkOnFirstLoad", 1).commit();
			HowToWorkDialog htwDlg = new HowToWorkDialog(EditorActivity.this);
			htwDlg.show();
		} else {
			if (temp == 1) {
				myPref.edit().putInt("WorkOnFirstLoad", 1).commit();
			}
		}
        
        /*Setup ActionBar And DrawerLayout*/
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.editor_title);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD011C")));
        
        /*Populate DrawerItems in DrawerItemList*/
        drawerItemList = new ArrayList<DrawerItem>();
        drawerItemList.add(new DrawerItem("New",R.drawable.ic_new));
        drawerItemList.add(new DrawerItem("Open",R.drawable.ic_open));
        drawerItemList.add(new DrawerItem("Clear",R.drawable.ic_clear));
        drawerItemList.add(new DrawerItem("App Info",R.drawable.ic_app_info));
        drawerItemList.add(new DrawerItem("About Us",R.drawable.ic_about_us));
        drawerItemList.add(new DrawerItem("Feedback",R.drawable.ic_contact_us));
        drawerItemList.add(new DrawerItem("Rate this App",R.drawable.ic_rate_now));
        drawerItemList.add(new DrawerItem("More Apps",R.drawable.ic_more_apps));
        
        // The drawer list positions follow the order of drawerItemList above; SelectItem switches
        // on those same positions.
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerList = (ListView)findViewById(R.id.drawer_list_left);
		
		/*Setup Drawer Shadow*/
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        
        /*Setup Custom Adapters*/
        mDrawerList.setAdapter(new CustomDrawerAdapter(this, R.layout.custom_drawer_item, drawerItemList));
        
        /*Set Listener*/
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        
        /*Setup ActionBar Toggle*/
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        // The banner stays hidden until an ad loads and is hidden again if loading fails, so no
        // empty space is shown.
        mAdView = (AdView) findViewById(R.id.ads);
        mAdView.setAdListener(new AdListener() {
        	public void onAdLoaded() {
        		mAdView.setVisibility(View.VISIBLE);
        	}
        	public void onAdFailedToLoad(int errorcode) {
        		mAdView.setVisibility(View.GONE);
        	}
        	});
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mAdView.loadAd(adRequest);
    	// Hides the banner right after the load starts; onAdLoaded shows it again once the ad has
    	// arrived.
    	mAdView.setVisibility(View.GONE);
    	
    	/*Setup Interrestial Ads*/
    	final InterstitialAd interstitial = new InterstitialAd(EditorActivity.this);
		interstitial.setAdUnitId(getString(R.string.ads_interestial_id));
		interstitial.loadAd(new AdRequest.Builder().build());
		// The interstitial is shown as soon as it finishes loading, each time this activity is
		// created.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			super.onAdLoaded();
			interstitial.show();
			}
		});
    	
    	/*analytics method : to Hit Screen*/
		Tracker t = GoogleAnalytics.getInstance(EditorActivity.this).newTracker(R.xml.global_tracker);
		t.setScreenName("EDITOR ACTIVITY");
		t.send(new HitBuilders.AppViewBuilder().build());
        
        
        /*--------------START Perform Operation For WriteOnPhone----------------*/
		strUrduSuggestion = new String[500][4];
		// Typing one of these after a word starts a transliteration; deleting back into a word
		// that is not preceded by one of them starts the reverse lookup.
		delimeterList.add(' ');
		delimeterList.add('.');
		delimeterList.add(',');
		delimeterList.add('?');
		delimeterList.add('-');
		delimeterList.add('\n');
		delimeterList.add('%');
		delimeterList.add('$');
		delimeterList.add('#');
		delimeterList.add('"');
		delimeterList.add('\'');
		delimeterList.add('@');
		delimeterList.add('!');
		/*--------------END Perform Operation For WriteOnPhone----------------*/
		
		if (savedInstanceState != null) {
			// Restores whether a publish-permission request was still pending when the activity
			// was destroyed.
			pendingPublishReauthorization = savedInstanceState.getBoolean(PENDING_PUBLISH_KEY, false);
		}
		listView1 = (ListView)findViewById(R.id.lvdata);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            	TextView tvListView = (TextView)v.findViewById(R.id.tvCatDataId);
        		// Replaces the current word with the tapped suggestion plus a space;
        		// replaceOlderWithNew takes its range from posBfrOldWord and posAftrOldWord as set
        		// by the last backspace lookup.
        		replaceOlderWithNew(TextBeforeWord, OldWord, tvListView.getText().toString()+" ", TextAfterWord);
            	rlPopUp.setVisibility(View.GONE);
            }
        });
		rlPopUp = (RelativeLayout)findViewById(R.id.popupdata);
        
        mEditorView = (EditText) findViewById(R.id.editor_view);
        mEditorView.setTypeface(tf);
        // Formatting saved by the dialogs is reapplied here; the defaults are 20 sp, left
        // alignment, multiplier 1 and normal style.
        mEditorView.setTextSize(myPref.getFloat("FontSize", 20));
        // The saved alignment is combined with TOP so that text starts at the top of the editor.
        mEditorView.setGravity(Gravity.TOP | myPref.getInt("FontAlignment", Gravity.LEFT));
        mEditorView.setLineSpacing(1.0f, myPref.getInt("TextLineSpacing", 1));
        mEditorView.setTypeface(tf, myPref.getInt("TextStyle", Typeface.NORMAL));
        // Tapping the editor closes the suggestion popup when it is open.
        mEditorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(rlPopUp.getVisibility() == View.VISIBLE) {
					rlPopUp.setVisibility(View.GONE);
 	            }
			}
		});
        // Drives transliteration: each edit first hides the popup, then either converts the word
        // just finished or reopens suggestions for the word next to the cursor after a backspace.
        mEditorView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if(rlPopUp.getVisibility() == View.VISIBLE) {
                	rlPopUp.setVisibility(View.GONE);
                }
            	// Cursor position after the edit; it marks the end of the word that the helper
            	// methods cut out.
            	int etPos = mEditorView.getSelectionStart();
                if(etPos == 0) {
                	rlPopUp.setVisibility(View.GONE);
                }
                String s1 = s.toString();
                
                // With no connection no lookup runs, and every text change shows the offline
                // toast.
                if(CC.isOnline()) {
					try{
						// Text made only of whitespace is left alone.
						if(s1.trim().length() >= 1){
							// Exactly one character deleted and nothing inserted, as with
							// backspace. When the change is at position 0, charAt(start - 1)
							// throws and the catch below only logs it.
							if(before==1 && count==0){
								// The character before the deleted one belongs to a word, so that
								// word is looked up and the popup is shown with its alternatives.
								if (!delimeterList.contains(s1.charAt(start-1))){
									 ChangeStringBackSpace(s1,etPos);
									 rlPopUp.setVisibility(View.VISIBLE);
								}
							}
							else{
								// Covers typing, pasting and the full-text setText calls from
								// replaceOlderWithNew, which also pass through here.
								if (before <= count) {
									
									rlPopUp.setVisibility(View.GONE);
									
									// A word just ended: the first inserted character is a
									// delimiter and the one before it is not. For example, typing
									// a space after "salam" calls ChangeString with the cursor
									// just past the space.
									if(delimeterList.contains((s1.charAt(start)))
									&& !delimeterList.contains(s1.charAt(start - 1))){
										 ChangeString(s1,etPos);
									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure while converting is only logged, and the text stays as the
						// user typed it.
						Log.e("onTextChanged()", "ERROR : "+e);
					}
                } else {
					Toast.makeText(EditorActivity.this, getString(R.string.msg_start_internet, getString(R.string.editor_language)), Toast.LENGTH_LONG).show();
				}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /*----------------Register GCM if push ID is not stored ------------------*/
        try {
			// Registers for push messages only when no push key has been stored yet; errors are
			// printed and onCreate continues.
			if (CC.getSessionPushKey() == null || CC.getSessionPushKey().length()<=0) {
				RegisterWithGCM();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        /*----------------Display pending push notification, if any ------------------*/
        
        if (CC.checkPendingNotification()) {
			CC.displayNotification();
		}
	}
	
	/**
	 * Shows a 0 to 100 seek bar set to the saved font size and applies new sizes while it is
	 * dragged.
	 */
	public void showTextSizeDialog(){

		AlertDialog.Builder popDialog = new AlertDialog.Builder(EditorActivity.this);
		SeekBar seek = new SeekBar(EditorActivity.this);
		seek.setMax(100);
		popDialog.setView(seek);
		
		popDialog.setTitle(getString(R.string.strTextSize));
		
		// Set the Current Value for SeekBar
		seek.setProgress((int) myPref.getFloat("FontSize",20));
		
		seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			
		float newTextSize = progress;
		
		// Only values from 21 to 99 are applied and stored; dragging to 20 or below leaves the
		// previous size in place.
		if(newTextSize > 20 && newTextSize < 100) {
			mEditorView.setTextSize(TypedValue.COMPLEX_UNIT_SP,newTextSize);

        	myPref.edit().putFloat("FontSize", newTextSize).commit();
        }
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	});
	
	popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		}
	});
	
	popDialog.create();
	
	popDialog.show();
	
	}

	/**
	 * Offers Left, Center and Right; the choice is applied at once and stored as FontAlignment.
	 */
	public void showTextAlignmentDialog(){

		final CharSequence[] items = getResources().getStringArray(R.array.arrayTextAlignment);
		
		AlertDialog.Builder popDialog = new AlertDialog.Builder(EditorActivity.this);
		popDialog.setTitle(getString(R.string.strTextAlignment));
		
		popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			}
		});
		
		popDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	
	   @Override
	   public void onClick(DialogInterface dialog, int which) {
	
		   // Choices are matched by their text, so the entries of arrayTextAlignment must read
		   // exactly "Left", "Center" and "Right" or a tap does nothing.
		   if ("Left".equals(items[which])) {
			   mEditorView.setGravity(Gravity.TOP|Gravity.LEFT);
			   myPref.edit().putInt("FontAlignment", Gravity.LEFT).commit();
	
		   } else if ("Center".equals(items[which])) {
			   mEditorView.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			   // Gravity.CENTER is stored here, while the editor gets CENTER_HORIZONTAL now;
			   // onCreate later combines the stored value with TOP.
			   myPref.edit().putInt("FontAlignment", Gravity.CENTER).commit();
	
		   } else if ("Right".equals(items[which])) {
			   mEditorView.setGravity(Gravity.TOP|Gravity.RIGHT);
			   myPref.edit().putInt("FontAlignment", Gravity.RIGHT).commit();
		
		   }		
			}
	
		});
	
	popDialog.create();
	
	popDialog.show();
	
	}

	/**
	 * Offers Single, Double and Multiple spacing, applied as line-height multipliers 1, 2 and 3
	 * with 1 pixel added, and stores the multiplier as TextLineSpacing.
	 */
	public void showTextLineSpaceDialog(){

		final CharSequence[] items = getResources().getStringArray(R.array.arrayTextLineSpacing);
		
		AlertDialog.Builder popDialog = new AlertDialog.Builder(EditorActivity.this);
		popDialog.setTitle(getString(R.string.strLineSpacing));
		
		popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
			}
		});
		
		popDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
	
			   if ("Single".equals(items[which])) {
				   mEditorView.setLineSpacing(1.0f, 1);
				   myPref.edit().putInt("TextLineSpacing", 1).commit();

			   } else if ("Double".equals(items[which])) {
				   mEditorView.setLineSpacing(1.0f, 2);
				   myPref.edit().putInt("TextLineSpacing", 2).commit();

			   } else if ("Multiple".equals(items[which])) {
				   mEditorView.setLineSpacing(1.0f, 3);
				   myPref.edit().putInt("TextLineSpacing", 3).commit();
	
			   }
			}
		});
	
		popDialog.create();
	
		popDialog.show();
	}

	/**
	 * Applies Normal, Bold, Italic or BoldItalic to the asset font and stores the Typeface
	 * constant as TextStyle; like the other dialogs it matches the choices by their text.
	 */
	public void showTextStyleDialog() {

		final CharSequence[] items = getResources().getStringArray(R.array.arrayTextStyle);
		
		AlertDialog.Builder popDialog = new AlertDialog.Builder(EditorActivity.this);
		popDialog.setTitle(getString(R.string.strTextStyle));
		
		popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			}
		});
		
		popDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
	
			   if ("Normal".equals(items[which])) {
				   mEditorView.setTypeface(tf, Typeface.NORMAL);
				   myPref.edit().putInt("TextStyle", Typeface.NORMAL).commit();
	
			   } else if ("Bold".equals(items[which])) {
				   mEditorView.setTypeface(tf, Typeface.BOLD);
				   myPref.edit().putInt("TextStyle", Typeface.BOLD).commit();
	
			   } else if ("Italic".equals(items[which])) {
			   	  mEditorView.setTypeface(tf, Typeface.ITALIC);
			   	  myPref.edit().putInt("TextStyle", Typeface.ITALIC).commit();
			   		
			   } else if ("BoldItalic".equals(items[which])) {
				  mEditorView.setTypeface(tf, Typeface.BOLD_ITALIC);
			   	  myPref.edit().putInt("TextStyle", Typeface.BOLD_ITALIC).commit();
			}
		}
	
		});
	
		popDialog.create();
		popDialog.show();
	
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			SelectItem(position);
		}
	}
	
	/**
	 * Runs the drawer action at the given position, sends an analytics event for it and then
	 * closes the drawer. New, Open and Clear change the editor; the rest show dialogs or start
	 * store activities, which need a connection.
	 */
	private void SelectItem(int possition) {
		
		switch (possition) {
		case 0: /*New*/
			analyticsEventHit("Sidebar", "New");
			
			/*Show Confirmation dialog for to save previous edited text*/
			
			if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
				// Unsaved changes exist: Yes saves and then empties the editor, No (the neutral
				// button) empties it without saving, and Cancel keeps the text.
				AlertDialog.Builder alertBuiler = new AlertDialog.Builder(EditorActivity.this);
				alertBuiler.setTitle(getString(R.string.app_name));
				alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						onSave();
						// Resetting the id to 0 makes the next onSave insert a new record rather
						// than overwrite the one just saved.
						current_data_id = 0;
						savedData = "";
						mEditorView.setText(savedData);
					}
				})
				.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertBuiler.create();
				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						current_data_id = 0;
						savedData = "";
						mEditorView.setText(savedData);
					}
				});
				alertDialog.show();
			} else {
				/*Allow user to create new text message*/
				current_data_id = 0;
				// Nothing unsaved, so a blank editor is started at once.
				savedData = "";
				mEditorView.setText(savedData);	
			}
			break;
		case 1: /*Open*/
			analyticsEventHit("Sidebar", "Open");
			Intent intent = new Intent(getApplicationContext(),OpenListActivity.class);
			// The chosen record id comes back in onActivityResult under OPEN_REQUEST.
			startActivityForResult(intent, OPEN_REQUEST);
			break;
		case 2: /*Clear*/
			analyticsEventHit("Sidebar", "Clear");
			// Clear asks for confirmation only when there is non-blank text; it keeps
			// current_data_id, so a later save updates the same record.
			if(!mEditorView.getText().toString().trim().equalsIgnoreCase("")){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditorActivity.this);
				alertDialogBuilder.setTitle(getString(R.string.app_name));
				alertDialogBuilder.setMessage(getString(R.string.msg_clear_confirm))
			    .setCancelable(false)
			    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener(){
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			        	mEditorView.setText("");
			        	Toast.makeText(getApplicationContext(), getString(R.string.msg_clear), Toast.LENGTH_LONG).show();
			        }
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			break;
		case 3: /*App Info*/
			analyticsEventHit("Sidebar", "App Info");
			AppInfoDialog infoDlg = new AppInfoDialog(EditorActivity.this);
			infoDlg.show();
			break;
		case 4: /*About Us*/
			analyticsEventHit("Sidebar", "About Us");
			AboutUsDialog aboutDlg = new AboutUsDialog(EditorActivity.this);
			aboutDlg.show();
			break;
		case 5: /*Contact Us*/
			analyticsEventHit("Sidebar", "Contact Us");
			// Feedback, rating and more-apps need a connection; offline they only show the
			// no-internet toast.
			if(CC.isOnline()){
				ContactUsDialog cntDlg = new ContactUsDialog(EditorActivity.this);
				cntDlg.show();
		    } else {
		    	Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
		    }
			break;
		case 6: /*Rate This App*/
			analyticsEventHit("Sidebar", "Rate Now");
			if(CC.isOnline()){
				startActivity(CC.getRateNowIntent());
			} else{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
			}
			break;
		case 7: /*More Apps*/
			analyticsEventHit("Sidebar", "More Apps");
			if(CC.isOnline()){
				startActivity(CC.getMoreAppsIntent());
			} else{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		/*Close the Drawer If Opened*/
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	/**
	 * Handles the drawer toggle first, then the home button, save, clear, the share targets and
	 * the formatting dialogs. Every share target first checks that the editor is not empty and
	 * shows a toast otherwise.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		switch (item.getItemId()) {
		// The home button behaves like the back key, including the unsaved-changes prompt.
		case android.R.id.home:
			analyticsEventHit("Menu", "Back");
			onBackPressed();
			return true;
		case R.id.action_save:
			analyticsEventHit("Menu", "Save");
			onSave();
			return true;
		case R.id.action_clear:
			analyticsEventHit("Menu", "Clear");
			if(!mEditorView.getText().toString().trim().equalsIgnoreCase("")){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditorActivity.this);
				alertDialogBuilder.setTitle(getString(R.string.app_name));
				alertDialogBuilder.setMessage(getString(R.string.msg_clear_confirm))
			    .setCancelable(false)
			    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener(){
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			        	mEditorView.setText("");
			        	Toast.makeText(getApplicationContext(), getString(R.string.msg_clear), Toast.LENGTH_LONG).show();
			        }
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			return true;
		
			case R.id.share_copy:
			analyticsEventHit("Share", "Copy");
			// The empty check compares the untrimmed text, so whitespace-only text is still copied
			// or shared.
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			CC.copy(mEditorView.getText().toString());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_copy), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_facebook:
			analyticsEventHit("Share", "Facebook");
			if (!mEditorView.getText().toString().equalsIgnoreCase("")) {
				if (CC.isOnline()) {
					// The text is kept in shareMessage because the post is sent later, from the
					// Facebook callbacks, after login and permission checks.
					shareMessage = mEditorView.getText().toString();
					FacebookLogin();
				} else {
					Toast.makeText(getApplicationContext(),getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_whats_app:
			analyticsEventHit("Share", "WhatsApp");
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			CC.whatsApp(mEditorView.getText().toString());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_gplus:
			analyticsEventHit("Share", "Google+");
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			CC.googlePlus(mEditorView.getText().toString());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_twitter:
			analyticsEventHit("Share", "Twitter");
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			// Twitter and SMS receive the text trimmed; the other targets receive it as typed.
			CC.twitter(mEditorView.getText().toString().trim());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_email:
			analyticsEventHit("Share", "E-mail");
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			CC.email(mEditorView.getText().toString());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
		case R.id.share_sms:
			analyticsEventHit("Share", "SMS");
			if(!mEditorView.getText().toString().equalsIgnoreCase("")) {
			CC.sms(mEditorView.getText().toString().trim());
			} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_write_something_share), Toast.LENGTH_LONG).show();
			}
		return true;
	
		    // The formatting cases break out of the switch, so they also reach the superclass call
		    // below and return its result.
		    case R.id.menu_text_size:
		       showTextSizeDialog();
		        break;
			case R.id.menu_text_alignment:
			   showTextAlignmentDialog();
			    break;
			case R.id.menu_text_line_spacing:
			   showTextLineSpaceDialog();
			    break;
			case R.id.menu_text_style:
			    showTextStyleDialog();
				break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Runs LoadUrduWordsTask and waits for it with get(), so the calling thread blocks until the
	 * request finishes. Returns the typed word at index 0 followed by any candidates.
	 */
	public String[] getUrduWords(String stringForUrdu)
    {
        AsyncTask<String, Integer, String> data = new LoadUrduWordsTask().execute(stringForUrdu); //Sync to load URDU Words
        
        String dataget = "";
        
        try {
			// If waiting fails, dataget stays empty and an empty array is returned.
			dataget = data.get();
		} catch (Exception e) {
			Log.e("getUrduWords", "ERROR : "+e);
		}
        
        // The task result is a comma-separated list of quoted words, for example
        // "\"salam\",\"a\",\"b\"", which becomes salam, a, b.
        final StringTokenizer st1 = new StringTokenizer(dataget, ",");
        final ArrayList<String> urData = new ArrayList<String>();
        
        while (st1.hasMoreElements()) {
            final String token = st1.nextToken();
            // Drops the first character and everything from the last quote, so the token "\"a\""
            // gives a. A candidate containing a comma would be split here into two tokens.
            final String urduWord = token.substring(1, token.lastIndexOf("\""));
            
            // Error markers and blank tokens are left out of the result.
            if(!urduWord.trim().equalsIgnoreCase("FAILED_TO_PARSE_REQUEST_BODY") 
            && !urduWord.trim().equalsIgnoreCase("INPUT_METHOD_NOT_SPECIFIED") 
            && !urduWord.trim().equalsIgnoreCase("")){
            	urData.add(urduWord.trim());
            }
        }
		return urData.toArray(new String[urData.size()]);
    }
	/**
	 * Converts the word that ends just before the delimiter at cursorPosition - 1. It records the
	 * word's bounds and neighbouring text in fields, fetches candidates, stores them as a new
	 * suggestion row and replaces the word plus delimiter with the first candidate and the same
	 * delimiter. Example: "salam " with cursor 6 gives OldWord "salam", posBfrOldWord 0 and
	 * posAftrOldWord 6.
	 */
	public void ChangeString(String strEditText, int cursorPosition) {
    	OldMainString = new StringBuffer(strEditText);
    	StringBuffer sbBfrPos = new StringBuffer();
    	StringBuffer sbAftrPos = new StringBuffer();
		StringBuffer sbBfrPosReverse = new StringBuffer();
		StringBuffer sbOldWord = new StringBuffer();
		
		/*---------------------- START :Detect Selected OldWord ---------------------*/
		
		posAftrOldWord = cursorPosition;
		
		// Takes the text before the cursor without the delimiter just typed, which is why the loop
		// stops at cursorPosition - 1.
		for (int i=0; i<cursorPosition-1; i++) {
			sbBfrPos.append(strEditText.charAt(i));
		}
		// Everything from the cursor to the end of the text stays unchanged after the word.
		for (int j=cursorPosition; j<strEditText.length(); j++) {
			sbAftrPos.append(strEditText.charAt(j));
		}
		
		TextAfterWord = sbAftrPos.toString();
		sbBfrPosReverse.append(sbBfrPos);
		sbBfrPosReverse.reverse();

		// Walks back from the delimiter until the previous delimiter or the start of the text; the
		// word is collected reversed and flipped back below.
		for (int i=0; i<sbBfrPosReverse.length(); i++) {
			if (delimeterList.contains(sbBfrPosReverse.charAt(i))) {
				break;
				} else {
					sbOldWord.append(sbBfrPosReverse.charAt(i));
				}
			}
		sbOldWord.reverse();
		OldWord = sbOldWord.toString();
		// Start of the word: the cursor minus the word length minus the one delimiter, for example
		// 6 - 5 - 1 = 0.
		posBfrOldWord = posAftrOldWord - sbOldWord.length() - 1;
		TextBeforeWord = sbBfrPos.substring(0, posBfrOldWord);
		/*---------------------- END :Detect Selected OldWord ---------------------*/
		
		String[] sample = getUrduWords(OldWord);
		
		// More than one entry means at least one candidate came back in addition to the typed word
		// at index 0.
		if(sample.length>1) {
			// A full table grows by another 500 rows, keeping the rows already filled.
			if (iUrdu == strUrduSuggestion.length) {
				String[][] moreRows = new String[iUrdu + 500][4];
				System.arraycopy(strUrduSuggestion, 0, moreRows, 0, iUrdu);
				strUrduSuggestion = moreRows;
			}
			for (int i=0; i<sample.length; i++) {
				strUrduSuggestion[iUrdu][i] = sample[i];
			}
			iUrdu++;
			// The task filters these markers out, so these two checks guard against them still
			// arriving; then the word is put back unchanged.
			if(sample[1].trim().equalsIgnoreCase("FAILED_TO_PARSE_REQUEST_BODY")){
				replaceOlderWithNew(TextBeforeWord, sbOldWord.toString(), sbOldWord.toString(), TextAfterWord);
			}
			else if(sample[1].trim().equalsIgnoreCase("INPUT_METHOD_NOT_SPECIFIED")){
				replaceOlderWithNew(TextBeforeWord, sbOldWord.toString(), sbOldWord.toString(), TextAfterWord);
			}
			else {
				// The first candidate replaces the word, and the delimiter the user typed is added
				// back after it so the replaced range keeps its end character.
				replaceOlderWithNew(TextBeforeWord, sbOldWord.toString(), sample[1].trim()+strEditText.substring(cursorPosition-1, cursorPosition), TextAfterWord);
			}
		} else {
			// With no candidate, the typed word itself is written back with its delimiter.
			replaceOlderWithNew(TextBeforeWord, sbOldWord.toString(), sample[0].trim()+strEditText.substring(cursorPosition-1, cursorPosition), TextAfterWord);
		}
	}
    /**
     * Handles a backspace that lands inside or right after a word. It cuts out the word ending at
     * the cursor, searches the suggestion rows for it and, on a match, replaces it with the typed
     * word from column 0 of that row, then fills the popup with fresh candidates for that word.
     * Example: after "salam " became "U ", deleting the space finds "U" and turns it back into
     * "salam".
     */
    public void ChangeStringBackSpace(String strEditText, int cursorPosition) {
    	OldMainString= new StringBuffer(strEditText);
    	StringBuffer sbBfrPos= new StringBuffer();
    	StringBuffer sbAftrPos= new StringBuffer();
    	StringBuffer sbBfrPosReverse= new StringBuffer();
    	StringBuffer sbOldWord = new StringBuffer();

    	posAftrOldWord = cursorPosition;

    	// Unlike ChangeString, nothing is skipped here: the cursor already sits right after the
    	// last character of the word.
    	for (int i=0;i<cursorPosition;i++) {
    		sbBfrPos.append(strEditText.charAt(i));
    	}
    	for (int j=cursorPosition;j<strEditText.length();j++) {
    		sbAftrPos.append(strEditText.charAt(j));
    	}
    	
    	TextAfterWord = sbAftrPos.toString();
    	sbBfrPosReverse.append(sbBfrPos);
    	sbBfrPosReverse.reverse();
    	
    	for (int i=0;i<sbBfrPosReverse.length();i++) {
    		if (delimeterList.contains(sbBfrPosReverse.charAt(i))) {
    			break;
    		} else {
    			sbOldWord.append(sbBfrPosReverse.charAt(i));
    		}
    	}
    	
    	sbOldWord.reverse();
    	OldWord = sbOldWord.toString();
    	// No delimiter sits between the word and the cursor, so the start is just the cursor minus
    	// the word length.
    	posBfrOldWord= posAftrOldWord - sbOldWord.length();
    	TextBeforeWord = sbBfrPos.substring(0,posBfrOldWord);
    	String tmp="";
    	// Scans the table in row order, so the first row holding the word in any column decides
    	// the result.
    	for (int i=0;i<strUrduSuggestion.length;i++) {
    		for (int j=0;j<4;j++) {
    			try {
    				// Cells never written are null and skipped; a match with the converted word or
    				// with the typed word both lead back to column 0.
    				if (strUrduSuggestion[i][j]!=null && strUrduSuggestion[i][j].equalsIgnoreCase(OldWord)){
    					tmp=tmp+strUrduSuggestion[i][0];
    					break;
    				}
    			} catch (Exception e) {
    			}
    		}
    		// tmp stays the empty literal until a match appends to it, so any change ends the
    		// search.
    		if (tmp!=""){
    			break;
    		}	
    	}
    	// Without a match the word is kept as it is and the popup is hidden here, although the
    	// text watcher shows it again right after this method returns.
    	if (tmp==""){
    		tmp = OldWord;
    		rlPopUp.setVisibility(View.GONE);
    	}

    	// Candidates for the typed word fill the popup list; their first entry is the typed word
    	// itself.
    	String[] sample = getUrduWords(tmp);
    	// The replacement runs before the adapter is set, so the list click later works on the
    	// updated positions and text.
    	replaceOlderWithNew(TextBeforeWord, sbOldWord.toString(), tmp, TextAfterWord);
    	OldWord = tmp;
    	PopUpAdapter strLV = new PopUpAdapter(EditorActivity.this, sample);
    	listView1.setAdapter(strLV);
    }
    /**
     * Writes NewValue over the range posBfrOldWord to posAftrOldWord of OldMainString and puts the
     * result in the editor. The text arguments only update OldWord; the range and base text come
     * from the fields set by the caller.
     */
    public void replaceOlderWithNew(String oldTextBeforeValue, String OldValue, String NewValue, String oldTextAfterValue) {
    	OldWord = OldValue;
    	OldWordLength = OldValue.length();
    	NewWord = NewValue;
    	NewWordLength = NewWord.length();
    	// StringBuffer.replace changes OldMainString itself, so later replacements start from the
    	// text shown here.
    	String newFullString = OldMainString.replace(posBfrOldWord, posAftrOldWord, NewValue).toString();
    	// The cursor goes right after the new word, for example 0 + 6 = 6 for a five-letter
    	// candidate plus a space.
    	posAftrNewWord = posBfrOldWord + NewWordLength;
    	// setText runs the text watcher again for the whole new text.
    	mEditorView.setText(newFullString);
    	
    	try {
    		// posAftrOldWord then marks the end of the new word, so a tap on a popup item replaces
    		// exactly the word written here.
    		mEditorView.setSelection(posAftrNewWord);
        	posAftrOldWord = posAftrNewWord;	
		} catch (Exception e) {
			// If that position does not fit the new text, the cursor goes to the end instead.
			mEditorView.setSelection(newFullString.length());
		}
    	
    }
    
    /**
     * Fetches transliteration candidates for one word and returns them as a quoted,
     * comma-separated string with the typed word first. Every failure falls back to the typed word
     * alone.
     */
    private class LoadUrduWordsTask extends AsyncTask<String, Integer, String> {
		
		@Override
		protected void onPreExecute() {}
		
		protected String doInBackground(String... params) {
			String origimaldata;
			
			try {
				String data = params[0];
				// The fallback keeps the untrimmed word, while the request sends it trimmed.
				tmpString = data;
				data = data.trim();
				
				/*STEP1: Bind URL Address with the modification of parameter*/
				URL website = new URL(TransliterationUrl + "?text=" + URLEncoder.encode(data, "UTF-8") + "&ime=transliteration_en_ur&num=3");
				
				/*STEP2:Read content*/
				String content;
				// Try-with-resources closes the stream even when reading fails.
				try (InputStream stream = website.openStream()) {
					content = IOUtils.toString(stream);
				}
				// An error marker or any question mark in the response means no usable candidates,
				// so only the typed word is returned.
				if (content.contains("FAILED_TO_PARSE_REQUEST_BODY")){
					Log.i("AsyncTask", "contains : FAILED_TO_PARSE_REQUEST_BODY --- "+content);
					origimaldata = "\"" + tmpString + "\"";
				} else if (content.contains("?")){
					Log.i("AsyncTask", "contains : ? --- "+content);
					origimaldata = "\"" + tmpString + "\"";
				} else {
					/*STEP3: Find the words and take them out*/
					int start = content.indexOf("[", 13) + 1;
					
					// The candidates are taken between the first '[' found from index 13 onward
					// and the next ']'.
					int end = content.indexOf("]", start);
					
					String temp = content.substring(start, end);
					
					// For a slice such as "a","b" the result is "salam","a","b", which
					// getUrduWords splits on the commas.
					origimaldata = "\"" + tmpString + "\"" + ","+temp;
					Log.i("AsyncTask", "origimaldata : "+origimaldata);
				}
			} catch (Exception e) {
				Log.e("AsyncTask", "ERROR : "+e);
				// Network, encoding or slicing errors all end in the typed word alone.
				origimaldata = "\"" + tmpString + "\"";
			}
			return origimaldata;
		}
		
		@Override
		protected void onPostExecute(String result) {}
	}

    /**
     * Only clears the pending-publish flag once the session reports an updated token after the
     * permission request; no post is sent from here.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (pendingPublishReauthorization && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
		pendingPublishReauthorization = false;
	}
	}
    
    /**
     * Callback given to UiLifecycleHelper; it keeps mSession current for publishStory.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,	Exception exception) {
			mSession = session;
			onSessionStateChange(session, state, exception);
		}
    };
    
    /**
     * Opens or reuses the active Facebook session and may show the login UI. Once the session is
     * open it fetches the current user and, if one comes back, posts shareMessage.
     */
    public void FacebookLogin() {
    	Session.openActiveSession(EditorActivity.this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
							publishStory();
							}
						}
					});
				}	
			}			
		});
    }
    
	/**
	 * A successful OPEN_REQUEST carries the record id under "page_status"; that record is loaded
	 * after the same save prompt that New uses. Every other request code is forwarded to the
	 * Facebook session and helper.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == OPEN_REQUEST){
			if (resultCode == RESULT_OK) {
				// An id of 0 or less, which is also the default when the extra is missing, loads
				// nothing.
				final int current_data = data.getIntExtra("page_status", 0);
				if (current_data > 0) {
					if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
						AlertDialog.Builder alertBuiler = new AlertDialog.Builder(EditorActivity.this);
						alertBuiler.setTitle(getString(R.string.app_name));
						alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								onSave();
								// Saving first and then loading: the record's text becomes both
								// the editor content and savedData, so it counts as unsaved-free,
								// and the cursor goes to its end.
								Editor edt1 = DB.getSavedData(current_data);
								current_data_id = current_data;
								savedData = edt1.getData();
								mEditorView.setText(savedData);
								mEditorView.requestFocus();
								mEditorView.setSelection(mEditorView.length());
							}
						})
						.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							}
						});
						AlertDialog alertDialog = alertBuiler.create();
						alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Editor edt1 = DB.getSavedData(current_data);
								current_data_id = current_data;
								savedData = edt1.getData();
								mEditorView.setText(savedData);
								mEditorView.requestFocus();
								mEditorView.setSelection(mEditorView.length());
							}
						});
						alertDialog.show();
					} else {
						/*Load the selected saved text*/
						Editor edt1 = DB.getSavedData(current_data);
						current_data_id = current_data;
						savedData = edt1.getData();
						mEditorView.setText(savedData);
						mEditorView.requestFocus();
						mEditorView.setSelection(mEditorView.length());
					}
				}
			}
		} else {
			/*Call Facebook Methods*/
			Session.getActiveSession().onActivityResult(EditorActivity.this, requestCode, resultCode, data);
			// Both the active session and the lifecycle helper receive the result so the login or
			// permission flow can finish.
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Posts shareMessage to the user's feed through mSession. If the publish permission is
	 * missing, it requests it, marks the request as pending and returns without posting.
	 */
	private void publishStory() {
		if (mSession != null){
		// Check for publish permissions
		List<String> permissions = mSession.getPermissions();
		// Every permission in PERMISSIONS must be granted; isSubsetOf returns false at the first
		// one missing.
		if (!isSubsetOf(PERMISSIONS, permissions)) {
		pendingPublishReauthorization = true;
		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(EditorActivity.this, PERMISSIONS);
		mSession.requestNewPublishPermissions(newPermissionsRequest);
		return;
		}
		Bundle postParams = new Bundle();
		postParams.putString("message", shareMessage);
		Request.Callback callback= new Request.Callback() {
			public void onCompleted(Response response) {
			try {
					// A response without a graph object throws here and ends in the failure toast
					// of the outer catch.
					JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
					try {
						innerJSONObject.getString("id");
					} catch (JSONException e) {
						Log.e(TAG, "JSON ERROR " + e.getMessage());
					}
					// The error field decides which toast is shown; a missing id is only logged.
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.msg_sent_unsuccess), Toast.LENGTH_LONG).show();
						Log.e(TAG, "FB ERROR = " + error.getErrorMessage());
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.msg_sent_success), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_sent_unsuccess), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		};
		
		// Graph API POST to me/feed with the message parameter, run on the SDK's own AsyncTask.
		Request request = new Request(mSession, "me/feed", postParams, HttpMethod.POST, callback);
		
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
		}
		}
		
		/**
		 * Returns true when every element of subset is in superset; an empty subset gives true.
		 */
		private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
			for (String string : subset) {
			if (!superset.contains(string)) {
			return false;
		}
		}
		return true;
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The flag goes into the bundle so that onCreate can restore it after recreation.
		outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Forwards resume and pause to the helper so it can track the Facebook session with the
	 * activity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	/**
	 * Back first closes an open popup. Otherwise blank text or text equal to savedData leaves at
	 * once, and other text prompts to save first.
	 */
	@Override
	public void onBackPressed() {
		
		if(rlPopUp.getVisibility() == View.VISIBLE) {
			rlPopUp.setVisibility(View.GONE);
		} else {
			if(mEditorView.getText().toString().trim().length() > 0){

				if (!savedData.equalsIgnoreCase(mEditorView.getText().toString())) {
					AlertDialog.Builder alertBuiler = new AlertDialog.Builder(EditorActivity.this);
					alertBuiler.setTitle(getString(R.string.app_name));
					alertBuiler.setMessage(getString(R.string.msg_exit_without_save))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// After saving, back is handled again; if the save worked, savedData
							// now matches and the screen closes, and if it failed, the prompt
							// appears again.
							onSave();
							onBackPressed();
						}
					})
					.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						}
					});
					AlertDialog alertDialog = alertBuiler.create();
					alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						
						// Setting savedData to the current text makes the repeated back call treat
						// it as unchanged and leave without saving.
						savedData = mEditorView.getText().toString();
						onBackPressed();
						}
					});
					alertDialog.show();
				} else {
					super.onBackPressed();	
				}
			} else {
				super.onBackPressed();
			}
		}
	}
	
	/**
	 * Stores non-blank editor text: it inserts when there is no id yet, otherwise updates, and
	 * inserts anew when the update changes no row. savedData is refreshed only on success.
	 */
	private void onSave(){
		if(!mEditorView.getText().toString().trim().equalsIgnoreCase("")){
			Editor edt = new Editor();
			edt.setData(mEditorView.getText().toString());
			// saveData returns the new id, and a value of 0 or less counts as failure.
			if(current_data_id <= 0){
				current_data_id = DB.saveData(edt);
				if (current_data_id > 0) {
					savedData = mEditorView.getText().toString();
					Toast.makeText(EditorActivity.this, getString(R.string.msg_save_success), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EditorActivity.this, getString(R.string.msg_save_unsuccess), Toast.LENGTH_SHORT).show();
				}
			} else {
				edt.setId(current_data_id);
				if (DB.updateData(edt) > 0) {
					savedData = mEditorView.getText().toString();
					Toast.makeText(EditorActivity.this, getString(R.string.msg_update_success), Toast.LENGTH_SHORT).show();
				} else {
					// No row was updated, for example when the record no longer exists, so the
					// text is stored as a new record with a new id.
					current_data_id = DB.saveData(edt);
					if (current_data_id > 0) {
						savedData = mEditorView.getText().toString();
						Toast.makeText(EditorActivity.this, getString(R.string.msg_save_success), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(EditorActivity.this, getString(R.string.msg_save_unsuccess), Toast.LENGTH_SHORT).show();	
					}
				}
			}
		} else {
			Toast.makeText(EditorActivity.this, getString(R.string.msg_write_something_save), Toast.LENGTH_SHORT).show();
		}
	}
	
	/* This Method Is For Send Analytics Event Hit */
	private void analyticsEventHit(String hitAction, String hitLabel){
		// Builds a tracker from the global_tracker configuration on every call and sends an EDITOR
		// event with the given action and label.
		Tracker t = GoogleAnalytics.getInstance(EditorActivity.this).newTracker(R.xml.global_tracker);
		t.setScreenName("EDITOR ACTIVITY");
		t.send(new HitBuilders.EventBuilder()
				.setCategory("EDITOR")
				.setAction(hitAction)
				.setLabel(hitLabel)
				.build());
	}
	
	/**
	 * Start and stop reports let analytics measure the time spent on this screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(EditorActivity.this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(EditorActivity.this).reportActivityStop(this);
	}
	@Override
	protected void onDestroy() {
		// Pending hits are sent before the Facebook helper and the banner are released.
		GoogleAnalytics.getInstance(this).dispatchLocalHits();
		uiHelper.onDestroy();
		mAdView.destroy();
		super.onDestroy();
	}
	
	/*REGISTER GCM*/
	private void RegisterWithGCM() {
		// Both checks come before asking for an id; an empty registration id means the device is
		// not registered yet.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// With no id, registration is started with the sender id from resources.
		if (regId.equals("")) {
		GCMRegistrar.register(this, getString(R.string.not_sender_id));
		
	} else {
		Log.v("Registration", "Already registered, regId: \n" + regId);
		// An id that already exists is stored as the session push key, so onCreate does not call
		// registration again.
		CommonClass.setSessionPushKey(EditorActivity.this, regId);
		}
	}
}
