/*
 * Collects a name, email, phone number and message in a dialog, checks them, and sends them with
 * device, app-version and GPS details to a web service as query parameters on one URL. onCreate
 * binds the views and listeners. A typeface given before onCreate is kept and applied at its end.
 * Send validates the fields in a fixed order and stops at the first failure; on success it fills
 * contactProperty, builds dataURL and starts addContact. That task shows a LoadingDialog, fetches
 * the URL off the UI thread, then picks a toast from the reply's errorcode and clears the form on
 * success.
 */
package com.nt.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.ConnectException;

import bralevia.urdu.editor.R;

import org.json.JSONObject;

public class ContactUsDialog extends Dialog {

	private ImageView btnClose;
	private EditText etName, etEmailId, etMessage, etPhone;
	private TextView tvTitle, tvSubTitle;
	private Button btnSend, btnReset;
	private CommonClass CC;

	/**
	 * Ten values in the same order as the query parameters and the hkey input; overwritten on
	 * every successful send.
	 */
	String[] contactProperty = { "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Written in sendContactDetail just before the task starts and read by the task's worker
	 * thread.
	 */
	String dataURL;

	GPSTracker gps;
	private Typeface tf;
	PackageInfo pInfo;
	private Context context;
	private Activity activity;

	public ContactUsDialog(Context context) {
		super(context);
		this.context = context;
		// The cast requires the Context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
	}

	/**
	 * tvTitle stands in for all views being bound. After onCreate the font is applied at once;
	 * before it, the font is only stored. Only the stored path updates tf, which addContact also
	 * uses for its loading dialog.
	 */
	public void setTypeface(Typeface tf) {
		if (tvTitle != null) {
			tvTitle.setTypeface(tf, Typeface.BOLD);
			tvSubTitle.setTypeface(tf);
			etName.setTypeface(tf);
			etEmailId.setTypeface(tf);
			etPhone.setTypeface(tf);
			etMessage.setTypeface(tf);
			btnSend.setTypeface(tf);
			btnReset.setTypeface(tf);
		} else {
			this.tf = tf;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.layout_dialog_contact_us);

		CC = new CommonClass(context);
		gps = new GPSTracker(context);
		try {
			// If the lookup throws NameNotFoundException, pInfo stays null and only a stack trace
			// is printed.
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		tvTitle = (TextView) findViewById(R.id.contact_app_name);
		tvSubTitle = (TextView) findViewById(R.id.contact_title);
		etName = (EditText) findViewById(R.id.contact_name);
		etEmailId = (EditText) findViewById(R.id.contact_email_id);
		etPhone = (EditText) findViewById(R.id.contact_phone);
		etMessage = (EditText) findViewById(R.id.contact_message);
		btnSend = (Button) findViewById(R.id.contact_btn_send);
		btnSend.setClickable(false);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendContactDetail();
			}
		});

		// Must follow the findViewById calls because reset writes to all four EditTexts.
		reset();

