/*
 * Wraps one setting value as a single read-only string, which is null when never set.
 */
package com.obnoria.communitymall.entity;

/**
 * A system setting read by key (text, HTML or phone number).
 */
public class SysEntity {
    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
