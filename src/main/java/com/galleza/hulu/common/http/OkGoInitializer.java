/*
 * Configures the global OkGo client with the Application: common headers, basic logging, 10-second
 * timeouts, an SSL socket factory, no caching and three retries. Requests made through OkGo
 * afterwards, such as those in UserApi, inherit these settings unless a request overrides them.
 */
package com.galleza.hulu.common.http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoInitializer {
    
    // 超时时间
    public static final long TIMEOUT_MILLIS = 10 * 1000;
    
    public static void initOkGo(Application app) {
        HttpHeaders headers = new HttpHeaders();
        // The sign-in value is read once here; a later change of the signed-in user does not reach
        // these common headers unless initOkGo runs again.
        headers.put("accesskey",UserManager.getInstance().getSignedAuth());
        headers.put("platform",1+"");
        headers.put("version",""+HuluApp.getVersionCode());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("");
        //log打印级别，决定了log显示的详细程度；请求体和请求头带有密码和accesskey，只打印请求行和响应行
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        //log颜色级别，决定了log在控制台显示的颜色
        httpLoggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(httpLoggingInterceptor);
        
        //超时时间设置
        builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //https认证
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

        OkGo.getInstance()
                //必须调用初始化
                .init(app)
                //必须设置OkHttpClient
                .setOkHttpClient(builder.build())
                //以下设置的所有参数是全局参数,同样的参数可以在请求的时候单独设置,则覆盖全局参数
                //全局的缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                //设置缓存时间
                .setCacheTime(-1L)
                //全局的重试次数
                .setRetryCount(3)
                //全局请求头
                .addCommonHeaders(headers);
    }
}
