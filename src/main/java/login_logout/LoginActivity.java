/*
 * Runs phone-number login by SMS code. Text watchers on the phone and code fields set isPhoneNum
 * and isMatch, which gate the verify and confirm buttons. Verify sends an SMS request, keeps the
 * returned smsid and starts a one-second countdown driven by mHandler and theRun. Incoming SMS,
 * seen by a content observer and a broadcast receiver, fill the code field. Confirm sends smsid
 * and code for a token, stores the response under DBManager.TOKEN, logs the user in and finishes
 * with RESULT_OK. The countdown's elapsed seconds are saved in onDestroy and restored in onResume.
 */
package login_logout;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseConstant;
import base.BaseNetHelper;

import cn.cyvomex.zhongchengbus.R;
import cn.cyvomex.zhongchengbus.reciver.SMSBroadcastReceiver;
import cn.cyvomex.zhongchengbus.reciver.SMSContentObserver;

import com.google.gson.Gson;

import database.DBManager;

import java.util.Date;

import net_request.GetMobileTokenRequest;
import net_request.SendSmsRequest;

import net_response.GetMobileTokenResponse;
import net_response.SendSmsResponse;

import network.LoginNetHelper;

import tools.BaseUtils;

import view.TopTitle;

public class LoginActivity extends BaseActivity {

	private TopTitle toptitle;
	private Drawable okColor;
	private Drawable noColor;

	/**
	 * Opaque ARGB colours: white for an enabled button's text, light grey for a disabled one.
	 */
	private int okTextColor = 0xffffffff;
	private int noTextColor = 0xffcccccc;

	private EditText mEdtPhone;
	private EditText mEdtCheckCode;
	private TextView mTvCheck;
	private TextView mTvSure;
	
	/**
	 * Seconds elapsed in the current countdown; 0 means no countdown, which onResume relies on
	 * when deciding whether to restore one.
	 */
	private int number = 0;

	private Handler mHandler;
	private Runnable theRun;
	
	private String userPhoneNum = null; 

	private boolean isPhoneNum = false;
	private boolean isMatch = false;
	
	private String smsid = null;
	private String phonenumber=null;
	
	private SharedPreferences mSp;
	
	private SMSContentObserver observer;
	private SMSBroadcastReceiver receicer;

	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initToptile();
		initView();
		mEdtPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String phone = mEdtPhone.getText().toString();
				if (BaseUtils.isMobileNO(phone)) {
					mTvCheck.setTextColor(okTextColor);
					mTvCheck.setBackgroundDrawable(okColor);
					isPhoneNum = true;
					// Updated only for a valid number, so it keeps the last valid entry after the
					// field becomes invalid.
					userPhoneNum = phone;
				} else {
					mTvCheck.setTextColor(noTextColor);
					mTvCheck.setBackgroundDrawable(noColor);
					isPhoneNum = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mEdtCheckCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String code = mEdtCheckCode.getText().toString();
				// getText().toString() is never null, so the check comes down to length: any
				// non-empty code enables confirm, with no format check.
				if (code != null && code.length() > 0) {
					mTvSure.setTextColor(okTextColor);
					mTvSure.setBackgroundDrawable(okColor);
					isMatch = true;
				} else {
					mTvSure.setTextColor(noTextColor);
					mTvSure.setBackgroundDrawable(noColor);
					isMatch = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Any message resets the verify button to its ready state and cancels the pending tick,
		// ending the countdown early.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mTvCheck.setClickable(true);
				mTvCheck.setText("验证");
				mTvCheck.setTextColor(okTextColor);
				mTvCheck.setBackgroundDrawable(okColor);

				number = 0;
				mHandler.removeCallbacks(theRun);
				mTvCheck.setBackgroundDrawable(okColor);

				super.handleMessage(msg);
			}
		};

