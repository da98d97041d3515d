/*
 * Holds a list of FeedingData entries, in a field named datas, on top of the base Response fields.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.FeedingData;

import java.util.List;

public class FeedingDataResponse extends Response {

    List<FeedingData> datas;

    public List<FeedingData> getDatas() {
        return datas;
    }

    public void setDatas(List<FeedingData> datas) {
        this.datas = datas;
    }
}
