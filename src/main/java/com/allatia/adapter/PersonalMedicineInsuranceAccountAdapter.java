/*
 * Lists YiBaoZhangHuData records, with one item_activity_personal_medicine_insurance_account row
 * per record. addData appends to the internal list and clear empties it, and each is followed by a
 * ListView refresh. getView copies seven string fields of the record into seven TextViews held in
 * a per-row ViewHolder.
 */
package com.allatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.YiBaoZhangHuData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalMedicineInsuranceAccountAdapter extends BaseAdapter{

	private Context context;
	private List<YiBaoZhangHuData>list;
	
	public PersonalMedicineInsuranceAccountAdapter(Context c){
		context = c;
		list = new ArrayList<YiBaoZhangHuData>();
	}
	
	/**
	 * addlist must be non-null. Records are appended after any existing ones, so a reload needs
	 * clear first to avoid duplicate rows.
	 */
	public void addData(List<YiBaoZhangHuData> addlist){
		list.addAll(addlist);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	/**
	 * Empties the list and always refreshes, so the ListView shows no rows afterwards.
	 */
	public void clear(){
		if(list!=null){
			list.clear();
		}
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_personal_medicine_insurance_account, null);
			
			holder.tvsbbh = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_sbbh);
			holder.tvzhnd = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_zhnd);
			holder.tvdnzhhre = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_dnzhhre);
			holder.tvlnzhjze = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_lnzhjze);
			holder.tvbnzhxfe = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_bnzhxfe);
			holder.tvlnzhxfe = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_lnzhxfe);
			holder.tvzhye = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_account_tv_zhye);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Holder and record names differ for four fields: tvdnzhhre shows dnhre, tvlnzhjze shows
		// lnhre, tvbnzhxfe shows bnxfe, and tvlnzhxfe shows lnxfe. A rename on either side must
		// keep this pairing.
		holder.tvsbbh.setText(list.get(position).sbbh);
		holder.tvzhnd.setText(list.get(position).zhnd);
		holder.tvdnzhhre.setText(list.get(position).dnhre);
		holder.tvlnzhjze.setText(list.get(position).lnhre);
		holder.tvbnzhxfe.setText(list.get(position).bnxfe);
		holder.tvlnzhxfe.setText(list.get(position).lnxfe);
		holder.tvzhye.setText(list.get(position).zhye);
		return convertView;
	}
	
	class ViewHolder{
		TextView tvsbbh;
		TextView tvzhnd;
		TextView tvdnzhhre;
		TextView tvlnzhjze;
		TextView tvbnzhxfe;
		TextView tvlnzhxfe;
		TextView tvzhye;
	}

}
