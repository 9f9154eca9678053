package cn.cyvomex.zhongchengbus.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调页面
 */
public class WXEntryActivity extends WXCallbackActivity {

}
