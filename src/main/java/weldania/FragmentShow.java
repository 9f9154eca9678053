/*
 * Shows the signed-in user's unchecked tickets as a swipeable card pager with numbered dots
 * beneath it. onCreateView sizes the layout from the height given at construction, wires the close
 * button and, when logged in, calls updateTicketListData. Its network callback sets mDataList from
 * the server, or from the response JSON stored under "ticket" when the request fails, then posts a
 * message that MyHandler turns into initViewPager 200 ms later. initViewPager builds the dots and
 * a CenterOrderVPAdapter, and onPageSelected moves the dot highlight. reset clears the pager and
 * dots, and canShow reports whether a non-empty list is held.
 */
package weldania;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseConstant;
import base.BaseNetHelper;

import bus.ZoomOutPageTransformer;

import cn.cyvomex.zhongchengbus.MainActivity;
import cn.cyvomex.zhongchengbus.R;

import com.google.gson.Gson;

import data_rows.QueryUnCheckinTicketListRows;

import database.DBManager;

import java.util.ArrayList;
import java.util.List;

import net_response.QueryUnCheckinTicketListResponse;

import network.OrderNetHelper;

import tools.BaseUtils;
import tools.CalendarUtils;

import view.CircleView;
import view.MyViewPager;

/**
 * The constructor takes arguments, which the ValidFragment lint check flags; the no-argument
 * constructor delegates with a height of 500 and no listener.
 */
@SuppressLint("ValidFragment")
public class FragmentShow extends Fragment implements ViewPager.OnPageChangeListener{

    private View view;
    private MyViewPager mVpTicketShow;
    private LinearLayout mLlSmallCircle;
    private List<CircleView> mDotLsit;
    private MyHandler handler;
    private OrderNetHelper helper;
    private QueryUnCheckinTicketListResponse listResponse;
    /**
     * Rows shown in the pager; null means no list, which makes the adapter show its no-ticket
     * page.
     */
    private List<QueryUnCheckinTicketListRows> mDataList;
    private Button mBtnShare;
    private Button mBtnLocation;
    private Button mBtnClose;
    /**
     * Host notified on close; may be null, and every use checks it.
     */
    private DisplayShowFragment listener;
    private LinearLayout mLlContent;
    private RelativeLayout mRlBtn;
    private int height;
    //默认 circle 的颜色
    private int normalDotColor = 0xffd5d5d5;
    private int normalOutterColor = 0xffadadad;
    private int normalInnerColor = 0xff333333;
    private int normalTextColor = 0xffadadad;
    //当前 circle 的颜色
    private int selectDotColor = 0xff848484;
    private int selectOutterColor = 0xffffffff;
    private int selectInnerColor = 0xffffffff;
    private int selectTextColor = 0xff000000;


    public FragmentShow(int height,DisplayShowFragment listener) {
        this.listener = listener;
        this.height = height;
    }

