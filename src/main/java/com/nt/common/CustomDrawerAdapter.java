/*
 * Builds drawer rows from DrawerItem values: the row layout given at construction is inflated only
 * when there is no view to reuse, then filled with the item's icon and name.
 */
package com.nt.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import bralevia.urdu.editor.R;

/**
 * Drawer rows: each DrawerItem's icon and name in the given row layout.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	private int layoutResID;

	public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Parent is passed only for layout parameters; false leaves attaching to the list
			// itself.
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		// Any layout passed in must contain drawer_icon and drawer_itemName views; both are set on
		// every call, so a reused row never keeps an earlier item's icon or name.
		DrawerItem dItem = getItem(position);
		((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(dItem.getImgResID());
		((TextView) view.findViewById(R.id.drawer_itemName)).setText(dItem.getItemName());
		return view;
	}
}
