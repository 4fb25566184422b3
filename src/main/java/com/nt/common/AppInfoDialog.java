/*
 * Shows a title-less dialog with a transparent window background, an icon, a title and a
 * description that onCreate fills with the app's version name through the app_desc string. Setters
 * called before onCreate only cache their value. onCreate looks up the views and replays the
 * cache, and later setter calls update the views directly.
 */
package com.nt.common;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bralevia.urdu.editor.R;

public class AppInfoDialog extends Dialog {

	private CharSequence mTitle, mDescription;
	private Typeface mTypeface;
	/**
	 * Icon resource id: -1 means unset, 0 hides the icon view, and a positive id is shown, taking
	 * precedence over mIcon in onCreate.
	 */
	private int mIconId = -1;
	private Drawable mIcon;
	private ImageView mIconView;
	private TextView mTitleView, mDescriptionView;

	public AppInfoDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.layout_dialog_app_info);

		mIconView = (ImageView) findViewById(R.id.app_info_title_img);
		mTitleView = (TextView) findViewById(R.id.app_info_title_txt);
		mDescriptionView = (TextView) findViewById(R.id.app_info_desc_txt);

		// For versionName "1.2" the format argument is "1.2 " with a trailing space; if the lookup
		// throws, the trace is printed and the description keeps its layout text.
		try {
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			mDescriptionView.setText(getContext().getString(R.string.app_desc, pInfo.versionName + " "));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageView mDialogClose = (ImageView) findViewById(R.id.app_info_popup_close);
		mDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		if (mTitle != null) {
			setTitle(mTitle);
		}
		// A description set before onCreate replaces the version text written just above.
		if (mDescription != null) {
			setDescription(mDescription);
		}
		if (mTypeface != null) {
			setTypeface(mTypeface);
		}
		// Example: setIcon(0) with no drawable hides the view, while with mIconId still -1 and no
		// drawable the layout's own image stays.
		if (mIconId > 0) {
			mIconView.setImageResource(mIconId);
		} else if (mIcon != null) {
			mIconView.setImageDrawable(mIcon);
		} else if (mIconId == 0) {
			mIconView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	/**
	 * Keeps the text in mDescription only while the view is missing; after onCreate it goes
	 * straight to the view.
	 */
	public void setDescription(CharSequence description) {
		if (mDescriptionView != null) {
			mDescriptionView.setText(description);
		} else {
			mDescription = description;
		}

	}

	public void setTypeface(Typeface tf) {
		mTypeface = tf;
		if (mDescriptionView != null) {
			mTitleView.setTypeface(tf);
			mDescriptionView.setTypeface(tf);
		}
	}

	/**
	 * Negative ids are stored but leave the view as it is.
	 */
	public void setIcon(int resId) {
		mIconId = resId;
		if (mIconView != null) {
			if (resId > 0) {
				mIconView.setImageResource(mIconId);
			} else if (resId == 0) {
				mIconView.setVisibility(View.GONE);
			}

		}
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
		if (mIconView != null && mIcon != null) {
			mIconView.setImageDrawable(icon);
		}
	}

}
