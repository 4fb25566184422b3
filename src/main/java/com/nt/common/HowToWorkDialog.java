/*
 * Shows a title and a description in a custom borderless layout with a close icon. Values set
 * before onCreate are stored and copied into the views once they are bound; later values go
 * straight to the views.
 */
package com.nt.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.urdu.editor.R;

public class HowToWorkDialog extends Dialog {

	private TextView mTitleView;
	private TextView mDescriptionView;
	private CharSequence mTitle;
	private CharSequence mDescription;

	public HowToWorkDialog(Context context) {
		super(context);
	}

	/**
	 * Overrides the platform title, which FEATURE_NO_TITLE hides. The text is kept and shown in
	 * the layout's own TextView.
	 */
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.layout_dialog_how_work);

		mTitleView = (TextView) findViewById(R.id.work_title_txt);
		mDescriptionView = (TextView) findViewById(R.id.work_desc_txt);

		ImageView mDialogClose = (ImageView) findViewById(R.id.work_popup_close);
		mDialogClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Replays values given before the views existed.
		if (mTitle != null) {
			setTitle(mTitle);
		}
		if (mDescription != null) {
			setDescription(mDescription);
		}

		setCanceledOnTouchOutside(false);

	}
}
