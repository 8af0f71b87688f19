/*
 * Public lookup of a district cert type by its id. execute hands the stored id to the
 * package-internal executor and runs it, then convert turns the IDistrictCredTypeImp reply into a
 * new DistrictCertType response. The instance holds only the id, so calling execute again repeats
 * the same request.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 根据id获取区县证照类型信息
 */
public class ExecGetDistrictCertTypeById implements IExecutor<ResponseSingle<DistrictCertType>>,IConvert<ResponseSingle<IDistrictCredTypeImp>, ResponseSingle<DistrictCertType>>{
    private long id;
    public ExecGetDistrictCertTypeById(long id){
        this.id = id;
    }

    @Override
    public ResponseSingle<DistrictCertType> execute() throws ExecuteException {
        return convert(new ExecGetDistrictCertTypeByIdInneral(id).execute());
    }

    /**
     * cloneResponse runs before the data check, so it is called even when the reply has no data.
     * The data is set on newRes only when the check passes.
     */
    @Override
    public ResponseSingle<DistrictCertType> convert(ResponseSingle<IDistrictCredTypeImp> res) {
        ResponseSingle<DistrictCertType> newRes = new ResponseSingle<>();
        AccessSdkUtils.cloneResponse(res, newRes);
        if(DataCheckUtil.isDataNotNull(res.getData())){
            newRes.setData(DistrictCertTypeCloneUtil.cloneDistrictCertType(res.getData()));
        }
        return newRes;
    }
}
