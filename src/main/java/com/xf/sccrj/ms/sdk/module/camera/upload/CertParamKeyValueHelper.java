/*
 * Holds the parameter set of one certificate type together with the user's values for it. The
 * constructors record which parameter keys the type has and their option arrays in paramValues.
 * Each hasX method tells whether a key is present, each ptX method returns its options, and each
 * setX method stores a value and notifies the value-change listener. The validate methods return 0
 * or the string resource id of the first problem found. toList, toArray and their title variants
 * turn the present parameters into CertParamKeyValue pairs in a fixed order.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.utils.Method;
import com.quaroren.net.certtype.request.CertParamConstantEnum;
import com.quaroren.net.certtype.response.CertParamOption;
import com.quaroren.net.certtype.response.CertParamType;
import com.quaroren.net.photosubmit.response.CertParamKeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p/>
 * Class  证件参数KeyValue集查询辅助类
 */
public class CertParamKeyValueHelper {

    /**
     * The idType value for which isIdentification is true and validate checks idCode with
     * Method.veryfySfzCode.
     */
    public static String CP_IDTYPE_IDENTIFICATION = "1";
    /**
     * The nativeCode value at which isNavtive returns true.
     */
    private static String CP__VALUE = "0";

    public interface IOnValueChangeListener {


        void onChanged(CertParamConstantEnum field, String newValue);
    }

    /**
     * Null until setOnValueChangeListener is called; dispatch does nothing while it is null.
     */
    private IOnValueChangeListener onValueChangeListener;


    /**
     * 证件参数KEY-VALUE集构成的Map,KEY为枚举类{@link CertParamConstantEnum}
     */
    private Map<CertParamConstantEnum, CertParamOption[]> paramValues = new HashMap<CertParamConstantEnum, CertParamOption[]>();

    /**
     * <i>以下字段为固定字段</i>
     */
    private String bgcolor,//背景色
            country, //国籍
            districtCode, //区县级编码
            email, //电子邮箱
            idCode,//证件号
            idType, //证件类型
            mobile,//手机号
            nativeCode,//户口所在地码
            size;//证件照呈现尺寸类型


    /**
     * 参数初始化
     */
    public CertParamKeyValueHelper(Collection<CertParamType> paramTypes) {

        // A null collection leaves paramValues empty, because put is never called.
        if (paramTypes != null) {
            // Keys go through fieldNameOf, and a later type with the same key replaces the earlier
            // entry. If fieldNameOf returns null, HashMap stores the entry under the null key,
            // which no hasX method reads.
            for (CertParamType p : paramTypes) {
                String key = p.getKey();

                // A parameter without options is still recorded, with a null array, so its hasX
                // returns true while its ptX returns null.
                CertParamOption[] opts = null;

                if (p.getParamOptions() != null) {

                    /***空数组无法建立类型*/
                    opts = p.getParamOptions().toArray(new CertParamOption[p.getParamOptions().size()]);
                }
                put(CertParamConstantEnum.fieldNameOf(key), opts);
            }
        }
    }


    /**
     * 参数初始化
     */
    public CertParamKeyValueHelper(CertParamType[] paramTypes) {

        // Like the collection constructor, this one keys by key, but every
        // getParamOptions() must be non-null.
        if (paramTypes != null) {
            for (CertParamType p : paramTypes) {
                // Passing a zero-length array lets toArray allocate one of the right size.
                put(CertParamConstantEnum.fieldNameOf(p.getKey()), p.getParamOptions().toArray(new CertParamOption[0]));
            }
        }
    }

    /**
     * 是否存在固定的字段
     *
     * @param fieldName {@link CertParamKeyValueHelper}
     * @return 是否存在
     */
    private boolean hasSuchKeyValue(String fieldName) {

        // Looks the name up through fieldNameOf; a name that maps to no constant gives false.
        CertParamConstantEnum pe = CertParamConstantEnum.fieldNameOf(fieldName);
        if (pe != null) return paramValues.containsKey(pe);
        return false;
    }


    /**
     * 存放key-value
     *
     * @param key   key
     * @param value value
     */
    private void put(CertParamConstantEnum key, CertParamOption[] value) {

        // Replaces any array already stored for the same key.
        this.paramValues.put(key, value);
    }


