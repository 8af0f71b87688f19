package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 类{@code ExecAddAlineFaceWidth} 表示 添加矫正脸宽.
 * 
 */
public class ExecAddAlineFaceWidth extends
        AuthJsonServiceClientExecutor<QuarorenRequest<AlineFaceWidthParam>, ResponseSingle<Boolean>> {

    /**
     * Keeps the generic result type at runtime for getResultType.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * Shares the alineFaceWidth path with addSystem and checkHas and differs only in the last
     * segment.
     */
    private static final String endpoint = "service/alineFaceWidth/add";

    /**
     * 初始化一个{@code ExecAddAlineFaceWidth}
     * 
     * @param imei
     *            客户端标识
     * @param faceWidth
     *            脸宽
     * @param pictureWidth
     *            照片宽
     * @param pictureHeight
     *            照片高
     * @param previewWidth
     *            预览宽
     * @param previewHeight
     *            预览高
     * @param brand
     *            手机制造商
     * @param buildIncremental
     *            手机型号二
     * @param model
     *            手机型号一
     */
    public ExecAddAlineFaceWidth(String imei, int faceWidth, int pictureWidth, int pictureHeight, int previewWidth,
            int previewHeight, String brand, String buildIncremental, String model) {
        // Uses the nine-argument constructor, so cloudAppId and cloudUserId are sent null,
        // originPhotoId 0 and isEnable false.
        super(endpoint, new QuarorenRequest<AlineFaceWidthParam>(new AlineFaceWidthParam(imei, faceWidth, pictureWidth,
                pictureHeight, previewWidth, previewHeight, brand, buildIncremental, model)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
