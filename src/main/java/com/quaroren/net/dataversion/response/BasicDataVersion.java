/*
 * Mutable value holder pairing a basic data type label with an integer version; it overrides
 * neither equals nor hashCode, so two instances compare by identity, not by field values.
 */
package com.quaroren.net.dataversion.response;

public class BasicDataVersion {

    private String basicDataType;
    private int version;


    public BasicDataVersion(String basicDataType, int version) {
        this.basicDataType = basicDataType;
        this.version = version;
    }


    public String getBasicDataType() {
        return basicDataType;
    }

    public void setBasicDataType(String basicDataType) {
        this.basicDataType = basicDataType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
