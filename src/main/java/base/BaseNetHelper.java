/*
 * Runs one HTTP call on the thread pool and hands the parsed reply to the listener on the main
 * thread. requestNet can show a wait dialog, sends the request object as Gson JSON, reads the body
 * whatever the status, and parses it into responseClass. The counter current ties each reply to
 * its call, so only the newest call's reply reaches the listener, and cancle drops any reply still
 * in flight. Subclasses implement request by calling requestNet.
 */
package base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cn.cyvomex.zhongchengbus.R;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tools.ThreadPoolUtils;
import view.DialogShow;

/**
 * 网络请求基类：请求体以 JSON 发送，返回值解析为给定的类后在主线程交给监听器。
 */
public abstract class BaseNetHelper<Q extends BaseNetRequest, T extends BaseJsonResponse> {

	public interface OnFinishListener<E> {
		void onResult(E reqponse, boolean isSuccess);
	}

	private Activity mActivity;
	private OnFinishListener listener;
	private boolean openAnim;
	/** 每次请求加一；取消或新的请求使旧的返回值作废 */
	private volatile int current;
	private DialogShow waitting;
	private Handler handler = new Handler(Looper.getMainLooper());

	public BaseNetHelper(Activity activity) {
		mActivity = activity;
	}

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/** 请求期间显示等待框 */
	public void setOpenAnim(boolean openAnim) {
		this.openAnim = openAnim;
	}

	/** 取消后返回值不再交给监听器 */
	public void cancle() {
		current++;
		closeAnim();
	}

	public abstract void request(Q request);

	protected void requestNet(final BaseNetRequest request, final String method,
			final String url, final String contentType, final Class<?> responseClass) {
		// This id is compared with current on the main thread; a later requestNet or cancle raises
		// current, and this reply is then dropped.
		final int id = ++current;
		if (openAnim && mActivity != null && !mActivity.isFinishing()) {
			waitting = new DialogShow(mActivity);
			waitting.setContentView(View.inflate(mActivity, R.layout.dialog_waitting, null));
			waitting.show();
		}
		ThreadPoolUtils.submit(new Thread() {
			public void run() {
				Object result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method);
					conn.setRequestProperty("Content-Type", contentType);
					if (request != null) {
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(new Gson().toJson(request).getBytes("UTF-8"));
						out.close();
					}
					// A status of 400 or above reads the error stream, so an error body that still
					// has the envelope is parsed and reaches the listener.
					InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; in != null && (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					conn.disconnect();
					result = new Gson().fromJson(bytes.toString("UTF-8"), responseClass);
				} catch (Exception e) {
					Log.e("BaseNetHelper", url, e);
				}
				// Any failure, from connecting to parsing, leaves response null, so the listener
				// gets (null, false).
				final Object response = result;
				handler.post(new Runnable() {
					public void run() {
						closeAnim();
						// isSuccess only says whether parsing produced an object; checking the
						// envelope's Success flag is left to the listener.
						if (id == current && listener != null) {
							listener.onResult(response, response != null);
						}
					}
				});
			}
		});
	}

	private void closeAnim() {
		if (waitting != null) {
			waitting.dismiss();
			waitting = null;
		}
	}
}
