package com.quaroren.net.cuterrorinfo;

/**
 * 查询一个错误码的参数: the code and the error-info version it belongs to.
 */
class CodeVersionParam {

	private int code;
	private String version;

	CodeVersionParam(int code, String version) {
		this.code = code;
		this.version = version;
	}
}
