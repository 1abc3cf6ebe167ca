/*
 * Declares the app's POST endpoints as Retrofit methods, each returning an RxJava Observable that
 * makes its request when subscribed. Replies are parsed into BaseResponse with typed data, or into
 * ResponseNoData when only the status and message matter. Most methods send the session token as a
 * form field named token; uploadImage sends it as a query parameter because its body is multipart,
 * and a few pre-login and common calls send none. Paths are relative, so a path with a folder such
 * as demindCarrier/ or bankcard/ resolves below the base its method is created on. Field names are
 * the server's keys and must be kept exactly as written.
 */
package com.jalrolin.transport.utils.net;

import com.bigkoo.pickerview.MyRegionBean;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.transport.bean.SettingBean;
import com.jalrolin.transport.bean.TokenBean;
import com.jalrolin.transport.bean.UpLoadImageBean;
import com.jalrolin.transport.bean.base.ApkBean;
import com.jalrolin.transport.bean.base.CarLocationBean;
import com.jalrolin.transport.bean.base.CheckPayPasswordBean;
import com.jalrolin.transport.bean.base.DepositBean;
import com.jalrolin.transport.bean.base.LoginBean;
import com.jalrolin.transport.bean.base.MyBaseInfoBean;
import com.jalrolin.transport.bean.base.PayOrderInfo;
import com.jalrolin.transport.bean.base.RealNameBean;
import com.jalrolin.transport.bean.base.RegisterBean;
import com.jalrolin.transport.bean.base.VehicleLocateListBean;
import com.jalrolin.transport.bean.base.WxOrderInfoBean;
import com.jalrolin.transport.bean.home.CarDetailBean;
import com.jalrolin.transport.bean.home.CarListBean;
import com.jalrolin.transport.bean.home.MsgCostBean;
import com.jalrolin.transport.bean.home.MsgCostDetail;
import com.jalrolin.transport.bean.home.OrderListBean;
import com.jalrolin.transport.bean.home.PaySuccessBean;
import com.jalrolin.transport.bean.mine.AccountDetail;
import com.jalrolin.transport.bean.mine.AccountListBean;
import com.jalrolin.transport.bean.mine.BalanceBean;
import com.jalrolin.transport.bean.mine.BankCarListBean;
import com.jalrolin.transport.bean.mine.BankCardTypeBean;
import com.jalrolin.transport.bean.mine.BaseInfoBean;
import com.jalrolin.transport.bean.mine.DrawListBean;
import com.jalrolin.transport.bean.mine.MyCarListBean;
import com.jalrolin.transport.bean.mine.PushDetailBean;
import com.jalrolin.transport.bean.mine.PushListBean;
import com.jalrolin.transport.bean.mine.UnreadCount;
import com.jalrolin.transport.bean.mine.UpdatePortraitBean;
import com.jalrolin.transport.bean.order.BillListBean;
import com.jalrolin.transport.bean.order.FreeCarBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleBean;
import com.jalrolin.transport.bean.order.FreightDetailVehicleListBean;
import com.jalrolin.transport.bean.order.HistoryLocationBean;
import com.jalrolin.transport.bean.order.OrderCarListBean;
import com.jalrolin.transport.bean.pulishOrder.GoodsListBean;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit interface behind HttpMethods. HttpMethods creates it on three bases: api (…/transport/api/v12/member/),
 * commonApi (…/common/) and apiL (…/transport/api/v12/); each method is called on the one noted.
 * HttpMethods forwards its arguments by position, so the form field names follow the values its callers
 * actually pass.
 */
public interface ApiService {

    // ---- api (member/) ----
    @FormUrlEncoded
    @POST("login.html")
    Observable<BaseResponse<LoginBean>> login(@Field("mobile") String mobile, @Field("password") String password,
                                              @Field("userType") String userType, @Field("deviceId") String deviceId);

    // RegisterPhoneActivity passes (userType, mobile, code, password, push id)
    @FormUrlEncoded
    @POST("register.html")
    Observable<BaseResponse<RegisterBean>> register(@Field("userType") String userType, @Field("mobile") String mobile,
                                                    @Field("code") String code, @Field("password") String password,
                                                    @Field("deviceId") String deviceId);

    // RegisterPhoneActivity passes (type, mobile)
    @FormUrlEncoded
    @POST("smsCode.html")
    Observable<BaseResponse<TokenBean>> smsCode(@Field("type") String type, @Field("mobile") String mobile);

    /**
     * Sends the mobile and smsCode with no token field; the reply is parsed as TokenBean, the same
     * type retrievePwd and changeMobileCheck return.
     */
    @FormUrlEncoded
    @POST("retrieveCheck.html")
    Observable<BaseResponse<TokenBean>> retrieveCheck(@Field("mobile") String mobile, @Field("smsCode") String smsCode);

