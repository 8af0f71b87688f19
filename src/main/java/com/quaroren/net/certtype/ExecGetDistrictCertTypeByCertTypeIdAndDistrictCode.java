/*
 * Public lookup of a district cert type by type id and district code. execute builds the
 * package-internal executor from the two stored values and runs it. It then passes the raw
 * response to convert, which builds a fresh ResponseSingle typed with DistrictCertType. Any
 * ExecuteException from the request passes straight out to the caller.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 根据证照类型id和区县代码获取区域证照类型信息
 */
public class ExecGetDistrictCertTypeByCertTypeIdAndDistrictCode implements IExecutor<ResponseSingle<DistrictCertType>>, IConvert<ResponseSingle<IDistrictCredTypeImp>, ResponseSingle<DistrictCertType>> {

    private long certTypeId;
    private String districtCode;

    public ExecGetDistrictCertTypeByCertTypeIdAndDistrictCode(long certTypeId, String districtCode){
        this.certTypeId = certTypeId;
        this.districtCode = districtCode;
    }

    @Override
    public ResponseSingle<DistrictCertType> execute() throws ExecuteException {
        return convert(new ExecGetDistrictCertTypeByCertTypeIdAndDistrictCodeInneral(certTypeId, districtCode).execute());
    }

    /**
     * res must not be null, since getData is called on it. The data is cloned only when
     * DataCheckUtil accepts it; otherwise newRes keeps whatever data a new ResponseSingle starts
     * with.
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
