/*
 * Fills a grid of city names where the user picks either the start or the end city of a trip,
 * depending on the mode flag given at construction. getView binds each name and styles it as
 * selected, selectable or disabled. The city already chosen for the other side is greyed out and
 * has no click handler. Each newly inflated cell's text view is remembered so that the shared
 * click listener can reset all cells, report the tapped name and its list index to OnSelectCity,
 * then highlight the tapped cell.
 */
package bus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvomex.zhongchengbus.R;

import data_rows.QueryCityDataRows;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityGridAdapter extends BaseAdapter{

	private Context context;
	private List<QueryCityDataRows> cityList;
	/**
	 * ARGB text colours: opaque white for the selected cell, dark grey for selectable cells, light
	 * grey for the disabled one.
	 */
	private int okTextColor=0xffffffff;
	private int noTextColor=0xff333333;
	private int cantCheckTextColor= 0xffcccccc;
	private Drawable okColor;
	private Drawable noColor;
	/**
	 * Only cells inflated by getView are added, not recycled ones, so this has one entry per
	 * created view, not per city.
	 */
	private List<TextView> tvList;	
	private String startCity;
	private String endcity;
	private OnSelectCity selectCityListener;
	/**
	 * True when picking the start city; decides which callback fires and which of startCity or
	 * endcity marks the disabled cell.
	 */
	private boolean isStart;
	private OnClickListener listener;
	public ChooseCityGridAdapter(Context context, List<QueryCityDataRows> tcityList,
			String startCity,String endcity,boolean tisStart,OnSelectCity tselectCityListener) {
		super();
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.cityList = tcityList==null?new ArrayList<QueryCityDataRows>():tcityList;
		this.startCity=startCity;
		this.endcity=endcity;
		this.isStart=tisStart;
		selectCityListener=tselectCityListener;
		okColor = context.getResources().getDrawable(R.drawable.login_getcheckcode_bg);
		noColor = context.getResources().getDrawable(R.drawable.unuse_login_getcheckcode_bg);
		tvList=new ArrayList<TextView>();
		// One listener is shared by every clickable cell; resetting first clears the highlight
		// left by an earlier tap before the tapped cell is marked.
		listener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetAllTv();
				TextView tv=(TextView)v;
				String cityname=tv.getText().toString();
				if(selectCityListener!=null){
					if(isStart){
						// The index comes from a name search in cityList and is -1 when no row
						// matches.
						selectCityListener.onSelectStartCity(cityname,getIndex(cityname,cityList));
					}else{
						selectCityListener.onSelectEndCity(cityname,getIndex(cityname,cityList));		
					}
				}
				tv.setTextColor(okTextColor);
				tv.setBackgroundDrawable(okColor);
			}
		};
	}
	
	public OnSelectCity getSelectCityListener() {
		return selectCityListener;
	}

	public void setSelectCityListener(OnSelectCity selectCityListener) {
		this.selectCityListener = selectCityListener;
	}

	// Restores every cell to the unselected look; the city chosen on the other side stays disabled.
	protected void resetAllTv() {
		if(tvList!=null&&tvList.size()>0){
			for(int i=0;i<tvList.size();i++){
				TextView tv=tvList.get(i);
				if(isStart){
					if(tv.getText().toString().equals(endcity)){
						tv.setTextColor(cantCheckTextColor);
						tv.setBackgroundDrawable(noColor);
					}else{
						tv.setTextColor(noTextColor);
						tv.setBackgroundDrawable(noColor);
						// Re-attaching the listener makes the cell clickable again, because
						// getView may have cleared it while that cell showed the disabled city.
						tv.setOnClickListener(listener);
					}
				}else{
					if(tv.getText().toString().equals(startCity)){
						tv.setTextColor(cantCheckTextColor);
						tv.setBackgroundDrawable(noColor);
					}else{
						tv.setTextColor(noTextColor);
						tv.setBackgroundDrawable(noColor);
						tv.setOnClickListener(listener);
					}
				}
			}
		}
	}

	/**
	 * Linear search that returns the first row whose name equals cityname, or -1 when cityname is
	 * null or absent; for names [A, B, B], "B" gives 1.
	 */
	protected int getIndex(String cityname, List<QueryCityDataRows> cityList) {
		int index=-1;
		for(int i=0;i<cityList.size();i++){
			if(cityname!=null&&cityList.get(i).getCityName().equals(cityname)){
				index=i;
				break;
			}
		}
		return index;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv=null;
		
		// New cells are inflated and their TextView is kept as the tag and in tvList; recycled
		// cells take the TextView from the tag.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_gridview_choosecity, null);
			tv=(TextView)convertView.findViewById(R.id.tv);
			tvList.add(tv);
			convertView.setTag(tv);
		}else{
			tv=(TextView)convertView.getTag();
		}		
		String cityname=cityList.get(position).getCityName();
		
		tv.setText(cityname);
		// In start mode the end city is disabled and the start city highlighted; end mode swaps
		// the roles. The disabled test runs first, so if both names are equal the cell is
		// disabled.
		if(isStart){
			if(endcity!=null&&cityname.equals(endcity)){
				tv.setTextColor(cantCheckTextColor);
				tv.setBackgroundDrawable(noColor);
				// The listener must be cleared because a recycled view may still carry the shared
				// listener from another position.
				tv.setOnClickListener(null);
			}else if(startCity!=null&&cityname.equals(startCity)){
				tv.setTextColor(okTextColor);
				tv.setBackgroundDrawable(okColor);
				tv.setOnClickListener(listener);
			}else{
				tv.setTextColor(noTextColor);
				tv.setBackgroundDrawable(noColor);
				tv.setOnClickListener(listener);
			}
		}else{
			if(startCity!=null&&cityname.equals(startCity)){
				tv.setTextColor(cantCheckTextColor);
				tv.setBackgroundDrawable(noColor);
				tv.setOnClickListener(null);
			}else if(endcity!=null&&cityname.equals(endcity)){
				tv.setTextColor(okTextColor);
				tv.setBackgroundDrawable(okColor);
				tv.setOnClickListener(listener);
			}else{
				tv.setTextColor(noTextColor);
				tv.setBackgroundDrawable(noColor);
				tv.setOnClickListener(listener);
			}
		}
		return convertView;
	}
}
