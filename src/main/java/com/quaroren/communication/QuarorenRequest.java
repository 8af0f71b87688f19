/*
 * Request envelope carrying a typed param, a request number and a request time. The no-arg and
 * param-only constructors stamp the current time and build requestNo from it plus a short random
 * suffix. The (requestNo, param) constructor leaves requestTime at 0. The session key is
 * transient, so Java serialization and Gson's default settings skip it.
 */
package com.quaroren.communication;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 默认request请求
 * 
 */
public class QuarorenRequest<T> implements ISessionKey, Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -6061572552527362723L;
	@Expose
	private transient String sessionKey;

	@Override
	public String getSessionKey() {
		return sessionKey;
	}

	@Override
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	private long requestTime;
	private String requestNo;

	private T param;

	public QuarorenRequest() {
		requestTime = System.currentTimeMillis();
		// The number is the millisecond time's digits followed by the random code, e.g. time T and
		// code 537 give T's digits then "537".
		requestNo = requestTime + generateRandomCode(3);
	}

	public QuarorenRequest(String requestNo, T param) {
		this.requestNo = requestNo;
		this.param = param;
	}

	public QuarorenRequest(T param) {
		this();
		this.param = param;
	}

	public String getRequestNo() {
		return requestNo;
	}

	public void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public T getParam() {
		return param;
	}

	public void setParam(T param) {
		this.param = param;
	}

	/**
	 * 生成规定位数的随机码
	 * 
	 * @param codeLen 随机码位数
	 */
	private static String generateRandomCode(int codeLen) {
		double double_randomKey = Math.random();
		int maxIbid = 10;
		int ibid = 0;
		// Redraws up to ten times while the value is not strictly between 0.1 and 1.0; after ten
		// misses the last draw is used as it is.
		boolean is_continue = ibid < maxIbid && !(double_randomKey > 0.1 && double_randomKey < 1.0);
		while (is_continue) {
			double_randomKey = Math.random();
			ibid++;
			is_continue = ibid < maxIbid && !(double_randomKey > 0.1 && double_randomKey < 1.0);
		}
		int maxArray = 1;
		for (int ibid_2 = 0; ibid_2 < codeLen; ibid_2++) {
			maxArray = maxArray * 10;
		}
		// Scales by 10^codeLen and rounds: 0.5374 with codeLen 3 gives "537". A draw of 0.9996
		// rounds to "1000", one digit more, and a leftover draw below 0.1 gives fewer digits.
		return String.valueOf(Math.round(double_randomKey * maxArray));
	}
}
