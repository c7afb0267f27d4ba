/*
 * Carries a code saying what happened, with an optional text and object. The setters return the
 * same Msg, so they chain, as in new Msg(code).setStringValue(s).
 */
package com.pro.module.model;

/**
 * An EventBus message: its code and the values it carries.
 */
public class Msg {

    private String code;
    private String stringValue;
    private Object objValue;

    public Msg(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Msg setStringValue(String stringValue) {
        this.stringValue = stringValue;
        return this;
    }

    public Object getObjValue() {
        return objValue;
    }

    public Msg setObjValue(Object objValue) {
        this.objValue = objValue;
        return this;
    }
}
