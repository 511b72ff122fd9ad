/*
 * Image upload contract. The presenter accepts one file or a list of files with a bucket number.
 * The view gets URL(s) tagged with the same bucket, or a failure flag.
 */
package com.bradalin.business.ui.view.activity.commonmvp

import com.fennonia.sugarlibrary.base.BaseIView
import java.io.File

class PushImageContract {

    interface PView {

        fun upLoadMoreImage(files: List<File>, bucket: Int)

        fun upLoadImage(file: File, bucket: Int)

    }

    interface IView :BaseIView{
        fun upCallBack(bucket: Int, imageUrl: List<String>)

        fun upCallBack(bucket: Int, imageUrl: String)

        fun upFail(isMore: Boolean)
    }
}
