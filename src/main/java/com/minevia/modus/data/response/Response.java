/*
 * Code defaults to 0, so a reply whose code was never set reads as success.
 */
package com.minevia.modus.data.response;

/**
 * Base of every reply: code 0 is success, 100 and 101 mean log in again.
 */
public class Response {

    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
