/*
 * Mutable parameter holder for a lookup request: a district code, an identity code, three separate
 * passport strings and a coordinate pair. Each accessor only reads or writes its own field with no
 * validation, so nulls, empty strings and any numeric values pass through unchanged to whoever
 * consumes the object.
 */
package com.xf.sccrj.ms.sdk.entity.param;

public class GetLatestUnitParam
{

    private String districtCode;
    private String identityCode;
    private String hkPassportParam;
    private String amPassportParam;
    private String twPassportParam;
    
    /**
     * Primitive doubles default to 0.0, so a request whose location was never set carries latitude
     * 0 and longitude 0, which cannot be told apart from a real point at those coordinates.
     */
    private double latitude;
    private double longitude;
    
    public String getDistrictCode()
    {
        return districtCode;
    }
    
    public void setDistrictCode(String districtCode)
    {
        this.districtCode = districtCode;
    }

    public String getIdentityCode()
    {
        return identityCode;
    }

    public void setIdentityCode(String identityCode)
    {
        this.identityCode = identityCode;
    }

    public String getHkPassportParam()
    {
        return hkPassportParam;
    }

    public void setHkPassportParam(String hkPassportParam)
    {
        this.hkPassportParam = hkPassportParam;
    }

    public String getAmPassportParam()
    {
        return amPassportParam;
    }

    public void setAmPassportParam(String amPassportParam)
    {
        this.amPassportParam = amPassportParam;
    }

    public String getTwPassportParam()
    {
        return twPassportParam;
    }

    public void setTwPassportParam(String twPassportParam)
    {
        this.twPassportParam = twPassportParam;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

}
