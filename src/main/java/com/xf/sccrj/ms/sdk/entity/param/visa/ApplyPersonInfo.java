/*
 * Serializable, mutable record of one appointment applicant. It holds three flags, the district
 * and accepting unit, the appointment date and time slot, and Chinese and English names. It also
 * holds identity and personal details, a linked RelationPersonInfo, mailing details, and request
 * metadata such as client address and collection time. Every accessor is a plain get or set of one
 * field, with no validation, conversion or cross-field check. Callers fill it field by field, and
 * any consistency between a code and its label is theirs to keep.
 */
package com.xf.sccrj.ms.sdk.entity.param.visa;

import java.io.Serializable;

public class ApplyPersonInfo implements Serializable
{
    /**
     * Primitive booleans default to false, so an instance nobody configured reports all three
     * flags as false; the is-prefixed getters give bean property names that match the field names,
     * underscore included.
     */
    private boolean appointNum_Hz;
    private boolean appointNum_Ga;
    private boolean appointNum_Ft;
    
    /**
     * Most coded values come in pairs, a code field and a _label field holding its display text;
     * the two are set separately and no method derives one from the other, so changing a code
     * without its label leaves them disagreeing.
     */
    private String district; // 申请区划代码
    private String district_label; // 申请区划名称
    private String proposerTypeCode; // 申请人类型
    private String proposerTypeCode_label; // 申请人类型
    private String acceptUnit; // 受理单位
    private String acceptUnit_label; // 受理单位
    /**
     * The appointment date is kept as a String alongside its label, so no date parsing, format
     * check or range check happens in this class.
     */
    private String appointDate; // 预约日期
    private String appointDate_label; // 预约日期
    private String appointTimeBucket; // 预约时段代码
    private String appointTimeBucket_label; // 预约时段名称
    /**
     * chinese_name sits beside separate family and given-name parts; nothing joins or splits them,
     * so a caller filling only the parts leaves chinese_name null.
     */
    private String chinese_name; // 中文名称
    private String chinese_familyName;
    private String chinese_firstName;
    private String familyName; // 英文姓
    private String familyName_label; // 英文姓
    private String firstName; // 英文名
    private String firstName_label; // 英文名
    private String idCode; // 证件号码
    private String sex; // 性别
    private String sex_label; // 性别
    /**
     * Unlike the surrounding String fields, birthday is a primitive long, so when never set it
     * reads as 0 rather than null; the String label beside it is stored independently and never
     * checked against it.
     */
    private long birthday; // 出生日期
    private String birthday_label; // 出生日期
    private String nativePlace;
    private String nativePlace_label;
    private String nationality; // 国籍
    private String nationality_label; // 国籍
    private String houseHoldPlace; // 户籍地
    private String houseHoldPlace_label; // 户籍地
    private String phoneNum; // 联系电话
    private String pictureNo; // 证件照片编号
    
    /**
     * The only nested object in the record; it stays null until setRelationPersonInfo is called.
     */
    private RelationPersonInfo relationPersonInfo;
    
    /**
     * Fields from here through emsDistrictName form the mailing group; they are plain Strings with
     * no check that they are filled together or that they agree with this field's value.
     */
    private String sfxtkzd; // 是否接受邮寄
    private String recipient; // 收件人
    private String recipientTelNum; // 邮寄电话
    private String emsDistrictCode; // 区划代码
    private String emsDistrictCode_label; // 区划名称
    private String postCode; // 邮编
    private String emsAddress; // 邮寄地址
    private String businessType; // 渠道
    private String emsDistrictName; // 邮寄地址区划名称
    
    /**
     * Request metadata kept as Strings; gatherTime is text, not a parsed time, so its format is
     * whatever the caller supplies.
     */
    private String clientIp; // ip地址
    private String gatherTime; // 采集时间
    private String wxOpenId; // 微信openid
    private String yysjId;
    
    public boolean isAppointNum_Hz()
    {
        return appointNum_Hz;
    }
    
    /**
     * The flag setters take primitives, so a flag cannot be returned to an unset state; false is
     * the only off value.
     */
    public void setAppointNum_Hz(boolean appointNum_Hz)
    {
        this.appointNum_Hz = appointNum_Hz;
    }
    
