package com.tencent.cos.xml.model;

/**
 * Stand-in for Tencent COS's result base: the uploaded object's url, without a scheme.
 */
public abstract class CosXmlResult {
    public String accessUrl;
}
