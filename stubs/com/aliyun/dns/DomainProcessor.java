// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.dns;

/** HTTP-DNS pre-resolution: no resolver runs here, so domains are only accepted. */
public final class DomainProcessor {
    private static final DomainProcessor INSTANCE = new DomainProcessor();

    private DomainProcessor() {
    }

    public static DomainProcessor getInstance() {
        return INSTANCE;
    }

    public void addPreResolveDomain(String domain) {
    }
}
