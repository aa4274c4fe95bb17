/*
 * Grid adapter over a caller's list of NaNoShareItem; getView inflates the item layout found by
 * name through ResourceUtil and fills in its icon and title.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrinex.nanobox.share.utils.ResourceUtil;

import java.util.List;

/**
 * Shows each share item as its icon over its name.
 */
public class NaNoShareAdapter extends BaseAdapter {

	private Context mContext;
	private List<NaNoShareItem> mItems;

	public NaNoShareAdapter(Context context, List<NaNoShareItem> items) {
		this.mContext = context;
		// The list is held, not copied; changes show after notifyDataSetChanged.
		this.mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id; the item's tag is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; only a null convertView is inflated, and false leaves
		// attaching it to the grid.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					ResourceUtil.getLayoutId(mContext, "nano_share_plat_item"), parent, false);
		}
		NaNoShareItem item = mItems.get(position);
		((ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "nano_share_icon_iv")))
				.setImageResource(item.getIconId());
		((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "nano_share_title_tv")))
				.setText(item.getName());
		return convertView;
	}
}
