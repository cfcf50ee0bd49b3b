/*
 * List adapter for service outlets. It owns an internal list that addData appends to, so
 * successive pages accumulate instead of replacing each other. getView inflates
 * item_service_address only for new rows and caches their three TextViews in a ViewHolder tag.
 */
package com.allatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.IntentAddressData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务网点列表：名称、地址、电话，每页追加在后面
 */
public class ServiceAddressAdapter extends BaseAdapter {

	Context context;
	List<IntentAddressData> list;

	public ServiceAddressAdapter(Context context) {
		this.context = context;
		list = new ArrayList<IntentAddressData>();
	}

	public void addData(List<IntentAddressData> addlist) {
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
	public IntentAddressData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, which avoids inflating the
		// layout and calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_service_address, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_address_name);
			holder.address = (TextView) convertView.findViewById(R.id.item_address_address);
			holder.tel = (TextView) convertView.findViewById(R.id.item_address_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntentAddressData data = list.get(position);
		holder.name.setText(data.name);
		holder.address.setText("地址：" + data.address);
		holder.tel.setText("电话：" + data.tel);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView address;
		TextView tel;
	}

}
