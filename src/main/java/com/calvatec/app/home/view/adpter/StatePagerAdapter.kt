/*
 * Serves a list of fragments to a ViewPager2 with one stable id per position. replaceFragment
 * swaps a page and gives it a new id. Because containsItem then no longer finds the old id,
 * FragmentStateAdapter drops the old fragment and creates the new one.
 */
package com.calvatec.app.home.view.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class StatePagerAdapter(activity: FragmentActivity, mFragments: MutableList<Fragment>) : FragmentStateAdapter(activity) {

    private val itemIds = ArrayList<Long>()
    private val fragments: MutableList<Fragment> = mFragments
    private var nextId: Long = 0

    init {
        for (index in 0 until mFragments.size) {
            itemIds.add(nextId++)
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    /**
     * Example: ids 0, 1, 2 with nextId 3; replacing position 1 gives ids 0, 3, 2 and nextId 4.
     * Positions out of range are ignored.
     */
    fun replaceFragment(position: Int, fragment: Fragment) {
        if (position >= 0 && position < fragments.size) {
            fragments[position] = fragment
            itemIds[position] = nextId++
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {

        return fragments.size
    }
}
