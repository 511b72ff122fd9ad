/*
 * Turns the app's login, upload, rental-car, used-car and order actions into request parameter
 * maps and passes each map to one of five API objects: hostApi, uploadApi, merchantInfoApi,
 * userCarApi and appOrderApi. Each method builds a fresh HashMap, copies fields from its
 * arguments, turns numbers into text with toString(), and returns the API call. Methods that
 * return Observable send the call through compose(appTransformer()) and then appObservable(). The
 * three methods that return Deferred hand back the API's Deferred unchanged for coroutine callers
 * to await. The class keeps no fields of its own, so its methods can be called in any order and
 * share no state.
 */
package com.bradalin.business.net.rep

import com.bradalin.business.core.AppTransformerImpl
import com.bradalin.business.entity.CarDetailEntity
import com.bradalin.business.entity.CityEntity
import com.bradalin.business.entity.RentalCarData
import com.bradalin.business.entity.RentalOrderEntity
import com.bradalin.business.entity.RentalPageData
import com.bradalin.business.entity.TokenEntity
import com.bradalin.business.entity.UserData
import com.bradalin.business.entity.ex.CarDetailData
import com.bradalin.business.entity.ex.SecondCarData
import com.bradalin.business.entity.ex.SecondHomeBean
import com.bradalin.business.entity.ex.UserDetailData
import com.bradalin.business.entity.ex.UserDetailEntity
import com.bradalin.business.entity.params.AccountUpEntity
import com.bradalin.business.entity.params.AddCarEntity
import com.bradalin.business.entity.params.AddExCarEntity
import com.bradalin.business.entity.params.OfflineOrderEntity
import com.bradalin.business.entity.params.RegUploadEntity
import com.bradalin.business.entity.result.RentalHomePageResult
import com.bradalin.business.entity.result.RentalManagePageResult
import com.bradalin.business.entity.result.RentalOrderData
import com.bradalin.business.entity.result.RentalOrderResult
import com.bradalin.business.net.model.AppOrderModel
import com.bradalin.business.net.model.MerChantModel
import com.bradalin.business.net.model.MerchantInfoModel
import com.bradalin.business.net.model.UploadModel
import com.bradalin.business.net.model.UserCarModel
import com.bradalin.business.ui.view.activity.cardetail.adapter.CarOrderEntity
import com.bradalin.business.ui.widget.treepop.CarBrand
import com.fennonia.sugarlibrary.base.BaseIView
import io.reactivex.Observable
import java.io.File
import kotlinx.coroutines.Deferred
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One instance serves all five model interfaces. The BaseIView goes only to the AppTransformerImpl
 * constructor, and no method here reads it directly.
 */
