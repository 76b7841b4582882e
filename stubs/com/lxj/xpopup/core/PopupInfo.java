// Stand-in for XPopup's PopupInfo (not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean isRequestFocus = true;
    public boolean isDestroyOnDismiss = false;
    public int maxWidth;
    public int maxHeight;
    public int navigationBarColor;
    /** null means the global shadow colour (XPopup.setShadowBgColor). */
    public Integer shadowBgColor;
    public PopupAnimation popupAnimation;
}