		// Each watcher clears its field's error once the text changes. The empty setText calls in
		// reset and show also trigger it, so old errors disappear.
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				etName.setError(null, null);
			}
		});
		etEmailId.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				etEmailId.setError(null, null);
			}
		});
		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				etPhone.setError(null, null);
			}
		});
		etMessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				etMessage.setError(null, null);
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendContactDetail();
			}
		});

		btnReset = (Button) findViewById(R.id.contact_btn_reset);
		btnReset.setClickable(false);

		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reset();
			}
		});

		btnClose = (ImageView) findViewById(R.id.contact_btn_close);
		btnClose.setClickable(false);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Applies a font that was set before the views existed.
		if (tf != null) {
			setTypeface(tf);
		}
		// Touches outside the dialog no longer dismiss it.
		setCanceledOnTouchOutside(false);

	}

	/**
	 * Usable only after onCreate, since the EditTexts are bound there.
	 */
	public void reset() {
		etName.setText("");
		etEmailId.setText("");
		etPhone.setText("");
		etMessage.setText("");
		etName.requestFocus();
	}

	/**
	 * Runs only when CC.isOnline() is true. Checks run in order: name empty, CC.checkName, email
	 * empty, CC.checkEmail, phone empty, phone length, message empty. The first failing check sets
	 * an error and focus on its field and nothing is sent. The checks use trimmed text, but the
	 * stored values below are untrimmed, so " Ali " is sent with its spaces.
	 */
	private void sendContactDetail() {
		if (CC.isOnline()) {
			if (etName.getText().toString().trim().equalsIgnoreCase("")) {
				etName.setError(context.getString(R.string.contact_msg_name));
				etName.requestFocus();
			}

			else if (!CC.checkName(etName.getText().toString().trim())) {
				etName.requestFocus();
				etName.setError(context
						.getString(R.string.contact_msg_name_validate));
			} else if (etEmailId.getText().toString().trim()
					.equalsIgnoreCase("")) {
				etEmailId.setError(context
						.getString(R.string.contact_msg_email));
				etEmailId.requestFocus();

			} else if (!CC.checkEmail(etEmailId.getText().toString().trim())) {
				etEmailId.requestFocus();
				etEmailId.setError(context
						.getString(R.string.contact_msg_valid_email));
			} else if (etPhone.getText().toString().trim()
					.equalsIgnoreCase("")) {
				etPhone.setError(context.getString(R.string.contact_msg_mobile));
				etPhone.requestFocus();
			} else if (etPhone.getText().toString().trim().length() < 10) {
				etPhone.requestFocus();
				etPhone.setError(context
						.getString(R.string.contact_msg_valid_phone));
			}

			else if (etMessage.getText().toString().trim()
					.equalsIgnoreCase("")) {
				etMessage.setError(context
						.getString(R.string.contact_msg_message));
				etMessage.requestFocus();
			} else {
				contactProperty[0] = activity.getString(R.string.nt_admin_id);
				contactProperty[1] = etName.getText().toString();
				contactProperty[2] = etEmailId.getText().toString();
				contactProperty[3] = etPhone.getText().toString();
				contactProperty[4] = etMessage.getText().toString();
				contactProperty[5] = "Android";
				contactProperty[6] = getDeviceName();
				// Formatted as versionName(versionCode), e.g. "1.2(5)".
				contactProperty[7] = pInfo.versionName + "("
						+ pInfo.versionCode + ")";
				// Concatenating with "" turns the double into its decimal string for the query and
				// the hkey input.
				contactProperty[8] = gps.getLatitude() + "";
				contactProperty[9] = gps.getLongitude() + "";
				for (int i = 0; i < contactProperty.length; i++)
					Log.d("Property", contactProperty[i]);

				// hkey: MD5 of all fields joined by "|" plus the shared key
				dataURL = Uri
						.parse(CommonClass.WebServiceUrl
								+ "addUserContact_Detail.php").buildUpon()
						.appendQueryParameter("ncat_id", contactProperty[0])
						.appendQueryParameter("con_name", contactProperty[1])
						.appendQueryParameter("con_email", contactProperty[2])
						.appendQueryParameter("con_phone", contactProperty[3])
						.appendQueryParameter("con_message", contactProperty[4])
						.appendQueryParameter("con_type", contactProperty[5])
						.appendQueryParameter("con_about_phone",
								contactProperty[6])
						.appendQueryParameter("con_app_version",
								contactProperty[7])
						.appendQueryParameter("con_latitude", contactProperty[8])
						.appendQueryParameter("con_longitude",
								contactProperty[9])
						.appendQueryParameter(
								"hkey",
								CommonClass.md5(contactProperty[0] + "|"
										+ contactProperty[1] + "|"
										+ contactProperty[2] + "|"
										+ contactProperty[3] + "|"
										+ contactProperty[4] + "|"
										+ contactProperty[5] + "|"
										+ contactProperty[6] + "|"
										+ contactProperty[7] + "|"
										+ contactProperty[8] + "|"
										+ contactProperty[9] + "|"
										+ CommonClass.SecureKey)).build()
						.toString();
				// appendQueryParameter encoded each value in dataURL, while hkey was computed over
				// the raw values. A new task object is needed on every send because an AsyncTask
				// can execute only once.
				new addContact().execute();

			}

		} else {
			// When offline, only this short toast appears; no field is validated.
			Toast.makeText(activity,
					context.getString(R.string.msg_no_internet),
					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the loading
	 * dialog spans the whole request.
	 */
	private class addContact extends AsyncTask<Void, Void, Void> {
		private LoadingDialog loadingDlg;
		/**
		 * Raw reply body; stays "" if the fetch throws.
		 */
		private String conResponse = "";
		/**
		 * Written by the worker thread and read in onPostExecute. It stays 901 when no reply is read.
		 */
		private int errorCode = 901;

		@Override
		protected void onPreExecute() {
			loadingDlg = new LoadingDialog(activity);
			loadingDlg.setCancelable(false);
			// show() creates the dialog, so the setMessage and setTypeface calls below go straight
			// to its bound view.
			loadingDlg.show();

			loadingDlg.setMessage(context.getString(R.string.msg_please_wait));
			if (tf != null) {
				loadingDlg.setTypeface(tf);
			}

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// doInBackground already runs off the UI thread. It starts this inner thread and
				// waits on join(), so it returns only after the fetch ends. join() also makes the
				// thread's writes to errorCode and conResponse visible afterwards.
				Thread th = new Thread(new Runnable() {
					public void run() {
						try {

							conResponse = CommonClass.getDataFromURL(dataURL);
							Log.i("CODE_RESPONSE", conResponse);
							JSONObject objRes = new JSONObject(conResponse);
							// A reply without "errorcode" yields 901, as does a failure before
							// this line.
							errorCode = objRes.optInt("errorcode", 901);

							// The "data" object is only parsed and its user_id logged. If that
							// parse throws, errorCode is already 0 and the result still counts as
							// success.
							if (errorCode == 0) {
								String data = objRes.optString("data");

								JSONObject dataObject = new JSONObject(data);
								Log.i("RESPONSE",
										"user_id="
												+ dataObject
														.optString("user_id"));
							
							}
						} catch (ConnectException e) {
							e.printStackTrace();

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
			super.onPostExecute(result);
			// The loading dialog closes before any result toast.
			loadingDlg.dismiss();
			// 0 shows success and clears the form, 101 reports duplicate data and 102 a failure.
			// Any other code, including 901, shows nothing.
			if (errorCode == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.msg_register_success),
						Toast.LENGTH_LONG).show();
				reset();
			} else if (errorCode == 101) {
				Toast.makeText(activity,
						activity.getString(R.string.msg_duplicate_data),
						Toast.LENGTH_LONG).show();

			} else if (errorCode == 102) {
				Toast.makeText(activity,
						activity.getString(R.string.msg_registration_fail),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * If the model already begins with the manufacturer (case-sensitive), the capitalized model
	 * alone is returned: "HTC" and "HTC One" give "HTC One". Otherwise "samsung" and "SM-G960F"
	 * give "Samsung - SM-G960F(OS: " plus the SDK string and ")".
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " - " + model + "(OS: "
					+ Build.VERSION.SDK + ")";
		}
	}

	/**
	 * Null or empty gives "". Only the first character may change: "samsung" becomes "Samsung",
	 * and "Samsung" is returned as is.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	@Override
	public void show() {
		// super.show() runs onCreate on first display, so the fields are bound before they are
		// cleared. The form is emptied every time the dialog opens.
		super.show();
		etName.setText("");
		etMessage.setText("");
		etEmailId.setText("");
		etPhone.setText("");
		etName.requestFocus();
	}
}
