/*
 * Calls the certificate SDK against a stub server set up by SdkEnv. It fetches the certificate
 * type list and the photo templates for one type and area. The template test reads each template
 * URL's version through version() and shows three cases: a fetch while offline is answered from
 * the SQLite buffer, and after the server raises one data version, only the matching template
 * comes back with a new version. Each fetch follows BufferWithSQLLite.BufferHelper.clearBuffer().
 */
package com.quaroren;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.buffer.phototemplate.ExecIntegratedPhotoPositionInfo;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.certtype.ExecGetAllCertTypeList;
import com.quaroren.net.dataversion.ExecIncrementVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;
import com.quaroren.net.phototemplate.response.CombineTemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certificate types from the server, and photo templates kept in SQLite until the server's data version moves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertTypesAndTemplatesTest {

    private static CombineTemplateInfo templates(Application app) throws Exception {
        // as the upload screen asks for them: certificate type C04 handled in Dongpo district, with receipt
        return new ExecIntegratedPhotoPositionInfo(app, new GetCombineTemplateParam("C04", "511402000"), true).execute().getData();
    }

    /**
     * Parses the integer after "?v=": a URL ending "?v=3" gives 3. Without it, indexOf gives -1,
     * parsing starts at index 2, and the parse fails.
     */
    private static int version(String url) {
        return Integer.parseInt(url.substring(url.indexOf("?v=") + 3));
    }

    @Test
    public void certificateTypesComeFromTheServer() throws Exception {
        SdkEnv.init();
        // The stub server's certificate type list has 2 entries.
        assertEquals(2, new ExecGetAllCertTypeList().execute().getData().size());
    }

    @Test
    public void templatesAreRefreshedOnlyWhenTheirVersionChanges() throws Exception {
        Application app = SdkEnv.init();
        CombineTemplateInfo first = templates(app);
        int effect = version(first.getCertPhotoTemplateInfo().getCertPhotoUrl());
        int paste = version(first.getTidPhotoTemplateInfo().getTibPhotoUrl());
        assertTrue(first.getReceiptPhotoTemplateInfo().getReceiptPhotoUrl().contains("receipt_C04"));

        // Offline at the next start, the buffer answers.
        BufferWithSQLLite.BufferHelper.clearBuffer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Setting the mobile network info to null makes the device look offline. The old info is
        // kept so it can be restored.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(effect, version(templates(app).getCertPhotoTemplateInfo().getCertPhotoUrl()));

        // Online again after the server published new effect templates: only that buffer is filled anew.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Raising the effect templates' data version on the server makes the next fetch return the
        // effect version plus 1. The paste template keeps its old version.
        new ExecIncrementVersion(BasicDataUpdateTypeEnum.CertPhotoEffect.getKey()).execute();
        BufferWithSQLLite.BufferHelper.clearBuffer();
        CombineTemplateInfo second = templates(app);
        assertEquals(effect + 1, version(second.getCertPhotoTemplateInfo().getCertPhotoUrl()));
        assertEquals(paste, version(second.getTidPhotoTemplateInfo().getTibPhotoUrl()));
    }
}
