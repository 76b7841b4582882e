// Stand-in for the ByteDance AppLog page metadata interface (host analytics SDK, not served).
package com.bytedance.applog;

import org.json.JSONObject;

public interface IPageMeta {
    String path();

    String title();

    JSONObject pageProperties();
}
