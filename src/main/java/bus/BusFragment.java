/*
 * Lets the user pick a departure city, an arrival city and a travel date for a bus trip, then
 * opens TicketActivity with those choices. onCreateView binds the views and starts a location
 * lookup whose city name drives a recommended-route query. It also loads the start and end city
 * lists from the network, sets up the date calendar and restores a three-slot trip history kept
 * through DBManager. The chosen cities live in nowSelectedStartCity and nowSelectedEndCity. These
 * are written by the city dialog callbacks, history rows, recommended routes and the swap arrow,
 * and read when the search starts. changeFromTo and the get*City helpers map a typed city name
 * back to a row of the loaded lists.
 */
package bus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;

import data_rows.QueryCityDataRows;

import database.DBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net_request.QueryCityRequest;
import net_request.QueryRecommendScheduleRequest;

import net_response.QueryCityResponse;
import net_response.QueryRecommendScheduleResponse;

import network.BaseDataNetHelper;
import network.ScheduleNetHelper;

import response_data.QueryRecommendLinesData;

import tools.AnimationUtil;
import tools.BaiduLocation;
import tools.CalendarManager;
import tools.ToastUtils;

import view.Calendar;

/**
 * Implements OnSelectCity because each ChooseCityGridAdapter is given this fragment, and a pick in
 * the city grid comes back through onSelectStartCity or onSelectEndCity.
 */
public class BusFragment extends Fragment implements OnSelectCity {


    /**
     * Tracks which way the swap arrow tip is turned. It flips on each swap so the next rotation
     * starts from the angle where the last one ended.
     */
    private boolean change = false;
    /**
     * Located city name with its last character removed. It stays null until the location listener
     * fires, and the reload row reuses it for the recommendation query.
     */
    private String currentCity = null;
    private ImageView tip, tip2;
    private RelativeLayout check;
    private Button bus1, bus2;
    private TextView from, to, date;
    private GridLayout way1, way2, h1, h2, h3;
    private RelativeLayout gridlayout4;
    private TextView h1_1, h1_2, h2_1, h2_2, h3_1, h3_2;
    private TextView way1_1, way1_2, way2_1, way2_2;

    /**
     * Start and end city rows from the two network queries. They stay null until a successful
     * response arrives, and getStartCity and getEndCity search them by exact name.
     */
    private List<QueryCityDataRows> startCityList = null;
    ChooseCityGridAdapter startAdapter = null;
    private List<QueryCityDataRows> endCityList = null;
    ChooseCityGridAdapter endAdapter = null;
    private GridView gridview;
    /**
     * Records which list the city dialog last opened with, so updateChooseCity can put the
     * matching adapter back into the shared grid when a network result comes in later.
     */
    private boolean isFrom = true;


    private CalendarManager manager;

    private TextView mTvTipCity;
    private LinearLayout mLlReload;