    public boolean isAppointNum_Ga()
    {
        return appointNum_Ga;
    }
    
    public void setAppointNum_Ga(boolean appointNum_Ga)
    {
        this.appointNum_Ga = appointNum_Ga;
    }
    
    public boolean isAppointNum_Ft()
    {
        return appointNum_Ft;
    }
    
    public void setAppointNum_Ft(boolean appointNum_Ft)
    {
        this.appointNum_Ft = appointNum_Ft;
    }

    public String getDistrict()
    {
        return district;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public String getDistrict_label()
    {
        return district_label;
    }

    public void setDistrict_label(String district_label)
    {
        this.district_label = district_label;
    }

    public String getProposerTypeCode()
    {
        return proposerTypeCode;
    }

    public void setProposerTypeCode(String proposerTypeCode)
    {
        this.proposerTypeCode = proposerTypeCode;
    }

    public String getProposerTypeCode_label()
    {
        return proposerTypeCode_label;
    }

    public void setProposerTypeCode_label(String proposerTypeCode_label)
    {
        this.proposerTypeCode_label = proposerTypeCode_label;
    }

    public String getAcceptUnit()
    {
        return acceptUnit;
    }

    public void setAcceptUnit(String acceptUnit)
    {
        this.acceptUnit = acceptUnit;
    }

    public String getAcceptUnit_label()
    {
        return acceptUnit_label;
    }

    public void setAcceptUnit_label(String acceptUnit_label)
    {
        this.acceptUnit_label = acceptUnit_label;
    }

    public String getAppointDate()
    {
        return appointDate;
    }

    public void setAppointDate(String appointDate)
    {
        this.appointDate = appointDate;
    }

    public String getAppointDate_label()
    {
        return appointDate_label;
    }

    public void setAppointDate_label(String appointDate_label)
    {
        this.appointDate_label = appointDate_label;
    }

    public String getAppointTimeBucket()
    {
        return appointTimeBucket;
    }

    public void setAppointTimeBucket(String appointTimeBucket)
    {
        this.appointTimeBucket = appointTimeBucket;
    }

    public String getAppointTimeBucket_label()
    {
        return appointTimeBucket_label;
    }

    public void setAppointTimeBucket_label(String appointTimeBucket_label)
    {
        this.appointTimeBucket_label = appointTimeBucket_label;
    }

    public String getChinese_name()
    {
        return chinese_name;
    }

    public void setChinese_name(String chinese_name)
    {
        this.chinese_name = chinese_name;
    }

    public String getChinese_familyName()
    {
        return chinese_familyName;
    }

    public void setChinese_familyName(String chinese_familyName)
    {
        this.chinese_familyName = chinese_familyName;
    }

    public String getChinese_firstName()
    {
        return chinese_firstName;
    }

    public void setChinese_firstName(String chinese_firstName)
    {
        this.chinese_firstName = chinese_firstName;
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public void setFamilyName(String familyName)
    {
        this.familyName = familyName;
    }

    public String getFamilyName_label()
    {
        return familyName_label;
    }

    public void setFamilyName_label(String familyName_label)
    {
        this.familyName_label = familyName_label;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getFirstName_label()
    {
        return firstName_label;
    }

    public void setFirstName_label(String firstName_label)
    {
        this.firstName_label = firstName_label;
    }

    public String getIdCode()
    {
        return idCode;
    }

    public void setIdCode(String idCode)
    {
        this.idCode = idCode;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getSex_label()
    {
        return sex_label;
    }

    public void setSex_label(String sex_label)
    {
        this.sex_label = sex_label;
    }

    public long getBirthday()
    {
        return birthday;
    }

    /**
     * Accepts any long, zero and negative values included, without comparing it to birthday_label.
     */
    public void setBirthday(long birthday)
    {
        this.birthday = birthday;
    }

    public String getBirthday_label()
    {
        return birthday_label;
    }

    public void setBirthday_label(String birthday_label)
    {
        this.birthday_label = birthday_label;
    }

    public String getNativePlace()
    {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace)
    {
        this.nativePlace = nativePlace;
    }

    public String getNativePlace_label()
    {
        return nativePlace_label;
    }

    public void setNativePlace_label(String nativePlace_label)
    {
        this.nativePlace_label = nativePlace_label;
    }

    public String getNationality()
    {
        return nationality;
    }

    public void setNationality(String nationality)
    {
        this.nationality = nationality;
    }

    public String getNationality_label()
    {
        return nationality_label;
    }

    public void setNationality_label(String nationality_label)
    {
        this.nationality_label = nationality_label;
    }

    public String getHouseHoldPlace()
    {
        return houseHoldPlace;
    }

    public void setHouseHoldPlace(String houseHoldPlace)
    {
        this.houseHoldPlace = houseHoldPlace;
    }

    public String getHouseHoldPlace_label()
    {
        return houseHoldPlace_label;
    }

    public void setHouseHoldPlace_label(String houseHoldPlace_label)
    {
        this.houseHoldPlace_label = houseHoldPlace_label;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public RelationPersonInfo getRelationPersonInfo()
    {
        return relationPersonInfo;
    }

    /**
     * Stores the caller's object by reference and the getter hands back that same object, so later
     * changes made through either reference show up in this record.
     */
    public void setRelationPersonInfo(RelationPersonInfo relationPersonInfo)
    {
        this.relationPersonInfo = relationPersonInfo;
    }

    public String getSfxtkzd()
    {
        return sfxtkzd;
    }

    /**
     * Stores the string as given; no allowed values are enforced, and the mailing fields below are
     * kept whatever this field holds.
     */
    public void setSfxtkzd(String sfxtkzd)
    {
        this.sfxtkzd = sfxtkzd;
    }

    public String getRecipient()
    {
        return recipient;
    }

    public void setRecipient(String recipient)
    {
        this.recipient = recipient;
    }

    public String getRecipientTelNum()
    {
        return recipientTelNum;
    }

    public void setRecipientTelNum(String recipientTelNum)
    {
        this.recipientTelNum = recipientTelNum;
    }

    public String getEmsDistrictCode()
    {
        return emsDistrictCode;
    }

    public void setEmsDistrictCode(String emsDistrictCode)
    {
        this.emsDistrictCode = emsDistrictCode;
    }

    public String getEmsDistrictCode_label()
    {
        return emsDistrictCode_label;
    }

    public void setEmsDistrictCode_label(String emsDistrictCode_label)
    {
        this.emsDistrictCode_label = emsDistrictCode_label;
    }

    public String getEmsAddress()
    {
        return emsAddress;
    }

    public void setEmsAddress(String emsAddress)
    {
        this.emsAddress = emsAddress;
    }

    public String getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }
    
    /**
     * emsDistrictName is separate from emsDistrictCode_label; setting one never updates the other,
     * so both can hold different names.
     */
    public String getEmsDistrictName()
    {
        return emsDistrictName;
    }

    public void setEmsDistrictName(String emsDistrictName)
    {
        this.emsDistrictName = emsDistrictName;
    }

    public String getClientIp()
    {
        return clientIp;
    }

    /**
     * Stored verbatim; no address format check happens here.
     */
    public void setClientIp(String clientIp)
    {
        this.clientIp = clientIp;
    }

    public String getGatherTime()
    {
        return gatherTime;
    }

    public void setGatherTime(String gatherTime)
    {
        this.gatherTime = gatherTime;
    }

    public String getWxOpenId()
    {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId)
    {
        this.wxOpenId = wxOpenId;
    }

    public String getYysjId()
    {
        return yysjId;
    }

    public void setYysjId(String yysjId)
    {
        this.yysjId = yysjId;
    }

    /**
     * The postCode and pictureNo accessors sit after the rest, out of field order; they behave
     * like every other pair and simply read or write their field.
     */
    public String getPostCode()
    {
        return postCode;
    }

    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }

    public String getPictureNo()
    {
        return pictureNo;
    }

    /**
     * Only a reference string is held here; no image data passes through this class.
     */
    public void setPictureNo(String pictureNo)
    {
        this.pictureNo = pictureNo;
    }

}
