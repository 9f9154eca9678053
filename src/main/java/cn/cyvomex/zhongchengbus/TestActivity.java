/*
 * Activity for trying single features by hand: onCreate builds a three-button dialog and then logs
 * a Calendar day-gap calculation. The public methods taking a View have the signature that layout
 * onClick handlers use, and add() opens the dialog built in onCreate.
 */
package cn.cyvomex.zhongchengbus;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import database.DBManager;

import java.util.Calendar;

import model.User;

import view.AnyQuestionBtnDialog;

public class TestActivity extends Activity{
	/**
	 * 该activity单一用于测试某功能
	 */
	private DBManager mgr;
	private ListView listView;
	AnyQuestionBtnDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);
		dialog = new AnyQuestionBtnDialog(this, new String[] { "update", "delete", "query" }, null);
		dialog.setOnBtnItemClickListener(new AnyQuestionBtnDialog.OnBtnItemClickListener() {
			@Override
			public void onItemClick(int position, String btnText) {
				// Every button only closes the dialog; position and text are ignored.
				dialog.dismiss();
			}
		});
		
		//计算日
		Calendar instance = Calendar.getInstance();
		// Calendar months are zero-based, so these two set calls are two days apart; the
		// millisecond field left by getInstance is the same in both and cancels in the difference.
		instance.set(2016, 0,30, 0, 0, 0);
		long time1 = instance.getTime().getTime();
		Log.d("gap", "time1="+time1);
		
		instance.set(2016, 1,1, 0, 0, 0);
		long time2 = instance.getTime().getTime();
		Log.d("gap", "time2="+time2);
		
		Log.d("gap", "time2-time1="+(time2-time1));
		
		// 172800000 ms divided by 86400000 gives 2 in a time zone with no clock change between the
		// two instants; integer division drops any remainder.
		Log.d("gap", "time2-time1="+(time2-time1)/(24*60*60*1000));
		
		
	}

	public void exc(View v) {
		
	}

	public void add(View v) {
		dialog.show();
	}

	public void update(View v) {
		User person = new User();

		person.setUser_name("testuser");
		person.setUser_mobile("13800000001");

	}

	public void delete(View view) {
		User person = new User();
		person.setUser_mobile("13800000002");
	}

	public void query(View view) {
		
	}

	public void queryTheCursor(View view) {
	
	}

}
