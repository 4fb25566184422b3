/*
 * Gathers helpers an activity uses for its custom action bar, network checks, sharing text to
 * other apps or the clipboard, store intents, contact-form validation and one pending push
 * notification kept in the "myPref" shared preferences. The notification path runs
 * addNewNotification to store it and raise the unread flag, checkPendingNotification to test the
 * flag, displayNotification to show a dialog chosen by its subject, and setNotificationRead to
 * clear the flag. The push-key path builds a hashed request URL with getPushNotificationKey and
 * md5, fetches it with getDataFromURL, and runs off the main thread inside addPushKey.
 */
package com.nt.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import bralevia.urdu.editor.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CommonClass {

	public static String WebServiceUrl = "http://service.example/guj_ebook/rest/";
	/**
	 * Joined as the third field of the string hashed into the hkey query parameter.
	 */
	public static String SecureKey = "YOUR_SECURE_KEY";

	/**
	 * Holds the last URL built by getPushNotificationKey; it is static, so every instance and
	 * thread shares it.
	 */
	static String dataURL;
	public static final String TYPEFACE_URDU = "akshar.ttf";
	/**
	 * Preference key names under "myPref"; renaming one leaves values already stored under the old
	 * name unread.
	 */
	public static final String PUSH_KEY = "push_key";

	public static final String PUSH_NOT_SUBJECT = "notSubject";
	public static final String PUSH_NOT_MSG = "notMsg";
	public static final String PUSH_NOT_URL = "notUrl";
	/**
	 * Written true by addNewNotification and false by setNotificationRead, so true means a
	 * notification is still waiting.
	 */
	public static final String PUSH_NOT_READ = "notRead";

	private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

	/**
	 * Letters and spaces only, at least one character, so "" and any digit fail.
	 */
	private final Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z ]+");

	/**
	 * String tags for screens; the helpers compare case-insensitively and return false for null or
	 * empty input, so "PAGE_WRITER" counts as the writer screen.
	 */
	public static class ScreenType {

		public static final String SPLASH = "page_splash";
		public static final String INDEX = "page_index";

		public static final String CATEGORY = "page_category";
		public static final String WRITER = "page_writer";

		public static final String STATUS = "page_status";
		public static final String RANDOM = "page_random";

		public static final String PAGE = "page";
		public static final String KAHEVAT = "page_kahevat";

		public static final String FAVOURITE = "page_favourite";

		public static final String MUSIC_TYPE = "music_type";
		public static final String NEWS_TYPE = "newsName";
		public static final String NEWS_AKILA = "Akila";
		public static final String NEWS_ONE_INDIA = "OneIndia";
		public static final String NEWS_SANDESH = "Sandesh";
		public static final String NEWS_NAVGUJARAT = "NavGujarat";

		public static final boolean isWriterScreen(String page) {
			if (page != null && page.length() > 0 && page.equalsIgnoreCase(WRITER)) {
				return true;
			}
			return false;
		}

		public static final boolean isIndexScreen(String page) {
			if (page != null && page.length() > 0 && page.equalsIgnoreCase(INDEX)) {
				return true;
			}
			return false;
		}

		public static final boolean isFavouriteScreen(String page) {
			if (page != null && page.length() > 0 && page.equalsIgnoreCase(FAVOURITE)) {
				return true;
			}
			return false;
		}

	}

	private Context context;
	private Activity activity;

	/**
	 * The context must be an Activity or this cast throws ClassCastException; both fields then
	 * refer to the same object.
	 */
	public CommonClass(Context context) {
		this.context = context;
		activity = (Activity) context;
	}

	public View getCustomActionBar(String title, Typeface tf) {

		// Inflated with a null parent, so the root's layout params are dropped and the caller must
		// attach the view itself.
		View v = LayoutInflater.from(context).inflate(R.layout.custom_actionbar, null);
		TextView actionBarTitleView = (TextView) v.findViewById(R.id.actionbar_title);
		actionBarTitleView.setTypeface(tf, Typeface.BOLD);
		// Selection is what lets a marquee-ellipsized TextView scroll, if the layout uses marquee.
		actionBarTitleView.setSelected(true);
		actionBarTitleView.setText(title);
		return v;
	}

	public View getCustomActionBar(int resId, Typeface tf) {

		View v = LayoutInflater.from(context).inflate(R.layout.custom_actionbar, null);
		TextView actionBarTitleView = (TextView) v.findViewById(R.id.actionbar_title);
		actionBarTitleView.setTypeface(tf, Typeface.BOLD);
		actionBarTitleView.setSelected(true);
		// Zero or negative ids fall back to the app name.
		if (resId > 0) {
			actionBarTitleView.setText(resId);
		} else {
			actionBarTitleView.setText(R.string.app_name);
		}

		return v;
	}

	public View getCustomActionBar(String title) {

		// Same as the other overloads but keeps the layout's typeface.
		View v = LayoutInflater.from(context).inflate(R.layout.custom_actionbar, null);
		TextView actionBarTitleView = (TextView) v.findViewById(R.id.actionbar_title);
		actionBarTitleView.setSelected(true);
		actionBarTitleView.setText(title);
		return v;
	}

	/**
	 * False when there is no active network, when it is not connected, or when the lookup throws.
	 */
	public boolean isOnline() {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo = cm.getActiveNetworkInfo();
			if (ninfo != null && ninfo.isConnected())
				connected = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}

	public static boolean isOnline(Context context) {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo = cm.getActiveNetworkInfo();
			if (ninfo != null && ninfo.isConnected())
				connected = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}

	/**
	 * The argument is a package name; NameNotFoundException is the only signal of absence, and
	 * other exceptions propagate.
	 */
	public boolean isInstalled(String uri) {

		PackageManager packageManager = activity.getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;

	}

	/**
	 * Checks run in order: package installed, then network, then an ACTION_SEND restricted to that
	 * package; each failing check shows its own toast instead of sharing.
	 */
	public void twitter(String message) {
		if (isInstalled("com.twitter.android")) {
			if (isOnline()) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/*");
				shareIntent.setPackage("com.twitter.android");
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				context.startActivity(shareIntent);
			} else {
				Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * ACTION_VIEW on "mailto:" goes through a chooser; the subject text is repeated after the
	 * message following three newlines, and any exception, including no mail app, shows the
	 * configure-email toast.
	 */
	public void email(String message) {
		try {
			if (isOnline()) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.parse("mailto:");
				i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject, context.getString(R.string.app_name)));
				i.putExtra(Intent.EXTRA_TEXT, message + " \n\n\n" + context.getString(R.string.share_subject, context.getString(R.string.app_name)));
				i.setData(data);
				context.startActivity(Intent.createChooser(i, "Send mail.."));
			} else {
				Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, context.getString(R.string.msg_configure_email), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * No network check here; only ActivityNotFoundException is turned into a toast.
	 */
	public void sms(String message) {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", message);
			sendIntent.setType("vnd.android-dir/mms-sms");
			context.startActivity(sendIntent);
		} catch (ActivityNotFoundException exc) {
			Toast.makeText(context, context.getString(R.string.msg_sms_app_not_found), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Any exception while starting the share is reported with the same not-installed toast as a
	 * missing package.
	 */
	public void whatsApp(String message) {
		if (isInstalled("com.whatsapp")) {
			try {
				if (isOnline()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.setPackage("com.whatsapp");
					shareIntent.putExtra(Intent.EXTRA_TEXT, message);
					context.startActivity(shareIntent);
				} else {
					Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
		}
	}

	public void googlePlus(String message) {
		if (isInstalled("com.google.android.apps.plus")) {

			try {
				if (isOnline()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.setPackage("com.google.android.apps.plus");
					shareIntent.putExtra(Intent.EXTRA_TEXT, message);
					context.startActivity(shareIntent);
				} else {
					Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(context, context.getString(R.string.msg_app_not_install), Toast.LENGTH_LONG).show();
		}

	}

	@SuppressLint("NewApi")
	public void copy(String message) {
		// Older releases only offer the text clipboard; newer ones get a ClipData labelled with
		// the app name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(message);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), message);
			clipboard.setPrimaryClip(clip);
		}
		// A 200 ms vibration confirms the copy, which needs the VIBRATE permission.
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(200);
		Toast.makeText(context, context.getString(R.string.msg_copied), Toast.LENGTH_LONG).show();
	}

	public Intent getMoreAppsIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
		return intent;
	}

	public Intent getRateNowIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uses this app's own package name, so the store opens this app's page.
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		return intent;
	}

	/**
	 * Stays true from addNewNotification until setNotificationRead runs.
	 */
	public boolean checkPendingNotification() {
		SharedPreferences savedSession = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		return savedSession.getBoolean(PUSH_NOT_READ, false);
	}

	/**
	 * Static so any context can store a notification; the fields are overwritten, so only the
	 * latest one is kept, and commit writes synchronously.
	 */
	public static void addNewNotification(final Context context, String notSubject, String notMsg, String notUrl) {
		SharedPreferences.Editor editor = context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
		editor.putString(PUSH_NOT_SUBJECT, notSubject);
		editor.putString(PUSH_NOT_MSG, notMsg);
		editor.putString(PUSH_NOT_URL, notUrl);
		editor.putBoolean(PUSH_NOT_READ, true);
		editor.commit();
	}

	public void displayNotification() {
		SharedPreferences savedSession = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// Missing keys read as "", so an empty store falls to the close-only dialog.
		String not_subject = savedSession.getString(PUSH_NOT_SUBJECT, "");
		String not_message = savedSession.getString(PUSH_NOT_MSG, "");
		String not_url = savedSession.getString(PUSH_NOT_URL, "");

		Log.w("NOT", "not_subject => " + not_subject);
		Log.w("NOT", "not_message => " + not_message);
		Log.w("NOT", "not_url => " + not_url);

		// The subject, compared case-insensitively, picks the dialog: "new app" opens the stored
		// URL, "update" opens this app's store page, and anything else shows a message with a
		// close button.
		if (not_subject != null) {
			if (not_subject.equalsIgnoreCase("new app") && not_url != null) {
				// Html.fromHtml turns entities such as "&amp;" back into "&" before the URL is
				// parsed.
				final String url = Html.fromHtml(not_url).toString();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.app_name));
				builder.setMessage(not_message).setCancelable(false)
						.setPositiveButton(context.getString(R.string.download_now), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The flag is cleared before the network check, so a tap while
								// offline still marks the notification read.
								setNotificationRead(context);
								if (isOnline(context)) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(url));
									context.startActivity(intent);
								} else {
									Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
								}
							}
						}).setNegativeButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {
							// "Later" leaves the flag set, so checkPendingNotification keeps
							// returning true and the dialog can be shown again.
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else if (not_subject.equalsIgnoreCase("update")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.app_name));
				builder.setMessage(not_message).setCancelable(false)
						.setPositiveButton(context.getString(R.string.update_now), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								setNotificationRead(context);
								if (isOnline(context)) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
									context.startActivity(intent);
								} else {
									Toast.makeText(context, context.getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
								}

							}
						}).setNegativeButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.app_name));
				// setCancelable(false) blocks dismissal with back, leaving the close button, which
				// clears the flag, as the only way out.
				builder.setMessage(not_message).setCancelable(false)
						.setNegativeButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								setNotificationRead(context);
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	public static void setNotificationRead(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
		editor.putBoolean(PUSH_NOT_READ, false);
		editor.commit();
	}

	/**
	 * Static and overwriting; getSessionPushKey returns null until this has run once.
	 */
	public static void setSessionPushKey(final Context context, String push_key) {
		SharedPreferences.Editor editor = context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
		editor.putString(PUSH_KEY, push_key);
		editor.commit();
	}

	public String getSessionPushKey() {
		SharedPreferences savedSession = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		return savedSession.getString(PUSH_KEY, null);
	}

	/**
	 * Performs a blocking GET and returns the whole body as a string; network and protocol
	 * exceptions propagate to the caller, and on current Android it must run off the main thread.
	 */
	public static String getDataFromURL(String url) throws ConnectException, ClientProtocolException, IOException {
		String responseString = "";

		// Log only the part before the query, which carries the push key and hash
		int queryStart = url != null ? url.indexOf('?') : -1;
		Log.e("URL", "dataURL=> " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		HttpGet request = new HttpGet(url);
		DefaultHttpClient client = new DefaultHttpClient();

		HttpResponse res = client.execute(request);
		HttpEntity ent = res.getEntity();
		responseString = EntityUtils.toString(ent);
		// The client is created per call, so its connections are released once the body has been
		// read.
		client.getConnectionManager().shutdown();

		return responseString;
	}

	@SuppressLint("DefaultLocale")
	public static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes());
			byte byteData[] = md.digest();

			// Adding 0x100 and dropping the first digit yields a zero-padded two-digit hex byte
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Example: byte -1 gives 255 + 256 = 511, hex "1ff", kept as "ff"; byte 10 gives
				// 266, hex "10a", kept as "0a".
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}

			System.out.println("Digest(in hex format):: " + sb.toString());

			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Checks run in order and only the first failure is toasted: any blank field, then email
	 * format, then phone length; for phone "98765" the email passes and 5 < 10 shows the phone
	 * message. All four arguments must be non-null.
	 */
	public boolean checkValidation(String con_name, String con_email, String con_phone, String con_message) {
		boolean valid = false;

		if ((con_name.trim().equals("")) || (con_email.trim().equals("")) || (con_phone.trim().equals("")) || (con_message.trim().equals(""))) {
			Toast.makeText(context, context.getString(R.string.contact_msg_input_all_detail), Toast.LENGTH_LONG).show();
		} else {
			if (!checkEmail(con_email.trim())) {
				Toast.makeText(context, context.getString(R.string.contact_msg_valid_email), Toast.LENGTH_LONG).show();
			} else if (con_phone.trim().length() < 10) {
				Toast.makeText(context, context.getString(R.string.contact_msg_valid_phone), Toast.LENGTH_LONG).show();
			} else {
				valid = true;
			}
		}

		return valid;
	}

	public boolean checkEmail(String email_address) {
		return EMAIL_ADDRESS_PATTERN.matcher(email_address).matches();
	}

	public boolean checkName(String name) {
		return NAME_PATTERN.matcher(name).matches();
	}

	/**
	 * Example: id "7" and key "abc" give hkey = md5("7|abc|" + SecureKey); appendQueryParameter
	 * encodes the values, and the result is also left in the static dataURL.
	 */
	public static String getPushNotificationKey(String ntAdminId, String pushKey) {
		dataURL = Uri.parse(WebServiceUrl + "addNotification_userkey.php").buildUpon()
				.appendQueryParameter("ncat_id", ntAdminId)
				.appendQueryParameter("nuser_key", pushKey)
				.appendQueryParameter("hkey", md5(ntAdminId + "|" + pushKey + "|" + SecureKey)).build().toString();
		return dataURL;
	}

	/**
	 * One-shot task that registers a push key; like any AsyncTask it can be executed only once.
	 */
	public static class addPushKey extends AsyncTask<Void, Integer, Void> {

		Context context;
		String key, conResponse = "";
		/**
		 * 0 means success; 901 is stored when the response has no errorcode field.
		 */
		int errorCode = 0;

		public addPushKey(Context context, String key) {
			this.context = context;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The thread is joined at once, so doInBackground still blocks until the request
				// ends, and the join makes conResponse visible to onPostExecute.
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							conResponse = getDataFromURL(getPushNotificationKey(context.getString(R.string.nt_admin_id), key));
							Log.i("CODE_RESPONSE", conResponse);
							JSONObject objRes = new JSONObject(conResponse);
							errorCode = objRes.optInt("errorcode", 901);
							if (errorCode == 0) {
								String data = objRes.optString("data");
								// The data field holds JSON text, so it is parsed a second time;
								// only user_id is read, and only for the log.
								JSONObject dataObject = new JSONObject(data);
								Log.i("CODE_RESPONSE", "user_id=" + dataObject.optString("user_id"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				th.start();
				th.join();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Logs "" when the request or parse failed before conResponse was assigned.
			Log.d("RESTAPI", conResponse);
			super.onPostExecute(result);
		}

	}

}
