/*
 * Carries one processing result made of an integer state, an optional data string and a CertPhoto.
 * The narrower constructors chain, so each richer one sets state first and then adds fields. The
 * last constructor builds the object from an IResCredProcessData and turns its photo into the
 * local CertPhoto type through CertParamsToNativeConvertUtil.
 */
package com.quaroren.net.photosubmit.response;

import com.quaroren.access.sdk.data.credphoto.IResCredProcessData;
import com.quaroren.net.photosubmit.CertParamsToNativeConvertUtil;

public class ResCredProcessData {

    private int state;

    private String data;

    private CertPhoto photo;


    public ResCredProcessData(int state) {
        this.state = state;
    }

    public ResCredProcessData(int state, CertPhoto photo) {
        // Delegates to the state-only constructor, so the photo is the only field set here.
        this(state);
        this.photo = photo;
    }

    public ResCredProcessData(int state, String data, CertPhoto photo) {
        this(state, photo);
        this.data = data;
    }

    /**
     * Leaves state at 0 and both references null until setters fill them.
     */
    public ResCredProcessData() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public CertPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CertPhoto photo) {
        this.photo = photo;
    }

    /**
     * A null argument throws NullPointerException on the first getter call. The photo is converted
     * rather than copied because the interface returns a different photo type.
     */
    public ResCredProcessData( IResCredProcessData data){

        this.data=data.getData();
        this.photo= CertParamsToNativeConvertUtil.convertCertPhoto(data.getPhoto());
        this.state=data.getState();

    }
}