    /**
     * Posts the mobile and newPassword with no token and no code field.
     */
    @FormUrlEncoded
    @POST("retrievePwd.html")
    Observable<BaseResponse<TokenBean>> retrievePwd(@Field("mobile") String mobile, @Field("newPassword") String newPassword);

    /**
     * Needs the session token plus the new mobile and a type value; only the status and message
     * come back.
     */
    @FormUrlEncoded
    @POST("sendChangeSms.html")
    Observable<ResponseNoData> sendChangeSms(@Field("token") String token, @Field("newMobile") String newMobile,
                                             @Field("type") String type);

    /**
     * Checks the SMS code for the signed-in session; changeMobile then takes a verifyCode field,
     * which this call does not send.
     */
    @FormUrlEncoded
    @POST("changeMobileCheck.html")
    Observable<BaseResponse<TokenBean>> changeMobileCheck(@Field("token") String token, @Field("smsCode") String smsCode);

    /**
     * Sends verifyCode, smsCode and newMobile together, so all three must be at hand when it is
     * called.
     */
    @FormUrlEncoded
    @POST("changeMobile.html")
    Observable<ResponseNoData> changeMobile(@Field("token") String token, @Field("verifyCode") String verifyCode,
                                            @Field("smsCode") String smsCode, @Field("newMobile") String newMobile);

    /**
     * Looks up cars by memberIdV and demindId; getCarDetail2 returns the same list type but takes
     * only a vehicleId.
     */
    @FormUrlEncoded
    @POST("getCarDetail.html")
    Observable<BaseResponse<List<CarDetailBean>>> getCarDetail(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                               @Field("demindId") String demindId);

    /**
     * Takes one vehicleId and returns a list of HistoryLocationBean points.
     */
    @FormUrlEncoded
    @POST("getHistoryRoute.html")
    Observable<BaseResponse<List<HistoryLocationBean>>> getHistoryRoute(@Field("token") String token, @Field("vehicleId") String vehicleId);

    /**
     * Same reply type as getCarDetail, but finds the vehicle by vehicleId instead of by member and
     * order.
     */
    @FormUrlEncoded
    @POST("getCarDetail2.html")
    Observable<BaseResponse<List<CarDetailBean>>> getCarDetail2(@Field("token") String token, @Field("vehicleId") String vehicleId);

    /**
     * Paged with int fields; form encoding sends them as decimal text, the same as the String page
     * fields of carrierOrderList.
     */
    @FormUrlEncoded
    @POST("pushList.html")
    Observable<BaseResponse<PushListBean>> pushList(@Field("token") String token, @Field("pageNumber") int pageNumber,
                                                    @Field("pageSize") int pageSize);

    /**
     * Fetches one push message by its pushId.
     */
    @FormUrlEncoded
    @POST("pushDetail.html")
    Observable<BaseResponse<PushDetailBean>> pushDetail(@Field("token") String token, @Field("pushId") String pushId);

    /**
     * The token is the only field, so the balance returned is that of the session's account.
     */
    @FormUrlEncoded
    @POST("getBalance.html")
    Observable<BaseResponse<BalanceBean>> getBalance(@Field("token") String token);

    // ApproveCompanyInfoDownActivity passes ("E", name, licence no, phone, contact, licence file id, token, fixed phone)
    @FormUrlEncoded
    @POST("submitCompanyRealname.html")
    Observable<ResponseNoData> submitCompanyRealname(@Field("certType") String certType, @Field("certName") String certName,
                                                     @Field("certNo") String certNo, @Field("telephone") String telephone,
                                                     @Field("contactName") String contactName, @Field("certFile") String certFile,
                                                     @Field("token") String token, @Field("fixedTelephone") String fixedTelephone,
                                                     @Field("transportFile") String transportFile);

    /**
     * Unlike submitCompanyRealname it sends no certName or fixedTelephone, and carries two ID-card
     * file fields; the token comes last, so the caller must pass it in that position.
     */
    @FormUrlEncoded
    @POST("submitPersonalRealname.html")
    Observable<ResponseNoData> submitPersonalRealname(@Field("certType") String certType, @Field("certNo") String certNo,
                                                      @Field("telephone") String telephone, @Field("contactName") String contactName,
                                                      @Field("idcardpositiveFile") String idcardpositiveFile,
                                                      @Field("idcardreverseFile") String idcardreverseFile,
                                                      @Field("transportFile") String transportFile, @Field("token") String token);

