/*
 * Adapts a list of City items to grid cells showing the city's image resource and name. A
 * selection mark appears on the city whose ifSelected flag is set. Cells are recycled, so every
 * field is set again on each bind.
 */
package com.dalderel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderel.entity.City;
import com.mx.jalroria.R;

import java.util.List;

/**
 * 城市选择的格子: 城市图片和名字, 选中的城市带标记。
 */
public class CityChooseAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is used as is; changing a flag needs notifyDataSetChanged to show.
	 */
	private List<City> mCityData;

	public CityChooseAdapter(Context context, List<City> cityData) {
		mContext = context;
		mCityData = cityData;
	}

	@Override
	public int getCount() {
		return mCityData.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new cells are inflated; a recycled cell has all three views overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_city_item, parent, false);
		}
		City city = mCityData.get(position);
		((ImageView) convertView.findViewById(R.id.iv_city)).setImageResource(city.getCityImgRes());
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getCityName());
		// INVISIBLE instead of GONE keeps the mark's space, so selected and unselected cells keep
		// the same layout.
		convertView.findViewById(R.id.iv_select).setVisibility(city.isIfSelected() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
