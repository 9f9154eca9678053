/*
 * The fields keep the reply's key spelling because Gson, which BaseNetHelper uses to parse
 * replies, maps each key to the field of the same name.
 */
package base;

import java.io.Serializable;

/**
 * Envelope of every reply: {"Success":bool,"Errcode":int,"Errmsg":str,"count":n,"total":n,"data":...}.
 */
public class BaseJsonResponse implements Serializable {
	protected int count;
	protected int total;
	protected boolean Success;
	protected int Errcode;
	protected String Errmsg;

	public boolean isSuccess() {
		return Success;
	}

	public int getErrcode() {
		return Errcode;
	}

	public String getErrmsg() {
		return Errmsg;
	}
}
