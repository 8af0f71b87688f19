/*
 * Declares a per-user settings request: a long space size and the three boolean flags
 * calcSpaceSize, calcThumb and calcAppAlbum, each readable and writable through paired accessors.
 */
package com.xf.cloudalbum.param.setting;

public interface ISettingParam {
    
    public long getSpaceSize();
    
    public boolean isCalcSpaceSize();
    
    public boolean isCalcThumb();
    
    public boolean isCalcAppAlbum();
    
    public void setSpaceSize( long spaceSize );
    
    public void setCalcSpaceSize(boolean calcSpaceSize);
    
    public void setCalcThumb(boolean calcThumb);
    
    public void setCalcAppAlbum(boolean calcAppAlbum);
    
    public String getUserId();
    public void setUserId(String userId);
}
