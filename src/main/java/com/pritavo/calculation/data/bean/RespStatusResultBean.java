package com.pritavo.calculation.data.bean;

/** A server answer: status 0 is success, else desc says why not. */
public class RespStatusResultBean {
    /**
     * Subclasses add a data field alongside this status and desc.
     */
    public int status;
    public String desc;
}
