/*
 * Wraps one of several payloads as an entry in a multi-type list. Each secondary constructor
 * stores its own argument, nulls the other payload fields and fixes a type code that getItemType
 * returns for the adapter to choose a layout. Codes are 0 merInfo, 1 querycount, 2 titleType, 3
 * subTitle, 6 orderData, 7 rentalCarList, 8 scarData, and 9 or 10 for noData; no constructor here
 * yields 4 or 5. All paths end in the primary constructor, so type is fixed at creation while the
 * payload fields stay mutable.
 */
package com.bradalin.business.entity

import com.bradalin.business.entity.ex.SecondeCarEntity
import com.chad.library.adapter.base.entity.MultiItemEntity

class RentalHomeMultiEntity : MultiItemEntity {

    constructor(merInfo: MerChantForm):this(
            merInfo = merInfo,
            querycount = null,
            titleType = null,
            subTitle = null,
            noData = "",
            orderData = null,
            rentalCarList = null,
            type = 0,
            scarData = null)

    constructor(querycount: List<String>):this(
            querycount = querycount,
            merInfo = null,
            titleType = null,
            subTitle = null,
            noData = "",
            orderData = null,
            rentalCarList = null,
            type = 1,
            scarData = null)

    constructor(titleType: TitleType):this(
            titleType = titleType,
            querycount = null,
            merInfo = null,
            subTitle = null,
            noData = "",
            orderData = null,
            rentalCarList = null,
            type = 2,
            scarData = null)

    constructor(subTitle: SubTitle):this(
            subTitle = subTitle,
            querycount = null,
            merInfo = null,
            titleType = null,
            noData = "",
            orderData = null,
            rentalCarList = null,
            type = 3,
            scarData = null)

    constructor(orderData: RentalOrderEntity):this(
            orderData = orderData,
            querycount = null,
            merInfo = null,
            titleType = null,
            subTitle = null,
            noData = "",
            rentalCarList = null,
            type = 6,
            scarData = null)

    /**
     * rentalCarList holds a single RentalCarEntity here, not a collection.
     */
    constructor(rentalCarList: RentalCarEntity):this(
            rentalCarList = rentalCarList,
            querycount = null,
            merInfo = null,
            titleType = null,
            subTitle = null,
            noData = "",
            orderData = null,
            type = 7,
            scarData = null)
    constructor(scarData: SecondeCarEntity):this(
            scarData = scarData,
            querycount = null,
            merInfo = null,
            titleType = null,
            subTitle = null,
            noData = "",
            orderData = null,
            rentalCarList = null,
            type = 8)
    /**
     * isSmall is never stored; any value selects type 9, which only separates this overload from
     * the single-String one below.
     */
    constructor(noData: String, isSmall:Boolean):this(
            noData = noData,
            querycount = null,
            merInfo = null,
            titleType = null,
            subTitle = null,
            orderData = null,
            rentalCarList = null,
            type = 9,
            scarData = null,
    )
    /**
     * With just a string the entry gets type 10 instead of 9.
     */
    constructor(noData: String):this(
            noData = noData,
            querycount = null,
            merInfo = null,
            titleType = null,
            subTitle = null,
            orderData = null,
            rentalCarList = null,
            type = 10,
            scarData = null,
            )


    val type: Int
    override val itemType: Int get() {
        return type
    }

    /**
     * Every secondary constructor sets noData non-null, so a null check on it does not tell entry
     * kinds apart; switch on type instead.
     */
    var merInfo: MerChantForm?
    var querycount: List<String>?
    var titleType: TitleType?
    var subTitle: SubTitle?
    var noData: String?
    var orderData: RentalOrderEntity?
    var rentalCarList: RentalCarEntity?
    var scarData: SecondeCarEntity?

    constructor(type: Int = 0,
                merInfo: MerChantForm?,
                querycount: List<String>?,
                titleType: TitleType?,
                subTitle: SubTitle?,
                noData: String?,
                orderData: RentalOrderEntity?,
                rentalCarList: RentalCarEntity?,
                scarData: SecondeCarEntity?) {
        // Every secondary constructor passes all nine values here, so a new payload field needs a
        // parameter here and an argument in each of them.
        this.type = type
        this.merInfo = merInfo
        this.querycount = querycount
        this.titleType = titleType
        this.subTitle = subTitle
        this.noData =noData
        this.orderData = orderData
        this.rentalCarList = rentalCarList
        this.scarData = scarData
    }
}