		// 60 秒倒计时，结束后恢复“验证”按钮
		theRun = new Runnable() {

			@Override
			public void run() {
				number++;
				// Shows the seconds left: number 1 shows 59 and number 59 shows 1.
				mTvCheck.setText((60 - (number % 60)) + "");
				// The next tick is queued before the end check so that removeCallbacks below can
				// cancel it; in the reverse order a tick would stay queued and the countdown would
				// restart.
				mHandler.postDelayed(this, 1000);
				if (number % 60 == 0) {
					mTvCheck.setClickable(true);
					mTvCheck.setText("验证");
					// The phone may have been edited during the countdown, so the button's look is
					// recomputed from the current text rather than assumed valid.
					String phone = mEdtPhone.getText().toString();
					if (BaseUtils.isMobileNO(phone)) {
						mTvCheck.setTextColor(okTextColor);
						mTvCheck.setBackgroundDrawable(okColor);
					} else {
						mTvCheck.setTextColor(noTextColor);
						mTvCheck.setBackgroundDrawable(noColor);
					}
					number = 0;
					mHandler.removeCallbacks(theRun);
				}
			}
		};

		mTvCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captured at click time; the confirm step and the stored login use this value
				// even if the field changes later.
				phonenumber = mEdtPhone.getText().toString();
				if (isPhoneNum) {
					// Disabling the button blocks repeat sends while the countdown runs; the
					// handler or the countdown's end makes it clickable again.
					mTvCheck.setClickable(false);
					
					LoginNetHelper getSms = new LoginNetHelper(LoginActivity.this);
					getSms.setListener(new BaseNetHelper.OnFinishListener<SendSmsResponse>() {

						@Override
						public void onResult(SendSmsResponse reqponse,
								boolean isSuccess) {
							// The confirm step needs this smsid. Until the response arrives, a
							// token request would carry null. A failed request stops the countdown,
							// so a new code can be requested.
							if (isSuccess && reqponse.isSuccess()) {
								smsid = reqponse.getData().getSmsId();
							} else {
								mHandler.sendEmptyMessage(0);
							}
						}
					});
					SendSmsRequest sendSmsRequest = new SendSmsRequest();
					sendSmsRequest.setMobile(phonenumber);
					sendSmsRequest.setType("1");
					getSms.sendSms(sendSmsRequest);
					mTvCheck.setTextColor(noTextColor);
					mTvCheck.setBackgroundDrawable(noColor);
					// post runs the first tick at once, so the label changes to 59 without a
					// one-second delay.
					mHandler.post(theRun);
				} else {
					Toast.makeText(LoginActivity.this, "手机号码错误",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mTvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMatch) {
						LoginNetHelper getToken = new LoginNetHelper(LoginActivity.this);
						getToken.setListener(new BaseNetHelper.OnFinishListener<GetMobileTokenResponse>() {
							
							@Override
							public void onResult(GetMobileTokenResponse reqponse,
									boolean isSuccess) {
								if(isSuccess && reqponse.isSuccess()){
									// The phone is put into the response data before serializing,
									// so the stored TOKEN record carries it.
									reqponse.getData().setPhone(phonenumber);
									// Insert adds a new row rather than replacing one, so each
									// login leaves another TOKEN row, and DBManager.select returns
									// whichever its cursor reads last.
									DBManager.Insert(LoginActivity.this.getApplicationContext(), DBManager.TOKEN, new Gson().toJson(reqponse).getBytes());
									
									BaseConstant.mUserManager.login(phonenumber, reqponse.getData().getAccessToken(), reqponse.getData().getExpiresSec());
									setResult(RESULT_OK,getIntent().putExtra("login", "true"));
									finish();
								}else{
									Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
								}
							}
						});
						GetMobileTokenRequest getMobileTokenRequest = new GetMobileTokenRequest();
						getMobileTokenRequest.setSmsId(smsid);
						getMobileTokenRequest.setSmsCode(mEdtCheckCode.getText().toString());
						getToken.getMobileToken(getMobileTokenRequest);
				} else {
					Toast.makeText(LoginActivity.this, "验证码错误",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		initContentObserver();
		initSMSBroadcast();
	}

	private void initView() {
		okColor = this.getResources().getDrawable(R.drawable.login_getcheckcode_bg);
		noColor = this.getResources().getDrawable(R.drawable.unuse_login_getcheckcode_bg);

		mEdtPhone = (EditText) findViewById(R.id.edt_phone);
		mEdtCheckCode = (EditText) findViewById(R.id.edt_checkcode);
		mTvCheck = (TextView) findViewById(R.id.tv_getcheckcode);
		mTvSure = (TextView) findViewById(R.id.tv_sure);

		mTvCheck.setTextColor(noTextColor);
		mTvCheck.setBackgroundDrawable(noColor);
		mTvSure.setTextColor(noTextColor);
		mTvSure.setBackgroundDrawable(noColor);
	}

	// 初始化标题栏
	private void initToptile() {
		toptitle = (TopTitle) findViewById(R.id.toptitle);
		toptitle.setTitle("验证手机登录");
		toptitle.setTitleTextColor(Color.parseColor("#000000"));
		toptitle.setLeftImage(R.drawable.pic_10);
		toptitle.setRightButtonVisibility(false);
		// Title bar height is one twelfth of the display height.
		toptitle.setHight(getWindowManager().getDefaultDisplay().getHeight()/12);
		toptitle.setTitleTextSize(20);
		toptitle.setBackground(Color.parseColor("#ffffff"));
		toptitle.setOnTitleClickListener(new TopTitle.onTitleClickListener() {

			@Override
			public void rightClick(String titleString) {

			}

			@Override
			public void leftClick(String titleString) {
				// A back click ends the screen with result code 404 instead of RESULT_OK, so the
				// caller can tell the user left without logging in.
				setResult(404);
				finish();
			}

		});
	}
	private void initContentObserver(){
		observer = new SMSContentObserver(this, mHandler);
		observer.setListener(new SMSContentObserver.OnChangetListener() {
			
			@Override
			public void onGet(String fromNum,String content) {
				mEdtCheckCode.setText(content);
				Log.d("testContentOb", "fromNum="+fromNum+" have find");
			}
		});
		getContentResolver().registerContentObserver(Uri.parse("content://sms"),  
				true, observer); 
	}
	
	private void initSMSBroadcast(){
		receicer = new SMSBroadcastReceiver();
		IntentFilter filter  = new IntentFilter(ACTION);  
		// Highest priority asks the system to deliver the SMS broadcast to this receiver before
		// lower-priority ones.
		filter.setPriority(Integer.MAX_VALUE);  
		registerReceiver(receicer, filter);  
		receicer.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
			
			@Override
			public void onReceived(String message) {
				mEdtCheckCode.setText(message);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receicer);
		getContentResolver().unregisterContentObserver(observer);
		// mSp is only assigned in onResume, so this relies on onResume having run first. The
		// elapsed count and the current time in seconds are saved together so onResume can work
		// out how long the screen was away.
		SharedPreferences.Editor e = mSp.edit();
		e.putInt("checktime", number);
		e.putInt("thentimestamp", (int) (new Date().getTime()/1000));
		e.commit();
		userPhoneNum = null;
		mHandler.removeCallbacks(theRun);
		// theRun is nulled after its queued ticks are removed, so no tick runs after destruction.
		theRun = null;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Assigned here rather than in onCreate; onDestroy reads it when saving the countdown.
		mSp = getSharedPreferences("config", MODE_PRIVATE);
		int checktime = mSp.getInt("checktime", 0);
		// 恢复上次未结束的倒计时
		if(checktime != 0){
			int thentimestamp = mSp.getInt("thentimestamp", 0);
			int timestamp = (int) (new Date().getTime()/1000);
			// Seconds since the count was saved; both timestamps are whole seconds cast to int.
			int overtime = timestamp-thentimestamp;
			// Resumes only if the countdown would still be running. Example: saved 20 with 15 s
			// passed gives 15 < 40 and number 35, so the next tick shows 24. With 40 s or more
			// passed, the button stays as initView left it.
			if(overtime<60-checktime){
				number = checktime+overtime;
				mTvCheck.setClickable(false);
				mTvCheck.setTextColor(noTextColor);
				mTvCheck.setBackgroundDrawable(noColor);
				mHandler.removeCallbacks(theRun);
				mHandler.post(theRun);
			}
		}
	}
}
