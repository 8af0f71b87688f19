/*
 * Checks the upgrade check that the main screen runs. One test has the stub server offer a newer
 * release and follows the dialog's button through download to the installer intent. The other test
 * has the stub offer nothing newer and expects the latest-version toast with no dialog. The
 * release that UserRoutes offers is shared state, so close resets it after each test.
 */
package com.calbedor.wsga.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Process;

import com.calbedor.wsga.Constant;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.library.upgrade.UpgradeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import stubserver.UserRoutes;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade check of the main screen: a newer release is downloaded and handed to the installer; the same one is the latest. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        // Clears the release set on the stub server, so a later test does not get 1.0.2.
        UserRoutes.release(null);
        main.pause().stop().destroy();
    }

    @Test
    public void newerReleaseIsDownloadedAndHandedToTheInstaller() {
        // Offers 1.0.2 so that the upgrade dialog opens on its own once the main screen starts.
        UserRoutes.release("1.0.2");
        main = mineTab();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade) != null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("最新版本 : v 1.0.2", text(upgrade, R.id.tv_version));
        // the host, set once the app's start-up threads are done with the storage folders: public folders under
        // external storage as on a device; the package manager knows this app's signer and what it reads from the
        // package once it is downloaded
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.calbedor.wsga.apk");
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        // The same signature goes on the installed package and on the archive info for the
        // download path, so the downloaded package's signer matches the app's.
        Signature signer = new Signature("30820122300d06092a864886f70d0101");
        packages.getInternalMutablePackageInfo("com.calbedor.wsga").signatures = new Signature[]{signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.calbedor.wsga";
        archive.signatures = new Signature[]{signer};
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        // The click downloads into the downloads folder and starts the installer. The process is
        // then killed, which ShadowProcess records.
        upgrade.findViewById(R.id.btn_upgrade).performClick();

        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer as a content Uri from the app's file provider
        // rather than as a file path.
        assertEquals("com.calbedor.wsga.provider", install.getData().getAuthority());
        assertTrue(apk.length() > 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sameReleaseIsTheLatest() {
        main = mineTab();
        // Runs the check again directly. With no newer release offered, the answer is the toast,
        // and any dialog present has no upgrade button.
        new UpgradeManager(main.get()).checkUpgrade(Constant.APP_UPGRADE_URL, true);
        waitFor(() -> "已是最新版本".equals(toast()));
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade) == null);
    }
}
