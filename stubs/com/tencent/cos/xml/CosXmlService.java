package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Tencent COS's object storage (the cloud can't be had): an upload is copied, on a
 * worker thread as the SDK calls back, into the app's folder files/cos/<bucket>/<key>, and its
 * url is that object's address on this machine (https://localhost/cos/<bucket>/<key>). A missing
 * source file, bucket or key fails as a client error.
 */
public class CosXmlService {
    public static final String HOST = "localhost/cos/";
    private final Context context;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider provider) {
        this.context = context;
        this.config = config;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File src = new File(request.srcPath);
                if (config.appid == null || request.bucket == null || request.cosPath.isEmpty() || !src.isFile()) {
                    listener.onFail(request, new CosXmlClientException("cannot upload " + request.srcPath), null);
                    return;
                }
                File dst = new File(context.getFilesDir(), "cos/" + request.bucket + "/" + request.cosPath);
                dst.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (request.progress != null) {
                            request.progress.onProgress(done, src.length());
                        }
                    }
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException(e.toString()), null);
                    return;
                }
                PutObjectResult result = new PutObjectResult();
                result.accessUrl = HOST + request.bucket + "/" + request.cosPath;
                listener.onSuccess(request, result);
            }
        }).start();
    }
}
