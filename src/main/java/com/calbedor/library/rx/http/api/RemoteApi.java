/*
 * Declares the Retrofit service for general HTTP work: fetching or form-posting to a full URL
 * given on each call, streaming file and image downloads, and multipart uploads to a fixed upload
 * address. The Call-based download is run by the caller. The other methods return RxJava
 * Observables.
 */
package com.calbedor.library.rx.http.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @category 公共接口
 */
public interface RemoteApi {

	String END_POINT = "http://api-portal.example";

	/**
	 * 使用Call下载文件(配合@Streaming可下载大文件,不会出现oom情况)
	 */
	@Streaming
	@GET
	Call<ResponseBody> downLoadFile(@Url String url);

	/**
	 * The caller supplies the whole URL, so the service's base URL is not used for this request.
	 */
	@GET
	Observable<ResponseBody> loadString(@Url String url);

	@FormUrlEncoded
	@POST
	Observable<ResponseBody> postString(@Url String url, @FieldMap Map<String, String> fields);

	/*************************上传文件********************************/
	@Multipart
	@POST("https://www.files-portal.example/wsga/file/upload")
	Observable<ResponseBody> upload(@Part MultipartBody.Part image);

	@Multipart
	@POST("https://www.files-portal.example/wsga/file/upload")
	Observable<ResponseBody> uploadFiles(@Part List<MultipartBody.Part> files);


	@Streaming
	@GET
	@Headers("Accept:image/jpg,image/jpeg,image/png")
	Observable<ResponseBody> downPic(@Url String url);

}
