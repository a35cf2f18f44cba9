/*
 * Wraps a ResultCode and optional extra data and renders them as a JSON string.
 */
package org.talmeto.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkResult {

    private ResultCode code;
    private Map<String, Object> info = null;

    public SdkResult(ResultCode code){
        this.code = code;
    }

    public SdkResult(ResultCode code, Map<String, Object> info){
        this.code = code;

        // Copies the map, so later changes to the caller's map don't show here. A null map throws
        // NullPointerException.
        this.info = new HashMap<String, Object>(info);
    }

    public String toString(){
        HashMap<String, Object> ret = new HashMap<String, Object>();
        ret.put("retCode", code.getRetCode());
        ret.put("retMsg", code.getDescription());
        // retInfo appears only with the two-argument constructor. SdkResult(SUCCESS) gives retCode
        // 0 and retMsg "success 0".
        if (null != info){
            ret.put("retInfo", info);
        }

        return new JSONObject(ret).toString();
    }
}
