/*
 * List adapter for sidewalk parking records. addData appends each page to an internal list, so
 * results accumulate across calls. getView reuses recycled rows through a ViewHolder kept in the
 * view tag and fills three labelled lines.
 */
package com.allatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.SidewalkData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人行道违停记录列表：号牌号码、违停时间、违停地点
 */
public class SidewalkAdapter extends BaseAdapter {

	Context context;
	List<SidewalkData> list;

	public SidewalkAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SidewalkData>();
	}

	public void addData(List<SidewalkData> addlist) {
		// 去空判断
		if (addlist != null && addlist.size() > 0) {
			list.addAll(addlist);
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
		// New rows inflate item_sidewalk once and cache their TextViews, and recycled rows take
		// the cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_sidewalk, null);
			holder.hphm = (TextView) convertView.findViewById(R.id.hphm);
			holder.wtsj = (TextView) convertView.findViewById(R.id.wtsj);
			holder.wtdd = (TextView) convertView.findViewById(R.id.wtdd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SidewalkData sidwalk = list.get(position);
		// Each line is a fixed label followed by the field, so a null field appears as the word
		// null after its label.
		holder.hphm.setText("号牌号码：" + sidwalk.hphm);
		holder.wtsj.setText("违停时间：" + sidwalk.wtsj);
		holder.wtdd.setText("违停地点：" + sidwalk.wtdd);
		return convertView;
	}

	class ViewHolder {
		TextView hphm;
		TextView wtsj;
		TextView wtdd;
	}

}
