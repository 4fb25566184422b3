/*
 * ProgressDialog with a custom layout showing only a message. The message and typeface are cached
 * until onCreate binds the message view, then applied. After that the setters write to the view
 * and leave the cache unchanged.
 */
package com.nt.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import bralevia.urdu.editor.R;

public class LoadingDialog extends ProgressDialog {

	private TextView mMessageView;
	private CharSequence mMessage;
	private Typeface mTypeface;

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	public void setMessage(CharSequence message) {
		if (mMessageView != null) {
			mMessageView.setText(message);
		} else {
			mMessage = message;
		}
	}

	public void setTypeface(Typeface tf) {
		if (mMessageView != null) {
			mMessageView.setTypeface(tf);
		} else {
			mTypeface = tf;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.layout_dialog_loading);

		// Neither the back key nor an outside touch can close it; only dismiss() does.
		setCancelable(false);

		mMessageView = (TextView) findViewById(R.id.loading_msg);

		if (mMessage != null) {
			setMessage(mMessage);
		}

		if (mTypeface != null) {
			setTypeface(mTypeface);
		}

	}

	@Override
	public void show() {
		// The first call triggers onCreate, after which setMessage and setTypeface apply directly.
		super.show();
	}
}
