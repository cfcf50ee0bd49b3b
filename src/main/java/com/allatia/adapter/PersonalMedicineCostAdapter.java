/*
 * Lists GeRenYiBaoXiaoFeiData records, with one item_activity_personal_medicine_cost row per
 * record. Callers append with addData or empty the list with clear, and both notify the ListView.
 * getView binds eight text fields straight from the record. It also turns the two-digit bxlx code
 * into a Chinese label for tvjbmc through an if-else chain.
 */
package com.allatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allatia.model.GeRenYiBaoXiaoFeiData;
import com.example.allatia.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalMedicineCostAdapter extends BaseAdapter{

	private Context context;
	private List<GeRenYiBaoXiaoFeiData>list;
	
	public PersonalMedicineCostAdapter(Context ctx){
		context = ctx;
		list = new ArrayList<GeRenYiBaoXiaoFeiData>();
	}
	
	/**
	 * addList must be non-null, because addAll throws on null. There is no empty check, but an
	 * empty list only causes a redraw.
	 */
	public void addData(List<GeRenYiBaoXiaoFeiData> addList){
		list.addAll(addList);
		notifyDataSetChanged();
	}
	
	/**
	 * Calling clear before addData replaces the rows instead of appending to them. The refresh
	 * runs even when the list was already empty.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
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
		// The holder is filled with nine looked-up TextViews once per newly inflated row, then
		// reused through the tag when the row is recycled.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_activity_personal_medicine_cost, null);
			
			holder.tvjzsj = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_jzsj);
			holder.tvjzyy= (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_jzyy);
			holder.tvjbmc = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_jbmc);
			holder.tvjslx = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_jslx);
			holder.tvjsrq = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_jsrq);
			holder.tvzfy = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_zfy);
			holder.tvsbzf = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_sbzf);
			holder.tvbczf = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_bczf);
			holder.tvgrxj = (TextView) convertView.findViewById(R.id.item_activity_perosnal_medicine_cost_tv_grxj);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// These fields are set unformatted. A null String passed to setText shows an empty view.
		holder.tvjzsj.setText(list.get(position).jzsj);
		holder.tvjzyy.setText(list.get(position).jzyy);
		// bxlx selects the label shown in tvjbmc, and it must be non-null because equals is called
		// on it. Codes 11 to 17 cover registration, outpatient, pharmacy and emergency kinds, and
		// 21 to 29 cover inpatient kinds. Codes 31 and 32 are subsidies, 41 to 47 are work-injury
		// cases, 51 and 52 are maternity, and 71 is a physical examination. For example, "22"
		// shows 规定病种住院.
		if(list.get(position).bxlx.equals("11")){
			holder.tvjbmc.setText("医疗挂号");
		}else if(list.get(position).bxlx.equals("12")){
			holder.tvjbmc.setText("普通门诊");
		}else if(list.get(position).bxlx.equals("13")){
			holder.tvjbmc.setText("转院门诊");
		}else if(list.get(position).bxlx.equals("14")){
			holder.tvjbmc.setText("药店购药");
		}else if(list.get(position).bxlx.equals("15")){
			holder.tvjbmc.setText("门诊规定病");
		}else if(list.get(position).bxlx.equals("16")){
			holder.tvjbmc.setText("规定病挂号");
		}else if(list.get(position).bxlx.equals("17")){
			holder.tvjbmc.setText("急诊");
		}else if(list.get(position).bxlx.equals("21")){
			holder.tvjbmc.setText("普通住院");
		}else if(list.get(position).bxlx.equals("22")){
			holder.tvjbmc.setText("规定病种住院");
		}else if(list.get(position).bxlx.equals("23")){
			holder.tvjbmc.setText("连续转院住院");
		}else if(list.get(position).bxlx.equals("24")){
			holder.tvjbmc.setText("连续转院规定病住院");
		}else if(list.get(position).bxlx.equals("25")){
			holder.tvjbmc.setText("异地安置住院");
		}else if(list.get(position).bxlx.equals("26")){
			holder.tvjbmc.setText("家庭病床");
		}else if(list.get(position).bxlx.equals("27")){
			holder.tvjbmc.setText("急诊住院");
		}else if(list.get(position).bxlx.equals("28")){
			holder.tvjbmc.setText("不连续转院住院");
		}else if(list.get(position).bxlx.equals("29")){
			holder.tvjbmc.setText("不连续转院规定病住院");
		}else if(list.get(position).bxlx.equals("31")){
			holder.tvjbmc.setText("二乙补助");
		}else if(list.get(position).bxlx.equals("32")){
			holder.tvjbmc.setText("劳模补助");
		}else if(list.get(position).bxlx.equals("41")){
			holder.tvjbmc.setText("工伤挂号");
		}else if(list.get(position).bxlx.equals("42")){
			holder.tvjbmc.setText("工伤康复门诊");
		}else if(list.get(position).bxlx.equals("43")){
			holder.tvjbmc.setText("老工伤复发门诊");
		}else if(list.get(position).bxlx.equals("44")){
			holder.tvjbmc.setText("工伤普通住院");
		}else if(list.get(position).bxlx.equals("45")){
			holder.tvjbmc.setText("工伤康复住院");
		}else if(list.get(position).bxlx.equals("46")){
			holder.tvjbmc.setText("工伤复发住院");
		}else if(list.get(position).bxlx.equals("47")){
			holder.tvjbmc.setText("新工伤门诊");
		}else if(list.get(position).bxlx.equals("51")){
			holder.tvjbmc.setText("生育门诊");
		}else if(list.get(position).bxlx.equals("52")){
			holder.tvjbmc.setText("生育住院");
		}else if(list.get(position).bxlx.equals("71")){
			holder.tvjbmc.setText("体检");
		}else{
			holder.tvjbmc.setText("");
		}
		holder.tvjslx.setText(list.get(position).jslx);
		holder.tvjsrq.setText(list.get(position).jsrq);
		holder.tvzfy.setText(list.get(position).zfy);
		holder.tvsbzf.setText(list.get(position).sbzf);
		holder.tvbczf.setText(list.get(position).bczf);
		holder.tvgrxj.setText(list.get(position).grxj);
		return convertView;
	}

	class ViewHolder{
		TextView tvjzsj;
		TextView tvjzyy;
		TextView tvjbmc;
		TextView tvjslx;
		TextView tvjsrq;
		TextView tvzfy;
		TextView tvsbzf;
		TextView tvbczf;
		TextView tvgrxj;
		TextView tvsbbh;
	}
	
}
