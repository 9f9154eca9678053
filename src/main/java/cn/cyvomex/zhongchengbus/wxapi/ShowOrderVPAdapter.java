/*
 * Pager adapter that shows one page per ticket of an order-detail response. The constructor takes
 * the ticket list from the response data, and getCount uses its size, or 0 when no response was
 * given. instantiateItem builds a page by filling order-wide fields (stations, date, time, line,
 * company, price) from the response and per-ticket fields (status stamp, QR code, short code) from
 * the ticket, then caches it by index in mViewList and adds it to the container. destroyItem
 * leaves pages attached, so a cached page is returned without being added again.
 */
package cn.cyvomex.zhongchengbus.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvomex.zhongchengbus.R;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import model.Ticket;

import net_response.QueryOrderDetailResponse;

import tools.BaseUtils;
import tools.DiscountUtils;
import tools.QRcode;

/**
 * 车票viewpager的Adapter···用于展示订单结果中所购买的车票
 */
public class ShowOrderVPAdapter extends PagerAdapter {

	private List<Ticket> mDataList;
	private QueryOrderDetailResponse mResourceData;
	private Context context;
	private List<View> mViewList;
	private int[] colors = { 0xFFFFFF00, 0xFFFF00FF, 0xFF00FFFF };
	
	public ShowOrderVPAdapter(Context context,QueryOrderDetailResponse resource){
		this.context=context;
		this.mResourceData=resource;
		if(resource!=null){
			mDataList=resource.getData().getTickets();
		}else{
			// With a null response the list stays null, so getCount reports 0 and no page is
			// built.
			Toast.makeText(context, "null", Toast.LENGTH_SHORT).show();
		}
		
		mViewList=new ArrayList<View>();
	}
	
	@Override
	public int getCount() {
		return mDataList==null?0:mDataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View inflate =null;
		// A page is reused only when its index is already in the cache. Otherwise a new one is
		// inflated, filled and stored at its index.
		if(mViewList.size()>position){
			inflate=mViewList.get(position);
		}
		// Looked up for cached pages too, but only read when a page is built.
		Ticket curTicketInfo = mDataList.get(position);
		if(inflate==null){
			inflate = View.inflate(context, R.layout.item_viewpager_lastshoworder, null);
			//初始化控件
			TextView from_station = (TextView) inflate.findViewById(R.id.tv_from_station);
			TextView to_station = (TextView) inflate.findViewById(R.id.tv_to_station);
			TextView date = (TextView) inflate.findViewById(R.id.tv_schedate);
			TextView time = (TextView) inflate.findViewById(R.id.tv_schetime);
			TextView orderno = (TextView) inflate.findViewById(R.id.tv_orderno);
			TextView take_in = (TextView) inflate.findViewById(R.id.tv_take_in);
			TextView take_out = (TextView) inflate.findViewById(R.id.tv_take_out);
			TextView take_in2 = (TextView) inflate.findViewById(R.id.tv_take_in2);
			TextView take_out2 = (TextView) inflate.findViewById(R.id.tv_take_out2);
			TextView line = (TextView) inflate.findViewById(R.id.tv_line);
			TextView schetype = (TextView) inflate.findViewById(R.id.tv_schetype);
			TextView company = (TextView) inflate.findViewById(R.id.tv_company);
			TextView ticket_price = (TextView) inflate.findViewById(R.id.tv_ticket_price);
			ImageView ima=(ImageView) inflate.findViewById(R.id.ima);
			TextView buyTime=(TextView) inflate.findViewById(R.id.tv_buy_time);
			TextView seatNo=(TextView) inflate.findViewById(R.id.tv_seat_no);
			TextView TKShortcode = (TextView) inflate.findViewById(R.id.tv_TKShortcode);
			String tkStatus = curTicketInfo.getTKStatus();
			// Status "0" hides the stamp, "1" shows the checked stamp, and any other value shows
			// the ic_60 drawable.
			if(tkStatus.equals("0")){//待使用
				ima.setVisibility(View.INVISIBLE);
			}else if(tkStatus.equals("1")){//已使用
				ima.setImageResource(R.drawable.havechecked);
			}else{//已过期
				ima.setImageResource(R.drawable.ic_60);
			}
			// Concatenating with an empty string turns each value into text for setText.
			from_station.setText(""+mResourceData.getData().getStartStationName());
			to_station.setText(""+mResourceData.getData().getEndStationName());
			date.setText(""+mResourceData.getData().getSchDate());
			String schMode = mResourceData.getData().getSchMode();
			// Mode "1" shows the single departure time; mode "2" shows a range, e.g. first 06:30
			// and last 18:00 give 全天06:30-18:00; any other mode leaves the layout's default text.
			if(schMode.equals("1")){//1按班次
				time.setText(""+mResourceData.getData().getSchTime());
			}else if(schMode.equals("2")){//2按趟次
				time.setText("全天"+mResourceData.getData().getFirstSchTime()+"-"+mResourceData.getData().getLastSchTime());
			}
			orderno.setText(""+mResourceData.getData().getOrderNo());
			take_in.setText(""+mResourceData.getData().getGetonStationName());
			take_out.setText(""+mResourceData.getData().getGetoffStationName());
			take_in2.setText(""+mResourceData.getData().getGetonStationName());
			take_out2.setText(""+mResourceData.getData().getGetoffStationName());
			line.setText(""+mResourceData.getData().getSchLineName());
			schetype.setText(""+mResourceData.getData().getSchBusLevel());
			company.setText(""+mResourceData.getData().getProviderName());
			//####车票价格处理
			double price = Double.parseDouble(""+mResourceData.getData().getTicketPrice());
			// The price is parsed from its string form to a double, narrowed to float for
			// DiscountUtils.getFloat, and prefixed with the yuan sign.
			ticket_price.setText("￥"+DiscountUtils.getFloat((float)price));
			//二维码
			ImageView qrcode =(ImageView) inflate.findViewById(R.id.QRcode);
			Bitmap bmp = null;
			String qrCodeContent = curTicketInfo.getTKQRcode();
			if (qrCodeContent != null) {
				try {
					if (qrCodeContent != null && !"".equals(qrCodeContent)) {
						// The QR bitmap is 150 dp square, converted to pixels for this device;
						// null or empty content, or a WriterException, leaves bmp null and the
						// ImageView untouched.
						bmp = QRcode.Create2DCode(qrCodeContent, context,
								BaseUtils.dip2px(context, 150),
								BaseUtils.dip2px(context, 150));
					}
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
			if (bmp != null) {
				qrcode.setImageBitmap(bmp);
			}
			
			//票号
			String shortcode = curTicketInfo.getTKShortcode();
			if (!TextUtils.isEmpty(shortcode)) {
				TKShortcode.setText(shortcode);
				}else{
					// Setting "" replaces the layout's default text when the ticket has no short
					// code.
					TKShortcode.setText("");
				}
			// Pads with nulls so set works when pages are requested out of order, e.g. position 2
			// first on an empty cache gives [null, null, page]; a later position 0 then finds null
			// and builds its own page.
			while (mViewList.size() <= position)
				mViewList.add(null);
			mViewList.set(position, inflate);
			container.addView(inflate);
		}
		
		return inflate;
		
	}

}
