package com.tencent.qcloud.core.auth;

/**
 * Stand-in for Tencent COS's short-lived signing keys; the storage stand-in checks no signature.
 */
public class ShortTimeCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
    }
}