    /**
     * Sets the field that matches the name without calling dispatch, so the listener is not told.
     * It returns the constant, or null when the name is unknown; a constant outside these nine
     * sets nothing.
     */
    private CertParamConstantEnum fillFields(String fieldName, String fieldValue) {
        CertParamConstantEnum pe = CertParamConstantEnum.fieldNameOf(fieldName);
        if (pe != null) {
            if (CertParamConstantEnum.COUNTRY.equals(pe)) this.country = fieldValue;
            else if (CertParamConstantEnum.BGCOLOR.equals(pe)) this.bgcolor = fieldValue;
            else if (CertParamConstantEnum.DISTRICTCODE.equals(pe)) this.districtCode = fieldValue;
            else if (CertParamConstantEnum.EMAIL.equals(pe)) this.email = fieldValue;
            else if (CertParamConstantEnum.IDCODE.equals(pe)) this.idCode = fieldValue;
            else if (CertParamConstantEnum.IDTYPE.equals(pe)) this.idType = fieldValue;
            else if (CertParamConstantEnum.MOBILE.equals(pe)) this.mobile = fieldValue;
            else if (CertParamConstantEnum.NATIVECODE.equals(pe)) this.nativeCode = fieldValue;
            else if (CertParamConstantEnum.SIZE.equals(pe)) this.size = fieldValue;
        }
        return pe;
    }


    /**
     * 国籍
     *
     * @return 国籍
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        // The field is assigned before dispatch, so a listener that reads getCountry sees the new
        // value. Like every setter, this one stores the value even when the key is absent, and
        // toList then leaves it out.
        dispatch(CertParamConstantEnum.COUNTRY, country);
    }

    /**
     * 是否拥有有{@link CertParamConstantEnum#COUNTRY}
     *
     * @return true 存在
     */
    public boolean hasCountry() {
        // True whenever the key was recorded, even with a null option array.
        return this.paramValues.containsKey(CertParamConstantEnum.COUNTRY);
    }


    /**
     * 用于选择的国籍
     *
     * @return 国籍选择项，包括title和Value
     */
    public CertParamOption[] ptCountry() {

        return this.paramValues.get(CertParamConstantEnum.COUNTRY);
    }


    /**
     * 背景色
     *
     * @return 背景色
     */
    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
        dispatch(CertParamConstantEnum.BGCOLOR, bgcolor);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#BGCOLOR}
     *
     * @return 是否存在背景色参数
     */
    public boolean hasBgcolor() {
        return this.paramValues.containsKey(CertParamConstantEnum.BGCOLOR);
    }


    /**
     * 可选的背景色
     *
     * @return 背景色选项包括title和Value
     */
    public CertParamOption[] ptBgcolor() {

        return this.paramValues.get(CertParamConstantEnum.BGCOLOR);
    }

    /**
     * 区县级编码
     *
     * @return 区县级编码
     */
    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
        dispatch(CertParamConstantEnum.DISTRICTCODE, districtCode);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#DISTRICTCODE}
     *
     * @return 是否存在区县级编码
     */
    public boolean hasDistrictCode() {
        return this.paramValues.containsKey(CertParamConstantEnum.DISTRICTCODE);
    }


    /**
     * 可选的区县级编码
     *
     * @return 区县级编码包括title和Value
     */
    public CertParamOption[] ptDistrictCode() {

        return this.paramValues.get(CertParamConstantEnum.DISTRICTCODE);
    }

    /**
     * 电子邮箱
     * @return 电子邮箱
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        dispatch(CertParamConstantEnum.EMAIL, email);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#EMAIL}
     *
     * @return 是否拥有邮箱参数
     */
    public boolean hasEmail() {
        return this.paramValues.containsKey(CertParamConstantEnum.EMAIL);
    }


    /**
     * 可选的电子邮箱列表
     *
     * @return 电子邮箱，包括title和Value
     */
    public CertParamOption[] ptEmail() {

        return this.paramValues.get(CertParamConstantEnum.EMAIL);
    }

    /**
     * 证件号
     *
     * @return 证件号
     */
    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
        dispatch(CertParamConstantEnum.IDCODE, idCode);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#IDCODE}
     *
     * @return 是否拥有证件号参数
     */
    public boolean hasIdCode() {
        return this.paramValues.containsKey(CertParamConstantEnum.IDCODE);
    }

    /**
     * 可选的证件号列表
     *
     * @return 证件号选项包括title和Value
     */
    public CertParamOption[] ptIdCode() {

        return this.paramValues.get(CertParamConstantEnum.IDCODE);
    }


    /**
     * 当前证件号是否是普通证件
     *
     * @return
     */
    public boolean isIdentification() {
        // Calls equals on the constant, so a null idType gives false.
        return CP_IDTYPE_IDENTIFICATION.equals(idType);
    }


    /**
     * 手机号
     *
     * @return 手机号
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        dispatch(CertParamConstantEnum.MOBILE, mobile);
    }


    /**
     * 是否拥有{@link CertParamConstantEnum#MOBILE}
     *
     * @return 是否拥有手机号参数
     */
    public boolean hasMobile() {
        return this.paramValues.containsKey(CertParamConstantEnum.MOBILE);
    }


    /**
     * 手机号候选项
     *
     * @return 手机号候选项
     */
    public CertParamOption[] ptMobile() {

        return this.paramValues.get(CertParamConstantEnum.MOBILE);
    }

