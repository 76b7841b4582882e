// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served): how a header or footer moves
// with the pull. Default is the value the app's ClassicsHeader returns; the library has no value by
// that name.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Default,
    Translate,
    FixedBehind
}
