// Stand-in for XPopup's PopupAnimation (com.github.li-xiaojun:XPopup, JitPack only, not served).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    NoAnimation
}
