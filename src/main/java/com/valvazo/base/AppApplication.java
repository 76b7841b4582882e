/*
 * Concrete application class; all startup work comes from BaseApplication.
 */
package com.valvazo.base;

import com.valvazo.base.base.BaseApplication;

public class AppApplication extends BaseApplication {
}
