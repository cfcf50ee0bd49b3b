/*
 * Backs a ListView of CenterInfoData items. Items are appended through addData into the adapter's
 * own list. getView draws each item with the list_center_info layout and caches a ViewHolder in
 * the row's tag. The item's isread value decides the text colour of all three fields.
 */
package com.allatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.CenterInfoData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

public class CenterInfoAdapter extends BaseAdapter {

	Context context;
	List<CenterInfoData> list;

	public CenterInfoAdapter(Context context) {
		this.context = context;
		list = new ArrayList<CenterInfoData>();
	}

	/**
	 * A null or empty batch leaves the list untouched. Other batches are appended after earlier
	 * items and never replace them, so passing the same list twice shows every item twice.
	 */
	public void addData(List<CenterInfoData> addlist) {
		// 去空判断
		if (addlist != null && addlist.size() > 0) {
			System.out.println("进入添加贷款信息的adapter");
			list.addAll(addlist);
			notifyDataSetChanged();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_center_info, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.center_info_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.center_info_content);
			holder.createtime = (TextView) convertView
					.findViewById(R.id.center_info_createtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// title, content and creattime must all be non-null, because toString() is called on each
		// of them.
		holder.title.setText(list.get(position).title.toString());
		holder.content.setText(list.get(position).content.toString());
		holder.createtime.setText(list.get(position).creattime.toString());

		// An isread value of 1 greys all three fields, and any other value sets them to black.
		// Both branches set the colour because a recycled row otherwise keeps the colour of the
		// item it showed before.
		if (list.get(position).isread == 1) {
			// 灰色文字
			holder.title.setTextColor(Color.GRAY);
			holder.content.setTextColor(Color.GRAY);
			holder.createtime.setTextColor(Color.GRAY);
		} else {
			// 黑色文字
			holder.title.setTextColor(Color.BLACK);
			holder.content.setTextColor(Color.BLACK);
			holder.createtime.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView createtime;
	}

}
