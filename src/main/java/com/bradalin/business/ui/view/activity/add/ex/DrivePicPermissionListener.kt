/*
 * Handles the permission result for picking one photo. When permission is granted, it opens a
 * single-select PictureSelector, shows the chosen image in iv_add_drive and stores its path in
 * activity.drivePic. When it is denied, it shows a toast.
 */
package com.bradalin.business.ui.view.activity.add.ex

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.util.image.CeoImaeEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fennonia.sugarlibrary.util.image.load

internal class DrivePicPermissionListener(private val activity: AddExActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(CeoImaeEngine())
                .selectionMode(PictureConfig.SINGLE)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // Only the first result is used. get(0) throws on an empty list, and a
                        // null result leaves path null.
                        val path = result?.get(0)?.path
                        // toString on a null path yields the text "null", which is then loaded and
                        // stored.
                        val drivePath = path.toString()

                        activity.findViewById<ImageView>(R.id.iv_add_drive).load(drivePath)

                        // The stored path is the same string that was loaded into the image view.
                        activity.drivePic = drivePath
                    }

                    override fun onCancel() {
                    }
                })
        } else {
            ToastUtils.showShort("未授权权限，请去设置中心给应用相关权限！！！")
        }
    }
}
