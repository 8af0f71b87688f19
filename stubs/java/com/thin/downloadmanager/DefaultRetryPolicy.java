/* Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no package registry serves: called members only. */
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {

    @Override
    public int getRetryCount() {
        return 1;
    }
}
