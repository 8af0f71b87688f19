/*
 * Uploads one photo stream to a cloud album with a single executor call, creating the album first
 * when it is missing. execute() builds a FileTypeBinary from the subclass hooks and hands it to an
 * executor whose POST body is wrapped so that every byte written updates curUploadSize. Reply
 * packets reach the listener, which parses JSON replies into the shared uploadResonse. Failures
 * are recorded on that response instead of thrown. uploadResonse and the retry counter live on the
 * instance and are never reset, so repeated execute() calls on one instance see earlier results.
 */
package com.quaroren.net.cloudalbum.service;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketType;
import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.ExecUploadPhotoNoZip;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.ByteArrayBuffer;

abstract class ServiceSegmentUploadNoZip extends ServiceAddAlbum<ResponseObject<PhotoInfo>> {

	/**
	 * When a reply exception carries this code, the code is copied into the response state instead
	 * of being replaced by module error 3.
	 */
	public static final int ERC_ERROR = -108;

	/**
	 * 相册密码错误
	 */
	private static final int WRONG_PASSWORD_ERROR = 101;

	/**
	 * 最大上传重复次数
	 */
	private static int repeatUploadTime = 3;

	/**
	 * 已经重复上传次数
	 */
	private int hasRepeatUploadTimes = 0;

	/**
	 * 上传结果Rsp
	 */
	private ResponseObject<PhotoInfo> uploadResonse = new ResponseObject<PhotoInfo>();

	/**
	 * The anonymous subclass keeps the generic type so Gson can deserialize into
	 * ResponseSingle<PhotoInfo>.
	 */
	private TypeToken<ResponseSingle<PhotoInfo>> token = new TypeToken<ResponseSingle<PhotoInfo>>() {
	};

	/**
	 * 当前上传的文件部分的大小
	 */
	private int curUploadSize;

	private String albumname;

	public ServiceSegmentUploadNoZip(String albumname) {
		this.albumname = albumname;
	}

	/**
	 * Receives the cumulative total written so far, not the size of the latest write.
	 */
	public interface ProgressListener {
		public abstract void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;
		private int totalSize;

		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Writes straight to out instead of calling super: FilterOutputStream's array write
			// loops through write(int), which would count each byte twice.
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

	/**
	 * Carries the content stream and length of another entity and counts its bytes as they are
	 * written.
	 */
	private class InputStreamEntityWithProgress extends InputStreamEntity {

		private ProgressListener listener;

		public InputStreamEntityWithProgress(ProgressListener listener, InputStream instream, long length) {
			super(instream, length);
			this.listener = listener;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			// A new counter is made on each call, so the total restarts at 0 for each write of the
			// body.
			super.writeTo(new CountingOutputStream(outstream, listener));
		}
	}

	private PacketReceiver.IStateListener listener = new PacketReceiver.IStateListener() {

		@Override
		public void onStart(ICloseable connector) {

		}

		@Override
		public void onSegmentInputstream(InputStream ins, PacketType type) {

			Log.e("info----->", "onSegmentInputstream");
			// Only JSON packets are parsed; other packet types leave the response unchanged.
			if (PacketType.JSON.equals(type)) {
				try {
					// The whole packet is collected in 1 KiB reads into a growing buffer before it
					// is decoded, because Gson needs the complete text.
					byte[] buffer = new byte[1 << 10];
					ByteArrayBuffer bab = new ByteArrayBuffer(1 << 10);
					int len = 0;
					while ((len = ins.read(buffer)) != -1) {
						bab.append(buffer, 0, len);
					}

					// Decodes with the platform default charset.
					String src = new String(bab.toByteArray());

					ResponseSingle<PhotoInfo> res = GsonFactory.SingleTon.create().fromJson(src, token.getType());
					if (res.hasException()) {
						Log.w("ServiceAddAlbum", "upload part error " + res.getException().getMessage());
						// 相册密码错误
						if (res.getException().getCode() == WRONG_PASSWORD_ERROR) {
							uploadResonse.err(Module.cloudAlbum.getModuleId(), WRONG_PASSWORD_ERROR);
							uploadResonse.setMessage(res.getException().getMessage());
							// Returning here skips the increment below, so wrong-password replies
							// never count toward the retry limit.
							return;
						}

						// For example, a reply code of -108 sets state -108 with the server
						// message, and any other code sets module error 3.
						if (res.getException().getCode() == ERC_ERROR) {
							uploadResonse.setState(res.getException().getCode());
							uploadResonse.setMessage(res.getException().getMessage());
						} else {
							uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
							uploadResonse.setMessage(res.getException().getMessage());
						}

						// The check runs before the increment, so for -108 replies code 3 is first
						// set on the fifth error reply (counter 4 > 3).
						if (hasRepeatUploadTimes > repeatUploadTime) {// 重试多次仍然失败
							uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
							uploadResonse.setMessage(res.getException().getMessage());
						}
						hasRepeatUploadTimes++;
					} else {
						// On success only the data is stored; the state is left as it was.
						uploadResonse.setData(res.getData());
					}

				} catch (IOException e) {
					e.printStackTrace();
					// A read failure on the reply stream is recorded as module error 3.
					uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
					uploadResonse.setMessage(e.getMessage());
				}
			}
		}

		@Override
		public void onEnd() {

		}

		@Override
		public void close() throws IOException {

		}
	};

