package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.ImgMattingSucceedParam;

import java.lang.reflect.Type;

/**
 * 添加证件照处理成功记录
 *
 */
public class ExecAddImgMattingSucceedResult extends AuthJsonServiceClientExecutor<QuarorenRequest<ImgMattingSucceedParam>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.ImgMatting_addSucceedResult;
    /**
     * The anonymous subclass keeps the generic reply type available at runtime for parsing.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 添加证件照处理成功记录
     *
     * @param id          id
     * @param interfaceId 执行端接口id
     * @param md5         上传图片的md5
     * @param fname       上传图片的文件名
     * @param trimFname   图片匹配成功结果url
     * @param imgWidth    上传任务的图片宽度
     * @param imgHeight   上传任务的图片高度
     * @param imgLength   上传任务的图片大小
     */
    public ExecAddImgMattingSucceedResult(long id, long interfaceId, String md5, String fname, String trimFname, long imgWidth, long imgHeight, long imgLength) {
        // Eight arguments are passed in order into a raw QuarorenRequest. Five are long, so swapping
        // id, interfaceId or the image sizes still compiles.
        super(endpoint, new QuarorenRequest(new ImgMattingSucceedParam(id, interfaceId, md5, fname, trimFname, imgWidth, imgHeight, imgLength)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
