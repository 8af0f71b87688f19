/*
 * Copies photo-template data in both directions between the network response types and the ORMLite
 * entity types stored in the local buffer. Each converter returns null for a null input and
 * otherwise builds a new target object field by field. The template converters hand their position
 * data to the position converters further down, which copy width, height, x, y, ptran and type.
 * Paste templates carry a collection of positions, while effect and receipt templates carry a
 * single position.
 */
package com.quaroren.buffer.phototemplate;

import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;
import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;
import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;
import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Data对象和Entity转换方法帮助类
 *
 */
 class EntityTransformUtil {

    /**
     * Turns a stored paste template into its response form, converting each stored position into a
     * TemplatePositionInfo in the collection's iteration order.
     */
    public static CertPasteTemplateInfo oRMLiteBufferTidPhotoTemplateInfoEntity2TidPhotoTemplateInfo(ORMLiteBufferTidPhotoTemplateInfoEntity entity) {
        if (entity == null)
            return null;
        CertPasteTemplateInfo t = new CertPasteTemplateInfo();
        t.setTibPhotoUrl(entity.getTibPhotoUrl());
        // The stored position collection is iterated directly, so it has to be non-null; an empty
        // one gives an empty list.
        Iterator<ORMLiteBufferPhotoPositionInfoEntity> iter = entity.getPhotoPositions().iterator();
        List<TemplatePositionInfo> temp = new ArrayList<TemplatePositionInfo>();
        while (iter.hasNext()) {
            temp.add(oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(iter.next()));
        }

        t.setPhotoPositions(temp);

        return t;
    }

    /**
     * Reverse of the method above. The converted positions are put into a HashSet, so their list
     * order is not kept in the entity.
     */
    public static ORMLiteBufferTidPhotoTemplateInfoEntity tidPhotoTemplateInfo2ORMLiteBufferTidPhotoTemplateInfoEntity(CertPasteTemplateInfo data) {
        if (data == null)
            return null;
        ORMLiteBufferTidPhotoTemplateInfoEntity e = new ORMLiteBufferTidPhotoTemplateInfoEntity();
        e.setTibPhotoUrl(data.getTibPhotoUrl());
        List<TemplatePositionInfo> list = data.getPhotoPositions();
        Collection<ORMLiteBufferPhotoPositionInfoEntity> cList = new ArrayList<ORMLiteBufferPhotoPositionInfoEntity>();

        // The response's position list is iterated directly, so it has to be non-null; a null
        // entry becomes a null element through the position converter's null check.
        for (TemplatePositionInfo photoPositionInfo : list) {
            cList.add(photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(photoPositionInfo));
        }

        e.setPhotoPositionSet(new HashSet<ORMLiteBufferPhotoPositionInfoEntity>(cList));

        return e;
    }

    /**
     * An effect template holds one position rather than a list, so the single-position converter
     * is used; a missing position stays null. Only the photo URL and the position are copied.
     */
    public static CertEffectTemplateInfo oRMLiteBufferCertPhotoTemplateInfoEntity2CertPhotoTemplateInfo(ORMLiteBufferCertPhotoTemplateInfoEntity entity) {
        if (entity == null)
            return null;
        CertEffectTemplateInfo data = new CertEffectTemplateInfo();
        data.setCertPhotoUrl(entity.getCertPhotoUrl());
        data.setPhotoPositions(oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(entity.getPhotoPositions()));
        return data;
    }


    /**
     * Mirror of the method above: only the photo URL and the single position are copied into the
     * new entity.
     */
    public static ORMLiteBufferCertPhotoTemplateInfoEntity certPhotoTemplateInfo2ORMLiteBufferCertPhotoTemplateInfoEntity2(CertEffectTemplateInfo data) {
        if (data == null)
            return null;
        ORMLiteBufferCertPhotoTemplateInfoEntity entity = new ORMLiteBufferCertPhotoTemplateInfoEntity();
        entity.setCertPhotoUrl(data.getCertPhotoUrl());
        entity.setPhotoPositions(photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(data.getPhotoPositions()));
        return entity;
    }

    /**
     * A receipt template follows the same single-position pattern as an effect template, copying
     * only the receipt photo URL and the position.
     */
    public static CertReceiptTemplateInfo oRMLiteBufferReceiptPhotoTemplateInfoEntity2ReceiptPhotoTemplateInfo(ORMLiteBufferReceiptPhotoTemplateInfoEntity entity) {
        if (entity == null)
            return null;
        CertReceiptTemplateInfo data = new CertReceiptTemplateInfo();
        data.setReceiptPhotoUrl(entity.getReceiptPhotoUrl());
        data.setPhotoPositions(oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(entity.getPhotoPositions()));
        return data;
    }

    public static ORMLiteBufferReceiptPhotoTemplateInfoEntity receiptPhotoTemplateInfo2ORMLiteBufferReceiptPhotoTemplateInfoEntity(CertReceiptTemplateInfo data) {
        if (data == null)
            return null;
        ORMLiteBufferReceiptPhotoTemplateInfoEntity entity = new ORMLiteBufferReceiptPhotoTemplateInfoEntity();
        entity.setReceiptPhotoUrl(data.getReceiptPhotoUrl());
        entity.setPhotoPositions(photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(data.getPhotoPositions()));
        return entity;
    }

    /**
     * Copies the six position fields one for one. The other position converters below differ only
     * in the entity type they read or build.
     */
    public static TemplatePositionInfo oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(ORMLiteBufferPhotoPositionInfoEntity entity) {
        if (entity == null)
            return null;
        TemplatePositionInfo e = new TemplatePositionInfo();
        e.setPhotoHight(entity.getPhotoHight());
        e.setPhotoWidth(entity.getPhotoWidth());
        e.setPhotoX(entity.getPhotoX());
        e.setPhotoY(entity.getPhotoY());
        e.setPtran(entity.getPtran());
        e.setType(entity.getType());
        return e;
    }

    /**
     * Performs the same six-field copy as the method above, but reads from the certificate
     * template position entity.
     */
    public static TemplatePositionInfo oCertificateTemplatePositionEntity2PhotoPositionInfoEntity(ORMLiteBufferCertificateTemplatePositionEntity entity) {
        if (entity == null)
            return null;
        TemplatePositionInfo e = new TemplatePositionInfo();
        e.setPhotoHight(entity.getPhotoHight());
        e.setPhotoWidth(entity.getPhotoWidth());
        e.setPhotoX(entity.getPhotoX());
        e.setPhotoY(entity.getPhotoY());
        e.setPtran(entity.getPtran());
        e.setType(entity.getType());
        return e;
    }

    public static ORMLiteBufferPhotoPositionInfoEntity photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(TemplatePositionInfo e1) {
        if (e1 == null)
            return null;
        ORMLiteBufferPhotoPositionInfoEntity e = new ORMLiteBufferPhotoPositionInfoEntity();
        e.setPhotoHight(e1.getPhotoHight());
        e.setPhotoWidth(e1.getPhotoWidth());
        e.setPhotoX(e1.getPhotoX());
        e.setPhotoY(e1.getPhotoY());
        e.setPtran(e1.getPtran());
        e.setType(e1.getType());
        return e;
    }

    /**
     * Builds the certificate-template position entity from a response position, using the same
     * six-field copy.
     */
    public static ORMLiteBufferCertificateTemplatePositionEntity photoPositionInfoEntity2CertificateTemplatePositionEntity(TemplatePositionInfo e1) {
        if (e1 == null)
            return null;
        ORMLiteBufferCertificateTemplatePositionEntity e = new ORMLiteBufferCertificateTemplatePositionEntity();
        e.setPhotoHight(e1.getPhotoHight());
        e.setPhotoWidth(e1.getPhotoWidth());
        e.setPhotoX(e1.getPhotoX());
        e.setPhotoY(e1.getPhotoY());
        e.setPtran(e1.getPtran());
        e.setType(e1.getType());
        return e;
    }
}
