/*
 * Shows the bus schedules for one route and date, taken from the launching Intent, and opens
 * SelectStationActivity when the user picks a schedule that is still on sale. Each date change
 * (calendar, previous or next day, reload) goes through getSchedule. Its ScheduleNetHelper
 * listener rebuilds the shared list of row maps and the parallel schCodes list, with flow rows
 * (mode "2") first and fixed rows (mode "1") after them. It records where each group starts in
 * flowStartIndex and fixedStartIndex, then calls updateList to attach a fresh MySimpleAdapter. The
 * adapter and the scroll listener read those two indices to draw the section headers, so list,
 * schCodes and the indices must be rebuilt together.
 */
package bus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;

import data_rows.QueryScheduleDataRows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net_request.QueryRecommendScheduleRequest;
import net_request.QueryScheduleRequest;

import net_response.QueryRecommendScheduleResponse;
import net_response.QueryScheduleResponse;

import network.ScheduleNetHelper;

import response_data.QueryRecommendLinesData;

import tools.AnimationUtil;
import tools.BaseUtils;
import tools.CalendarManager;
import tools.CalendarUtils;
import tools.ToastUtils;

import view.Calendar;
import view.LoadingView;
import view.PopQuestionView;
import view.TopTitle;

/**
 * 选择新的班次
 */
public class TicketActivity extends BaseActivity {

    private TopTitle toptitle;
    private TextView date;
    private LoadingView loadingView;
    private LinearLayout reload;
    private LinearLayout reload2;
    private RelativeLayout preDay;
    private RelativeLayout nextDay;
    private TextView time_text;
    private TextView noThanks;
    private RelativeLayout layout;
    private ListView listView;

    /**
     * One map per displayed schedule, with keys from, to, line, type, addr, time and tip5, plus
     * discount and discountMsg when a discount applies. The adapter, the item click listener and
     * updateFloatingHeader all index it by list position.
     */
    private List<java.util.Map<String, String>> list = new ArrayList<java.util.Map<String, String>>();
    private MySimpleAdapter simpleAdapter = null;
    private ScheduleNetHelper scheduleNetHelper;
    /**
     * Gates the countdown handler: it calls getRecommendSchedule only while this is false. It is
     * set true by tapping noThanks and after any schedule load that returns rows.
     */
    private boolean isNoThanks = false;
    /**
     * Schedule codes appended right after each addList call, so index i here belongs to list entry
     * i; getSchedule and getRecommendSchedule clear it at their start.
     */
    private ArrayList<String> schCodes = new ArrayList<String>();
    /**
     * Created in initCalendar, which onCreate runs after initTitle; the date label's click
     * listener calls show on it.
     */
    private CalendarManager manager;
    /**
     * The yyyyMMdd date of the most recent getSchedule call; the reload button and the item click
     * both reuse it.
     */
    private String schDate;
    /**
     * Position of the first flow row. 10000 means no flow row yet: the min against list.size() - 1
     * lowers it to the first flow row's index, which is 0 because flow rows are added first.
     */
    private int flowStartIndex = 10000;
    /**
     * Position of the first fixed row, or 10000 when the last load had none; getView shows the
     * "定时发车" header at this position.
     */
    private int fixedStartIndex = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        // Must run before getSchedule, which immediately uses loadingView, reload and reload2
        // found here.
        initListView();
        initTitle();

        scheduleNetHelper = new ScheduleNetHelper(this);
        // The schDate extra is passed through unchanged and becomes the schDate field inside
        // getSchedule.
        getSchedule(getIntent().getStringExtra("schDate"));

        initCalendar();