    /**
     * Filters by goods, load time window, and start and end province and city codes; the page
     * fields are Strings here. The keys startProviceCode and endProviceCode are sent exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("carrierOrderList.html")
    Observable<BaseResponse<OrderListBean>> carrierOrderList(@Field("token") String token, @Field("carrierId") String carrierId,
                                                             @Field("goodsId") String goodsId, @Field("loadStarttime") String loadStarttime,
                                                             @Field("loadEndtime") String loadEndtime, @Field("startProviceCode") String startProviceCode,
                                                             @Field("startCityCode") String startCityCode, @Field("endProviceCode") String endProviceCode,
                                                             @Field("endCityCode") String endCityCode, @Field("pageNumber") String pageNumber,
                                                             @Field("pageSize") String pageSize);

    /**
     * Token only; it returns MyBaseInfoBean, while getMyRealName returns RealNameBean, so the two
     * replies are not interchangeable.
     */
    @FormUrlEncoded
    @POST("getRealName.html")
    Observable<BaseResponse<MyBaseInfoBean>> getRealName(@Field("token") String token);

    /**
     * Fifteen String fields, the freight amount and isPublic among them; the PaySuccessBean reply
     * is the same type carrierOrderZero returns.
     */
    @FormUrlEncoded
    @POST("payFreight.html")
    Observable<BaseResponse<PaySuccessBean>> payFreight(@Field("token") String token, @Field("id") String id, @Field("brokerId") String brokerId,
                                                        @Field("leaderId") String leaderId, @Field("vehicleId") String vehicleId,
                                                        @Field("shipAddress") String shipAddress, @Field("shipAddressCode") String shipAddressCode,
                                                        @Field("receiveAddress") String receiveAddress, @Field("receiveAddressCode") String receiveAddressCode,
                                                        @Field("goodsId") String goodsId, @Field("startTime") String startTime,
                                                        @Field("endTime") String endTime, @Field("freight") String freight,
                                                        @Field("isPublic") String isPublic, @Field("remark") String remark);

    /**
     * Sends payPassword together with payAmount as plain form fields; payAmount is a String, so
     * the caller decides its format.
     */
    @FormUrlEncoded
    @POST("payDeposit2.html")
    Observable<ResponseNoData> payDeposit2(@Field("token") String token, @Field("memberId") String memberId,
                                           @Field("demindCarrierId") String demindCarrierId, @Field("demindVehicleId") String demindVehicleId,
                                           @Field("payAmount") String payAmount, @Field("payPassword") String payPassword,
                                           @Field("remark") String remark, @Field("vehicleCarrierMode") String vehicleCarrierMode);

    /**
     * InvatationCarListActivity passes the signed-in memberId as memberIdV plus the order's
     * demindId. The reply is a bare list, and an empty one makes that screen show 车队中暂无车辆.
     */
    @FormUrlEncoded
    @POST("getMyCarList.html")
    Observable<BaseResponse<List<MyCarListBean.CarBean>>> getMyCarList(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                                       @Field("demindId") String demindId);

    /**
     * Paged with String pageNumber and pageSize, unlike getInviteVehicleList, which returns
     * CarListBean rows without paging for a demindId.
     */
    @FormUrlEncoded
    @POST("demindCarrier/getCarrierInviteVehiclePage.html")
    Observable<BaseResponse<List<CarDetailBean>>> getInvitationCarList(@Field("token") String token, @Field("demindId") String demindId,
                                                                       @Field("pageNumber") String pageNumber, @Field("pageSize") String pageSize);

    /**
     * InvatationCarListActivity sends the order's demindId and the picked car's vehicleId, then
     * reloads its list only when the reply is ok.
     */
    @FormUrlEncoded
    @POST("demindCarrier/carrierAppointVehicle.html")
    Observable<ResponseNoData> invitationCar(@Field("token") String token, @Field("demindId") String demindId,
                                             @Field("vehicleId") String vehicleId);