    public FragmentShow() {
        this(500,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weldania, null);
        handler = new MyHandler();
            mRlBtn = (RelativeLayout)view.findViewById(R.id.rl_btn);
            // The button row gets a twelfth of the height, by integer division: 500 gives 41.
            mRlBtn.getLayoutParams().height = height / 12;
         mLlSmallCircle = (LinearLayout) view.findViewById(R.id.ll_small_circles);
         mLlContent = (LinearLayout)view.findViewById(R.id.ll_content);
            // The content area gets the height minus 60dp converted to pixels.
            mLlContent.getLayoutParams().height = height - BaseUtils.dip2px(getActivity(),60);
         mVpTicketShow = (MyViewPager)view.findViewById(R.id.vp_show_ticket);
        mBtnClose = (Button) view.findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDismiss();
                }
            }
        });
            // Without a login nothing is fetched, so the pager stays without an adapter.
            if(BaseConstant.mUserManager.isLogin()) {
                updateTicketListData();
            }
        return view;
    }


    /**
     * Nothing is built once the fragment is closed. Dots are built only with a list. A null list
     * gives the adapter's single placeholder page with no dots.
     */
    private void initViewPager(){
        if(!isAdded()){
            return; }
            if(mDataList!=null){
        initDots(mDataList.size()); }
        // A click on the no-ticket page's topay button dismisses through MainActivity, only while
        // the fragment is attached.
        View.OnClickListener noticketlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAdded()){
                    ((MainActivity) getActivity()).onDismiss();
                }
            }
        };
        // The adapter reads mDataList directly; a fresh adapter replaces the old one each time
        // data arrives.
        mVpTicketShow.setAdapter(new CenterOrderVPAdapter(getActivity(),mDataList,noticketlistener));
        mVpTicketShow.setPageTransformer(true, new ZoomOutPageTransformer());
        // Unclipped children and a 10dp margin let shrunken neighbouring pages show beside the
        // current one; up to three pages on each side are kept alive.
        mVpTicketShow.setClipChildren(false);
        mVpTicketShow.setOffscreenPageLimit(3);
        mVpTicketShow.setPageMargin(BaseUtils.dip2px(getActivity(),10));
        // Touches on the surrounding content are forwarded to the pager, so swipes there also turn
        // pages.
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVpTicketShow.dispatchTouchEvent(event);
            }
        });
        mVpTicketShow.setOnPageChangeListener(this);
        mVpTicketShow.setCanUpAndDwon(true);
        // Only a downward gesture has an effect: it dismisses through the host listener.
        mVpTicketShow.setOnUpAndDownListener(new MyViewPager.OnUpAndDownListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onDown() {
                if(listener!=null){
                    listener.onDismiss();
                }
            }

            @Override
            public void onShowMenu(boolean isShow) {

            }
        });

    }

    /**
     * The helper and its callback are created once; each call only starts a new query whose result
     * goes to that one callback.
     */
    private void updateTicketListData() {
            if(helper==null) {
                helper = new OrderNetHelper(getActivity());
                helper.setListener(new BaseNetHelper.OnFinishListener<QueryUnCheckinTicketListResponse>() {
                    @Override
                    public void onResult(QueryUnCheckinTicketListResponse reqponse, boolean isSuccess) {
                        // A closed overlay has no activity; the next opening asks again.
                        if (!isAdded()) {
                            return;
                        }
                        if (isSuccess) {
                            if (reqponse.isSuccess()) {
                                // On success the rows are kept, the pager is rebuilt after 200 ms,
                                // and the whole response is stored as JSON bytes under "ticket"
                                // for the failure paths below.
                                listResponse = reqponse;
                                mDataList = listResponse.getData().getRows();
                                handler.sendEmptyMessageDelayed(0, 200);
                                //插入数据库
                                DBManager.Insert(getActivity(),"ticket",new Gson().toJson(reqponse).getBytes());
                            } else {
                                // When the server reports failure, the last response stored under
                                // "ticket" is shown. With no row stored, the no-ticket page is
                                // shown.
                                Toast.makeText(getActivity(), reqponse.getErrmsg(), Toast.LENGTH_SHORT).show();
                                Gson gson = new Gson();
                                byte[] stored = DBManager.select(getActivity(),"ticket");
                                // The stored bytes are decoded with the platform charset, matching
                                // getBytes on insert; a missing row leaves both fields null.
                                listResponse = stored == null ? null : gson.fromJson(new String(stored), QueryUnCheckinTicketListResponse.class);
                                mDataList = listResponse == null ? null : listResponse.getData().getRows();
                                handler.sendEmptyMessageDelayed(0, 200);
                            }

                        } else {
                            // A failed request falls back to the stored response exactly like a
                            // server-reported failure.
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            Gson gson = new Gson();
                            byte[] stored = DBManager.select(getActivity(),"ticket");
                            listResponse = stored == null ? null : gson.fromJson(new String(stored), QueryUnCheckinTicketListResponse.class);
                            mDataList = listResponse == null ? null : listResponse.getData().getRows();
                            handler.sendEmptyMessageDelayed(0, 200);
                        }
                    }
                });
            }
            helper.queryUnCheckinTicketList();

    }

    /**
     * Keeps rows whose SchDate splits on "-" into at least three parts and for which
     * CalendarUtils.isPreDay, given year, month and day plus one, is false; a non-numeric part
     * makes parseInt throw NumberFormatException.
     */
    protected List<QueryUnCheckinTicketListRows> fliteResult(List<QueryUnCheckinTicketListRows> rows) {
        List<QueryUnCheckinTicketListRows> list = new ArrayList<>();
        for(int i = 0; i < rows.size(); i ++) {
            QueryUnCheckinTicketListRows row = rows.get(i);
            String[] split = row.getSchDate().split("-");
            if(split.length <= 2) {

            } else if(CalendarUtils.isPreDay(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]) + 1)) {

            } else {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Builds count numbered dots labelled from 1, each with an 8dp radius, 8dp left and 4dp right
     * padding, then gives the first the selected colours; count 0 leaves the row empty.
     */
    private void initDots(int count){
        mDotLsit = new ArrayList<>();
        mLlSmallCircle.removeAllViews();
        for(int i = 0;i<count;i++) {
            CircleView view = new CircleView(getActivity());
            view.setText(""+(i+1));
            view.setCircleColor(normalDotColor);
            view.setInnerCircleColor(normalInnerColor);
            view.setOutterCircleColor(normalOutterColor);
            view.setTextColor(normalTextColor);
            int padding = BaseUtils.dip2px(getActivity(), 8);
            view.setCircleRadius(padding);
            view.setPadding(padding,view.getPaddingTop(),padding/2,view.getPaddingBottom());
            mLlSmallCircle.addView(view);
            mDotLsit.add(view);
        }

        if(mDotLsit.isEmpty()) {
            return;
        }
        mDotLsit.get(0).setCircleColor(selectDotColor);
        mDotLsit.get(0).setInnerCircleColor(selectInnerColor);
        mDotLsit.get(0).setOutterCircleColor(selectOutterColor);
        mDotLsit.get(0).setTextColor(selectTextColor);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every dot is reset to normal colours before the selected one is recoloured, so exactly one
     * dot is highlighted; position indexes mDotLsit, one dot per page.
     */
    @Override
    public void onPageSelected(int position) {
        System.gc();
            for(int i = 0;i<mDotLsit.size();i++) {
                mDotLsit.get(i).setCircleColor(normalDotColor);
                mDotLsit.get(i).setInnerCircleColor(normalInnerColor);
                mDotLsit.get(i).setOutterCircleColor(normalOutterColor);
                mDotLsit.get(i).setTextColor(normalTextColor);
                mDotLsit.get(i).invalidate();
            }

            mDotLsit.get(position).setCircleColor(selectDotColor);
        mDotLsit.get(position).setInnerCircleColor(selectInnerColor);
        mDotLsit.get(position).setOutterCircleColor(selectOutterColor);
        mDotLsit.get(position).setTextColor(selectTextColor);
        mDotLsit.get(position).invalidate();

    }

    public void update() {
        updateTicketListData();
    }

    /**
     * mDataList is kept, so canShow still answers from the last list after a reset.
     */
    public void reset() {
        listResponse = null;
        mVpTicketShow.setAdapter(null);
        mLlSmallCircle.removeAllViews();
        if(mDotLsit!=null) {
            mDotLsit.clear();
        }
    }

    /**
     * Created in onCreateView, so its messages run on the main thread; any message, whatever its
     * what, rebuilds the pager.
     */
    class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initViewPager();
        }

    }

    public boolean canShow() {
        if(mDataList == null || mDataList.size() == 0) {
            return false;
        }
        return true;
    }
}
