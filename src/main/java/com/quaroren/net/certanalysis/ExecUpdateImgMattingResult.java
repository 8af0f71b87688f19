/*
 * Sends an authenticated update for one matting result record, built from its id, file paths, md5
 * and image size, and parses the reply as a single Boolean.
 */
package com.quaroren.net.certanalysis;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.net.certanalysis.request.ImgMattingSucceedParam;

import java.lang.reflect.Type;

/**
 * 更新证件照处理结果记录
 *
 */
public class ExecUpdateImgMattingResult extends AuthJsonServiceClientExecutor<QuarorenRequest<ImgMattingSucceedParam>, ResponseSingle<Boolean>> {
    private static final String endpoint = RestInterfaceUrl.ImgMatting_updateResult;
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    /**
     * 更新证件照处理结果记录
     *
     * @param id        id
     * @param fname     上传图片的文件路径
     * @param trimFname 图片匹配结果的文件路径
     * @param md5       上传图片的md5
     * @param imgLength 上传任务的图片大小
     */
    public ExecUpdateImgMattingResult(long id, String fname, String trimFname, String md5, long imgLength) {
        // A five-argument ImgMattingSucceedParam is built in parameter order and put in a raw
        // QuarorenRequest. fname, trimFname and md5 are all strings, so swapping them still
        // compiles.
        super(endpoint, new QuarorenRequest(new ImgMattingSucceedParam(id, fname, trimFname, md5, imgLength)));
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
