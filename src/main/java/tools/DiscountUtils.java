/*
 * Computes a price after a discount chosen by type code and returns it as a two-decimal string;
 * input that is missing or fails to parse leaves the price unchanged.
 */
package tools;

import java.text.DecimalFormat;

/**
 * 优惠信息计算方法
 */
public class DiscountUtils {
	//往返类型
	public final static int RoundTripDiscount = 1;
	//达量优惠类型
	public static final int ConditionDiscount = 2;
	//打折优惠类型
	public static final int ReductionDiscount = 3;
	//赠券优惠类型
	public static final int CouponDiscount = 4;
	//普通类型
	public static final int CommonDiscount = 5;

	/**
	 * 根据优惠信息计算费用
	 * @param money 当前金额
	 * @param msgDiscount 优惠信息，到达一定金额给予减少多少，格式为:金额,减少多少
	 * @return 优惠后金额
	 */
	public static String getMoneyByDiscount(int typeDiscount,float money,String msgDiscount){
		// Only types 2, 3 and 5 change the amount; any other type, including 1 and 4, returns the
		// amount unchanged.
		switch (typeDiscount){
			case ConditionDiscount:
				// -1 marks "not parsed", so a value that parses to -1 counts as missing.
				float needMoney = -1;
				float discountMoney = -1;
				try {
					String[] msg = msgDiscount.split(",");
					needMoney = Float.parseFloat(msg[0]);
					discountMoney = Float.parseFloat(msg[1]);
				} catch (Exception e) {
					System.out.println("DiscountUtils Exception: "+e);
				}
				if (needMoney!=-1 && discountMoney!=-1){
					// With "100,20", an amount of 120 gives "100.00" and an amount of 80 gives
					// "80.00".
					return money >= needMoney ? getFloat(money-discountMoney):getFloat(money);
				}
				break;
			case ReductionDiscount:
				float discount = -1;
				try {
					discount = Float.parseFloat(msgDiscount);
				} catch (Exception e) {
					System.out.println("DiscountUtils Exception: "+e);
				}
				if (discount!=-1){
					// The discount is given in tenths: "8" applied to 50 gives "40.00".
					return getFloat(money * discount/10);
				}
				break;
			case CommonDiscount:
				float reduceTotal = -1;
				try {
					reduceTotal = Float.parseFloat(msgDiscount);
				} catch (Exception e) {
					System.out.println("DiscountUtils Exception: "+e);
				}
				if (reduceTotal!=-1){
					// The reduction applies only if the result stays above zero: 30 off 20 gives
					// "20.00".
					return (money-reduceTotal)>0 ? getFloat(money-reduceTotal):getFloat(money);
				}
				break;
		}
		return getFloat(money);
	}

	/** 根据格式取float */
	public static String getFloat(float f){
		return new DecimalFormat("######0.00").format(f);
	}
}
