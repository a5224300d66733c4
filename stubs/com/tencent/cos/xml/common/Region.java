package com.tencent.cos.xml.common;

/**
 * Stand-in for Tencent COS's regions.
 */
public enum Region {
    /**
     * Only Beijing here; the SDK's enum lists many regions.
     */
    AP_Beijing("ap-beijing");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
