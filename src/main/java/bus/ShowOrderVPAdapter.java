/*
 * Turns one order detail response into ViewPager pages, one per ticket: each page shows the
 * order's trip fields, price and count, together with that ticket's status mark, short code and QR
 * image. getCount follows the ticket list. instantiateItem fills a page the first time a position
 * is requested, caches it in mViewList by position and attaches it, and returns the cached view on
 * later requests.
 */
package bus;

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

public class ShowOrderVPAdapter extends PagerAdapter{

    /**
     * Tickets of the response; null when the response was null, which makes getCount return 0.
     */
    private List<Ticket> mDataList;
    /**
     * Pages indexed by position, with null holes for positions not yet built.
     */
    private List<View> mViewList;
    private Context context;
    private int[] colors = new int[]{0xffffff00,0xffff00ff,0xff00ffff};
    private QueryOrderDetailResponse mResourceData;
    public ShowOrderVPAdapter(Context context, QueryOrderDetailResponse mSource) {
        this.context = context;
        mResourceData = mSource;
       if(mResourceData!=null){
           mDataList = mResourceData.getData().getTickets();
       }else {
           Toast.makeText(context,"null",Toast.LENGTH_SHORT).show();
       }
        mViewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty, so pages stay attached to the pager and in mViewList; a cached page returned
     * later is therefore never added a second time.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if(mViewList.size()>position){
            view = mViewList.get(position);
        }

        Ticket data = mDataList.get(position);
        if(view==null){
        view = View.inflate(context,R.layout.item_viewpager_lastshoworder,null);

        TextView from_station = (TextView)view.findViewById(R.id.tv_from_station);
        TextView to_station = (TextView)view.findViewById(R.id.tv_to_station);
        TextView date = (TextView)view.findViewById(R.id.tv_time);
        TextView time = (TextView)view.findViewById(R.id.tv_schetime);
        TextView take_in = (TextView)view.findViewById(R.id.tv_take_in);
        TextView take_out = (TextView)view.findViewById(R.id.tv_take_out);
        TextView line = (TextView)view.findViewById(R.id.tv_line);
        TextView schetype = (TextView)view.findViewById(R.id.tv_schetype);
        TextView company = (TextView)view.findViewById(R.id.tv_company);
        TextView ticket_count = (TextView)view.findViewById(R.id.tv_ticket_count);
        TextView ticket_price = (TextView)view.findViewById(R.id.tv_ticket_price);
        ImageView ima= (ImageView)view.findViewById(R.id.ima);
        TextView TKShortcode= (TextView)view.findViewById(R.id.tv_TKShortcode);

        // Status "0" hides the mark, "1" shows the checked image, and any other value shows the
        // ic_60 image.
        String state=data.getTKStatus();
            if(state.equals("0")){
                ima.setVisibility(View.INVISIBLE);
            }else if(state.equals("1")){
                ima.setImageResource(R.drawable.havechecked);
            }else {ima.setImageResource(R.drawable.ic_60);}

        from_station.setText(""+mResourceData.getData().getStartStationName());
        to_station.setText(""+mResourceData.getData().getEndStationName());
        date.setText(""+mResourceData.getData().getSchDate());
        String schmode=mResourceData.getData().getSchMode();
            // Mode "1" shows a single departure time; mode "2" shows a fixed label with the first
            // and last times joined by a dash; any other mode leaves the time view as inflated.
            if(schmode.equals("1")){time.setText(""+mResourceData.getData().getSchTime());}
        else if(schmode.equals("2")) {time.setText("全天"+mResourceData.getData().getFirstSchTime()+"-"+mResourceData.getData().getLastSchTime());}
        take_in.setText(""+mResourceData.getData().getGetonStationName());
        take_out.setText(""+mResourceData.getData().getGetoffStationName());
        line.setText(""+mResourceData.getData().getSchLineName());
        schetype.setText(""+mResourceData.getData().getSchBusLevel());
        company.setText(""+mResourceData.getData().getProviderName());
        ticket_count.setText(mResourceData.getData().getTicketCount()+"张");
        // The price is turned to text, parsed as a double and narrowed to float for
        // DiscountUtils.getFloat; text that is not a number makes parseDouble throw
        // NumberFormatException.
        double doblprice= Double.parseDouble(""+mResourceData.getData().getTicketPrice());
        ticket_price.setText("￥"+DiscountUtils.getFloat((float) doblprice));
        ImageView qrcode = (ImageView) view.findViewById(R.id.QRcode);
        String qrContent = data.getTKQRcode();
            String shortcode= data.getTKShortcode();
            if(!TextUtils.isEmpty(shortcode)){
                TKShortcode.setText(shortcode);
            }else {TKShortcode.setText("");}
        // The QR bitmap is built only for non-empty content, 150dp square converted to pixels; on
        // WriterException the trace is printed and the view keeps its inflated image.
        if (qrContent != null) {
            Bitmap bmp = null;
            if (qrContent != null) {
                try {
                    if (!"".equals(qrContent)) {
                        bmp = QRcode.Create2DCode(qrContent,context,
                                BaseUtils.dip2px(context, 150),
                                BaseUtils.dip2px(context, 150));
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            if(bmp!=null){
            qrcode.setImageBitmap(bmp);}
        }
        // Only newly inflated pages are cached, at their position, and attached.
        while (mViewList.size() <= position)
            mViewList.add(null);
        // The padding loop above makes this set valid: for position 2 on an empty cache, three
        // nulls are appended and index 2 then receives the page.
        mViewList.set(position, view);
        ((ViewPager)container).addView(view);

          }
        // isViewFromObject matches this same view, so the pager pairs the returned page with its
        // attached child.
        return view;

    }
}
