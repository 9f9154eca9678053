/*
 * Shows the Alipay pay page by loading the URL from the "web" extra into a full-screen WebView
 * with JavaScript turned on.
 */
package aliPay;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import cn.cyvomex.zhongchengbus.R;

/**
 * 在 WebView 中打开支付宝支付页面，地址由 "web" 传入
 */
public class AliPayActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ali_pay);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本 WebView 中
		webView.setWebViewClient(new WebViewClient());
		// Callers must put the page address in the "web" extra, and it is read only once, when the
		// activity is created.
		webView.loadUrl(getIntent().getStringExtra("web"));
	}

}
