/*
 * Turns internal credential-type objects into response CertType and CacheCertType objects, one new
 * object per source item, and copies parameter types through CertParamTypeCloneUtil. Cached types
 * form a tree: each copy copies its own children through cloneCacheCertTypeList, so one call
 * converts a whole subtree. In every method a null input returns null and an empty collection
 * returns an empty list.
 */
package com.quaroren.net.certtype;

import com.quaroren.net.certtype.response.CacheCertType;
import com.quaroren.net.certtype.response.CertType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CertTypeCloneUtil {

    public static Collection<CertType> cloneCertTypeCollection(Collection<ICredTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CertType> list = new ArrayList<CertType>();
            for (ICredTypeImp item : collection) {
                // Reads the source fields directly, while cloneCertType reads the same values
                // through getters. The CertType arguments are positional, so widthPx, heightPx,
                // widthMm and heightMm must stay in this order.
                list.add(new CertType(item.id, item.title, item.code, item.baseId, item.tidCount, item.bgColor, item.widthPx, item.heightPx, item.widthMm, item.heightMm, item.ownerPlatformId, CertParamTypeCloneUtil.cloneCertParamTypeCollection(item.paramTypes)));
            }
            return list;
        }
        return null;

    }

    public static CertType cloneCertType(ICredTypeImp item) {
        if (DataCheckUtil.isDataNotNull(item)) {
            return new CertType(item.getId(), item.getTitle(), item.getCode(), item.getBaseId(), item.getTidCount(), item.getBgColor(), item.getWidthPx(), item.getHeightPx(), item.getWidthMm(), item.getHeightMm(), item.getOwnerPlatformId(), CertParamTypeCloneUtil.cloneCertParamTypeCollection(item.getParamTypes()));
        }
        return null;
    }

    public static List<CacheCertType> cloneCacheCertTypeList(Collection<ICacheCertTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CacheCertType> list = new ArrayList<CacheCertType>();
            for (ICacheCertTypeImp item : collection) {
                // Recursion stops at a node whose getChildren() is null, and that node's copy gets
                // null children. Example: a parent with children [a, b], where a and b have null
                // children, becomes a copy holding a two-element list, and each element has null
                // children. Here heightMm is passed before widthMm, the reverse of CertType.
                CacheCertType cacheCertType = new CacheCertType(item.getBaseId(),  item.getBgColor(), item.getIcon(),  item.getCode(), item.getTitle(),  item.getDistrictCode(), CertParamTypeCloneUtil.cloneCacheCertParamTypeList(item.getParamTypes()), item.getSort(), item.getHot(), cloneCacheCertTypeList(item.getChildren()), item.getCertTypeId(), item.getHeightMm(), item.getWidthMm());
                // hasReceipt is not a constructor argument, so it is set after construction; a
                // copy path that skips this call does not carry the source value over.
                cacheCertType.setHasReceipt(item.isHasReceipt());
                list.add(cacheCertType);
            }
            return list;
        }
        return null;

    }
    public static Collection<CacheCertType> cloneCacheCertTypeCollection(Collection<ICacheCertTypeImp> collection) {
        if (DataCheckUtil.isDataNotNull(collection)) {
            List<CacheCertType> list = new ArrayList<CacheCertType>();
            for (ICacheCertTypeImp item : collection) {
                // Builds each node exactly as cloneCacheCertTypeList does, so any change to the
                // CacheCertType arguments must be made here, there and in cloneCacheCertType.
                CacheCertType cacheCertType = new CacheCertType(item.getBaseId(),  item.getBgColor(), item.getIcon(),  item.getCode(), item.getTitle(),  item.getDistrictCode(), CertParamTypeCloneUtil.cloneCacheCertParamTypeList(item.getParamTypes()), item.getSort(), item.getHot(), cloneCacheCertTypeList(item.getChildren()), item.getCertTypeId(), item.getHeightMm(), item.getWidthMm());
                cacheCertType.setHasReceipt(item.isHasReceipt());
                list.add(cacheCertType);
            }
            return list;
        }
        return null;

    }
    public static CacheCertType cloneCacheCertType(ICacheCertTypeImp item) {
        if (DataCheckUtil.isDataNotNull(item)) {
            CacheCertType cacheCertType = new CacheCertType(item.getBaseId(),  item.getBgColor(), item.getIcon(),  item.getCode(), item.getTitle(),  item.getDistrictCode(), CertParamTypeCloneUtil.cloneCacheCertParamTypeList(item.getParamTypes()), item.getSort(), item.getHot(), cloneCacheCertTypeList(item.getChildren()), item.getCertTypeId(), item.getHeightMm(), item.getWidthMm());
            cacheCertType.setHasReceipt(item.isHasReceipt());
            return cacheCertType;
        }
        return null;

    }
}
