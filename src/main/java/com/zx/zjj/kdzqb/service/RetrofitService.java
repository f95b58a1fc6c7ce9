/*
 * Declares the app's HTTP API as a Retrofit interface. Each method posts a form-encoded body to
 * index.php, where the m, c and a query parameters pick the server handler. Each method returns
 * void, so the call runs asynchronously and its parsed reply or RetrofitError arrives through the
 * Callback passed last. Every method sends mobile_type. oneKeyReg and userLogin answer with a
 * LoginDao, and every other call sends the uid and token of a logged-in user. SignDao is the reply
 * type shared by the recommend-code, sign-in, sign-check and exchange calls.
 */
package com.zx.zjj.kdzqb.service;

import com.zx.zjj.kdzqb.dao.CoinDao;
import com.zx.zjj.kdzqb.dao.DHDao;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.dao.OfflineDao;
import com.zx.zjj.kdzqb.dao.RWDao;
import com.zx.zjj.kdzqb.dao.SignDao;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RetrofitService {
    /**
     * 一键注册
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=Index&a=oneRegister")
    void oneKeyReg(@Field("mobile_type") int mobile_type,
                          Callback<LoginDao> loginDaoCallback);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=Index&a=setLogin")
    void userLogin(@Field("mobile_type") int mobile_type,
                          @Field("uno") String uno,
                          @Field("password") String password,
                          Callback<LoginDao> loginDaoCallback);


    /**
     * 用户绑定推荐码
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=bindRecommendCode")
    void bindRecommendCode(@Field("mobile_type") int mobile_type,
                                  @Field("uid") String uid,
                                  @Field("token") String token,
                                  @Field("rcode") String rcode,
                                  Callback<SignDao> mCallBack);

    /**
     * 用户签到
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=setSign")
    void setSign(@Field("mobile_type") int mobile_type,
                          @Field("uid") String uid,
                          @Field("token") String token,
                          Callback<SignDao> signDaoCallback);


    /**
     * 验证签到
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=checkSign")
    void checkSign(@Field("mobile_type") int mobile_type,
                          @Field("uid") String uid,
                          @Field("token") String token,
                          Callback<SignDao> signDaoCallback);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=getInfo")
    void getInfo(@Field("mobile_type") int mobile_type,
                        @Field("uid") String uid,
                        @Field("token") String token,
                        Callback<InfoDao> infoDaoCallback);


    /**
     * 设置用户信息
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=setInfo")
    void setInfo(@Field("mobile_type") int mobile_type,
                        @Field("uid") String uid,
                        @Field("token") String token,
                        @Field("username") String username,
                        @Field("sex") String sex,
                        @Field("avatar") String avatar,
                        @Field("password") String password,
                        @Field("qq") String qq,
                        @Field("mobile") String mobile,
                        @Field("alipay_username") String alipay_username,
                        @Field("alipay_amount") String alipay_amount,
                        @Field("wechat_amount") String wechat_amount,
                        Callback<InfoDao> infoDaoCallback);


    /**
     * 任务列表
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=taskList")
    void taskList(@Field("mobile_type") int mobile_type,
                         @Field("uid") String uid,
                         @Field("token") String token,
                         @Field("curpage") int curpage,
                         Callback<RWDao> rwDaoCallback);


    /**
     * 下线记录
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=getOffline")
    void getOffline(@Field("mobile_type") int mobile_type,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("curpage") int curpage,
                           Callback<OfflineDao> callBack);


    /**
     * 用户兑换
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=doExchange")
    void doExchange(@Field("mobile_type") int mobile_type,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("way") String way,
                           @Field("phone") String phone,
                           @Field("money") int money,
                           Callback<SignDao> mCallBack);

    /**
     * 用户兑换列表
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=exchangeList")
    void exchangeList(@Field("mobile_type") int mobile_type,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           @Field("curpage") int curpage,
                           Callback<DHDao> mCallBack);

    /**
     * 获取金币
     */
    @FormUrlEncoded
    @POST("/index.php?m=Gateway&c=User&a=getCoin")
    void getCoin(@Field("mobile_type") int mobile_type,
                           @Field("uid") String uid,
                           @Field("token") String token,
                           Callback<CoinDao> callBack);



}