        System.gc();
    }

    /**
     * Expects at least 8 characters laid out as yyyyMMdd: characters 0–3 are the year, 4–5 the
     * month and 6–7 the day, so "03" parses to 3. A shorter string throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private String getSevenAfter(String todayData) {
        int gyear = Integer.parseInt(todayData.subSequence(0, 4).toString());
        int gmonth = Integer.parseInt(todayData.substring(4, 6).toString());
        int gday = Integer.parseInt(todayData.substring(6, 8).toString());
        return manager.getSevenAfter(gyear, gmonth, gday);
    }

    private void initCalendar() {
        manager = new CalendarManager(this);
        // The calendar accepts days from today through the value getSevenAfter computes; a choice
        // outside that range arrives with isout true.
        manager.setUsableDays(manager.getTodayData(), getSevenAfter(manager.getTodayData()));
        manager.setOnChooseListener(new Calendar.OnChooseListener() {

            @Override
            public void onSingleChoose(int year, int month, int day, boolean isout,
                    int gapToday, int weekday) {
                if (isout) {
                    Toast.makeText(TicketActivity.this, "该日期不能选哦", Toast.LENGTH_SHORT).show();
                } else {
                    // Month and day are zero-padded so schDate and the request are always 8 digits
                    // yyyyMMdd. For example, month 3 and day 5 give "03" and "05".
                    String months = month < 10 ? "0" + month : "" + month;
                    String days = day < 10 ? "0" + day : "" + day;
                    schDate = year + months + days;
                    // All three gapToday branches set the same label. gapToday does not affect
                    // what is shown.
                    if (gapToday == 0) {
                        date.setText(year + "-" + months + "-" + days);
                    } else if (gapToday == 1) {
                        date.setText(year + "-" + months + "-" + days);
                    } else {
                        date.setText(year + "-" + months + "-" + days);
                    }

                    // Clearing list and rebuilding the adapter blanks the screen at once, so the
                    // old date's rows are not shown while the new request is pending.
                    list.removeAll(list);
                    updateList();
                    getSchedule(year + months + days);
                }
            }

        });
    }

    /**
     * 初始化控件
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
        time_text = (TextView) findViewById(R.id.time);
        layout = (RelativeLayout) findViewById(R.id.relativelayout1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "addr" key holds the sale-status text built in getSchedule. Only the two
                // exact status strings block the click; a row whose status stayed empty goes on to
                // station selection.
                String type = list.get(position).get("addr");
                if (type.equals("已停售")) {
                    new PopQuestionView(TicketActivity.this, "温馨提示", "该线路的票已停售！", "确认", false,
                            new PopQuestionView.OnSurelistener() {

                                @Override
                                public void onSure() {

                                }
                            }).show();
                } else if (type.equals("已售完")) {
                    new PopQuestionView(TicketActivity.this, "温馨提示", "该线路的票已售完！", "确认", false,
                            new PopQuestionView.OnSurelistener() {

                                @Override
                                public void onSure() {

                                }
                            }).show();
                } else {
                    Intent intent = new Intent(TicketActivity.this, SelectStationActivity.class);
                    intent.putExtra("startCityCode",
                            getIntent().getStringExtra("startCityCode"));
                    // This relies on schCodes being index-aligned with list. schDate is the yyyyMMdd
                    // date of the last schedule request.
                    intent.putExtra("schCode", schCodes.get(position));
                    intent.putExtra("schDate", schDate);
                    TicketActivity.this.startActivity(intent);
                }
            }
        });

        // Every scroll callback passes the first visible position on, so the floating header
        // tracks whether flow or fixed rows are at the top.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                updateFloatingHeader(firstVisibleItem);
                System.out.println("firstVisibleItem:" + firstVisibleItem + " n2:"
                        + fixedStartIndex);
            }
        });

        // Each list child fades in over 100 ms. The delay of 1 is a fraction of that duration, so
        // each row starts 100 ms after the previous one.
        if (AnimationUtil.isAnimation) {
            AnimationSet set = new AnimationSet(false);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(100);
            set.addAnimation(animation);
            LayoutAnimationController controller = new LayoutAnimationController(set, 1);
            listView.setLayoutAnimation(controller);
        }

        loadingView = (LoadingView) findViewById(R.id.loading);
        // The size arguments are converted from dp and sp to pixels, so the indicator scales with
        // screen density.
        loadingView.init(BaseUtils.dip2px(this.getApplicationContext(), 20),
                BaseUtils.dip2px(this.getApplicationContext(), 3), this.getResources().getColor(
                        R.color.b2), this.getResources().getColor(R.color.f4), this.getResources()
                        .getColor(R.color.yellow), this.getResources().getColor(R.color.l1),
                BaseUtils.sp2px(this.getApplicationContext(), 16),
                BaseUtils.dip2px(this.getApplicationContext(), 10));
        reload = (LinearLayout) findViewById(R.id.reload);
        reload2 = (LinearLayout) findViewById(R.id.reload2);
        // Both retry panels start hidden; only failed loads reveal reload, and the countdown
        // handler hides reload2.
        reload.setVisibility(View.GONE);
        reload2.setVisibility(View.GONE);
        // Retries with the last requested date, not the date in the Intent.
        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSchedule(schDate);
            }
        });

        noThanks = (TextView) findViewById(R.id.nothanks);
        // Tapping noThanks stops the countdown from fetching recommendations and hides the prompt.
        noThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isNoThanks = true;
                noThanks.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 取该线路相关班次列表
     */
    private void getSchedule(String date) {
        // schCodes is cleared now, but list is replaced only when a successful response with rows
        // arrives.
        schCodes.removeAll(schCodes);
        // Stored before the request is sent, so reload and item clicks use the requested date even
        // while the response is pending or after it fails.
        schDate = date;
        loadingView.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        reload2.setVisibility(View.GONE);
        // The helper has a single listener, and both getSchedule and getRecommendSchedule replace it. The
        // result is delivered to whichever listener was set last. It is set before cancle and
        // querySchedule so that the new request reports here.
        scheduleNetHelper.setListener(new BaseNetHelper.OnFinishListener<QueryScheduleResponse>() {

            @Override
            public void onResult(QueryScheduleResponse reqponse, boolean isSuccess) {
                // The loading view, header text and header layout are hidden whatever the outcome;
                // only a non-empty successful response shows the headers again.
                loadingView.setVisibility(View.GONE);
                time_text.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                // Both the transport flag and the response's own flag must be true. Any failure
                // shows reload, which retries the same schDate.
                if (isSuccess && reqponse.isSuccess()) {
                    List<QueryScheduleDataRows> rows = reqponse.getData().getRows();
                    if (rows != null && rows.size() > 0) {
                        list.removeAll(list);
                        // Both indices go back to the sentinel so positions from the previous date
                        // cannot mark headers in the new list.
                        flowStartIndex = 10000;
                        fixedStartIndex = 10000;
                        for (int i = 0; i < rows.size(); i++) {
                            // Flow schedules: the type column shows 直达 when schOperType is "1" and
                            // 普通 otherwise, and the time column shows first–last time with the
                            // interval.
                            if (rows.get(i).getSchMode().equals("2")) {
                                String type = "";
                                if (rows.get(i).getSchOperType().equals("1")) {
                                    type = "直达";
                                } else {
                                    type = "普通";
                                }
                                String saleInfo = "";
                                String schStat = rows.get(i).getSchStat();
                                // Sale status order: schStat "1" shows the price range even if the
                                // ticket count is 0. "2" means stopped, and "3" or a count of 0
                                // means sold out. When schStat is "3", the || short-circuits and
                                // the count is not parsed; otherwise a non-numeric count throws
                                // NumberFormatException here. Any other combination leaves the
                                // text empty.
                                if (schStat.equals("1")) {
                                    saleInfo = "￥" + rows.get(i).getMinTicketPrice() + "-"
                                            + rows.get(i).getMaxTicketPrice();
                                } else if (schStat.equals("2")) {
                                    saleInfo = "已停售";
                                } else if (schStat.equals("3")
                                        || Integer.parseInt(rows.get(i).getSchTicketCount()) == 0) {
                                    saleInfo = "已售完";
                                }
                                Log.d("baidulocation", "type = " + saleInfo);
                                addList(rows.get(i).getSchStationName(), rows.get(i)
                                        .getSchEndNodeName(), rows.get(i).getSchLineName(), type,
                                        saleInfo, rows.get(i).getFirstSchTime() + "-"
                                                + rows.get(i).getLastSchTime() + "每"
                                                + rows.get(i).getSchInterval() + "分钟一班", "余票"
                                                + rows.get(i).getSchTicketCount() + "张", rows
                                                .get(i).getRoundTripDiscount(), rows.get(i)
                                                .getConditionDiscount(), rows.get(i)
                                                .getCommonDiscount(), rows.get(i)
                                                .getCouponDiscount(), rows.get(i)
                                                .getReductionDiscount());
                                // The first flow row gives min(10000, 1 - 1) = 0, and later rows
                                // keep 0, so flowStartIndex ends as 0 whenever at least one flow
                                // row exists.
                                flowStartIndex = flowStartIndex > list.size() - 1 ? list.size() - 1
                                        : flowStartIndex;
                                // Added after addList so the code sits at the same index as its
                                // row.
                                schCodes.add(rows.get(i).getSchCode());
                            }
                        }
                        // This is a second pass over the same rows, so flow rows always come
                        // before fixed rows whatever order the server sends. The header indices
                        // and updateFloatingHeader depend on that split.
                        for (int i = 0; i < rows.size(); i++) {
                            // Fixed schedules: the type column shows the boarding-point count, and
                            // the time column shows the single departure time followed by 发车.
                            if (rows.get(i).getSchMode().equals("1")) {
                                String saleInfo = "";
                                String schStat = rows.get(i).getSchStat();
                                if (schStat.equals("1")) {
                                    saleInfo = "￥" + rows.get(i).getMinTicketPrice() + "-"
                                            + rows.get(i).getMaxTicketPrice();
                                } else if (schStat.equals("2")) {
                                    saleInfo = "已停售";
                                } else if (schStat.equals("3")
                                        || Integer.parseInt(rows.get(i).getSchTicketCount()) == 0) {
                                    saleInfo = "已售完";
                                }
                                Log.d("baidulocation", "type = " + saleInfo);
                                addList(rows.get(i).getSchStationName(), rows.get(i)
                                        .getSchEndNodeName(), rows.get(i).getSchLineName(), rows
                                        .get(i).getStationCount() + "个上车点", saleInfo, rows.get(i)
                                        .getSchTime() + "发车",
                                        "余票" + rows.get(i).getSchTicketCount() + "张", rows.get(i)
                                                .getRoundTripDiscount(), rows.get(i)
                                                .getConditionDiscount(), rows.get(i)
                                                .getCommonDiscount(), rows.get(i)
                                                .getCouponDiscount(), rows.get(i)
                                                .getReductionDiscount());
                                // Mode "1" rows are added only after every mode "2" row, so this
                                // becomes the index of the first fixed row. For example, with 3
                                // flow rows the first fixed row lands at size 4 - 1 = 3. If no
                                // fixed row arrives, the value stays 10000, and updateFloatingHeader then labels
                                // every row as flow.
                                fixedStartIndex = (fixedStartIndex > list.size() - 1) ? list.size() - 1
                                        : fixedStartIndex;
                                schCodes.add(rows.get(i).getSchCode());
                            }
                        }
                        // Attaches a new adapter so the rebuilt list and the new header indices
                        // are drawn.
                        updateList();
                        loadingView.setVisibility(View.GONE);
                        reload.setVisibility(View.GONE);
                        reload2.setVisibility(View.GONE);
                        time_text.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.VISIBLE);
                        // A successful load counts as declining recommendations, so a later
                        // countdown message at 0 does not call getRecommendSchedule.
                        isNoThanks = true;
                    } else {
                        ToastUtils.showTextToast(getApplicationContext(), "无班次信息");
                        reload.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A transport or server failure shows only reload; reload2 stays hidden.
                    reload.setVisibility(View.VISIBLE);
                }
            }
        });
        QueryScheduleRequest request = new QueryScheduleRequest();
        // The route fields come from the launching Intent on every call, so only the date changes
        // between requests from this screen.
        request.setStartCityCode(getIntent().getStringExtra("startCityCode"));
        request.setEndCityCode(getIntent().getStringExtra("endCityCode"));
        request.setSchDate(date);
        request.setStartStation(getIntent().getStringExtra("startStation"));
        scheduleNetHelper.cancle();
        scheduleNetHelper.querySchedule(request);
    }

    /**
     * Called only from the countdown handler. On success with rows it clears list. On failure it
     * shows reload, whose click runs getSchedule(schDate), not this method.
     */
    private void getRecommendSchedule() {
        schCodes.removeAll(schCodes);
        loadingView.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        scheduleNetHelper.setListener(new BaseNetHelper.OnFinishListener<QueryRecommendScheduleResponse>() {

            @Override
            public void onResult(QueryRecommendScheduleResponse reqponse, boolean isSuccess) {
                loadingView.setVisibility(View.GONE);
                if (isSuccess && reqponse.isSuccess()) {
                    List<QueryRecommendLinesData> rows = reqponse.getData().getRows();
                    if (rows != null && rows.size() > 0) {
                        list.removeAll(list);
                    }
                } else {
                    reload.setVisibility(View.VISIBLE);
                }
            }
        });
        QueryRecommendScheduleRequest request = new QueryRecommendScheduleRequest();
        // The recommendation query is keyed by the start city name extra, not by a city code.
        request.setCityName(getIntent().getStringExtra("startCityName"));
        scheduleNetHelper.cancle();
        scheduleNetHelper.queryRecommendSchedule(request);
    }

    /**
     * Renders msg.what as a countdown after "不了谢谢  ". For what 5, the text "不了谢谢  5" has length 7;
     * indexOf("  ") is 4, so characters 4 to 7 (the two spaces and the digit) are colored yellow.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SpannableStringBuilder builder = new SpannableStringBuilder("不了谢谢  " + msg.what);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(
                    R.color.yellow));
            builder.setSpan(redSpan, ("不了谢谢  " + msg.what).indexOf("  "), ("不了谢谢  " + msg.what)
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noThanks.setText(builder);
            // The countdown triggers recommendations only at exactly 0 and only if neither a tap
            // on noThanks nor a successful load has set isNoThanks.
            if (msg.what == 0 && isNoThanks == false) {
                reload2.setVisibility(View.GONE);
                getRecommendSchedule();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ticket, menu);
        return true;
    }

    /**
     * A new adapter is built on every call over the same list object. The seven keys map in order
     * onto the seven view ids, while discount and discountMsg are read directly in getView.
     */
    public void updateList() {
        simpleAdapter = new MySimpleAdapter(TicketActivity.this, list, R.layout.ticket_list,
                new String[] {
                        "from", "to", "line", "type", "addr", "time", "tip5"
                }, new int[] {
                        R.id.from, R.id.to, R.id.line, R.id.type, R.id.addr, R.id.time, R.id.tip5
                });
        listView.setAdapter(simpleAdapter);
    }

    /**
     * At most one discount is stored per row, checked in this order: round trip ("1"), condition
     * ("2"), common ("5"), coupon ("4"), reduction ("3"). The first value that is non-null,
     * non-empty and not "-1" wins. For example, a round trip of "-1" with a condition of "100,20"
     * stores discount "2".
     */
    public void addList(String from, String to, String line, String type, String addr,
            String time, String tip5, String RoundTripDiscount, String ConditionDiscount,
            String CommonDiscount, String CouponDiscount, String ReductionDiscount) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        map.put("to", to);
        map.put("line", line);
        map.put("type", type);
        map.put("addr", addr);
        map.put("time", time);
        map.put("tip5", tip5);
        if (RoundTripDiscount != null && !RoundTripDiscount.equals("")
                && !RoundTripDiscount.equals("-1")) {
            map.put("discountMsg", RoundTripDiscount);
            map.put("discount", "1");
        } else if (ConditionDiscount != null && !ConditionDiscount.equals("")
                && !ConditionDiscount.equals("-1")) {
            map.put("discountMsg", ConditionDiscount);
            map.put("discount", "2");
        } else if (CommonDiscount != null && !CommonDiscount.equals("")
                && !CommonDiscount.equals("-1")) {
            map.put("discountMsg", CommonDiscount);
            map.put("discount", "5");
        } else if (CouponDiscount != null && !CouponDiscount.equals("")
                && !CouponDiscount.equals("-1")) {
            map.put("discountMsg", CouponDiscount);
            map.put("discount", "4");
        } else if (ReductionDiscount != null && !ReductionDiscount.equals("")
                && !ReductionDiscount.equals("-1")) {
            map.put("discountMsg", ReductionDiscount);
            map.put("discount", "3");
        }
        // Appended at the end, so display order equals call order; getSchedule relies on this to
        // keep flow rows ahead of fixed rows.
        list.add(map);
    }

    /**
     * 初始化上方标题
     */

    public void initTitle() {
        toptitle = (TopTitle) findViewById(R.id.toptitle);
        // The title is the start and end city names joined by "-"; a missing extra appears as the
        // text "null".
        toptitle.setTitle(getIntent().getStringExtra("startCityName") + "-"
                + getIntent().getStringExtra("endCityName"));
        toptitle.setTitleTextColor(Color.parseColor("#000000"));
        toptitle.setLeftImage(R.drawable.pic_10);
        toptitle.setRightButtonVisibility(false);
        // The title bar height is one twelfth of the display height; for example, 1920 px gives
        // 160 px.
        toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight() / 12);
        toptitle.setTitleTextSize(20f);
        toptitle.setBackground(Color.parseColor("#ffffff"));
        toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

            @Override
            public void rightClick(String titleString) {
            }

            @Override
            public void leftClick(String titleString) {
                TicketActivity.this.finish();
            }
        });
        nextDay = (RelativeLayout) findViewById(R.id.relativeLayout2);
        preDay = (RelativeLayout) findViewById(R.id.relativeLayout1);
        date = (TextView) findViewById(R.id.data);
        // The label is built from the schDate extra by CalendarUtils.dataForm, and the split on
        // "-" below needs that text as year-month-day parts.
        date.setText(CalendarUtils.dataForm(getIntent().getStringExtra("schDate")));
        String[] strs = date.getText().toString().split("-");
        String time = "" + CalendarUtils.getToyear() + CalendarUtils.getTomonth()
                + CalendarUtils.getToday();
        // Month and day from the label are parsed to int, so "03" becomes 3 before being joined
        // with the year. preDay is hidden when the label matches today, so the user cannot step
        // back from today.
        if ((time).equals(strs[0] + Integer.parseInt(strs[1]) + Integer.parseInt(strs[2]))) {
            preDay.setVisibility(View.INVISIBLE);
        } else {
            preDay.setVisibility(View.VISIBLE);
        }
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                manager.show();
            }
        });

        nextDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the current label, asks CalendarUtils for the next day, and rebuilds the
                // label from that result. This overwrites the getNextDay0 text set just before it.
                AnimationUtil.setRotateX(date, 0, 360);

                String[] strs = date.getText().toString().split("-");

                String da = CalendarUtils.getNextDay(Integer.parseInt(strs[0]),
                        Integer.parseInt(strs[1]), Integer.parseInt(strs[2]));
                date.setText(CalendarUtils.getNextDay0(Integer.parseInt(strs[0]),
                        Integer.parseInt(strs[1]), Integer.parseInt(strs[2])));
                strs = da.split("-");
                list.removeAll(list);
                updateList();
                String m, d;
                // Values under 10 get a leading zero, so a month of 3 becomes "03" and the request
                // date stays 8 digits yyyyMMdd.
                if (Integer.parseInt(strs[1]) < 10) {
                    m = "0" + strs[1];
                } else {
                    m = strs[1] + "";
                }
                if (Integer.parseInt(strs[2]) < 10) {
                    d = "0" + strs[2];
                } else {
                    d = strs[2] + "";
                }
                date.setText(strs[0] + "-" + m + "-" + d);
                getSchedule(strs[0] + "" + m + "" + d);

                String time = "" + CalendarUtils.getToyear() + CalendarUtils.getTomonth()
                        + CalendarUtils.getToday();
                // Recomputed after each step, so preDay reappears once the shown date moves past
                // today.
                if (time.equals(strs[0] + Integer.parseInt(strs[1]) + Integer.parseInt(strs[2]))) {
                    preDay.setVisibility(View.INVISIBLE);
                } else {
                    preDay.setVisibility(View.VISIBLE);
                }

            }
        });
        // Mirror of nextDay going one day back, with the opposite rotation and the same padding,
        // reload and today check.
        preDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String[] strs = date.getText().toString().split("-");

                AnimationUtil.setRotateX(date, 360, 0);

                String da = CalendarUtils.getPreDay(Integer.parseInt(strs[0]),
                        Integer.parseInt(strs[1]), Integer.parseInt(strs[2]));
                date.setText(CalendarUtils.getPreDay0(Integer.parseInt(strs[0]),
                        Integer.parseInt(strs[1]), Integer.parseInt(strs[2])));
                strs = da.split("-");
                list.removeAll(list);
                updateList();
                String m, d;
                if (Integer.parseInt(strs[1]) < 10) {
                    m = "0" + strs[1];
                } else {
                    m = strs[1] + "";
                }
                if (Integer.parseInt(strs[2]) < 10) {
                    d = "0" + strs[2];
                } else {
                    d = strs[2] + "";
                }
                date.setText(strs[0] + "-" + m + "-" + d);
                getSchedule(strs[0] + "" + m + "" + d);

                String time = "" + CalendarUtils.getToyear() + CalendarUtils.getTomonth()
                        + CalendarUtils.getToday();
                if (time.equals(strs[0] + Integer.parseInt(strs[1]) + Integer.parseInt(strs[2]))) {
                    preDay.setVisibility(View.INVISIBLE);
                } else {
                    preDay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * firstVisibleItem is the first visible list position reported by onScroll.
     */
    private void updateFloatingHeader(int firstVisibleItem) {
        // Rows before fixedStartIndex are labeled 流水班次 and the rest 定点班次. For example, with
        // fixedStartIndex 3, first visible items 0–2 show flow and 3 onward show fixed. Both
        // branches also make the header layout visible, even if a failed load had hidden it.
        if (time_text != null) {
            System.out.println("!");
            if (firstVisibleItem >= 0 && firstVisibleItem < fixedStartIndex) {
                time_text.setText("流水班次");
                layout.setVisibility(View.VISIBLE);
            } else {
                time_text.setText("定点班次");
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 自写一个SimpleAdapter重写getView */
    private class MySimpleAdapter extends SimpleAdapter {
        /**
         * The adapter keeps its own copies of the binding arrays, resource and context because
         * getView does all binding itself and never calls super.getView.
         */
        private String[] from;
        private int[] to;
        private int resource;
        private Context context;

        public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.resource = resource;
            this.context = context;
            this.from = from;
            this.to = to;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only null convertViews are inflated and others are reused. Every view changed below
            // is therefore set again on each call, so a recycled row does not keep another row's
            // header or badge.
            if (convertView == null) {
                convertView = View.inflate(context, resource, null);
            }

            // Header rows are decided only by equality with the stored indices; flowStartIndex is
            // checked first, and every other position hides text1.
            if (position == flowStartIndex) {
                convertView.findViewById(R.id.text1).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.text1)).setText("流水班次");
            } else if (position == fixedStartIndex) {
                convertView.findViewById(R.id.text1).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.text1)).setText("定时发车");
            } else {
                convertView.findViewById(R.id.text1).setVisibility(View.GONE);
            }

            for (int i = 0; i < from.length; i++) {
                if (convertView.findViewById(to[i]) instanceof TextView) {
                    if (to[i] == R.id.time) {
                        String time = list.get(position).get(from[i]);
                        SpannableStringBuilder builder = new SpannableStringBuilder(time);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));

                        // 高亮"每"或"发"之前的时间部分
                        builder.setSpan(redSpan, 0, time.indexOf("每") != -1 ? time.indexOf("每") : (time
                                .indexOf("发") != -1 ? time.indexOf("发") : 0),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        try {
                            ((TextView) convertView.findViewById(to[i])).setText(builder);
                        } catch (Exception e) {
                            System.out.println("TicketAcitivity Exception: " + e);
                        }
                    } else {
                        try {
                            // Sold-out and stopped texts are colored with f3 across the whole
                            // string. A null value for a key throws inside this try, is only
                            // printed, and leaves the view's earlier text in place.
                            if (list.get(position).get(from[i]).equals("已售完")
                                    || list.get(position).get(from[i]).equals("已停售")) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(
                                        list.get(position)
                                                .get(from[i]));
                                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.f3));
                                builder.setSpan(redSpan, 0, list
                                        .get(position).get(from[i]).length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) convertView.findViewById(to[i])).setText(builder);
                            } else {
                                ((TextView) convertView.findViewById(to[i]))
                                        .setText(list
                                                .get(position).get(from[i]));
                            }
                        } catch (Exception e) {
                            System.out.println("TicketAcitivity Exception: " + e);
                        }
                    }
                } else if (findViewById(to[i]) instanceof ImageView) {
                    // Views that are not TextViews but are ImageViews get the row value parsed as
                    // a drawable resource id, unless the row's type is "0"; parse failures are
                    // only printed.
                    if (!list.get(position).get("type")
                            .equals("0")) {
                        try {
                            ((ImageView) convertView.findViewById(to[i]))
                                    .setImageResource(Integer
                                            .parseInt(list
                                                    .get(position).get(from[i])));
                        } catch (Exception e) {
                            System.out.println("TicketAcitivity Exception: " + e);
                        }
                    }
                }
            }
            // 折扣模块
            TextView RoundTripDiscount = (TextView) convertView.findViewById(R.id.pic13);
            TextView ConditionDiscount = (TextView) convertView.findViewById(R.id.pic14);
            TextView CommonDiscount = (TextView) convertView.findViewById(R.id.pic15);

            // All three badges are hidden first, so only the badge for this row's discount code is
            // shown again.
            RoundTripDiscount.setVisibility(View.GONE);
            ConditionDiscount.setVisibility(View.GONE);
            CommonDiscount.setVisibility(View.GONE);
            String discount = list.get(position).get("discount");
            if (discount != null && !discount.equals("")) {
                // discount is always one of the codes stored by addList ("1" to "5"), so parseInt
                // does not fail on values that addList itself writes.
                int discountType = Integer.parseInt(discount);
                switch (discountType) {
                case 1:
                    RoundTripDiscount.setVisibility(View.VISIBLE);
                    RoundTripDiscount.setText("往返减" + list.get(position).get("discountMsg"));
                    break;
                case 2:
                    try {
                        String discountmsg = list.get(position).get("discountMsg");
                        // For a condition discount, discountMsg holds two comma-separated numbers.
                        // For example, "100,20" is shown as "满100减20". A value without a comma
                        // throws on discountParts[1], and the catch then leaves the badge hidden.
                        String[] discountParts = discountmsg.split(",");
                        ConditionDiscount.setText("满" + discountParts[0] + "减" + discountParts[1]);
                        ConditionDiscount.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        System.out.println("TicketAcitivity Exception: " + e);
                    }
                    break;
                // The reduction code reuses the ConditionDiscount view and appends 折; for example,
                // "8.5" shows as "8.5折".
                case 3:
                    String discountmsg = list.get(position).get("discountMsg");
                    ConditionDiscount.setText(discountmsg + "折");
                    ConditionDiscount.setVisibility(View.VISIBLE);
                    break;
                // The common discount appears as 购票减 followed by the stored amount.
                case 5:
                    CommonDiscount.setVisibility(View.VISIBLE);
                    CommonDiscount.setText("购票减" + list.get(position).get("discountMsg"));
                    break;
                // Code "4" (coupon) and any other value land here, so those rows show no discount
                // badge.
                default:
                    break;
                }
            }
            return convertView;
        }
    }
}
