package com.xf.sccrj.ms.sdk.config;

import com.quaroren.events.ListenerContext;
import com.quaroren.net.cloudalbum.service.CloudAlbum;
import com.quaroren.net.cloudalbum.service.CloudAlbumConfig;
import com.quaroren.net.cut.response.CutOption;

import java.util.List;

/**
 * Holds in-memory app state that lasts as long as the process: a shared ListenerContext, the
 * current cut options and a service-time flag. The single instance lives in an enum constant.
 * Creating it registers a listener with the cloud album, which copies updated album ids into
 * RemPrefEver.
 */
public class RemMemory {
    enum INSTANCE {
        SINGLETON;
                /**
                 * Set by the instance initializer when the enum constant is created, so the first
                 * get call also runs the RemMemory constructor.
                 */
                RemMemory instance;
        {
            instance = new RemMemory();
        }
    }

    private ListenerContext listenerContext;

    private List<CutOption> cutOptionList;

    /**
     * Compares the album name with the two default album names from RemPrefEver. If it matches the
     * first, the plain album id is saved; if it matches the second, the original-photo album id is
     * saved; any other name is ignored. A null albumName throws a NullPointerException.
     */
    private CloudAlbum.IConfigUpdateListener listener = new CloudAlbum.IConfigUpdateListener() {
        @Override
        public void onUpdatedAlbumId(String albumName, Long albumId) {
            if(albumName.equals(RemPrefEver.get().getDefaultAlbumName())) {
                RemPrefEver.get().rawAlbumId(albumId);
            } else if(albumName.equals(RemPrefEver.get().getDefaultOriginAlbumName())) {

                RemPrefEver.get().rawOrignalAlbumId(albumId);
            }
        }
    };

    /**
     * Starts as true until setServiceTime changes it.
     */
    private boolean isServiceTime = true;
    private int unqualifiedTimes = 0;

    private RemMemory() {
        listenerContext = new ListenerContext();
        // Registering here means the listener is attached on the first get call and not before, so
        // album id updates sent earlier are not recorded.
        CloudAlbumConfig.instance.getCloudAlbum().setListener(listener);
    }

    public static RemMemory get() {
        return INSTANCE.SINGLETON.instance;
    }

    public ListenerContext getListenerContext() {
        return listenerContext;
    }

    public void setCutOptionList(List<CutOption> cutOptionList) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here.
        this.cutOptionList = cutOptionList;
    }

    public List<CutOption> getCutOptionList() {

        // Null until setCutOptionList has been called.
        return cutOptionList;
    }

    public void setServiceTime(boolean isServiceTime) {
        this.isServiceTime = isServiceTime;
    }

    public boolean isServiceTime() {
        return isServiceTime;
    }

}
