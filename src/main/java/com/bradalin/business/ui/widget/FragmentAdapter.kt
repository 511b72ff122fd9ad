/*
 * Pages a fixed list of fragments in a ViewPager. Every entry must be non-null by the time the
 * pager asks for it. The pager's default behaviour is kept: pages get their user-visible hint,
 * which BaseLazyFragment reads to load a page the first time it is shown.
 */
package com.bradalin.business.ui.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@Suppress("DEPRECATION")
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment?>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]!!

    override fun getCount(): Int = fragments.size
}