    // HttpMethods rotates its arguments; BillStatusFragmentYang's values arrive in this order
    @FormUrlEncoded
    @POST("owner/getReceiptAuditnum.html")
    Observable<BaseResponse<BillListBean>> getReceiptAudit(@Field("demindId") String demindId, @Field("demindCarrierId") String demindCarrierId,
                                                           @Field("auditStatus") String auditStatus, @Field("pageNumber") String pageNumber,
                                                           @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * Fetches one receipt by receiptId; the reply reuses the row type of getReceiptAudit's paged
     * BillListBean.
     */
    @FormUrlEncoded
    @POST("getReceiptDetail.html")
    Observable<BaseResponse<BillListBean.RowsBean>> getReceiptDetail(@Field("token") String token, @Field("receiptId") String receiptId);

    /**
     * Same four fields as getInviteVehicleList, but the rows come wrapped in CarListBean instead
     * of as a bare list.
     */
    @FormUrlEncoded
    @POST("getOrderVehiclesList.html")
    Observable<BaseResponse<CarListBean>> getOrderVehiclesList(@Field("token") String token, @Field("demindId") String demindId,
                                                               @Field("vehicleName") String vehicleName, @Field("assignStatus") String assignStatus);

    @FormUrlEncoded
    @POST("getInviteVehicleList.html")
    Observable<BaseResponse<List<CarListBean.RowsBean>>> getInviteVehicleList(@Field("token") String token, @Field("demindId") String demindId,
                                                                              @Field("vehicleName") String vehicleName,
                                                                              @Field("assignStatus") String assignStatus);

    /**
     * Same filters as getWorkTorgetherOrderList plus a demindId, and no orderType.
     */
    @FormUrlEncoded
    @POST("getMyOrderList.html")
    Observable<BaseResponse<OrderListBean>> getMyOrderList(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                           @Field("demindId") String demindId, @Field("goodsId") String goodsId,
                                                           @Field("loadStarttime") String loadStarttime, @Field("loadEndtime") String loadEndtime,
                                                           @Field("startProviceCode") String startProviceCode, @Field("startCityCode") String startCityCode,
                                                           @Field("endProviceCode") String endProviceCode, @Field("endCityCode") String endCityCode,
                                                           @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * orderType is the last field. MyOrderListActivity sends "T" for its in-transit tab and "C"
     * for completed, with pageSize 10.
     */
    @FormUrlEncoded
    @POST("getWorkTorgetherOrderList.html")
    Observable<BaseResponse<OrderListBean>> getWorkTorgetherOrderList(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                                      @Field("goodsId") String goodsId, @Field("loadStarttime") String loadStarttime,
                                                                      @Field("loadEndtime") String loadEndtime, @Field("startProviceCode") String startProviceCode,
                                                                      @Field("startCityCode") String startCityCode, @Field("endProviceCode") String endProviceCode,
                                                                      @Field("endCityCode") String endCityCode, @Field("pageNumber") int pageNumber,
                                                                      @Field("pageSize") int pageSize, @Field("orderType") String orderType);

    /**
     * Sends the same filter fields as getWorkTorgetherOrderList without orderType.
     * MyOrderListActivity's unpaid tab instead posts page and pageSize through RxHttp and reads
     * SelectNotPayListModel.
     */
    @FormUrlEncoded
    @POST("demindCarrier/selectNotPayList.html")
    Observable<BaseResponse<OrderListBean>> getMyOrderListNotPay(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                                 @Field("goodsId") String goodsId, @Field("loadStarttime") String loadStarttime,
                                                                 @Field("loadEndtime") String loadEndtime, @Field("startProviceCode") String startProviceCode,
                                                                 @Field("startCityCode") String startCityCode, @Field("endProviceCode") String endProviceCode,
                                                                 @Field("endCityCode") String endCityCode, @Field("pageNumber") int pageNumber,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Adds a vehicle by vehicleName; only the status and message return, with no id for the new
     * car.
     */
    @FormUrlEncoded
    @POST("addCar.html")
    Observable<ResponseNoData> addCar(@Field("token") String token, @Field("vehicleName") String vehicleName);

    /**
     * Keyed by memberId, not memberIdV as most member-scoped calls here are.
     */
    @FormUrlEncoded
    @POST("getFreeCarList.html")
    Observable<BaseResponse<List<FreeCarBean>>> getFreeCarList(@Field("token") String token, @Field("memberId") String memberId);

    /**
     * Sends vehicleIdN with demindIdN and vehicleIdO with demindIdO. Since values are forwarded by
     * position, the argument order decides which pair each id lands in.
     */
    @FormUrlEncoded
    @POST("changCar.html")
    Observable<ResponseNoData> changCar(@Field("token") String token, @Field("vehicleIdN") String vehicleIdN, @Field("vehicleIdO") String vehicleIdO,
                                        @Field("demindIdN") String demindIdN, @Field("demindIdO") String demindIdO);

    /**
     * vehicleIds is a single String field, so the caller decides how several ids are joined.
     */
    @FormUrlEncoded
    @POST("deleteCar.html")
    Observable<ResponseNoData> deleteCar(@Field("token") String token, @Field("vehicleIds") String vehicleIds);

    /**
     * Filters by bill date range and ruleType. The getBillList further down takes only the token
     * and paging and posts getAccountList.html, so the argument list decides which endpoint Java
     * picks.
     */
    @FormUrlEncoded
    @POST("getBillList.html")
    Observable<BaseResponse<BillListBean>> getBillList(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                       @Field("beginBillDate") String beginBillDate, @Field("endBillDate") String endBillDate,
                                                       @Field("ruleType") String ruleType, @Field("pageNumber") int pageNumber,
                                                       @Field("pageSize") int pageSize);

    /**
     * Returns a bare list of MsgCostBean for a memberId, without paging.
     */
    @FormUrlEncoded
    @POST("getMsgCostList.html")
    Observable<BaseResponse<List<MsgCostBean>>> getMsgCostList(@Field("token") String token, @Field("memberId") String memberId);

    /**
     * Fetches one entry of the getMsgCostList list by its msgCostId.
     */
    @FormUrlEncoded
    @POST("getMsgCostDetail.html")
    Observable<BaseResponse<MsgCostDetail>> getMsgCostDetail(@Field("token") String token, @Field("msgCostId") String msgCostId);

    /**
     * One endpoint for both answers: the status value decides which, sent along with id and
     * openDemindId.
     */
    @FormUrlEncoded
    @POST("agreeOrRefuse.html")
    Observable<ResponseNoData> agreeOrRefuse(@Field("token") String token, @Field("id") String id,
                                             @Field("openDemindId") String openDemindId, @Field("status") String status);

    /**
     * Returns the locations for one carrier order, keyed by demindCarrierId.
     */
    @FormUrlEncoded
    @POST("getLocationList.html")
    Observable<BaseResponse<CarLocationBean>> getLocationList(@Field("token") String token, @Field("demindCarrierId") String demindCarrierId);

    /**
     * Overload of getBillList taking only the token, pageNumber and pageSize; it reads
     * AccountListBean from getAccountList.html.
     */
    @FormUrlEncoded
    @POST("getAccountList.html")
    Observable<BaseResponse<AccountListBean>> getBillList(@Field("token") String token, @Field("pageNumber") int pageNumber,
                                                          @Field("pageSize") int pageSize);

    /**
     * Paged withdrawal records, with int paging like pushList.
     */
    @FormUrlEncoded
    @POST("getDrawList.html")
    Observable<BaseResponse<DrawListBean>> getDrawList(@Field("token") String token, @Field("pageNumber") int pageNumber,
                                                       @Field("pageSize") int pageSize);

    /**
     * The bankcard/ folder is part of the relative path, so it resolves below the member base.
     */
    @FormUrlEncoded
    @POST("bankcard/getBankcardList.html")
    Observable<BaseResponse<BankCarListBean>> getBankCarList(@Field("token") String token, @Field("pageNumber") int pageNumber,
                                                             @Field("pageSize") int pageSize);

    /**
     * The list comes back bare, not wrapped in BankCardTypeBean.
     */
    @FormUrlEncoded
    @POST("getCardTypeList.html")
    Observable<BaseResponse<List<BankCardTypeBean.RowsBean>>> getCardTypeList(@Field("token") String token);

    // BankCardAddActivity passes (token, holder name, holder name, ID number, card number, bank type id)
    @FormUrlEncoded
    @POST("bindBankCard.html")
    Observable<ResponseNoData> bindBankCard(@Field("token") String token, @Field("trueName") String trueName,
                                            @Field("bankcardusername") String bankcardusername, @Field("idcard") String idcard,
                                            @Field("bankcard") String bankcard, @Field("bankId") String bankId);

    /**
     * cardId is the same key drawCash sends to name the card.
     */
    @FormUrlEncoded
    @POST("unbindBankCard.html")
    Observable<ResponseNoData> unbindBankCard(@Field("token") String token, @Field("cardId") String cardId);

    /**
     * Sends amount, cardId and payPassword in the form body; amount is a String, so the caller
     * decides its format.
     */
    @FormUrlEncoded
    @POST("drawCash.html")
    Observable<ResponseNoData> drawCash(@Field("token") String token, @Field("payPassword") String payPassword,
                                        @Field("amount") String amount, @Field("cardId") String cardId);

    /**
     * Token only; updateBaseInfo writes back membername, sex and qq.
     */
    @FormUrlEncoded
    @POST("getBaseinfo.html")
    Observable<BaseResponse<BaseInfoBean>> getBaseinfo(@Field("token") String token);

    /**
     * Sends membername, sex and qq together as three separate fields in one request.
     */
    @FormUrlEncoded
    @POST("updateBaseInfo.html")
    Observable<ResponseNoData> updateBaseInfo(@Field("token") String token, @Field("membername") String membername,
                                              @Field("sex") String sex, @Field("qq") String qq);

    /**
     * Returns RealNameBean, whereas getRealName returns MyBaseInfoBean.
     */
    @FormUrlEncoded
    @POST("getMyRealName.html")
    Observable<BaseResponse<RealNameBean>> getMyRealName(@Field("token") String token);

    /**
     * Fetches one location by demindVehicleId, not by the vehicleId used elsewhere.
     */
    @FormUrlEncoded
    @POST("getSingleLocation.html")
    Observable<BaseResponse<VehicleLocateListBean>> getSingleLocation(@Field("token") String token, @Field("demindVehicleId") String demindVehicleId);

    /**
     * Returns a bare list of cars on one carrier order, keyed by demindCarrierId.
     */
    @FormUrlEncoded
    @POST("getOrderCarList.html")
    Observable<BaseResponse<List<OrderCarListBean>>> getOrderCarList(@Field("token") String token, @Field("demindCarrierId") String demindCarrierId);

    /**
     * Sends the old login password as passwordOld and the new one as password.
     */
    @FormUrlEncoded
    @POST("updatePwd.html")
    Observable<ResponseNoData> updatePwd(@Field("token") String token, @Field("passwordOld") String passwordOld,
                                         @Field("password") String password);

    /**
     * Searches by demindId within a startTime to endTime window, with int paging.
     */
    @FormUrlEncoded
    @POST("searchMyOrder.html")
    Observable<BaseResponse<OrderListBean>> searchMyOrder(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                          @Field("demindId") String demindId, @Field("startTime") String startTime,
                                                          @Field("endTime") String endTime, @Field("pageNumber") int pageNumber,
                                                          @Field("pageSize") int pageSize);

    /**
     * Searches by demindId, demindCarrierId or waybillNumber, with int paging.
     */
    @FormUrlEncoded
    @POST("searchWaitOrder.html")
    Observable<BaseResponse<OrderListBean>> searchWaitOrder(@Field("token") String token, @Field("memberIdV") String memberIdV,
                                                            @Field("demindId") String demindId, @Field("demindCarrierId") String demindCarrierId,
                                                            @Field("waybillNumber") String waybillNumber, @Field("pageNumber") int pageNumber,
                                                            @Field("pageSize") int pageSize);

    /**
     * Returns the unread push count for the session.
     */
    @FormUrlEncoded
    @POST("pushCount.html")
    Observable<BaseResponse<UnreadCount>> pushCount(@Field("token") String token);

    // PayDepositActivity's first Alipay payment
    @FormUrlEncoded
    @POST("aliPay.html")
    Observable<BaseResponse<PayOrderInfo>> aliPay(@Field("token") String token, @Field("payWay") String payWay, @Field("terminal") String terminal,
                                                  @Field("demindId") String demindId, @Field("carryWeight") String carryWeight,
                                                  @Field("freight") String freight, @Field("informationFee") String informationFee,
                                                  @Field("vehicleNum") String vehicleNum, @Field("remark") String remark,
                                                  @Field("payStage") String payStage, @Field("deposit") String deposit,
                                                  @Field("orderCode") String orderCode, @Field("vehicleCarrierMode") String vehicleCarrierMode,
                                                  @Field("informationFeeState") String informationFeeState);

    /**
     * Alipay for a later payment: demindCarrierId replaces the first payment's weight, freight and
     * fee fields, leaving eight fields in all.
     */
    @FormUrlEncoded
    @POST("aliPay2.html")
    Observable<BaseResponse<PayOrderInfo>> aliPay2(@Field("token") String token, @Field("payWay") String payWay, @Field("terminal") String terminal,
                                                   @Field("demindId") String demindId, @Field("demindCarrierId") String demindCarrierId,
                                                   @Field("payStage") String payStage, @Field("deposit") String deposit,
                                                   @Field("vehicleCarrierMode") String vehicleCarrierMode);

    // PayDepositActivity's first WeChat payment
    @FormUrlEncoded
    @POST("wxPayDeposit.html")
    Observable<BaseResponse<WxOrderInfoBean>> wxPayDeposit(@Field("token") String token, @Field("payWay") String payWay, @Field("terminal") String terminal,
                                                           @Field("demindId") String demindId, @Field("carryWeight") String carryWeight,
                                                           @Field("vehicleNum") String vehicleNum, @Field("freight") String freight,
                                                           @Field("informationFee") String informationFee, @Field("remark") String remark,
                                                           @Field("payStage") String payStage, @Field("tradeType") String tradeType,
                                                           @Field("deposit") String deposit, @Field("orderCode") String orderCode,
                                                           @Field("vehicleCarrierMode") String vehicleCarrierMode,
                                                           @Field("informationFeeState") String informationFeeState);

    /**
     * WeChat counterpart of aliPay2. It adds tradeType and returns WxOrderInfoBean, whose fields
     * WxPayUtil copies into a PayReq.
     */
    @FormUrlEncoded
    @POST("wxPayDeposit2.html")
    Observable<BaseResponse<WxOrderInfoBean>> wxPayDeposit2(@Field("token") String token, @Field("payWay") String payWay, @Field("terminal") String terminal,
                                                            @Field("demindId") String demindId, @Field("demindCarrierId") String demindCarrierId,
                                                            @Field("payStage") String payStage, @Field("tradeType") String tradeType,
                                                            @Field("deposit") String deposit, @Field("vehicleCarrierMode") String vehicleCarrierMode);

    /**
     * A recharge rather than a deposit: sends payAmount, remark, companyId and terminal, and
     * returns WxOrderInfoBean for WxPayUtil.
     */
    @FormUrlEncoded
    @POST("wxRechargePay.html")
    Observable<BaseResponse<WxOrderInfoBean>> wxRechargePay(@Field("token") String token, @Field("payAmount") String payAmount,
                                                            @Field("remark") String remark, @Field("companyId") String companyId,
                                                            @Field("terminal") String terminal);

    /**
     * Alipay recharge; unlike wxRechargePay it has no terminal field, and its PayOrderInfo reply
     * is the same type aliPay returns.
     */
    @FormUrlEncoded
    @POST("aliRecharge.html")
    Observable<BaseResponse<PayOrderInfo>> aliRecharge(@Field("token") String token, @Field("companyId") String companyId,
                                                       @Field("payAmount") String payAmount, @Field("remark") String remark);

    /**
     * Deposit for an order, keyed by companyId and orderId.
     */
    @FormUrlEncoded
    @POST("getDeposit.html")
    Observable<BaseResponse<DepositBean>> getDeposit(@Field("token") String token, @Field("companyId") String companyId,
                                                     @Field("orderId") String orderId);

    /**
     * Takes orderId and demindCarrierId; only the status and message return.
     */
    @FormUrlEncoded
    @POST("carrierVerification.html")
    Observable<ResponseNoData> carrierVerification(@Field("token") String token, @Field("orderId") String orderId,
                                                   @Field("demindCarrierId") String demindCarrierId);

    /**
     * This and the next two calls each take the token and an id and return AccountDetail; only the
     * path differs.
     */
    @FormUrlEncoded
    @POST("getBalanceRechargeDetail.html")
    Observable<BaseResponse<AccountDetail>> getBalanceRechargeDetail(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("getDepositAccount.html")
    Observable<BaseResponse<AccountDetail>> getDepositAccount(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("getInfomationAccount.html")
    Observable<BaseResponse<AccountDetail>> getInfomationAccount(@Field("token") String token, @Field("id") String id);

    /**
     * This and the next two calls each return one OrderListBean.RowsBean by id, the same row type
     * the order lists hold.
     */
    @FormUrlEncoded
    @POST("getInformationOrder.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getInformationOrder(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("getDepositBackOrder.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getDepositBackOrder(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("getDepositPayOrder.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getDepositPayOrder(@Field("token") String token, @Field("id") String id);

    /**
     * Token only; returns a bare list of GoodsListBean.
     */
    @FormUrlEncoded
    @POST("getGoodsList.html")
    Observable<BaseResponse<List<GoodsListBean>>> getGoodsList(@Field("token") String token);

    /**
     * Fetches one order that has not been taken yet, by demindId alone, as an order row.
     */
    @FormUrlEncoded
    @POST("getWaitTakeOrderDetail.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getWaitTakeOrderDetail(@Field("token") String token, @Field("demindId") String demindId);

    /**
     * Changes the plateNumber of the vehicle named by vehicleId.
     */
    @FormUrlEncoded
    @POST("updateVehicleNum.html")
    Observable<ResponseNoData> updateVehicleNum(@Field("token") String token, @Field("vehicleId") String vehicleId,
                                                @Field("plateNumber") String plateNumber);

    // the carrier order by its id and state (AddPaperInfoAcitiviy passes demindCarrierId, "T")
    @FormUrlEncoded
    @POST("demindCarrier/selectCarrierStsDetails.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getMyOrderDetail(@Field("token") String token, @Field("demindCarrierId") String demindCarrierId,
                                                                      @Field("sts") String sts);

    /**
     * OrderDetailWaitPayActivity calls this with the demindId and demindCarrierId from its list
     * row. Unlike selectCarrierStsDetails above, it needs both ids and takes no sts.
     */
    @FormUrlEncoded
    @POST("demindCarrier/selectNotPayDetails.html")
    Observable<BaseResponse<OrderListBean.RowsBean>> getMyOrderDetailNotPay(@Field("token") String token, @Field("demindId") String demindId,
                                                                            @Field("demindCarrierId") String demindCarrierId);

    @FormUrlEncoded
    @POST("carrierOrderZero.html")
    Observable<BaseResponse<PaySuccessBean>> carrierOrderZero(@FieldMap HashMap<String, String> map);

    /**
     * Freight per vehicle for a demindId between startProvince and endProvince, wrapped in
     * FreightDetailVehicleListBean.
     */
    @FormUrlEncoded
    @POST("getCarrierVehicleFreight.html")
    Observable<BaseResponse<FreightDetailVehicleListBean>> getCarrierVehicleFreight(@Field("token") String token, @Field("demindId") String demindId,
                                                                                    @Field("startProvince") String startProvince,
                                                                                    @Field("endProvince") String endProvince);

    /**
     * Freight per vehicle for an orderId and startDate, returned as a bare list.
     */
    @FormUrlEncoded
    @POST("getFreightDetailsVehicle.html")
    Observable<BaseResponse<List<FreightDetailVehicleBean>>> getFreightDetailsVehicle(@Field("token") String token, @Field("orderId") String orderId,
                                                                                      @Field("startDate") String startDate);

    /**
     * The reply data is a plain String.
     */
    @FormUrlEncoded
    @POST("logout.html")
    Observable<BaseResponse<String>> logout(@Field("token") String token);

    // ---- commonApi (common/) ----
    @Multipart
    @POST("uploadImage.html")
    Observable<BaseResponse<UpLoadImageBean>> uploadImage(@Query("token") String token, @Part List<MultipartBody.Part> file);

    /**
     * On the common base with no token; provinceId is the only field.
     */
    @FormUrlEncoded
    @POST("getAreaList.html")
    Observable<BaseResponse<List<MyRegionBean>>> getAreaList(@Field("provinceId") String provinceId);

    @POST("settingTelGet.html")
    Observable<BaseResponse<SettingBean>> settingTelGet();

    // ---- apiL (transport/api/v12/) ----
    @FormUrlEncoded
    @POST("member/memberVehicle/selectV.html")
    Observable<BaseResponse<MyCarListBean.CarBean>> getCarDetailSys(@Field("token") String token, @Field("carMemberId") String carMemberId);

    /**
     * Paged, with the list wrapped in MyCarListBean, while getMyCarList returns bare CarBean rows;
     * getCarDetailSys above returns a single CarBean.
     */
    @FormUrlEncoded
    @POST("member/memberVehicle/selectVList.html")
    Observable<BaseResponse<MyCarListBean>> getSysCarList(@Field("token") String token, @Field("pageNumber") int pageNumber,
                                                          @Field("pageSize") int pageSize);

    /**
     * Token only, and only the status comes back; checkPayPassword below returns
     * CheckPayPasswordBean instead.
     */
    @FormUrlEncoded
    @POST("checkPayPsw.html")
    Observable<ResponseNoData> checkPayPsw(@Field("token") String token);

    /**
     * setPayPwd and setPayPassword send identical fields to different paths, so which one
     * HttpMethods calls decides the endpoint.
     */
    @FormUrlEncoded
    @POST("setPayPwd.html")
    Observable<ResponseNoData> setPayPwd(@Field("token") String token, @Field("type") String type, @Field("payPassword") String payPassword);

    @FormUrlEncoded
    @POST("setPayPassword.html")
    Observable<ResponseNoData> setPayPassword(@Field("token") String token, @Field("type") String type, @Field("payPassword") String payPassword);

    /**
     * Sends the new payPassword and oldPayPassword together with a type value.
     */
    @FormUrlEncoded
    @POST("changePayPassword.html")
    Observable<ResponseNoData> changePayPassword(@Field("token") String token, @Field("type") String type,
                                                 @Field("payPassword") String payPassword, @Field("oldPayPassword") String oldPayPassword);

    /**
     * Sets a new pay password using loginMobile and smsCode instead of the old password.
     */
    @FormUrlEncoded
    @POST("forgetPayPassword.html")
    Observable<ResponseNoData> forgetPayPassword(@Field("token") String token, @Field("type") String type, @Field("loginMobile") String loginMobile,
                                                 @Field("smsCode") String smsCode, @Field("payPassword") String payPassword);

    /**
     * The reply carries CheckPayPasswordBean, while checkPayPsw returns only the status.
     */
    @FormUrlEncoded
    @POST("checkPayPassword.html")
    Observable<BaseResponse<CheckPayPasswordBean>> checkPayPassword(@Field("token") String token);

    /**
     * Sends no token; userType is the only field.
     */
    @FormUrlEncoded
    @POST("queryNewAppVersion.html")
    Observable<BaseResponse<ApkBean>> queryNewAppVersion(@Field("userType") String userType);

    /**
     * Sends only an imageUrl field, with no file part.
     */
    @FormUrlEncoded
    @POST("updatePortrait.html")
    Observable<BaseResponse<UpdatePortraitBean>> updatePortrait(@Field("token") String token, @Field("imageUrl") String imageUrl);
}