    /**
     * 户口编码
     *
     * @return 户口编码
     */
    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
        dispatch(CertParamConstantEnum.NATIVECODE, nativeCode);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#NATIVECODE}
     *
     * @return 是否拥有户口编码
     */
    public boolean hasNativeCode() {
        return paramValues.containsKey(CertParamConstantEnum.NATIVECODE);
    }

    public CertParamOption[] ptCode() {
        return this.paramValues.get(CertParamConstantEnum.NATIVECODE);
    }


    /**
     * 证件照尺寸
     *
     * @return 证件照尺寸
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
        dispatch(CertParamConstantEnum.SIZE, size);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#SIZE}
     *
     * @return 是否拥有证件照尺寸参数
     */
    public boolean hasSize() {
        return this.paramValues.containsKey(CertParamConstantEnum.SIZE);
    }


    /**
     * 证件照尺寸候选项
     *
     * @return 证件照尺寸候选项
     */
    public CertParamOption[] ptSize() {

        return this.paramValues.get(CertParamConstantEnum.SIZE);
    }


    /**
     * 证件类型
     *
     * @return 证件类型
     */
    public String getIdType() {
        return idType;
    }


    /**
     * 证件类型名称
     */
    public String getIdTypeTitle() {
        // Falls back to the raw idType when no option matches, and gives null when idType is null.
        // The first option whose value matches wins. The IDTYPE options must have been loaded,
        // since ptIdType is iterated without a null check.
        String idTypeTitle = idType;
        if (idType != null) {
            for (CertParamOption certParamOption : ptIdType()) {
                if (certParamOption.getValue().equals(idType)) {
                    idTypeTitle = certParamOption.getTitle();
                    break;
                }
            }
        }
        return idTypeTitle;
    }


    public void setIdType(String idType) {
        this.idType = idType;
        dispatch(CertParamConstantEnum.IDTYPE, idType);
    }

    /**
     * 是否拥有{@link CertParamConstantEnum#IDTYPE}
     *
     * @return 是否拥有证件类型参数
     */
    public boolean hasIdType() {
        return paramValues.containsKey(CertParamConstantEnum.IDTYPE);
    }


    public CertParamOption[] ptIdType() {
        return this.paramValues.get(CertParamConstantEnum.IDTYPE);
    }


    /**
     * 证件信息验证
     *
     * @return 正确为 0 ,错误为 错误消息iD
     */
    public int validate() {
        // Checks in a fixed order (background, country, district, id type, id number, native code,
        // size) and returns the first failure. Keys the type lacks are skipped, and isBlank treats
        // null, empty and whitespace-only values as missing. Mobile and email are left to their
        // own methods.
        if (hasBgcolor() && StringUtils.isBlank(bgcolor)) {
            return R.string.bgcolor_not_null;
        }
        if (hasCountry() && StringUtils.isBlank(country)) {
            return R.string.country_not_null;
        }
        if (hasDistrictCode() && StringUtils.isBlank(districtCode)) {
            return R.string.districtcode_not_null;
        }
        if (hasIdType() && StringUtils.isBlank(idType)) {
            return R.string.idtype_not_null;
        }
        if (hasIdCode()){
            if(StringUtils.isBlank(idCode)){
                return R.string.idnumber_not_null;
            }else if(isIdentification() && !Method.veryfySfzCode(idCode)){
                return R.string.idnumber_not_true;
            }
        }
        if (hasNativeCode() && StringUtils.isBlank(nativeCode)) {
            return R.string.household_not_null;
        }
        if (hasSize() && StringUtils.isBlank(size)) {
            return R.string.size_not_null;
        }
        return 0;
    }

    /**
     * 手机号验证
     *
     * @return 手机号验证正确返回 0 ,错误为 错误消息iD
     */
    public int validateMobile() {
        // Unlike validate, a missing key throws instead of returning an id, so callers check
        // hasMobile first.
        if (!hasMobile()) {
            throw new IllegalArgumentException("system err, need a mobile param.");
        }
        if (StringUtils.isBlank(mobile)) {
            return R.string.mobile_not_null;
        } else if (!Method.isMobileNO(mobile)) {
            return R.string.mobile_not_true;
        }

        return 0;
    }

    /**
     * 验证邮箱是否合法
     *
     * @return 邮箱合法返回 0 ,错误为 错误消息iD
     */
    public int validateEmail() {
        // Email is optional: a blank value passes, and only a non-blank one must pass
        // Method.isEmail.
        if (hasEmail() && !StringUtils.isBlank(email)) {
            if (!Method.isEmail(email)) {
                return R.string.email_not_true;
            }
        }
        return 0;
    }


