/*
 * Fetches the latest published merchant version through UserRep, compares it with the installed
 * app's version name, and tells the view either to offer a download link or to carry on. The first
 * block given to subNext reports no new version, so a failed check leads to the same path as an
 * up-to-date app. Version comparison works segment by segment on dot-separated strings.
 */
package com.bradalin.business.ui.view.activity

import android.net.Uri

import com.blankj.utilcode.util.AppUtils
import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.UserRep
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class AppUpdatePresenter :AppUpdateContract.PView, BasePresenter<AppUpdateContract.IView, UserRep>() {
    override fun initRepository() {
        mModel = UserRep(mView)
    }

    override fun checkUpdate() {
        mModel.checkVersion().subNext({
                    mView?.noNewVersion()
                }) {

                val appVersionName = AppUtils.getAppVersionName()
                // Strips every 'v' from the installed name, so 'v1.2.0' becomes '1.2.0', before
                // comparing it with the server's merchantversion. A negative result means the
                // server version is newer.
                val comparison = compareVersion(appVersionName.replace("v",""), it.merchantversion)

                var jumpUrl = it.merchantandroiddownload
                if (jumpUrl.startsWith("http")
                    || jumpUrl.startsWith("https")
                    ){

                }else {
                    // Download links that do not start with http fall back to this fixed page.
                    jumpUrl = "https://fir.example/app.php/68"
                }

                if (comparison < 0) {
                    mView?.hasNewVersion(Uri.parse(jumpUrl))
                } else{
                    mView?.noNewVersion()
                }
        }

    }

    /**
     * 比较版本号
     * @param version1
     * @param version2
     * 当 version1 > version2 时返回 1
     * 当 version1 < version2 时返回 -1
     * 当 version1 = version2 时返回 0
     */
    private fun compareVersion(version1: String, version2: String): Int {
        // Identical strings return 0 without being split.
        if (version1 == version2) {
            return 0
        }

        val version1Array: List<String> = version1.trim().split(".")
        val version2Array: List<String> = version2.trim().split(".")


        var index = 0
        // 获取最小长度值
        val minLen = Math.min(version1Array.size, version2Array.size)
        var diff = 0
        // 循环判断每位的大小，非数字位按字符串比较
        while (index < minLen)
        {
            // Segments are compared as numbers. If either segment fails to parse, they are
            // compared as strings, so '10' vs '9' gives a positive diff and '1a' vs '1b' gives a
            // negative one.
            diff = try {
                version1Array[index].toInt() - version2Array[index].toInt()
            } catch (e: NumberFormatException) {
                version1Array[index].compareTo(version2Array[index])
            }
            if (diff != 0) {
                break
            }
            index++
        }

        // When all shared segments match, the longer version wins only if one of its extra
        // segments is a positive number or is non-numeric. For example, '1.2.0' equals '1.2',
        // while '1.2.1' is greater than '1.2'.
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (i in index until version1Array.size) {
                try {
                    if (version1Array[i].isNotBlank() && version1Array[i].toInt() > 0) {
                        return 1
                    }
                } catch (e: NumberFormatException) {
                    return 1
                }
            }

            for (i in index until version2Array.size) {
                try {
                    if (version2Array[i].isNotBlank() && version2Array[i].toInt() > 0) {
                        return -1
                    }
                } catch (e: NumberFormatException) {
                    return -1
                }
            }
            return 0
        } else {
            // Only the sign of the first differing segment matters, so '1.10' vs '1.9' gives diff
            // 1 and returns 1.
            return if (diff > 0) 1 else -1
        }
    }

}
