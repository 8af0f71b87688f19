/*
 * Holds app-wide constants for request codes, intent actions, album and temp file names, and the
 * web host, together with factories for fixed default data. Each factory builds a new object on
 * every call, so callers may change what they get back. The default certificate type and the
 * default handling district both use district code 440100000, which links the two records.
 */
package com.xf.sccrj.ms.sdk.config;

import com.quaroren.net.certtype.response.CertParamType;
import com.quaroren.net.certtype.response.DistrictCertType;
import com.quaroren.net.district.response.CredHandlingDistrict;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * Request code for the runtime permission request; the matching permission callback must
     * compare against this same value.
     */
    public static final int REQUEST_PERMISSIONS = 10001;
    public static final int RESULT_CODE_FAILD = 8001;

    public static final String ACTION_SELFCENTER = "com.xf.scms.sdk.selfcenter";
    public static final String ACTION_CONTROL = "com.xf.scms.sdk.control";


    /**
     * Album name used when no other album name is given.
     */
    public static final String DEFAULT_ALBUMNAME = "sc-ms-sdk-album-android";


    public static final String USER_ID = "userId";
    public static final String USER_PHONE = "userPhone";


    /**
     * Fixed temp file names mean each new photo overwrites the previous temp file of that kind.
     */
    public static final String CREDTIDPHOTONAME_STRING = "credTidPhoto_temp.jpg";
    public static final String CREDORIGNALPICNAME_STRING = "credOrignal_temp.jpg";

    /**
     * HtmlRoute builds every page address from this host.
     */
    public static final String WEB_ROUTE = "portal.example";

    /**
     * Returns a new two-element list each call, male then female, so adding to it does not affect
     * later calls.
     */
    public static List<String> getSexs() {
        List<String> sexs = new ArrayList<>();
        sexs.add("男");
        sexs.add("女");
        return sexs;
    }

    public static DistrictCertType getDistrictCertType() {
        DistrictCertType districtCertType = new DistrictCertType();
        // Fixed default: physical size is 33 by 48 mm and pixel sizes are 0; the single parameter
        // below asks for the handling district.
        districtCertType.setBaseId("C04");
        districtCertType.setBgColor(4);
        districtCertType.setCode("12");
        // Must match the code returned by getCredHandlingDistrict so the default certificate type
        // and the default district refer to the same place.
        districtCertType.setDistrictCode("440100000");
        districtCertType.setHandlePrice(0);
        districtCertType.setHasReceipt(true);
        districtCertType.setHeightMm(48);
        districtCertType.setHeightPx(0);

        districtCertType.setWidthMm(33);
        districtCertType.setWidthPx(0);

        districtCertType.setHot(0);

        districtCertType.setIcon("http://assets.example:8080/router/template/credIcon/C04.png");

        districtCertType.setId(1264);

        districtCertType.setParentBaseId("");
        districtCertType.setTitle("护照或港澳台通行证");
        districtCertType.setTidCount(0);
        districtCertType.setSort(0);
        districtCertType.setUseCount(0);


        CertParamType certParamTypes = new CertParamType();
        certParamTypes.setKey("districtCode");
        certParamTypes.setTitle("办证机关所在地");
        // Single parameter entry keyed by districtCode, titled with the handling-authority
        // location prompt.
        certParamTypes.setUseType(3);
        List<CertParamType> certParamTypeList = new ArrayList<>();
        certParamTypeList.add(certParamTypes);
        districtCertType.setParamTypes(certParamTypeList);
        return districtCertType;
    }


    /**
     * Builds the default district, Guangzhou, at level 2, with parent code 440000000 for its
     * province.
     */
    public static com.quaroren.net.district.response.CredHandlingDistrict getCredHandlingDistrict() {
        CredHandlingDistrict credHandlingDistrict = new com.quaroren.net.district.response.CredHandlingDistrict();
        credHandlingDistrict.setCode("440100000");
        credHandlingDistrict.setEnabled(true);
        credHandlingDistrict.setLevel(2);
        credHandlingDistrict.setName("广州市");
        credHandlingDistrict.setParentCode("440000000");
        credHandlingDistrict.setStandardName("广东省广州市");
        return credHandlingDistrict;
    }


}
