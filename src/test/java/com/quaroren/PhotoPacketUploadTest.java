/*
 * Uploads photo bytes to the cloud album and checks that the server hands back exactly those
 * bytes. Both tests set the signed-in user, create the album state for the same user id, upload
 * through one of two upload services, and fetch the photo's show endpoint with a plain GET from
 * the shared HTTP client. The first test also looks the photo up by its returned id and compares
 * keys; the second sends random data large enough to be split into parts.
 */
package com.quaroren;

import android.app.Application;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.net.cloudalbum.ExecGetPhotoInfosById;
import com.quaroren.net.cloudalbum.response.PhotoInfo;
import com.quaroren.net.cloudalbum.service.CloudAlbum;
import com.quaroren.net.cloudalbum.service.CloudAlbumConfig;
import com.quaroren.net.cloudalbum.service.ServiceSegmentUploadStream;
import com.quaroren.net.cloudalbum.service.ServiceSegmentedUpload;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A photo sent to the cloud album over the packet stream (album made on the way), whole or in parts, and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPacketUploadTest {

    @Test
    public void uploadedPhotoCanBeReadBack() throws Exception {
        SdkEnv.init();
        // as after the SDK's sign-in (ServiceLogin, RemPrefEver)
        AuthClientContext.setUserId("10001");
        // The user id here matches the one set on AuthClientContext just above, and the album
        // starts from an empty map.
        CloudAlbumConfig.instance.getCloudAlbum().onCreate(10001L, new HashMap<String, Long>());
        // A minimal byte sequence framed by the JPEG start-of-image (FF D8) and end-of-image (FF
        // D9) markers.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        // The stream length is passed explicitly as the array length, 8 bytes.
        ResponseObject<PhotoInfo> uploaded = new ServiceSegmentUploadStream(new ByteArrayInputStream(jpeg), jpeg.length,
                CloudAlbum.DEFAULT_ALBUM_SIMPLENAME, "1_android.JPG").execute();
        assertTrue(uploaded.isSuccess());

        // Looks up the single returned id for the same user and takes the only entry of the
        // result.
        PhotoInfo stored = new ExecGetPhotoInfosById(Collections.singleton(uploaded.getData().getPhotoId()), 10001L)
                .execute().getData().iterator().next();
        assertEquals(uploaded.getData().getPhotoKey(), stored.getPhotoKey());
        String url = EndPointRouter.get().append("service/photo/show/" + stored.getPhotoKey()).endpoint;
        // A byte-for-byte match shows the photo was stored unaltered under the key the upload
        // reported.
        assertArrayEquals(jpeg, EntityUtils.toByteArray(HttpClientFactory.get().create().get(url).getEntity()));
    }

    @Test
    public void aPhotoZippedAndSentInPartsCanBeReadBack() throws Exception {
        SdkEnv.init();
        AuthClientContext.setUserId("10001");
        CloudAlbumConfig.instance.getCloudAlbum().onCreate(10001L, new HashMap<String, Long>());
        // 120 kB that do not compress: three parts
        byte[] jpeg = new byte[120 * 1024];
        // The fixed seed gives the same bytes on every run. Random bytes barely compress, so
        // zipping cannot shrink them below the part count the test relies on.
        new Random(7).nextBytes(jpeg);
        ResponseObject<PhotoInfo> sent = new ServiceSegmentedUpload(new ByteArrayInputStream(jpeg), "2_android.JPG",
                CloudAlbum.DEFAULT_ALBUM_SIMPLENAME, false).execute();
        String url = EndPointRouter.get().append("service/photo/show/" + sent.getData().getPhotoKey()).endpoint;
        // The parts must be joined back in order for the bytes to match the original array.
        assertArrayEquals(jpeg, EntityUtils.toByteArray(HttpClientFactory.get().create().get(url).getEntity()));
    }
}
