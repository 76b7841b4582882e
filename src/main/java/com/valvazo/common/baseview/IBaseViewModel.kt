/*
 * Marks view models that receive lifecycle callbacks as a DefaultLifecycleObserver.
 */
package com.valvazo.common.baseview

import androidx.lifecycle.DefaultLifecycleObserver

interface IBaseViewModel: DefaultLifecycleObserver
