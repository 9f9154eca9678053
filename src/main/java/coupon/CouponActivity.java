/*
 * Shows a coupon selection screen. onCreate sets up the title bar, finds the ListView, fills the
 * shared list with ten hard-coded coupon rows through addList, and then calls updateList to wrap
 * that list in MySimpleAdapter and attach it. The adapter binds each row map's eight keys to eight
 * TextViews in list_coupon and greys a row whose state is 已过期. Tapping a row toggles a check
 * image, and the choice is remembered per position in a boolean array. Rows must be added before
 * updateList, because the adapter sizes that array only once, when it is built.
 */
package coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import cn.cyvomex.zhongchengbus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.TopTitle;

/**
 * 选择优惠券页面
 */
public class CouponActivity extends BaseActivity {

    private TopTitle toptitle;

    private ListView listView;
    /**
     * Backing rows, handed to the adapter by reference. Each map holds the eight keys that addList
     * writes and that updateList's from array reads.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Stays null until updateList builds the adapter.
     */
    private MySimpleAdapter simpleAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // initListView must run before updateList, which dereferences listView.
        initTitle();
        initListView();

        // Sample rows. The sixth argument is the state, and four of these ten rows carry 已过期, so
        // the adapter draws them grey.
        addList("100", "满500使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "已过期", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "已过期", "有效期：16-03-02至16-03-23", "￥");
        addList("100", "满500使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "已过期", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "可用", "有效期：16-03-02至16-03-23", "￥");
        addList("50", "满50使用", "示例巴士集团", "适用线路：所有", "每次适用1张，仅适用于班车车票", "已过期", "有效期：16-03-02至16-03-23", "￥");

        // Runs only after every addList call, so the adapter's tap-state array gets one slot per
        // row, which is ten here.
        updateList();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.coupon, menu);
        return true;
    }

    public void initTitle() {
        toptitle = (TopTitle) findViewById(R.id.toptitle);
        toptitle.setTitle("优惠卷");
        // The title bar is one twelfth of the display height; for example, a 1920-pixel-tall
        // display gives 160.
        toptitle.setHight(this.getWindowManager().getDefaultDisplay().getHeight() / 12);
        toptitle.setTitleTextColor(Color.parseColor("#000000"));

        toptitle.setLeftImage(R.drawable.pic_10);
        toptitle.setRightImage(R.drawable.pic_coupon_righticon);
        toptitle.setRightButtonSize(15, 15);
        toptitle.setRightButtonVisibility(true);

        toptitle.setRight2IconVisibility(View.VISIBLE);
        toptitle.setRight2Text("使用规则");
        toptitle.setRight2TextColor(Color.parseColor("#999999"));
        toptitle.setRight2TextSize(14);


        toptitle.setTitleTextSize(20.0F);
        toptitle.setBackground(Color.parseColor("#ffffff"));


        // Only the left button acts: it closes this screen. The right-button callback is empty.
        toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

            @Override
            public void rightClick(String titleString) {
            }

            @Override
            public void leftClick(String titleString) {
                finish();
            }
        });
    }

    //设置ListView
    private void initListView() {
        listView = (ListView) findViewById(R.id.list);
    }

    public void updateList() {
        // from and to are parallel arrays: from[j] is the map key whose value goes into the view
        // with id to[j], for example "state" into tv_list_coupon_state. Both arrays must keep the
        // same length and order.
        simpleAdapter = new MySimpleAdapter(this, list, R.layout.list_coupon,
                new String[]{"discount", "discounttip", "tip1", "tip2", "tip3", "state", "time", "m"},
                new int[]{R.id.tv_list_coupon_discount, R.id.tv_list_coupon_discounttip, R.id.tv_list_coupon_tip1,
                        R.id.tv_list_coupon_tip2, R.id.tv_list_coupon_tip3, R.id.tv_list_coupon_state, R.id.tv_list_coupon_time, R.id.tv_list_coupon_m});
        listView.setAdapter(simpleAdapter);
    }

    /**
     * Appends one row map with fixed keys that must match the from array in updateList.
     */
    public void addList(String discount, String discounttip, String tip1, String tip2, String tip3, String state, String time, String m) {

        Map<String, String> map = new HashMap<>();
        map.put("discount", discount);
        map.put("discounttip", discounttip);
        map.put("tip1", tip1);
        map.put("tip2", tip2);
        map.put("tip3", tip3);
        map.put("state", state);
        map.put("time", time);
        map.put("m", m);
        list.add(map);
    }

    /**
     * 自己的ListView的Adapter
     */
    private class MySimpleAdapter extends BaseAdapter {

        private List<? extends Map<String, String>> data;
        private int resource;
        private String[] from;
        private int[] to;
        private Context context;

        /**
         * One selected flag per row, indexed by list position. It is sized from data.size() in the
         * constructor and never resized.
         */
        private boolean[] isClick;

        public MySimpleAdapter(Context context, List<? extends Map<String, String>> data,
                               int resource, String[] from, int[] to) {
            this.resource = resource;
            this.context = context;
            this.from = from;
            this.to = to;
            this.data = data;
            isClick = new boolean[data.size()];
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;

            // Reuses a recycled row view when one is offered and inflates list_coupon only when
            // none is.
            if (convertView == null) {
                view = View.inflate(context, resource, null);
            } else {
                view = convertView;
            }

            for (int j = 0; j < from.length; j++) {
                // findViewById returns null for an id missing from the layout, and null fails
                // instanceof, so such ids are skipped rather than cast.
                if (view.findViewById(to[j]) instanceof TextView) {
                    if (data.size() > position || position == 0) {
                        String string = data.get(position).get(from[j]);
                        TextView textView = (TextView) view.findViewById(to[j]);
                        textView.setText(string);


                        // Every row needs a state value, since a missing one makes this comparison
                        // throw. An expired row greys all of its text fields; otherwise each field
                        // gets its usable colour back, as a reused row view may be grey.
                        if (data.get(position).get("state").equals("已过期")) {
                            textView.setTextColor(Color.parseColor("#999999"));
                        } else if (to[j] == R.id.tv_list_coupon_discount
                                || to[j] == R.id.tv_list_coupon_m) {
                            textView.setTextColor(Color.parseColor("#ff4000"));
                        } else if (to[j] == R.id.tv_list_coupon_tip1) {
                            textView.setTextColor(Color.parseColor("#333333"));
                        } else {
                            textView.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
            }

            // Visibility is reset from isClick on every bind, because a recycled view still shows
            // the previous row's check state.
            final ImageView imageView = (ImageView) view.findViewById(R.id.img_list_coupon_ok);
            if (isClick[position]) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on each bind and captures this position and this
            // row's image. It flips the image and isClick together so that both stay in step.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageView.getVisibility() == View.GONE) {
                        imageView.setVisibility(View.VISIBLE);
                        isClick[position] = true;
                    } else {
                        imageView.setVisibility(View.GONE);
                        isClick[position] = false;
                    }
                }
            });
            return view;
        }
    }

}
