/* Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no package registry serves: called members only. */
package com.thin.downloadmanager;

/**
 * How often a failed download is tried again.
 */
public interface RetryPolicy {

    int getRetryCount();
}