class MerChantRepository(iview:BaseIView) : AppTransformerImpl(iview),
    MerChantModel,UploadModel,MerchantInfoModel,UserCarModel,AppOrderModel{
    /**
     * The phone number is the only parameter. The result is typed Any, so this method reads
     * nothing from the response except completion or error.
     */
    override fun sendcode(phone: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["phone"] = phone
        return hostApi.sendcode(params).compose(appTransformer()).appObservable()
    }

    /**
     * The phone and code go to landingregistration in one request. The code is passed as given and
     * is not checked here.
     */
    override fun login(phone: String, code: String): Observable<UserData> {
        val params = HashMap<String, String>()
        params["phone"] = phone
        params["code"] = code
        return hostApi.landingregistration(params).compose(appTransformer()).appObservable()
    }

    override fun uploadOnly(file: File,bucket:String): Observable<String> {
        val filedata = HashMap<String, RequestBody>()
        // The whole file becomes one part with the fixed multipart/form-data media type. No
        // content type is taken from the file's extension.
        var body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The map key also serves as the part name. Placed inside a Content-Disposition name="…"
        // value, its embedded quote closes the name after file and appends a filename attribute.
        // For example, a file named car.jpg gives name="file"; filename="car.jpg".
        var key = "file\"; filename=\"" + file.name
        filedata.put(key, body)
        // Bucket travels as its own text part next to the file, using the same toRequestBody
        // conversion as the other plain values.
        filedata.put("bucket",bucket.toRequestBody())
        return uploadApi.merChantupload(filedata).compose(appTransformer()).appObservable()
    }
    override fun uploadHeadOnly(file: File,type:Int): Observable<String> {
        val filedata = HashMap<String, RequestBody>()
        var body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        var key = "file\"; filename=\"" + file.name
        filedata.put(key, body)
        // Unlike uploadOnly, the bucket is always "3" and callers cannot choose it. The Int type
        // is sent as text in a separate part.
        filedata.put("bucket","3".toRequestBody())
        filedata.put("type",type.toString().toRequestBody())
        return uploadApi.uploadUserHead(filedata).compose(appTransformer()).appObservable()
    }

    override fun upload(files: List<File>,bucket:String): Observable<List<String>> {
        val filedata = LinkedHashMap<String, RequestBody>()
        // The bucket part is added before the files. An empty list therefore still sends a request
        // that contains only the bucket.
        filedata.put("bucket",bucket.toRequestBody())
        // Each file's key is built from its name. Two files with the same name produce the same
        // key, so the later one replaces the earlier one in the map and only one of them is sent.
        for (item in files) {
            var body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), item)
            var key = "file\"; filename=\"" + item.name
            filedata.put(key, body)
        }
        return uploadApi.merChantuploadList(filedata).compose(appTransformer()).appObservable()
    }

    override fun examine(params: RegUploadEntity): Observable<Any> {
        val entity = HashMap<String, String>()
        // Each !! throws NullPointerException before any request is made if that RegUploadEntity
        // field is null. All nine text fields must be filled first.
        entity["name"] = params.name!!
        entity["location"] = params.location!!
        entity["address"] = params.address!!
        entity["username"] = params.username!!
        entity["contactnumber"] = params.contactnumber!!
        entity["certificatenumber"] = params.certificatenumber!!
        entity["businesscard"] = params.businesscard!!
        entity["positive"] = params.positive!!
        entity["otherside"] = params.otherside!!
        // State and type go through toString() instead of !!, so they are sent as text and are not
        // checked for null here.
        entity["state"] = params.state.toString()
        entity["type"] = params.type.toString()
        return hostApi.uploadinformation(entity).compose(appTransformer()).appObservable()
    }

    override fun getCityList(): Observable<List<CityEntity>> {
        return hostApi.getCityList().compose(appTransformer()).appObservable()
    }

    /**
     * The Deferred is returned without appTransformer(). Errors and unwrapping are left to whoever
     * awaits it.
     */
    override fun getRentalHomePageData(type:String): Deferred<RentalHomePageResult<RentalPageData>> {
        val params = HashMap<String, String>()
        params["type"] = type
        return merchantInfoApi.rentalhomepage(params)
    }

    override fun getRentalCarList(
        type: Int,
        page: Int
    ): Deferred<RentalManagePageResult<RentalCarData>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        // Types up to 2 are sent as type. Any larger value drops type and sends statue "0"
        // instead. For example, type 3 on page 1 sends {page:"1", statue:"0"}, while type 2 sends
        // {page:"1", type:"2"}.
        if(type<=2){
            params["type"] = type.toString()
        }else{
            params["statue"] = "0"
        }
        // Like getRentalHomePageData, this hands back the raw Deferred with no transformer
        // applied.
        return merchantInfoApi.merchantInformationlist(params)
    }

    //查询汽车品牌
    override fun getCarBrand(): Observable<List<String>> {
        return merchantInfoApi.queryvehicledepot().compose(appTransformer()).appObservable()
    }
    //查询汽车品牌子类型
    override fun getCarBrandChild(queryCar: String): Observable<List<CarBrand>> {
        // The brand text is sent under the brand key. Unlike getCarBrand's list of strings, the
        // result here is parsed into CarBrand objects.
        val params = HashMap<String, String>()
        params["brand"] = queryCar
        return merchantInfoApi.queryseries(params).compose(appTransformer()).appObservable()
    }

    override fun addCar(it: AddCarEntity): Observable<Any> {
        // All sixteen AddCarEntity fields are required. Any null throws at its !! before the
        // request is built, and the values are passed on with their own types.
        val params = HashMap<String, String>()
        params["vehiclePhoto"] = it.vehiclePhoto!!
        params["drivingLicense"] = it.drivingLicense!!
        params["vinCode"] = it.vinCode!!
        params["brandModel"] = it.brandModel!!
        params["platenumber"] = it.platenumber!!
        params["numberseats"] = it.numberseats!!
        params["transmissioncase"] = it.transmissioncase!!
        params["energyType"] = it.energyType!!
        params["displacement"] = it.displacement!!
        params["dailyRent"] = it.dailyRent!!
        params["weeklyRent"] = it.weeklyRent!!
        params["monthlyRent"] = it.monthlyRent!!
        params["type"] = it.type!!
        params["timeMarket"] = it.timeMarket!!
        params["vehicleType"] = it.vehicleType!!
        params["pictureAddress"] = it.pictureAddress!!
        return merchantInfoApi.savemerchantInformation(params).compose(appTransformer()).appObservable()
    }

    override fun update(it: AddCarEntity): Observable<Any> {
        val params = HashMap<String, String>()
        // This builds the same map as addCar with id added first. A key added to one method must
        // also be added to the other, or the two requests will drift apart.
        params["id"] = it.id!!
        params["vehiclePhoto"] = it.vehiclePhoto!!
        params["drivingLicense"] = it.drivingLicense!!
        params["vinCode"] = it.vinCode!!
        params["brandModel"] = it.brandModel!!
        params["platenumber"] = it.platenumber!!
        params["numberseats"] = it.numberseats!!
        params["transmissioncase"] = it.transmissioncase!!
        params["energyType"] = it.energyType!!
        params["displacement"] = it.displacement!!
        params["dailyRent"] = it.dailyRent!!
        params["weeklyRent"] = it.weeklyRent!!
        params["monthlyRent"] = it.monthlyRent!!
        params["type"] = it.type!!
        params["timeMarket"] = it.timeMarket!!
        params["vehicleType"] = it.vehicleType!!
        params["pictureAddress"] = it.pictureAddress!!
        return merchantInfoApi.updatemerchantInformation(params).compose(appTransformer()).appObservable()
    }

    /**
     * Ids is a single string that may cover several cars. The type chooses the batch action and is
     * sent as text.
     */
    override fun carPaction(ids: String, type: Int): Observable<Any> {
        val params = HashMap<String, String>()
        params["ids"] = ids
        params["type"] = type.toString()
        return merchantInfoApi.batchoperation(params).compose(appTransformer()).appObservable()
    }

    override fun queryCarDetail(id: String): Observable<CarDetailEntity> {
        val params = HashMap<String, String>()
        params["id"] = id
        return merchantInfoApi.queryMerchantInformationbyId(params).compose(appTransformer()).appObservable()
    }

    override fun deleteCar(id: String): Observable<Any> {
        val params = HashMap<String, String>()
        // A single car id goes under the plural ids key, the same key the batch calls use.
        params["ids"] = id
        return merchantInfoApi.deleteById(params).compose(appTransformer()).appObservable()
    }

    override fun updatePrice(it: CarDetailEntity): Observable<Any> {
        val params = HashMap<String, String>()
        // Id, the three rents and type use toString() instead of !!. If those properties are
        // nullable, a null is sent as the text "null" rather than throwing. The other fields still
        // require non-null values.
        params["id"] = it.id.toString()
        params["vehiclePhoto"] = it.vehiclePhoto!!
        params["drivingLicense"] = it.drivingLicense!!
        params["vinCode"] = it.vinCode!!
        params["brandModel"] = it.brandModel!!
        params["platenumber"] = it.platenumber!!
        params["numberseats"] = it.numberseats!!
        params["transmissioncase"] = it.transmissioncase!!
        params["energyType"] = it.energyType!!
        params["displacement"] = it.displacement!!
        params["dailyRent"] = it.dailyRent.toString()
        params["weeklyRent"] = it.weeklyRent.toString()
        params["monthlyRent"] = it.monthlyRent.toString()
        params["type"] = it.type.toString()
        params["timeMarket"] = it.timeMarket!!
        params["vehicleType"] = it.vehicleType!!
        params["pictureAddress"] = it.pictureAddress!!
        return merchantInfoApi.updatePrice(params).compose(appTransformer()).appObservable()

    }

    /**
     * The car id is sent under informationId, the same key generateOrder uses to link an order to
     * a car.
     */
    override fun queryCarOrder(queryCarId: String): Observable<List<CarOrderEntity>> {
        val params = HashMap<String, String>()
        params["informationId"] = queryCarId
        return userCarApi.getCarOrder(params).compose(appTransformer()).appObservable()
    }

    override fun queryinquiry(): Observable<SecondHomeBean> {
        // No parameters are added, so the request carries an empty map.
        val params = HashMap<String, String>()
        return userCarApi.queryinquiry(params).compose(appTransformer()).appObservable()
    }
    override fun getSecondCarList(page: Int,type:Int): Observable<SecondCarData> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        // The type picks the filter. Type 1 sends whether "1". Type 2 sends whether "2" plus
        // statue "1". Type 3 sends statue "2". Any other type sends only page, so no filter is
        // applied.
        when(type){
            1->{
                params["whether"] = "1"
            }
            2->{
                params["whether"] = "2"
                params["statue"] = "1"
            }
            3->{
                params["statue"] = "2"
            }
        }
        return userCarApi.secondCarList(params).compose(appTransformer()).appObservable()
    }

    /**
     * Same shape as carPaction, but the batch action goes to userCarApi.
     */
    override fun carExPaction(ids: String, type: Int): Observable<Any> {
        val params = HashMap<String, String>()
        params["ids"] = ids
        params["type"] = type.toString()
        return userCarApi.batchoperation(params).compose(appTransformer()).appObservable()
    }
    override fun queryinquiryList(page: Int,type:Int): Observable<SecondHomeBean> {
        val params = HashMap<String, String>()
        // Types 1 to 4 are sent one lower, as "0" to "3". For example, type 4 on page 2 sends
        // {type:"3", page:"2"}. Any other type leaves type out and sends only page.
        when(type){
            1 ->{
                params["type"] = "0"
            }
            2 ->{
                params["type"] = "1"
            }
            3 ->{
                params["type"] = "2"
            }
            4 ->{
                params["type"] = "3"
            }
        }
        params["page"] = page.toString()
        return userCarApi.queryinquiryList(params).compose(appTransformer()).appObservable()
    }

    override fun queryinquiryDetail(id: String): Observable<UserDetailData> {
        val params = HashMap<String, String>()
        // The id is sent under the nid key.
        params["nid"] = id
        return userCarApi.queryinquiryDetail(params).compose(appTransformer()).appObservable()
    }

    override fun saleOut(id: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["id"] = id
        // The id goes to exCarSaleOut as the only parameter.
        return userCarApi.exCarSaleOut(params).compose(appTransformer()).appObservable()
    }

    override fun addExCar(it: AddExCarEntity): Observable<Any> {
        // All twenty-three AddExCarEntity fields must be non-null. The first null throws
        // NullPointerException at its !!, and no request is sent.
        val params = HashMap<String, String>()
        params["vehiclePhoto"] = it.vehiclePhoto!!
        params["drivingLicense"] = it.drivingLicense!!
        params["vinCode"] = it.vinCode!!
        params["brandModel"] = it.brandModel!!
        params["colour"] = it.colour!!
        params["numberseats"] = it.numberseats!!
        params["transmissioncase"] = it.transmissioncase!!
        params["energyType"] = it.energyType!!
        params["displacement"] = it.displacement!!
        params["standard"] = it.standard!!
        params["timeMarket"] = it.timeMarket!!
        params["type"] = it.type!!
        params["firstTime"] = it.firstTime!!
        params["frequency"] = it.frequency!!
        params["mileage"] = it.mileage!!
        params["expireTime"] = it.expireTime!!
        params["location"] = it.location!!
        params["price"] = it.price!!
        params["purchaseTime"] = it.purchaseTime!!
        params["marketingPersonnel"] = it.marketingPersonnel!!
        params["whether"] = it.whether!!
        params["describe"] = it.describe!!
        params["vehicleType"] = it.vehicleType!!
        return userCarApi.addExCar(params).compose(appTransformer()).appObservable()
    }
    override fun updateExCar(it: AddExCarEntity): Observable<Any> {
        val params = HashMap<String, String>()
        // Compared with addExCar, this adds id, which is required through !!, and distinguish,
        // which is turned into text without a null check. The remaining keys match addExCar
        // exactly.
        params["id"] = it.id!!
        params["distinguish"] = it.distinguish.toString()
        params["vehiclePhoto"] = it.vehiclePhoto!!
        params["drivingLicense"] = it.drivingLicense!!
        params["vinCode"] = it.vinCode!!
        params["brandModel"] = it.brandModel!!
        params["colour"] = it.colour!!
        params["numberseats"] = it.numberseats!!
        params["transmissioncase"] = it.transmissioncase!!
        params["energyType"] = it.energyType!!
        params["displacement"] = it.displacement!!
        params["standard"] = it.standard!!
        params["timeMarket"] = it.timeMarket!!
        params["type"] = it.type!!
        params["firstTime"] = it.firstTime!!
        params["frequency"] = it.frequency!!
        params["mileage"] = it.mileage!!
        params["expireTime"] = it.expireTime!!
        params["location"] = it.location!!
        params["price"] = it.price!!
        params["purchaseTime"] = it.purchaseTime!!
        params["marketingPersonnel"] = it.marketingPersonnel!!
        params["whether"] = it.whether!!
        params["describe"] = it.describe!!
        params["vehicleType"] = it.vehicleType!!
        return userCarApi.updateExCar(params).compose(appTransformer()).appObservable()
    }
    override fun queryExAllCar(xid:String): Observable<List<UserDetailEntity>> {
        val params = HashMap<String, String>()
        params["xid"] = xid
        // The xid is the only parameter, and the result is a list of UserDetailEntity.
        return userCarApi.queryExAllCar(params).compose(appTransformer()).appObservable()
    }
    override fun addMarks(xid:String,remarks: String): Observable<Any> {
        val params = HashMap<String, String>()
        // The xid argument is sent under the oid key, not under xid.
        params["oid"] = xid
        params["remarks"] = remarks
        return userCarApi.addMark(params).compose(appTransformer()).appObservable()
    }

    override fun addRecord(xid: String, record: String): Observable<Any> {
        val params = HashMap<String, String>()
        // Both values are sent under their own names, xid and record.
        params["xid"] =xid
        params["record"] = record
        return userCarApi.addRecord(params).compose(appTransformer()).appObservable()
    }

    override fun addSourceCar(xid: String, uid: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["xid"] = xid
        params["uid"] = uid
        // This sends xid and uid to addSourceCar.
        return userCarApi.addSourceCar(params).compose(appTransformer()).appObservable()
    }

    override fun deleteSourceCar(xid: String, cid: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["xid"] = xid
        params["cid"] = cid
        return userCarApi.deleteSourceCar(params).compose(appTransformer()).appObservable()
    }

    override fun deleteCarList(ids: String): Observable<Any> {
        val params = HashMap<String, String>()
        // The ids string is sent whole under ids, so it may name several cars.
        params["ids"] = ids
        return userCarApi.deleteCar(params).compose(appTransformer()).appObservable()
    }

    override fun updateSpeedProgress(
        oid: String,
        xid: String,
        type: Int
    ): Observable<Any> {
        // The oid, xid and type are all sent as text. The type is converted with toString().
        val params = HashMap<String, String>()
        params["oid"] = oid
        params["xid"] = xid
        params["type"] = type.toString()
        return userCarApi.updateSpeedProgress(params).compose(appTransformer()).appObservable()
    }

    override fun generateOrder(addEntity: OfflineOrderEntity): Observable<Any> {
        val params = HashMap<String, String>()
        // There is no !! here, yet the values go into a HashMap<String, String>. This only compiles
        // if these OfflineOrderEntity properties are non-null types, so they can never be null at
        // this point.
        params["pickupacarTime"] = addEntity.pickupacarTime
        params["returncarTime"] = addEntity.returncarTime
        params["driverName"] = addEntity.driverName
        params["driverPhone"] = addEntity.driverPhone
        params["pictureAddress"] = addEntity.pictureAddress
        params["informationId"] = addEntity.informationId
        params["tokenid"] = addEntity.tokenid
        // The statue is always "1" for orders made here and cannot come from the entity.
        params["statue"] = "1"
        return appOrderApi.generateOrder(params).compose(appTransformer()).appObservable()
    }

    override fun getRentalHomeOrder(
        type: Int,
        page: Int
    ): Deferred<RentalOrderResult<RentalOrderData>> {
        // Type and page are both sent as text. The raw Deferred is returned without
        // appTransformer().
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        params["page"] = page.toString()
        return appOrderApi.orderCurrentDate(params)
    }

    override fun getOrderDetail(id: String): Observable<RentalOrderEntity> {
        val params = HashMap<String, String>()
        params["id"] = id
        // The order id is sent under id.
        return appOrderApi.getOrderDetail(params).compose(appTransformer()).appObservable()
    }

    override fun changeOrderStatus(orderId: String, state: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        // Both orderId and state are sent as given. The state is already a String, so there is no
        // conversion.
        params["state"] = state
        return appOrderApi.changeOrderStatus(params).compose(appTransformer()).appObservable()
    }
    override fun getExCarDetail(id: String): Observable<CarDetailData> {
        val params = HashMap<String, String>()
        params["id"] = id
        // Page is always "0" and distinguish is always "1". Callers supply only the id.
        params["page"] = "0"
        params["distinguish"] = "1"
        return appOrderApi.carExDetail(params).compose(appTransformer()).appObservable()
    }

    override fun getAppToken(): Observable<TokenEntity> {
        // This sends an empty parameter map.
        val params = HashMap<String, String>()
        return appOrderApi.getAppToken(params).compose(appTransformer()).appObservable()
    }

    override fun updateInfo(upEntity: AccountUpEntity): Observable<Any> {
        val params = HashMap<String, String>()
        // Only type is converted with toString(). City, detailed and name go into the String-valued
        // map unchanged, which requires them to be non-null types.
        params["type"] = upEntity.type.toString()
        params["city"] = upEntity.city
        params["detailed"] = upEntity.detailed
        params["name"] = upEntity.name
        return appOrderApi.updateInfo(params).compose(appTransformer()).appObservable()
    }
}
