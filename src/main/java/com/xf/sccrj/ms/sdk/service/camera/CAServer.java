package com.xf.sccrj.ms.sdk.service.camera;

import com.quaroren.app.communication.EndPointRouter;

/**
 * @default: CloudAlbum server url
 */
public final class CAServer {

	private static String BASE_URL = "http://192.168.0.152:8080/cloudalbum-server/";

	public static String SSL_URL = "https://cloud.example:8443/cloudalbum-server/";

	/**
	 * @param append_url the path appended to the routed endpoint
	 * @return the merged url for visit
	 */
	public static final String appendSSL(String append_url) {
		// Like append, this builds the URL from the router's current endpoint, so the result
		// follows whatever endpoint the router holds.
		return EndPointRouter.get().append(append_url).endpoint;
	}

	/**
	 * @param append_url the path appended to the routed endpoint
	 * @return the merged url for visit
	 */
	public static final String append(String append_url) {
		return EndPointRouter.get().append(append_url).endpoint;
	}

	public static final String picOriginalUrl(String photoKey) {
		String append_url = "service/photo/original/" + photoKey;
		return EndPointRouter.get().append(append_url).endpoint;
	}

	public static final String picUrl(String photoKey) {
		String append_url = "service/photo/show/" + photoKey;
		return EndPointRouter.get().append(append_url).endpoint;
	}

	/**
	 * @param sizes    width or width, height
	 */
	public static final String thumbUrl(String photoKey, int... sizes) {
		// At least one size is required. With a second size the width-and-height form is used, and
		// any further values are ignored.
		if (sizes == null || sizes.length < 1) throw new IllegalArgumentException("illegal sizes");
		if (sizes.length > 1) return thumbUrl(photoKey, sizes[0], sizes[1]);
		// Example: key abc with width 120 gives photo/thumb/abc?width=120.
		String append_url = "photo/thumb/" + photoKey + "?width=" + sizes[0];
		return EndPointRouter.get().append(append_url).endpoint;
	}

	/**
	 * Reached only through the varargs overload.
	 */
	private static final String thumbUrl(String photoKey, int width, int length) {
		String append_url = "photo/thumb/" + photoKey + "?width=" + width + "&height=" + length;
		return EndPointRouter.get().append(append_url).endpoint;
	}

	/**
	 * With an int first, this overload uses the photo/show path with only a height. Example: 200
	 * and abc give photo/show/abc?height=200.
	 */
	public static final String thumbUrl(int length, String photoKey) {
		String append_url = "photo/show/" + photoKey + "?height=" + length;
		return EndPointRouter.get().append(append_url).endpoint;
	}
}
