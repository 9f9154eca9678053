/*
 * Builds ViewPager pages for a list of unchecked ticket rows, each page filled from its own row
 * with trip fields, status mark, short code and a 200dp QR image. With a null list the adapter
 * reports one page, and that page is a no-ticket layout whose topay button calls the listener
 * passed in. Ticket pages are built once per position, cached in mViewList and attached, and
 * repeated requests return the cached page.
 */
package weldania;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvomex.zhongchengbus.R;

import com.google.zxing.WriterException;

import data_rows.QueryUnCheckinTicketListRows;

import java.util.ArrayList;
import java.util.List;

import tools.BaseUtils;
import tools.QRcode;

public class CenterOrderVPAdapter extends PagerAdapter {

    private List<QueryUnCheckinTicketListRows> mResourceData;
    private List<View> mViewList;
    private Context context;
    /**
     * Click handler for the no-ticket page's topay button; ticket pages do not use it.
     */
    private View.OnClickListener listener;
    public CenterOrderVPAdapter(Context context, List<QueryUnCheckinTicketListRows> mSource, View.OnClickListener listener) {
        this.context = context;

            mResourceData = mSource;
        this.listener = listener;
        mViewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list still yields one page, the no-ticket placeholder; an empty non-null list
        // yields none.
        return mResourceData == null ? 1 : mResourceData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Empty: pages remain attached and cached, so cached ticket pages are never re-added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
            // The placeholder is inflated, wired, appended and attached on every call, not looked
            // up in the cache.
            if(mResourceData==null){
                view = View.inflate(context,R.layout.item_viewpager_centershow_noticket,null);
                view.findViewById(R.id.topay).setOnClickListener(listener);
                mViewList.add(view);
                ((ViewPager) container).addView(view);
            } else {
        if(mViewList.size()>position){
            view = mViewList.get(position);
        }
                if(view==null){
        view = View.inflate(context,R.layout.item_viewpager_centershow, null);
        QueryUnCheckinTicketListRows data = mResourceData.get(position);
        TextView from_station = (TextView)view.findViewById(R.id.tv_from_station);
        TextView to_station = (TextView)view.findViewById(R.id.tv_to_station);
        TextView date = (TextView)view.findViewById(R.id.tv_time);
        TextView time = (TextView)view.findViewById(R.id.tv_schetime);
        TextView take_in = (TextView)view.findViewById(R.id.tv_take_in);
        TextView take_out = (TextView)view.findViewById(R.id.tv_take_out);
        TextView line = (TextView)view.findViewById(R.id.tv_line);
        TextView tkqText = (TextView)view.findViewById(R.id.tv_tkqText);
        ImageView ima= (ImageView)view.findViewById(R.id.ima);

        // Status "0" hides the mark, "1" shows the checked image, and other values show the ic_60
        // image.
        String state=data.getTKStatus();
        if(state.equals("0")){
            ima.setVisibility(View.INVISIBLE);
        }else if(state.equals("1")){
            ima.setImageResource(R.drawable.havechecked);
        }else {ima.setImageResource(R.drawable.ic_60);}

        from_station.setText(data.getStartStationName());
        to_station.setText(data.getEndStationName());
        date.setText(data.getSchDate());

        String schmode=data.getSchMode();
        // Mode "1" shows the departure time; mode "2" shows a fixed label plus the first and last
        // times; other modes leave the view as inflated.
        if(schmode.equals("1")){time.setText(data.getSchTime());}
        else if(schmode.equals("2")) {time.setText("全天"+data.getFirstSchTime()+"-"+data.getLastSchTime());}

        take_in.setText(data.getGetonStationName());
        take_out.setText(data.getGetoffStationName());
        line.setText(data.getSchLineName());
        ImageView qRcodeView = (ImageView) view.findViewById(R.id.QRcode);
        String qrContent = data.getTKQRcode();
            String shortcode = data.getTKShortcode();
            if(!TextUtils.isEmpty(shortcode)){
                tkqText.setText(shortcode);
            }else {tkqText.setText("");}
        // The QR bitmap is made only for non-empty content, 200dp square in pixels; on
        // WriterException the trace is printed and the view keeps its inflated image.
        if (qrContent != null) {
            Bitmap bmp = null;
            if (qrContent != null) {
                try {
                    if (!"".equals(qrContent)) {
                        bmp = QRcode.Create2DCode(qrContent,context,
                                BaseUtils.dip2px(context, 200),
                                BaseUtils.dip2px(context, 200));
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                    }
            }
            if(bmp!=null){
            qRcodeView.setImageBitmap(bmp);}

        }
        // Only new pages are cached, at their position, and attached.
        while (mViewList.size() <= position)
            mViewList.add(null);
        // After padding, for position 1 on an empty cache two nulls are added and index 1 holds
        // the page.
        mViewList.set(position, view);
        ((ViewPager)container).addView(view);
    } }
        return view;
    }
}
