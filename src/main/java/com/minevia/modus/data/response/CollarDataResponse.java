/*
 * Reply carrying a list of CollarData records besides Response's code; null until set.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.CollarData;

import java.util.List;

public class CollarDataResponse extends Response{

    List<CollarData> data;

    public List<CollarData> getData() {
        return data;
    }

    public void setData(List<CollarData> data) {
        this.data = data;
    }
}
