/*
 * Mutable bean whose three String fields start null and are filled one by one through the setters.
 * It implements Serializable, so a filled instance can be written out whole with standard Java
 * serialization.
 */
package com.minevia.modus.data;

import java.io.Serializable;

/**
 * What a scale's QR code carries: its type ("ws" weight scale, "fs" feeding scale), its number and
 * the "s" value sent along when binding.
 */
public class ScaleData implements Serializable {

    private String type;
    private String no;
    private String s;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
