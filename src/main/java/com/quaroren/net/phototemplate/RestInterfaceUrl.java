/*
 * Collects relative endpoint paths for the template service as string constants, one for each
 * call, with a short note on each.
 */
package com.quaroren.net.phototemplate;

/**
 * Interface fields are implicitly public static final, so each entry is a compile-time constant.
 * The executors shown define their own endpoint strings, which have an extra leading "as/"
 * segment, so editing a value here does not change them.
 */
interface RestInterfaceUrl {
	/**
	 * 拍照:根据凭证基础类型获取拍照模板 模块:获取出证基础信息
	 */
	String Template_getCredEffectTemplateByCertTypeBaseId = "open/template/getCredEffectTemplateByCertTypeBaseId";
	/**
	 * 拍照:根据凭证基础类型获取凭证小票拍照模板 模块:获取出证基础信息
	 */
	String Template_getCredReceiptTemplateByCertTypeBaseId = "open/template/getCredReceiptTemplateByCertTypeBaseId";
	/**
	 * 拍照:根据凭证基础类型获取粘贴处拍照模板 模块:获取出证基础信息
	 */
	String Template_getCredPasteTemplateByCertTypeBaseId = "open/template/getCredPasteTemplateByCertTypeBaseId";
	/**
	 * 获取拍照凭证拍照模板列表 模块:加载出证拍照模板信息
	 */
	String Template_getCredPasteTemplateList = "open/template/getCredPasteTemplateList";
	/**
	 * 获取凭证用证证件照拍照模板 模块:加载出证拍照模板信息
	 */
	String Template_getCredEffectTemplateList = "open/template/getCredEffectTemplateList";
	/**
	 * 获取凭证小票拍照模板 模块:加载出证拍照模板信息
	 */
	String Template_getCredReceiptTemplateList = "open/template/getCredReceiptTemplateList";
	/**
	 * 根据凭证类型基础编号和区域编号获取组合拍照模板信息 模块:获取出证基础信息
	 */
	String Template_getCombineTemplateInfo = "open/template/getCombineTemplateInfo";
	/**
	 * 根据凭证基础类型获取拍照蒙板信息 模块:加载出证拍照模板信息
	 */
	String Template_getCutMaskByCertTypeBaseId = "open/template/getCutMaskByCertTypeBaseId";
	/**
	 * 获取拍照裁层规则列表 模块:加载出证拍照模板信息
	 */
	String Template_getCutStandardList = "open/template/getCutStandardList";
	/**
	 * 根据凭证基础类型获取拍照裁剪规则 模块:加载出证拍照模板信息
	 */
	String Template_getCutStandardByCertTypeBaseId = "open/template/getCutStandardByCertTypeBaseId";
	/**
	 * 获取拍照蒙板列表 模块:加载出证拍照模板信息
	 */
	String Template_getCutMaskList = "open/template/getCutMaskList";
	/**
	 * 获取出证库模板列表 模块:加载出证库模板信息
	 */
	String Template_getCredEffectLicenseLibraryTemplateList = "open/template/getCredEffectLicenseLibraryTemplateList";
}
