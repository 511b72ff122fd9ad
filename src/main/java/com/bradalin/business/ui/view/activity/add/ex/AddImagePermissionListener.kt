/*
 * Handles the result of the image-permission request for AddExActivity's picture grid. When
 * permission is granted, it opens a multi-select PictureSelector. The chosen media then rebuild
 * activity.nineImgList, the "n/12" label is updated, and an add placeholder is appended while
 * fewer than 12 entries exist. It also tells the drag module whether that placeholder is present
 * and refreshes nineAdapter. Edit mode appends to the existing list, while new mode replaces it
 * and preselects imgSelectList. When permission is denied, it only shows a toast.
 */
package com.bradalin.business.ui.view.activity.add.ex

import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.entity.NinePicEntity
import com.bradalin.business.ui.view.activity.add.adapter.CeoDraggableModule
import com.bradalin.business.util.image.CeoImaeEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

internal class AddImagePermissionListener(private val activity: AddExActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // Worked example: 4 images plus the placeholder (size 5) give 12 - 5 + 1 = 8. The !!
            // throws if nineImgList is null.
            val maxCount = 12 - (activity.nineImgList?.size)!! + 1
            if (activity.isEditModel()) {
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(CeoImaeEngine())
                    .maxSelectNum(maxCount)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // The trailing add placeholder is dropped before new media is appended.
                            // removeAt throws IndexOutOfBoundsException on an empty list.
                            if (null != activity.nineImgList) {
                                activity.nineImgList!!
                                    .removeAt(activity.nineImgList!!.size - 1)
                            }
                            if (null != result) {
                                // The saved selection is replaced only when the picker returns a
                                // list.
                                activity.imgSelectList = result
                            }
                            // Each picked item becomes a non-placeholder entry holding its path.
                            // The flag is set to false once per item.
                            result?.forEach {
                                activity.nineImgList?.add(NinePicEntity(it.path.toString(), false))
                                //重置是否有添加按钮
                                (activity.nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false)
                            }

                            val addNum = activity.findViewById<TextView>(R.id.tv_add_pic_num)
                            // The count is taken before any placeholder is added, so 7 images show
                            // "7/12".
                            addNum.text = "${activity.nineImgList?.size}/12"

                            // Only a list under 12 gets the add cell, so a full grid has none and
                            // the drag callback is told so.
                            if ((activity.nineImgList?.size)!! < 12) {
                                activity.nineImgList?.add(NinePicEntity("", true))
                                //重置是否有添加按钮
                                (activity.nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
                            }

                            // The list was changed in place, so a full refresh is needed.
                            activity.nineAdapter?.notifyDataSetChanged()
                        }

                        // Cancelling leaves the list, label and selection untouched.
                        override fun onCancel() {

                        }
                    })
            } else {
                // In new mode the cap is a flat 12. selectionData preselects the earlier picks, so
                // the result is the whole new selection.
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(CeoImaeEngine())
                    .maxSelectNum(12)
                    .isPreviewEggs(true)
                    .isPreviewImage(true)
                    .selectionData(activity.imgSelectList)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // The grid is rebuilt from scratch from the returned selection.
                            activity.nineImgList?.clear()
                            if (result != null) {
                                activity.imgSelectList = result
                            }
                            result?.forEach { media ->
                                activity.nineImgList?.add(NinePicEntity(media.path.toString(), false))
                                (activity.nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false)
                            }
                            val addNum = activity.findViewById<TextView>(R.id.tv_add_pic_num)
                            // The label counts the returned items, for example 3 picks show
                            // "3/12".
                            addNum.text = "${result?.size}/12"

                            // The !! throws if the picker returned null.
                            if ((result?.size)!! < 12) {
                                activity.nineImgList?.add(NinePicEntity("", true))

                                //重置是否有添加按钮
                                (activity.nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
                            }

                            activity.nineAdapter?.notifyDataSetChanged()

                        }

                        override fun onCancel() {

                        }
                    })
            }
        } else {
            ToastUtils.showShort("未授权权限，请去设置中心给应用相关权限！！！")
        }
    }
}
