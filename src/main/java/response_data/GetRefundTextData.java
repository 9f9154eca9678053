/*
 * Holds the refund rules text taken from the reply's Text key.
 */
package response_data;

import base.BaseResponseData;

/**
 *      退票说明 回执数据
 *
 */
public class GetRefundTextData extends BaseResponseData {

	/** 退票规则文字 */
	private String Text;

	public String getText() {
		return Text;
	}

}