    /**
     * 获取构造完毕的证件参数KV
     *
     * @return {@link CertParamKeyValue[]}
     */
    public CertParamKeyValue[] toArray() {
        // Passing an empty array lets toArray allocate one of the list's size.
        return toList().toArray(new CertParamKeyValue[]{});
    }


    public CertParamKeyValue[] toArrayTitleValue() {
        return toListWithTitle().toArray(new CertParamKeyValue[]{});
    }


    public List<CertParamKeyValue> toList() {
        List<CertParamKeyValue> lst;
        if (this.paramValues != null) {
            lst = new ArrayList<CertParamKeyValue>(this.paramValues.size());
        } else {
            lst = new ArrayList<CertParamKeyValue>();
        }
        // The order is fixed, whatever order the constructor saw. A type with only COUNTRY and
        // IDCODE gives two pairs, country then idcode, and a value that was never set is sent as
        // null.
        if (hasBgcolor()) lst.add(new CertParamKeyValue(CertParamConstantEnum.BGCOLOR.getFieldName(), bgcolor));
        if (hasCountry()) lst.add(new CertParamKeyValue(CertParamConstantEnum.COUNTRY.getFieldName(), country));
        if (hasDistrictCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.DISTRICTCODE.getFieldName(), districtCode));
        if (hasEmail()) lst.add(new CertParamKeyValue(CertParamConstantEnum.EMAIL.getFieldName(), email));
        if (hasIdCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.IDCODE.getFieldName(), idCode));
        if (hasIdType()) lst.add(new CertParamKeyValue(CertParamConstantEnum.IDTYPE.getFieldName(), idType));
        if (hasMobile()) lst.add(new CertParamKeyValue(CertParamConstantEnum.MOBILE.getFieldName(), mobile));
        if (hasNativeCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.NATIVECODE.getFieldName(), nativeCode));
        if (hasSize()) lst.add(new CertParamKeyValue(CertParamConstantEnum.SIZE.getFieldName(), size));
        return lst;
    }


    /**
     * 获取证件的参数键值对标题的形式
     *
     * @return 返回如：idcode:证件号,这样的列表
     */
    public List<CertParamKeyValue> toListWithTitle() {
        // Same order and keys as toList, but the id type pair carries its option title instead of
        // its value.
        List<CertParamKeyValue> lst = new ArrayList<CertParamKeyValue>(this.paramValues.size());
        String _temp = null;
        if (hasBgcolor()) lst.add(new CertParamKeyValue(CertParamConstantEnum.BGCOLOR.getFieldName(), bgcolor));
        if (hasCountry()) lst.add(new CertParamKeyValue(CertParamConstantEnum.COUNTRY.getFieldName(), country));
        if (hasDistrictCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.DISTRICTCODE.getFieldName(), districtCode));
        if (hasEmail()) lst.add(new CertParamKeyValue(CertParamConstantEnum.EMAIL.getFieldName(), email));
        if (hasIdCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.IDCODE.getFieldName(), idCode));
        if (hasIdType()) {
            // 取证件类型的显示标题，而不是他的值
            for (CertParamOption opt : ptIdType()) {
                // The loop does not break, so the last matching option wins. If none matches, the
                // pair carries null rather than the raw value, unlike getIdTypeTitle.
                if (opt.getValue().equals(idType)) {
                    _temp = opt.getTitle();
                }
            }
            lst.add(new CertParamKeyValue(CertParamConstantEnum.IDTYPE.getFieldName(), _temp));
        }
        if (hasMobile()) lst.add(new CertParamKeyValue(CertParamConstantEnum.MOBILE.getFieldName(), mobile));
        if (hasNativeCode()) lst.add(new CertParamKeyValue(CertParamConstantEnum.NATIVECODE.getFieldName(), nativeCode));
        if (hasSize()) lst.add(new CertParamKeyValue(CertParamConstantEnum.SIZE.getFieldName(), size));
        return lst;
    }


    /**
     * 判断户口所在地列表是否可选
     *
     * @return 可选返回{@code true}
     */
    public boolean isNavtive() {
        // True only when nativeCode equals CP__VALUE; a null nativeCode gives false.
        return CP__VALUE.equals(this.nativeCode);
    }


    /**
     * 设置值变更监听器
     *
     * @param listener 值变更监听器
     */
    public void setOnValueChangeListener(IOnValueChangeListener listener) {
        // Only one listener is kept; a new one replaces the old, and null turns notification off.
        this.onValueChangeListener = listener;
    }

    /**
     * 值变更分发
     *
     * @param fieldName 哪个字段
     * @param newValue  新 的值
     */
    private void dispatch(CertParamConstantEnum fieldName, String newValue) {
        // Called by every public setter after it assigns its field; fillFields and the
        // constructors do not call it.
        if (this.onValueChangeListener != null)
            this.onValueChangeListener.onChanged(fieldName, newValue);
    }

}
