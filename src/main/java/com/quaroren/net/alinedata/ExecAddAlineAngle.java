/*
 * Sends an imei, an angle and a camera type, wrapped in an AlineAngleParam inside a
 * QuarorenRequest, to the alineAngle add endpoint through the authenticated JSON executor base
 * class. The reply is parsed as a ResponseSingle of Boolean.
 */
package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 类{@code ExecAddAlineAngle} 表示 添加矫正角度.
 * 
 */
public class ExecAddAlineAngle extends AuthJsonServiceClientExecutor<QuarorenRequest<AlineAngleParam>, ResponseSingle<Boolean>> {
    
    /**
     * The anonymous TypeToken subclass keeps the full generic type that erasure would otherwise
     * drop; getResultType hands it to the base class for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * A path handed to the base class, not a full URL.
     */
    private static final String endpoint = "service/alineAngle/add";
    
    /**
     * 初始化一个{@code ExecAddAlineAngle}
     * 
     * @param imei
     * @param angle
     * @param cameraType
     */
    public ExecAddAlineAngle( String imei, int angle, int cameraType) {
        super(endpoint, new QuarorenRequest<AlineAngleParam>(new AlineAngleParam(imei, angle, cameraType)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }
}
