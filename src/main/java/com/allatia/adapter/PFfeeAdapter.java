/*
 * Lists PFfeeArrearsData items in a ListView, with one item_pf_fee row per item. addData appends
 * non-empty batches to the adapter's own list. getView fills three labelled text fields from a
 * holder cached in the row's tag.
 */
package com.allatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.PFfeeArrearsData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

public class PFfeeAdapter extends BaseAdapter {

	Context context;
	List<PFfeeArrearsData> list;

	public PFfeeAdapter(Context context) {
		this.context = context;
		list = new ArrayList<PFfeeArrearsData>();
	}

	/**
	 * A null or empty batch only triggers a redraw. Otherwise its items are appended after the
	 * existing ones.
	 */
	public void addData(List<PFfeeArrearsData> addlist) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_pf_fee, null);
			holder.hphm = (TextView) convertView.findViewById(R.id.hphm);
			holder.qfje = (TextView) convertView.findViewById(R.id.qfje);
			holder.qfsc = (TextView) convertView.findViewById(R.id.qfsc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PFfeeArrearsData arrears = list.get(position);
		// Each value is concatenated after a fixed label, so a null field appears as the text
		// null. For example, a qfje of 5 shows as 欠费金额：5.
		holder.hphm.setText("号牌号码：" + arrears.hphm + "");
		holder.qfje.setText("欠费金额：" + arrears.qfje + "");
		holder.qfsc.setText("欠费时长（分）：" + arrears.qfsc + "");

		return convertView;
	}

	class ViewHolder {
		TextView hphm;
		TextView qfje;
		TextView qfsc;
	}

}
