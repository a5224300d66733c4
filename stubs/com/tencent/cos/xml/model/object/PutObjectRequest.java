package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Set;

/**
 * Stand-in for Tencent COS's upload of a local file to bucket/key; the stand-in signs nothing.
 */
public class PutObjectRequest extends CosXmlRequest {
    public final String bucket;
    public final String cosPath;
    public final String srcPath;
    public CosXmlProgressListener progress;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    /**
     * Arguments ignored; in the SDK they set the signature's lifetime and its signed headers and
     * parameters.
     */
    public void setSign(long duration, Set<String> headers, Set<String> params) {
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        this.progress = listener;
    }
}
