/*
 * Shows a title-less dialog with a transparent window background, a title, a description and a
 * close image that dismisses it. The setters cache their value and touch the views only once
 * onCreate has looked them up, and onCreate then replays any cached value, so text and typeface
 * can be set before or after the dialog is created.
 */
package com.nt.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.urdu.editor.R;

public class AboutUsDialog extends Dialog {

	/**
	 * Cached here so values given before onCreate survive until the views exist.
	 */
	private CharSequence mTitle, mDescription;
	private Typeface mTypeface;
	private TextView mTitleView, mDescriptionView;

	public AboutUsDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	public void setDescription(CharSequence description) {
		mDescription = description;
		if (mDescriptionView != null) {
			mDescriptionView.setText(description);
		}
	}

	public void setTypeface(Typeface tf) {
		mTypeface = tf;
		if (mDescriptionView != null) {
			mTitleView.setTypeface(tf);
			mDescriptionView.setTypeface(tf);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.layout_dialog_about_us);

		mTitleView = (TextView) findViewById(R.id.about_us_title_txt);
		mDescriptionView = (TextView) findViewById(R.id.about_us_desc_txt);

		ImageView mDialogClose = (ImageView) findViewById(R.id.about_us_popup_close);
		mDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Reapplies values set before the views existed; a null field means that setter was never
		// called.
		if (mTitle != null) {
			setTitle(mTitle);
		}
		if (mDescription != null) {
			setDescription(mDescription);
		}
		if (mTypeface != null) {
			setTypeface(mTypeface);
		}
	}
}
