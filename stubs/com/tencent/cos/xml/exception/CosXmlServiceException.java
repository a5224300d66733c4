package com.tencent.cos.xml.exception;

/**
 * Stand-in for Tencent COS's server-side upload error (the stand-in never raises it).
 */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