	@Override
	public ResponseObject<PhotoInfo> execute() throws ExecuteException {
		// If creating the album fails, a new response with code 1 and addAlbum's message is
		// returned, and uploadResonse is not touched.
		if (albumNotExist()) {
			ResponseObject<String> s = addAlbum();

			if (!s.isSuccess()) {
				ResponseObject<PhotoInfo> rsp = new ResponseObject<PhotoInfo>();
				rsp.err(Module.cloudAlbum.getModuleId(), 1);
				rsp.setMessage(s.getMessage());
				return rsp;
			}
		}

		// 上传文件部分
		try {
			// An IOException from opening the stream is printed and recorded on the response
			// with code 3.
			uploadpart(createBinary());
		} catch (IOException e) {
			e.printStackTrace();
			uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
			uploadResonse.setMessage(e.getMessage());
		}

		return uploadResonse;
	}

	private FileTypeBinary createBinary() throws IOException {
		// The subclass stream is obtained here, so an IOException from opening it reaches the
		// catch in execute().
		FileTypeBinary binary = new FileTypeBinary((filetype()), credPhotoStream(), fileLength());
		return binary;
	}

	protected abstract String filename();

	protected abstract PacketUploadFileType filetype();

	protected abstract InputStream credPhotoStream() throws IOException;

	protected abstract long fileLength();

	private ResponseObject<PhotoInfo> uploadpart(FileTypeBinary binary) {

		try {
			// albumname is passed as the album name and also for the two string arguments that
			// follow it.
			UploadPhotoExecutorWithProgress exec = new UploadPhotoExecutorWithProgress(AuthClientContext.getAppDomain(),
					AuthClientContext.getEndId(), AuthClientContext.getUserId(), albumId(), albumname, albumname, albumname, listener, binary);

			// During this call reply packets are handed to the listener, which fills
			// uploadResonse; that same object is returned.
			exec.execute();
		} catch (ExecuteException e) {
			e.printStackTrace();
			uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
			uploadResonse.setMessage(e.getMessage());
			Log.e("ServiceAddAlbum", "upload pic err");
		}

		return uploadResonse;
	}

	private class UploadPhotoExecutorWithProgress extends ExecUploadPhotoNoZip {

		ProgressListener progressListener = new ProgressListener() {
			@Override
			public void transferred(long num) {
				// Stores the cumulative count in the enclosing instance, so it can be read while
				// the upload is running.
				curUploadSize = (int) num;
			}
		};

		public UploadPhotoExecutorWithProgress(String appDomain, String endpointId, String cred, long albumId, String albumName, String ss, String m,
				PacketReceiver.IStateListener listener, FileTypeBinary... binary) {
			super(appDomain, endpointId, cred, albumId, albumName, ss, m, listener, binary);
			// 初始化上传文件大小为0
			curUploadSize = 0;
		}

		@Override
		protected HttpEntity createPostEntity() throws IOException {
			HttpEntity entity = super.createPostEntity();
			// Replaces the parent's entity with a counting one built from the parent's content
			// stream and length, so the same bytes are sent.
			entity = new InputStreamEntityWithProgress(progressListener, entity.getContent(), entity.getContentLength());
			return entity;
		}
	}

}
