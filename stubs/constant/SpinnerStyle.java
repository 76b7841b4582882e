// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served), under the name the app's
// refresh API (refresh/RefreshComponent) imports: how a header or footer moves with the pull.
package constant;

public enum SpinnerStyle {
    Default,
    Translate,
    FixedBehind
}
