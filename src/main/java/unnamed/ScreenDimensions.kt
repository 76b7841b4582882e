/*
 * Positions of the bottom navigation's menu items: the index of an item id, and the item id at
 * a page index (the menu and the pages share one order).
 */
package unnamed

import com.google.android.material.bottomnavigation.BottomNavigationView

object ScreenDimensions {
    fun indexOfItem(navigation: BottomNavigationView, itemId: Int): Int {
        val menu = navigation.menu
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == itemId) return i
        }
        return -1
    }

    fun itemIdAt(navigation: BottomNavigationView, index: Int, communityEnabled: Boolean): Int {
        val menu = navigation.menu
        return if (index in 0 until menu.size()) menu.getItem(index).itemId else menu.getItem(0).itemId
    }
}
