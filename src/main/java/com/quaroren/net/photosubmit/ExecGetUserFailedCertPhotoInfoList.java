/*
 * Fetches one page from the failed certificate photo list endpoint and turns it into public
 * CertPhotoInfo objects. execute builds the inner executor from the stored page index and length,
 * runs it, and passes the ICertPhotoInfoImp page to convert. convert copies the response envelope
 * and wraps each element.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.PagingData;
import com.quaroren.communication.ResponsePaging;
import com.quaroren.net.photosubmit.response.CertPhotoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 获取用户被拒绝的证件照片信息列表.
 */
public class ExecGetUserFailedCertPhotoInfoList implements
		IExecutor<ResponsePaging<CertPhotoInfo>>,
		IConvert<ResponsePaging<CertPhotoInfo>, ResponsePaging<ICertPhotoInfoImp>> {

	private int pageIndex;
	private int pageLength;

	public ExecGetUserFailedCertPhotoInfoList(int pageIndex, int pageLength) {
		this.pageIndex = pageIndex;
		this.pageLength = pageLength;
	}

	@Override
	public ResponsePaging<CertPhotoInfo> execute() throws ExecuteException {
		ExecGetUserFailedCertPhotoInfoListInneral inneral = new ExecGetUserFailedCertPhotoInfoListInneral(
				pageIndex, pageLength);
		ResponsePaging<ICertPhotoInfoImp> res = inneral.execute();
		return this.convert(res);
	}

	@Override
	public ResponsePaging<CertPhotoInfo> convert(
			ResponsePaging<ICertPhotoInfoImp> value) {
		ResponsePaging<CertPhotoInfo> res = new ResponsePaging<CertPhotoInfo>();
		// Envelope fields are copied by AccessSdkUtils.cloneResponse; the paged data is rebuilt
		// separately below.
		AccessSdkUtils.cloneResponse(value, res);
		Collection<? extends ICertPhotoInfoImp> sourceDatas = value
				.getData() != null ? value.getData().getDatas() : null;
		// If data is null, the list is null or it is empty, this block is skipped and this method
		// sets no paging data.
		if (sourceDatas != null && sourceDatas.size() > 0) {
			List<CertPhotoInfo> datas = new ArrayList<CertPhotoInfo>();
			for (ICertPhotoInfoImp sourceData : sourceDatas) {
				CertPhotoInfo element = new CertPhotoInfo(sourceData);
				datas.add(element);
			}
			// Paging numbers come from the source page, so a page 2 holding 3 of 25 items keeps
			// index 2 and total 25.
			PagingData<CertPhotoInfo> data = new PagingData<CertPhotoInfo>();
			data.setDatas(datas);
			data.setPageIndex(value.getData().getPageIndex());
			data.setPageLength(value.getData().getPageLength());
			data.setTotalLength(value.getData().getTotalLength());
			res.setData(data);
		}
		return res;
	}
}
