/*
 * Bottom navigation selection: hands the item's page index to HomeActivity.onTabSelected.
 */
package com.calvatec.app.home.view.activity

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.ScreenDimensions

class NavSelectListener(val activity: HomeActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val index = ScreenDimensions.indexOfItem(activity.binding.mainBottom, item.itemId)
        if (index < 0) return false
        activity.onTabSelected(index)
        return true
    }
}
