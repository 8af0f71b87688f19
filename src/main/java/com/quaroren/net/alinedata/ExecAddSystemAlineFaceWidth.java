package com.quaroren.net.alinedata;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * 类{@code ExecAddSystemAlineFaceWidth} 表示 添加system脸宽.
 * 
 */
public class ExecAddSystemAlineFaceWidth extends
        AuthJsonServiceClientExecutor<QuarorenRequest<AlineFaceWidthParam>, ResponseSingle<Boolean>> {

    /**
     * Keeps the generic result type at runtime for getResultType.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * Differs from ExecAddAlineFaceWidth only in this endpoint and the three cloud fields.
     */
    private static final String endpoint = "service/alineFaceWidth/addSystem";

    /**
     * 初始化一个{@code ExecAddSystemAlineFaceWidth}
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
     * @param cloudAppId
     *            业务平台第三方标识
     * @param cloudUserId
     *            业务平台用户ID
     * @param originPhotoId
     *            业务平台当前照片ID
     */
    public ExecAddSystemAlineFaceWidth(String imei, int faceWidth, int pictureWidth, int pictureHeight,
            int previewWidth, int previewHeight, String brand, String buildIncremental, String model,
            String cloudAppId, String cloudUserId, long originPhotoId) {
        // Argument order must match the twelve-argument constructor. The int sizes and the
        // trailing strings share types, so swapping two of them compiles without error.
        super(endpoint, new QuarorenRequest<AlineFaceWidthParam>(new AlineFaceWidthParam(imei, faceWidth, pictureWidth,
                pictureHeight, previewWidth, previewHeight, brand, buildIncremental, model, cloudAppId, cloudUserId,
                originPhotoId)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
