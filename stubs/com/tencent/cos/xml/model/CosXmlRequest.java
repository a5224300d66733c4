package com.tencent.cos.xml.model;

/**
 * Stand-in for Tencent COS's request base.
 */
public abstract class CosXmlRequest {
}
