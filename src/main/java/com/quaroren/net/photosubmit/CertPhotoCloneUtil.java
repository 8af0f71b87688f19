/*
 * Turns a list of service-side photos into native CertPhoto objects through convertCertPhoto,
 * keeping their order.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.CertPhoto;

import java.util.ArrayList;
import java.util.List;

class CertPhotoCloneUtil {

    public static List<CertPhoto> cloneCertPhotoList(List<ICertPhotoImp> certPhotos) {
        List<CertPhoto> newCertPhotos = new ArrayList<CertPhoto>();
        // A null list gives a new empty list rather than null. A null element becomes a null
        // entry, so positions still match the input.
        if (!DataCheckUtil.isDataNotNull(certPhotos)) return newCertPhotos;
        for (ICertPhotoImp cert : certPhotos) {
            newCertPhotos.add(CertParamsToNativeConvertUtil.convertCertPhoto(cert));
        }
        return newCertPhotos;
    }

}
