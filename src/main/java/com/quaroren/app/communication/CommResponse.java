/*
 * Server response envelope with a request number, a message and a 32-bit state. The top five bits
 * of the state hold an error mode and the low 27 bits hold an error code. A state of zero means
 * success.
 */
package com.quaroren.app.communication;

/**
 * 服务器响应数据包
 */
public class CommResponse {

	/** 错误模式掩码 */
	private static final int MASK_MODE = 0xF8000000;
	/** 错误代码掩码 */
	private static final int MASK_CODE = 0x07FFFFFF;

	/** 会话钥匙 */
	private transient String sessionKey;
	/** 请求编号 */
	private String requestNo;
	/** 结果状态码 */
	private int state = 0;
	/** 错误原因 */
	private String message;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final String getRequestNo() {
		return requestNo;
	}

	/** 设置请求编号 */
	public final void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}

	/**
	 * 获取结果状态码
	 * 
	 * 状态码通过标准的32位传递，建议仅在作为调试手段时对其进行具体分析，否则请使用{@link #isSuccess()}、{@link #errMode()}、{@link #errCode()}方法
	 */
	public final int getState() {
		return state;
	}

	/** 设置结果状态码 */
	public final void setState(int state) {
		this.state = state;
	}

	/** 获取错误提示 */
	public final String getMessage() {
		return message;
	}

	/** 设置错误提示 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/** 执行是否成功 */
	public final boolean isSuccess() {
		return this.state == 0;
	}

	/** 获取指定状态码的错误处理模式 */
	public final int errMode() {
		// The unsigned shift keeps the result in the range 0 to 31 even when the top bit is set;
		// for example, state 0x10000064 gives 2.
		return (this.state & MASK_MODE) >>> 27;
	}

	/** 获取指定状态码的错误编号 */
	public final int errCode() {
		return this.state & MASK_CODE;
	}

	/** 设置指定状态码的错误级别和错误编号 */
	public final void err(int mode, int code) {
		// Only the low five bits of mode survive the shift, so mode should be 0 to 31. For
		// example, err(2, 100) sets state to 0x10000064, and err(0, 0) marks success.
		this.state = mode << 27;
		this.state |= (code & MASK_CODE);
	}

	public final void err(int mode, int code, String message) {
		this.state = mode << 27;
		this.state |= (code & MASK_CODE);
		this.message = message;
	}
}
