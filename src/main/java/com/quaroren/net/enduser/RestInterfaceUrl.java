/*
 * Holds relative endpoint paths as string constants. Fields of an interface are implicitly public
 * static final, and the interface itself is package-private, so only this package can reach them.
 * The first group is prefixed open/ or sec/, and the second sits under service/user or user/.
 */
package com.quaroren.net.enduser;

/**
 * Executors in this package write their paths as literals. The as/ paths equal "as/" plus the
 * matching constant here, and the service/user paths match exactly, so editing a value here leaves
 * those executors unchanged, and each must be edited as well.
 */
interface RestInterfaceUrl {

	/** 用户获取图形 */
	public static final String User_getPicVerification = "open/user/getPicVerification";
	/** 用户登陆接口 */
	public static final String User_login = "open/user/login";
	/** 用户注销接口 */
	public static final String User_logout = "sec/user/loginout";
	/** 忘记密码接口 */
	public static final String User_resetPassword = "open/user/resetPassword";
	/** 发送手机验证码 */
	public static final String User_sendPhoneValidCode = "open/user/sendPhoneValidCode";
	/** 修改用户密码接口 */
	public static final String User_updatePassword = "sec/user/updatePassword";
	/** 验证手机号码、图形校验码是否正确 */
	public static final String User_validatePhoneNumber = "open/user/validatePhoneNumber";
	/** 验证手机号码、手机校验码是否正确 */
	public static final String User_validatePhoneValidCode = "open/user/validatePhoneValidCode";
	/** 延迟入网登陆接口 */
	public static final String EndDev_userBind = "sec/endDev/userBind";

	
	/*************** 用户服务模块（Personal用户中心） *************************/
	/** 注册个人用户 */
	public static final String enduser_registerUserByUDID = "service/user/registerUserByUDID";
	/** 登录接口 */
	public static final String enduser_login = "user/login";
	/** 注销接口 */
	public static final String enduser_loginout = "user/loginout";
	/** 用户信息接口 */
	public static final String enduser_getUserInfo = "service/user/getUserInfo";
	/** 获取用户信息ById接口 */
	public static final String enduser_getUserInfoById = "service/user/getUserInfoById";
	/** 获取用户信息ByProtectCode接口*/
	public static final String enduser_getUserInfoByProtectCode = "service/user/getUserInfoByProtectCode";
	/** 检验账户是否存在 */
	public static final String enduser_existsAccount = "service/user/existsAccount";
	/** 去绑定账户 */
	public static final String enduser_bindAccount = "service/user/bindAccount";
	/** 根据类型获取绑定账户 */
	public static final String enduser_getAccountByType = "service/user/getAccountByType";
	/** 修改账户保护码 */
	public static final String enduser_updateProtectCode = "service/user/updateProtectCode";
	/** 解除账户绑定 */
	public static final String enduser_unbindAccount = "service/user/unbindAccount";
	/** 解除微信账号绑定 */
	public static final String enduser_unbindWxAccount = "service/user/unbindWxAccount";
	/** 绑定微信到账户 */
	public static final String enduser_bindWxAccount = "service/user/bindWxAccount";
}
