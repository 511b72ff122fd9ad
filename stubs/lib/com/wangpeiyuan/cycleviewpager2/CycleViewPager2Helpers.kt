// Stand-in for cycleviewpager2 (com.wangpeiyuan.cycleviewpager2), which no registry here serves: only the members this app calls.
package com.wangpeiyuan.cycleviewpager2

/**
 * Lets Kotlin write `CycleViewPager2Helper(banner)` with no type argument (the class is generic,
 * and its type parameter cannot be inferred from the banner); `CycleViewPager2Helper<String>(banner)`
 * still calls the constructor.
 */
fun CycleViewPager2Helper(banner: CycleViewPager2?): CycleViewPager2Helper<Any?> = CycleViewPager2Helper<Any?>(banner)