    /**
     * Binds the layout, starts location, builds the city dialog, the calendar and the history
     * rows, and then wires every click. The from and to clicks use gridview, mLlReload, mTvTipCity
     * and showCitychooseDialog, so initCitychoose must run before those listeners can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //2.加载布局
        View view = inflater.inflate(R.layout.fragment_bus, container, false);
        //3.初始化相关组件
        check = (RelativeLayout) view.findViewById(R.id.gridlayout5);
        bus1 = (Button) view.findViewById(R.id.bus1);
        bus2 = (Button) view.findViewById(R.id.bus2);
        way1 = (GridLayout) view.findViewById(R.id.gridlayout1);
        way2 = (GridLayout) view.findViewById(R.id.gridlayout2);
        h1 = (GridLayout) view.findViewById(R.id.gridlayout6);
        h2 = (GridLayout) view.findViewById(R.id.gridlayout7);
        h3 = (GridLayout) view.findViewById(R.id.gridlayout8);
        from = (TextView) view.findViewById(R.id.from);
        to = (TextView) view.findViewById(R.id.to);
        date = (TextView) view.findViewById(R.id.data);
        tip = (ImageView) view.findViewById(R.id.pic);
        tip2 = (ImageView) view.findViewById(R.id.pic2);
        gridlayout4 = (RelativeLayout) view.findViewById(R.id.gridlayout4);
        h1_1 = (TextView) view.findViewById(R.id.h_1);
        h1_2 = (TextView) view.findViewById(R.id.h_11);
        h2_1 = (TextView) view.findViewById(R.id.h_21);
        h2_2 = (TextView) view.findViewById(R.id.h_22);
        h3_1 = (TextView) view.findViewById(R.id.h_31);
        h3_2 = (TextView) view.findViewById(R.id.h_32);
        way1_1 = (TextView) view.findViewById(R.id.way1_1);
        way1_2 = (TextView) view.findViewById(R.id.way1_2);
        way2_1 = (TextView) view.findViewById(R.id.way2_1);
        way2_2 = (TextView) view.findViewById(R.id.way2_2);
        System.gc();

        // Location is requested first and the listener set afterwards. Each reported city, minus
        // its last character, becomes currentCity and the city for the recommendation query; for
        // example, "ABC" becomes "AB".
        BaiduLocation.getLocation(getActivity().getApplicationContext());
        BaiduLocation.setMyLocationListener(new BaiduLocation.MyLocationListener() {
            @Override
            public void myLocatin(double mylongitude, double mylatitude, String city,
                                  String street) {
                Log.d("baidulocation", "mylongitude=" + mylongitude + ",mylatitude="
                        + mylatitude + ",city=" + city + ",street=" + street);
                currentCity = city.substring(0, city.length() - 1);
                getRecommendSchedule(currentCity);

            }
        });

        // initCalendar creates the manager that the gridlayout4 click shows, and it sets the
        // default schDate to today before any search can start.
        initCitychoose();
        initCalendar();


        initHistory();

        //4.监听事件
        check.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A search needs both selected rows to carry a city name. Otherwise a toast asks
                // for the missing departure or arrival city, and nothing is saved or opened.
                if (nowSelectedStartCity != null && nowSelectedStartCity.getCityName() != null) {
                    if (nowSelectedEndCity != null && nowSelectedEndCity.getCityName() != null) {
                        // History entries are stored as "start-end". setHistory later splits them
                        // on '-' into the two labels of a row.
                        String newhis = nowSelectedStartCity.getCityName() + '-' + nowSelectedEndCity.getCityName();
                        String his1 = null;
                        String his2 = null;
                        String his3 = null;
                        byte[] b;
                        // Each of the three slots is read as bytes, and a null result means that
                        // slot is empty.
                        b = DBManager.select(getActivity(), "history1");
                        if (b != null) {

                            his1 = new String(b);
                        }
                        b = DBManager.select(getActivity(), "history2");
                        if (b != null) {

                            his2 = new String(b);
                        }
                        b = DBManager.select(getActivity(), "history3");
                        if (b != null) {

                            his3 = new String(b);
                        }

                        // With all three slots full, the list is kept in most-recently-used order.
                        // For [A,B,C]: searching A leaves it unchanged, B gives [B,A,C], C gives
                        // [C,A,B], and a new D gives [D,A,B], dropping C.
                        if (his1 != null && his2 != null && his3 != null) {
                            if (!his1.equals(newhis)) {

                                if (his2.equals(newhis)) {
                                    String t = his1;
                                    his1 = his2;
                                    his2 = t;
                                } else if (his3.equals(newhis)) {
                                    String t = his3;
                                    his3 = his2;
                                    his2 = his1;
                                    his1 = t;
                                } else {
                                    his3 = his2;
                                    his2 = his1;
                                    his1 = newhis;
                                }
                            }

                        } else if (his1 == null) {
                            his1 = newhis;

                        } else if (his2 == null) {
                            if (!his1.equals(newhis)) {
                                his2 = his1;
                                his1 = newhis;
                            }

                        } else if (his3 == null) {
                            if (!his1.equals(newhis)) {
                                if (his2.equals(newhis)) {

                                    String t = his1;


                                    his1 = his2;
                                    his2 = t;
                                } else {
                                    his3 = his2;
                                    his2 = his1;
                                    his1 = newhis;
                                }

                            }
                        }
                        // Only non-null slots are written back, so an empty slot stays empty.
                        // setHistory then redraws the rows from the stored values.
                        if (his1 != null)
                            DBManager.Insert(getActivity(), "history1", his1.getBytes());
                        if (his2 != null)
                            DBManager.Insert(getActivity(), "history2", his2.getBytes());
                        if (his3 != null)
                            DBManager.Insert(getActivity(), "history3", his3.getBytes());
                        setHistory();
                        // Passes both city codes and names plus the yyyyMMdd date, with an empty
                        // startStation.
                        Intent intent = new Intent(getActivity(), TicketActivity.class);
                        intent.putExtra("startCityCode", nowSelectedStartCity.getCityCode());
                        intent.putExtra("startCityName", nowSelectedStartCity.getCityName());
                        intent.putExtra("endCityCode", nowSelectedEndCity.getCityCode());
                        intent.putExtra("endCityName", nowSelectedEndCity.getCityName());
                        intent.putExtra("schDate", schDate);
                        intent.putExtra("startStation", "");
                        startActivity(intent);
                    } else {
                        ToastUtils.showTextToast(getContext(), "请选择到达城市");
                    }
                } else {
                    ToastUtils.showTextToast(getContext(), "请选择出发城市");
                }
            }
        });
        //完成两个界面的切换动画
        tip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The swap passes the current arrival text as the new start and the departure text
                // as the new end. The arrow turns 0→180 or 180→0 depending on change.
                if (nowSelectedStartCity != null && nowSelectedEndCity != null) {
                    if (change) {
                        change = false;
                        AnimationUtil.setImageKaton(tip, 0, 180);
                    } else {
                        change = true;
                        AnimationUtil.setImageKaton(tip, 180, 0);
                    }
                    changeFromTo(to.getText().toString(), from.getText().toString());

                }

            }
        });
        // Opens the calendar and spins tip2 through a full turn.
        gridlayout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.show();
                AnimationUtil.setImageKaton(tip2, 0, 360);
            }

        });
        // A recommended route fills both fields, and changeFromTo resolves the names against the
        // loaded lists.
        way1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeFromTo(way1_1.getText().toString(), way1_2.getText().toString());
            }
        });
        way2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFromTo(way2_1.getText().toString(), way2_2.getText().toString());
            }
        });
        //页面弹出
        from.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilds the start adapter with the current start and end names and the flag
                // true, then shows the reload row when there is no start list to display.
                isFrom = true;
                mTvTipCity.setText("选择出发城市");
                startAdapter = new ChooseCityGridAdapter(getContext(), startCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), true, BusFragment.this);
                gridview.setAdapter(startAdapter);
                if (startCityList == null || startCityList.size() == 0) {
                    mLlReload.setVisibility(View.VISIBLE);
                } else {
                    mLlReload.setVisibility(View.GONE);
                }

                showCitychooseDialog.show();
            }
        });
        to.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the departure click, but for the end list, with the flag false;
                // isFrom=false makes later network refreshes keep the end adapter.
                isFrom = false;
                mTvTipCity.setText("选择到达城市");
                endAdapter = new ChooseCityGridAdapter(getContext(), endCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), false, BusFragment.this);
                gridview.setAdapter(endAdapter);
                if (endCityList == null || endCityList.size() == 0) {
                    mLlReload.setVisibility(View.VISIBLE);
                } else {
                    mLlReload.setVisibility(View.GONE);
                }
                showCitychooseDialog.show();
            }
        });
        return view;
    }

    /**
     * Queries recommended routes for a city name. On success, the first two rows fill way1 and
     * way2; row 0 also sets the start city through getStartCity. A failed or empty response hides
     * both routes. If only one row comes back, way2 keeps its earlier visibility.
     */
    private void getRecommendSchedule(String cityname) {
        Log.d("baidulocation", "cityname=" + cityname);
        ScheduleNetHelper scheduleNetHelper = new ScheduleNetHelper(getActivity());
        scheduleNetHelper.setListener(new BaseNetHelper.OnFinishListener<QueryRecommendScheduleResponse>() {
            @Override
            public void onResult(QueryRecommendScheduleResponse reqponse, boolean isSuccess) {
                if (isSuccess && reqponse.isSuccess()) {

                    List<QueryRecommendLinesData> rows = reqponse.getData().getRows();
                    if (rows != null && rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            if (i == 0) {
                                way1_1.setText(rows.get(i).getStartCityName());
                                // getStartCity falls back to the current selection when the name
                                // is not in startCityList, so the from field shows that
                                // selection's name rather than the recommended one.
                                nowSelectedStartCity = getStartCity(rows.get(i).getStartCityName());
                                from.setText(nowSelectedStartCity.getCityName());
                                AnimationUtil.setViewAlpha(getActivity(), from, 1);
                                way1_2.setText(rows.get(i).getEndCityName());
                                way1.setVisibility(View.VISIBLE);
                            } else if (i == 1) {
                                way2_1.setText(rows.get(i).getStartCityName());
                                way2_2.setText(rows.get(i).getEndCityName());
                                way2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        way1.setVisibility(View.GONE);
                        way2.setVisibility(View.GONE);
                    }
                } else {
                    way1.setVisibility(View.GONE);
                    way2.setVisibility(View.GONE);
                }
            }
        });
        QueryRecommendScheduleRequest request = new QueryRecommendScheduleRequest();
        request.setCityName(cityname);
        scheduleNetHelper.queryRecommendSchedule(request);
    }

    //更新历史信息
    public void setHistory() {
        h1.setVisibility(View.GONE);
        h2.setVisibility(View.GONE);
        h3.setVisibility(View.GONE);
        byte[] history = DBManager.select(getActivity(), "history1");
        String[] strs;
        if (history != null) {
            strs = new String(history).split("-");
            h1_1.setText(strs[0]);
            try {
                h1_2.setText(strs[1]);
            } catch (Exception e) {
                System.out.println(e);
            }
            h1.setVisibility(View.VISIBLE);
        }
        history = DBManager.select(getActivity(), "history2");
        if (history != null) {
            strs = new String(history).split("-");
            h2_1.setText(strs[0]);
            try {
                h2_2.setText(strs[1]);
            } catch (Exception e) {
                System.out.println(e);
            }
            h2.setVisibility(View.VISIBLE);
        }
        history = DBManager.select(getActivity(), "history3");
        if (history != null) {
            strs = new String(history).split("-");
            h3_1.setText(strs[0]);
            try {
                h3_2.setText(strs[1]);
            } catch (Exception e) {
                System.out.println(e);
            }
            h3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the stored history, then makes each row fill the departure and arrival fields with its
     * two labels.
     */
    private void initHistory() {
        //获得历史信息
        setHistory();
        //点击历史记录时填入对应的出发地和目的地
        h1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFromTo(h1_1.getText().toString(), h1_2.getText().toString());

            }
        });
        h2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFromTo(h2_1.getText().toString(), h2_2.getText().toString());

            }
        });
        h3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFromTo(h3_1.getText().toString(), h3_2.getText().toString());

            }
        });
    }

    /**
     * Search date as yyyyMMdd. initCalendar sets it to today's value, and each valid calendar pick
     * replaces it.
     */
    private String schDate;

    /**
     * Only the dates from today to the value from getSevenAfter can be chosen. weekMap maps
     * weekday 1 to 日 through 7 to 六, so weekday 2 gives the label 周一.
     */
    private void initCalendar() {
        //日历选择
        manager = new CalendarManager(getActivity());

        Map weekMap = new HashMap<>();
        weekMap.put(1, "日");
        weekMap.put(2, "一");
        weekMap.put(3, "二");
        weekMap.put(4, "三");
        weekMap.put(5, "四");
        weekMap.put(6, "五");
        weekMap.put(7, "六");
        manager.setUsableDays(manager.getTodayData(), getSevenAfter(manager.getTodayData()));
        manager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue,
                                       int gapToday, int weekday) {
                // Picks flagged overdue only raise a toast and leave schDate and the label
                // unchanged.
                if (overdue) {
                    ToastUtils.showTextToast(getContext(), "该日期不能选哦");
                } else {
                    String monthStr, dayStr;
                    if (month < 10) {
                        monthStr = "0" + month;
                    } else {
                        monthStr = month + "";
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = day + "";
                    }
                    // schDate is yyyyMMdd with zero-padded month and day. For example, month 3 and
                    // day 7 give the year followed by "0307". It is passed to TicketActivity as
                    // schDate.
                    schDate = year + monthStr + dayStr;
                    // A gap of 0 days is labelled 今天 and 1 day 明天; any later date shows its
                    // weekday from weekMap.
                    if (gapToday == 0) {
                        date.setText(year + "-" + monthStr + "-" + dayStr + " 今天");
                    } else if (gapToday == 1) {
                        date.setText(year + "-" + monthStr + "-" + dayStr + " 明天");
                    } else {
                        date.setText(year + "-" + monthStr + "-" + dayStr + " 周" + weekMap.get(weekday));
                    }
                }
            }
        });
        date.setText(manager.getTodayString());
        schDate = manager.getTodayData();
    }

    /**
     * Splits the yyyyMMdd string into year (characters 0–3), month (4–5) and day (6–7) as integers
     * for the manager.
     */
    private String getSevenAfter(String todayData) {
        int gyear = Integer.parseInt(todayData.subSequence(0, 4).toString());
        int gmonth = Integer.parseInt(todayData.substring(4, 6).toString());
        int gday = Integer.parseInt(todayData.substring(6, 8).toString());
        return manager.getSevenAfter(gyear, gmonth, gday);
    }

    //设置始发地和目的地
    private void changeFromTo(String from, String to) {
        this.from.setText(from);
        this.to.setText(to);
        this.nowSelectedStartCity = getStartCity(from);
        this.nowSelectedEndCity = getEndCity(to);
        AnimationUtil.setViewAlpha(getActivity(), this.to, 1);
        AnimationUtil.setViewAlpha(getActivity(), this.from, 1);
    }

    /**
     * Linear search for an exact name match. When the list has not loaded yet, it shows a network
     * toast, and in every no-match case it returns the current selection unchanged.
     */
    private QueryCityDataRows getStartCity(String cityname) {
        if (startCityList != null) {
            for (int i = 0; i < startCityList.size(); i++) {
                if (startCityList.get(i).getCityName().equals(cityname)) {
                    return startCityList.get(i);
                }
            }
        } else {
            ToastUtils.showTextToast(getContext(), "请检查你的网络");
            return nowSelectedStartCity;
        }

        return nowSelectedStartCity;
    }

    /**
     * Same search over the end list, but with no toast when the list is missing.
     */
    private QueryCityDataRows getEndCity(String cityname) {
        if (endCityList != null) {
            for (int i = 0; i < endCityList.size(); i++) {
                if (endCityList.get(i).getCityName().equals(cityname)) {
                    return endCityList.get(i);
                }
            }
        } else {
            return nowSelectedEndCity;
        }

        return nowSelectedEndCity;
    }

    /**
     * Both start as new rows rather than null, so the adapters and the click handlers can call
     * getCityName right away. The search click proceeds only once both names are non-null.
     */
    private QueryCityDataRows nowSelectedStartCity = new QueryCityDataRows();
    private QueryCityDataRows nowSelectedEndCity = new QueryCityDataRows();

    /**
     * Closes the city dialog 100 ms after a city is selected.
     */
    private Handler mHandler;

    private Dialog showCitychooseDialog = null;

    /**
     * Starts the city list queries, then builds the dialog around a single grid shared by the
     * start and end adapters. The reload row is shown while the start list is empty.
     */
    private void initCitychoose() {
        updateStartAndEnd();

        //初始化
        View thsview = View.inflate(getActivity(), R.layout.dialog_choose_city, null);
        mLlReload = (LinearLayout) thsview.findViewById(R.id.ll_reload);
        mLlReload.setVisibility(View.GONE);
        //选择城市
        gridview = (GridView) thsview.findViewById(R.id.gridview);
        mTvTipCity = (TextView) thsview.findViewById(R.id.tv_tipcity);
        startAdapter = new ChooseCityGridAdapter(getContext(), startCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), true, this);
        endAdapter = new ChooseCityGridAdapter(getContext(), endCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), false, this);
        gridview.setAdapter(startAdapter);
        if (startCityList == null || startCityList.size() == 0) {
            mLlReload.setVisibility(View.VISIBLE);
        } else {
            mLlReload.setVisibility(View.GONE);
        }


        showCitychooseDialog = new Dialog(getActivity());

        showCitychooseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showCitychooseDialog.setContentView(thsview);
        showCitychooseDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        // Makes the dialog window background transparent so only the inflated layout's own
        // background shows.
        showCitychooseDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The reload row requests both city lists and the recommendation again.
        mLlReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStartAndEnd();
                getRecommendSchedule(currentCity);
            }
        });
        // 选中城市后延时关闭选择对话框
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showCitychooseDialog.dismiss();
            }
        };
    }

    /**
     * Sends two independent requests, one for end cities and one for start cities. Each success
     * stores its list and refreshes the grid; a failure keeps the previous list.
     */
    private void updateStartAndEnd() {
        System.gc();
        BaseDataNetHelper queryEndHelper = new BaseDataNetHelper(getActivity());
        queryEndHelper.setListener(new BaseNetHelper.OnFinishListener<QueryCityResponse>() {
            @Override
            public void onResult(QueryCityResponse reqponse, boolean isSuccess) {
                if (isSuccess && reqponse.isSuccess()) {
                    endCityList = reqponse.getData().getRows();
                    if (endCityList != null)
                        updateChooseCity();
                }
            }
        });
        queryEndHelper.queryEndCity(new QueryCityRequest());

        BaseDataNetHelper queryStartHelper = new BaseDataNetHelper(getActivity());
        queryStartHelper.setListener(new BaseNetHelper.OnFinishListener<QueryCityResponse>() {
            @Override
            public void onResult(QueryCityResponse reqponse, boolean isSuccess) {
                if (isSuccess && reqponse.isSuccess()) {
                    startCityList = reqponse.getData().getRows();
                    if (startCityList != null)
                        updateChooseCity();
                }
            }
        });
        queryStartHelper.queryStartCity(new QueryCityRequest());
        System.gc();
    }

    /**
     * Rebuilds both adapters with the current selections and shows the one that matches isFrom.
     * The reload row appears when that side's list is null or empty.
     */
    private void updateChooseCity() {
        startAdapter = new ChooseCityGridAdapter(getContext(), startCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), true, this);
        endAdapter = new ChooseCityGridAdapter(getContext(), endCityList, nowSelectedStartCity.getCityName(), nowSelectedEndCity.getCityName(), false, this);
        if (isFrom) {
            gridview.setAdapter(startAdapter);
            if (startCityList != null && startCityList.size() > 0) {
                mLlReload.setVisibility(View.GONE);
            } else {
                mLlReload.setVisibility(View.VISIBLE);
            }
        } else {
            gridview.setAdapter(endAdapter);
            if (endCityList != null && endCityList.size() > 0) {
                mLlReload.setVisibility(View.GONE);
            } else {
                mLlReload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A pick counts only with a real index (not -1) whose row name equals the reported city. The
     * start row is then resolved, the dialog is scheduled to close after 100 ms, and the from
     * field is updated.
     */
    @Override
    public void onSelectStartCity(String city, int index) {
        if (city != null && index != -1) {
            if (city.equals(startCityList.get(index).getCityName())) {
                nowSelectedStartCity = getStartCity(city);
                mHandler.sendEmptyMessageDelayed(0, 100);
                from.setText(nowSelectedStartCity.getCityName());
                AnimationUtil.setViewAlpha(getActivity(), from, 1);
            }
        }

    }

    /**
     * Mirror of onSelectStartCity for the arrival side, checked against endCityList and writing to
     * the to field.
     */
    @Override
    public void onSelectEndCity(String city, int index) {
        if (city != null && index != -1) {
            if (city.equals(endCityList.get(index).getCityName())) {
                nowSelectedEndCity = getEndCity(city);
                mHandler.sendEmptyMessageDelayed(0, 100);
                to.setText(nowSelectedEndCity.getCityName());
                AnimationUtil.setViewAlpha(getActivity(), to, 1);
            }
        }

    }
}
