package com.tencent.cos.xml.exception;

/**
 * Stand-in for Tencent COS's client-side upload error.
 */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
