/*
 * Holds a list of WeightData entries, in a field named datas, on top of the base Response fields.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.WeightData;

import java.util.List;

public class WeightDataResponse extends Response{

    List<WeightData> datas;

    public List<WeightData> getDatas() {
        return datas;
    }

    public void setDatas(List<WeightData> datas) {
        this.datas = datas;
    }
}
