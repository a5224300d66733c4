package com.tencent.cos.xml.listener;

/**
 * Stand-in for Tencent COS's upload progress callback: bytes sent of the total.
 */
public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
