/*
 * Uploads one or several image files through the repository and reports to the view. Each result
 * is tagged with the caller's bucket number, so one screen can run several uploads and tell them
 * apart. The bucket goes to the repository as a string. On error, it hides the loading dialog,
 * calls `upFail` with `true` for a batch or `false` for a single file, and shows a toast.
 */
package com.bradalin.business.ui.view.activity.commonmvp

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import java.io.File

class PushImagePresenter : BasePresenter<PushImageContract.IView, MerChantRepository>(), PushImageContract.PView {


    override fun initRepository() {
        //设置repository
        mModel = MerChantRepository(mView)
    }

    override fun upLoadImage(file: File, bucket: Int) {
        LogUtils.d("upLoadImage--${bucket}")
        // In `subNext` the first lambda handles errors (it reads `it.message`), and the second
        // gets the uploaded result.
        mModel.uploadOnly(file,bucket.toString()).subNext({
            mView.hideDialogLoading()
            mView.upFail(false)

            ToastUtils.showShort("上传失败:${it.message}")

        }){
            LogUtils.d("upCallBack--${bucket}---${it}")
            // A single upload returns one string, so the single-URL `upCallBack` overload is
            // called.
            mView.upCallBack(bucket, it)
        }
    }


    override fun upLoadMoreImage(files: List<File>, bucket: Int) {
        mModel.upload(files,bucket.toString()).subNext({
            mView.hideDialogLoading()
            mView.upFail(true)

            ToastUtils.showShort("上传失败:${it.message}")

        }){
            LogUtils.d("upCallBack--${bucket}---${it}")
            // A batch returns a list, so this goes to the list overload of `upCallBack`.
            mView.upCallBack(bucket, it)
        }
    }

}
