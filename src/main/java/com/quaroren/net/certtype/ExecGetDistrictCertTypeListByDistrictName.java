/*
 * Public lookup of all district cert types for a district name. execute passes the name to the
 * package-internal executor. It converts the returned collection of IDistrictCredTypeImp into a
 * ResponseCollection of DistrictCertType, and the list clone helper converts each element.
 */
package com.quaroren.net.certtype;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.certtype.response.DistrictCertType;

/**
 * 根据区县名称获取区域证照类型列表信息
 */
public class ExecGetDistrictCertTypeListByDistrictName implements IExecutor<ResponseCollection<DistrictCertType>>, IConvert<ResponseCollection<IDistrictCredTypeImp>, ResponseCollection<DistrictCertType>> {

    private String districtName;
    public ExecGetDistrictCertTypeListByDistrictName(String districtName) {
        this.districtName = districtName;
    }
    @Override
    public ResponseCollection<DistrictCertType> execute() throws ExecuteException {
        return convert(new ExecGetDistrictCertTypeListByDistrictNameInneral(districtName).execute());
    }
    /**
     * A null res fails at res.getData(). When the data check fails, no data is set, so callers see
     * whatever a fresh ResponseCollection holds rather than a list built here.
     */
    @Override
    public ResponseCollection<DistrictCertType> convert(ResponseCollection<IDistrictCredTypeImp> res) {
        ResponseCollection<DistrictCertType> newRes = new ResponseCollection<>();
        AccessSdkUtils.cloneResponse(res, newRes);
        if(DataCheckUtil.isDataNotNull(res.getData())){
            newRes.setData(DistrictCertTypeCloneUtil.cloneDistrictCertTypeList(res.getData()));
        }
        return newRes;
    }
}
