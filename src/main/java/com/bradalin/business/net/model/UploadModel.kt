/*
 * Declares file uploads: several files to a named bucket, which emits a list of strings; a single
 * file to a bucket; or an avatar chosen by an integer type.
 */
package com.bradalin.business.net.model

import io.reactivex.Observable
import java.io.File

interface UploadModel {


    /**
    文件上传
     */
    fun upload(files: List<File>, bucket: String): Observable<List<String>>

    /**
    上传头像
     */
    fun uploadHeadOnly(file: File, type: Int): Observable<String>


    /**
     * 单张文件上传
     */
    fun uploadOnly(file: File, bucket: String): Observable<String>

}
