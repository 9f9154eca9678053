package aliPay;

/**
 * 支付宝支付的共用值
 */
public class AliPayUtil {

	/** 最近一次锁票得到的支付宝支付地址 */
	public static String prepayIdorAlipayUrl;

}
