/*
 * Declares the Retrofit endpoints for the inquiry (浏览赚钱) flow and the used-car source library.
 * Each method sends its map as a form-encoded POST body and returns an RxJava Observable of a
 * response wrapper type. UserCarModel declares the same operations with typed arguments and
 * unwrapped payloads. Paths have no leading slash, so Retrofit resolves them against the path of
 * the base URL. The Observable return type needs an RxJava call adapter registered with the
 * Retrofit instance that creates this interface.
 */
package com.bradalin.business.net.api

import com.bradalin.business.entity.ex.SecondCarData
import com.bradalin.business.entity.ex.SecondHomeBean
import com.bradalin.business.entity.ex.UserDetailData
import com.bradalin.business.entity.ex.UserDetailEntity
import com.bradalin.business.entity.result.CarOrderResult
import com.bradalin.business.entity.result.EmptyResult
import com.bradalin.business.entity.result.ex.SecondCarResult
import com.bradalin.business.entity.result.ex.SecondHomeResult
import com.bradalin.business.entity.result.ex.SecondUserListResult
import com.bradalin.business.entity.result.ex.UserDetailResult
import com.bradalin.business.entity.result.ex.UserUpCarResult
import com.bradalin.business.ui.view.activity.cardetail.adapter.CarOrderEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.HashMap

interface UserCarApi {

    //浏览赚钱
    @FormUrlEncoded
    @POST("inquiryInformation/queryinquiry")
    fun queryinquiry(@FieldMap map: HashMap<String, String>): Observable<SecondHomeResult<SecondHomeBean>>

    //浏览赚钱列表
    @FormUrlEncoded
    @POST("inquiryInformation/queryinquiryList")
    fun queryinquiryList(@FieldMap map: HashMap<String, String>): Observable<SecondUserListResult<SecondHomeBean>>

    //浏览赚钱详情
    @FormUrlEncoded
    @POST("inquiryInformation/querydetails")
    fun queryinquiryDetail(@FieldMap map: HashMap<String, String>): Observable<UserDetailResult<UserDetailData>>

    //使用车源库列表
    @FormUrlEncoded
    @POST("UsedcarInformation/homeUsedCcarList")
    fun secondCarList(@FieldMap map: HashMap<String, String>): Observable<SecondCarResult<SecondCarData>>

    //添加标记
    @FormUrlEncoded
    @POST("inquiryInformation/updateInquiry")
    fun addMark(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //添加录入记录
    @FormUrlEncoded
    @POST("inquiryInformation/saverecord")
    fun addRecord(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //添加车源
    @FormUrlEncoded
    @POST("inquiryInformation/saveIntention")
    fun addSourceCar(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //服务进度
    @FormUrlEncoded
    @POST("inquiryInformation/updateSpeedProgress")
    fun updateSpeedProgress(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //删除车源记录
    @FormUrlEncoded
    @POST("inquiryInformation/deleteVehicleSource")
    fun deleteSourceCar(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //首页预约订单
    @FormUrlEncoded
    @POST("UserCarRentalHomePage/userOrderByInformationList")
    fun getCarOrder(@FieldMap map: HashMap<String, String>): Observable<CarOrderResult<List<CarOrderEntity>>>

    //查询我发布的全部车源信息
    @FormUrlEncoded
    @POST("inquiryInformation/queryUsedCar")
    fun queryExAllCar(@FieldMap map: HashMap<String, String>): Observable<UserUpCarResult<List<UserDetailEntity>>>

    //添加车源
    @FormUrlEncoded
    @POST("UsedcarInformation/saveUsedcarInformation")
    fun addExCar(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //修改车源
    @FormUrlEncoded
    @POST("UsedcarInformation/updatemerchantInformation")
    fun updateExCar(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //标记车源已售
    @FormUrlEncoded
    @POST("UsedcarInformation/updateSold")
    fun exCarSaleOut(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //批量上架下架
    @FormUrlEncoded
    @POST("UsedcarInformation/batchoperation")
    fun batchoperation(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

    //删除车辆
    @FormUrlEncoded
    @POST("MerchantInformation/deleteById")
    fun deleteCar(@FieldMap map: HashMap<String, String>): Observable<EmptyResult>

}
