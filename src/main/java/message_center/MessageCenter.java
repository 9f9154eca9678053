package message_center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import base.BaseActivity;

import cn.cyvomex.zhongchengbus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.AnyQuestionBtnDialog;
import view.TopTitle;

public class MessageCenter extends BaseActivity{
    
	private TopTitle toptitle;
	private ListView listView;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private SimpleAdapter simpleAdapter = null;
	private AnyQuestionBtnDialog dialog,rowDialog;
	/**
	 * This list and the five below are indexed by row position, in step with list; every removal
	 * must hit all of them at the same index.
	 */
	private ArrayList<TextView> redsList = new ArrayList<TextView>();
	private ArrayList<TextView> detailList = new ArrayList<TextView>();
	/**
	 * Row flags are kept as the strings "true" and "false", and code compares them by text.
	 */
	private ArrayList<String> isRead = new ArrayList<String>();
	private ArrayList<CheckBox> checkBoxList = new ArrayList<CheckBox>();
	private ArrayList<String> ischeck = new ArrayList<String>();
	private boolean checkboxIsShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		initTitle();
		initListView();
		// Runs after initListView has filled list, so isRead and ischeck get one "false" entry per
		// row: all rows start unread and unchecked.
		for (int i = 0; i < list.size(); i++) {
			isRead.add("false");
			ischeck.add("false");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_center, menu);
		return true;
	}

	/**
	 * Builds a new adapter on each call, so every visible row is drawn again and its cached views
	 * are replaced.
	 */
	public void updateList() {
		simpleAdapter = new MySimpleAdapter(this, list, R.layout.message_center_list, new String[] { "title",
				"time", "detail" }, new int[] { R.id.title, R.id.time, R.id.detail });
		listView.setAdapter(simpleAdapter);
	}
	public void addList(String title, String time, String detail) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("time", time);
		map.put("detail", detail);
		list.add(map);
	}

	public void initTitle(){
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("消息中心");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightImage(R.drawable.ic_74);
		// Title bar height is one twelfth of the display height, for example 1920 / 12 = 160 px.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight()/12);
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {
			
			@Override
			public void rightClick(String titleString) {
				// A right label of "删除" means checkbox mode is on, so this deletes the checked
				// rows. Otherwise the click opens the menu dialog.
				if(toptitle.getRightText().equals("删除")) {
					for(int i=0;i<checkBoxList.size();i++) {
						checkBoxList.get(i).setVisibility(View.GONE);
					}
					checkboxIsShow = false;
					for(int i=0;i<ischeck.size();i++) {
						if(ischeck.get(i).equals("true")) {
							list.remove(i);
							isRead.remove(i);
							redsList.remove(i);
							detailList.remove(i);
							ischeck.remove(i);
							checkBoxList.remove(i);
							// Removing shifts the next entry down into index i, so step back and
							// check that index again.
							i--;
						}
					}
					updateList();
					toptitle.setLeftImage(R.drawable.pic_10);
					toptitle.setRightImage(R.drawable.ic_74);
					
				}else {
					dialog.show();
				}
			}
			
			@Override
			public void leftClick(String titleString) {
				// A left label of "取消" leaves checkbox mode without deleting anything. Otherwise
				// it closes the screen.
				if(toptitle.getLeftText().equals("取消")) {
					for(int i=0;i<checkBoxList.size();i++) {
						checkBoxList.get(i).setVisibility(View.GONE);
					}
					checkboxIsShow = false;
					toptitle.setLeftImage(R.drawable.pic_10);
					toptitle.setRightImage(R.drawable.ic_74);
				}else {
					finish();
				}
			}
		});
		
		String[] texts = {"全部标记为已读","删除"};
		int[] colors = {Color.parseColor("#0a9ee0"),Color.parseColor("#ff4000")};
		dialog = new AnyQuestionBtnDialog(MessageCenter.this, texts, colors);
		dialog.setOnBtnItemClickListener(new AnyQuestionBtnDialog.OnBtnItemClickListener() {
			
			@Override
			public void onItemClick(int id,String string) {
				dialog.dismiss();
				if(string.equals("删除")) {
					
					for(int i=0;i<checkBoxList.size();i++) {
						checkBoxList.get(i).setVisibility(View.VISIBLE);
					}
					checkboxIsShow = true;
					toptitle.setRightText("删除");
					toptitle.setLeftText("取消");
					
				}else {
					for (int i = 0; i < isRead.size(); i++) {
						// redsList only holds views for rows the adapter has already drawn, so it
						// can be shorter than isRead; the flag is still set for every row.
						if(i<redsList.size()) {
							redsList.get(i).setBackgroundDrawable(null);
						}
						isRead.set(i, "true");
					}
				}
			}
		});
		
		String[] rowTexts = {"标记为已读","删除"};
		int[] rowColors = {Color.parseColor("#0a9ee0"),Color.parseColor("#ff4000")};
		rowDialog = new AnyQuestionBtnDialog(MessageCenter.this, rowTexts, rowColors);
		rowDialog.setOnBtnItemClickListener(new AnyQuestionBtnDialog.OnBtnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(int id,String string) {
				rowDialog.dismiss();
				if(string.equals("删除")) {
					// Removes the row at the long-pressed index from every per-row list, then
					// rebuilds the adapter.
					list.remove(rowDialog.position);
					isRead.remove(rowDialog.position);
					redsList.remove(rowDialog.position);
					detailList.remove(rowDialog.position);
					ischeck.remove(rowDialog.position);
					checkBoxList.remove(rowDialog.position);
					updateList();
				}else {
					redsList.get(rowDialog.position).setBackgroundDrawable(null);
					isRead.set(rowDialog.position, "true");
				}
			}
		});
	}
	
	public void initListView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView detail = detailList.get(position);
				// Tapping a row toggles between two lines and an effectively unlimited 1000 lines.
				// It also marks the row as read.
				if (detail.getMaxLines()<=2) {
					detail.setMaxLines(1000);
				}else {
					detail.setMaxLines(2);
				}
				redsList.get(position).setBackgroundDrawable(null);
				isRead.set(position, "true");
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Keeps the long-pressed position on rowDialog so its mark and delete handlers act
				// on that row. Returning true consumes the press.
				rowDialog.position = position;
				rowDialog.show();
				return true;
			}
		});
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		addList("消息标题", "2015-12-15/16:41", "详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容详细内容");
		updateList();
	}
	
	private class MySimpleAdapter extends SimpleAdapter {

		private int resource;
		private Context context;

		public MySimpleAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.resource = resource;
			this.context = context;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(context, resource, null);
			}
			convertView = super.getView(position, convertView, parent);
			
			TextView red = (TextView) convertView.findViewById(R.id.red);
			TextView detail = (TextView) convertView.findViewById(R.id.detail);
			CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			// With isRead still empty, every row shows the unread marker.
			if (isRead.size()>0&&isRead.get(position).equals("true")) {
				red.setBackgroundDrawable(null);
			}else {
				red.setBackgroundResource(R.drawable.red);
			}
			// Each row starts collapsed at two lines whenever it is drawn.
			detail.setMaxLines(2);
			checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ischeck.get(position).equals("false")) {
						ischeck.set(position, "true");
					}else {
						ischeck.set(position, "false");
					}
				}
			});
			if(checkboxIsShow) {
				checkbox.setVisibility(View.VISIBLE);
			}else {
				checkbox.setVisibility(View.GONE);
			}
			
			// The first view drawn for the next unseen position is appended; any other position
			// replaces the cached view. The cached views are what the title and dialog handlers
			// change directly.
			if(redsList.size()==position) { 
				redsList.add(red);
			}else {
				redsList.set(position,red);
			}
			
			if(detailList.size()==position) { 
				detailList.add(detail);
			}else {
				detailList.set(position,detail);
			}
			
			// Whenever a row is drawn, its check state comes from ischeck rather than from the
			// reused view.
			if(ischeck.get(position).equals("true")) {
				checkbox.setChecked(true);
			}else {
				checkbox.setChecked(false);
			}
			if(checkBoxList.size()==position ) { 
				checkBoxList.add(checkbox);
			}else {
				checkBoxList.set(position, checkbox);
			}
			
			
			return convertView;
		}
	}


}
