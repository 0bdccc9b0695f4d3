/*
 * Provides one lazily created manager through getInstance. The constructor makes a 50 MB OkHttp
 * disk cache under the app's external cache directory and defines three interceptors. The first
 * sets cache rules by connectivity, the second adds JSON, gzip and token headers to each request,
 * and the third is a logging interceptor whose logger discards its messages. The constructor reads
 * MyApplication.mContext, so that context must be set before the first getInstance call.
 */
package com.project.shuzihulian.lezhanggui.network;

import com.project.shuzihulian.lezhanggui.MyApplication;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public class RetorfitManager {

    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static final int DEFAULT_WRITE_TIMEOUT = 30;
    private HttpRequestApi mRequestApi;
    private Retrofit mRetrofit;
    /**
     * Created when the field is initialised, so it exists before the constructor body runs.
     */
    private OkHttpClient.Builder mOkhttp = new OkHttpClient.Builder();
    //缓存文件
    private final String CACHE_FILE_NAME = "hualian_cache";

    private RetorfitManager() {

        //缓存  50M的缓存
        File cacheFile = new File(MyApplication.mContext.getExternalCacheDir(), CACHE_FILE_NAME);
        // 1024 * 1024 * 50 = 52,428,800 bytes is the limit OkHttp keeps the cache directory under,
        // evicting older entries when it is exceeded.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        Interceptor cacheControl = new Interceptor() {
            @Override
            @NotNull
            public Response intercept(@NotNull Chain chain) throws IOException {
                Request request = chain.request();
                // With no connection the request is rebuilt with FORCE_CACHE, so OkHttp answers
                // only from the disk cache, or with a 504 response when nothing is cached.
                if (!AppUtils.isNetworkConnected(MyApplication.mContext)) {
                    // 没网去拿缓存
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);  //获取到网络的请求的数据
                // Connectivity is checked again after proceed returns, so the response headers
                // match the state at that moment rather than when the request was sent.
                if (!AppUtils.isNetworkConnected(MyApplication.mContext)) {
                    int maxAge = 0; //缓存失效时间
                    response = response.newBuilder()
                            .header("Cache-Control", "public,max-age" + maxAge)
                            .removeHeader(CACHE_FILE_NAME)
                            .build();

                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                    int maxStale = 60 * 60 * 24 * 28; // 4周
                    response = response.newBuilder()
                            .header("Cache-Control", "public,only-if-cached,max-stale=" + maxStale)
                            .removeHeader(CACHE_FILE_NAME)
                            .build();
                }
                return response;
            }
        };


        //用于添加头
        Interceptor headInter = new Interceptor() {
            @Override
            @NotNull
            public Response intercept(@NotNull Chain chain) throws IOException {
                Request request = chain.request();
                // Reads the saved token on every request, falling back to an empty string, so a
                // changed token applies from the next call on.
                String token = SPUtils.getString(SPUtils.TOKEN,"");
                // addHeader appends rather than replaces, so a request that already carries one of
                // these headers ends up with two values. method(request.method(), request.body())
                // keeps the original verb and body in the rebuilt request.
                request = request.newBuilder()
                        .addHeader("Accept-Encoding", "gzip")
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("token",token)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            }
        };

        // The logger body is empty, so any message this interceptor produces is discarded.
        HttpLoggingInterceptor httpInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

            }
        });

    }

    private static RetorfitManager rManager = null;

    /**
     * The first call runs the constructor and later calls return the same instance; the null check
     * has no synchronization.
     */
    public static RetorfitManager getInstance() {
        if (rManager == null) {
            rManager = new RetorfitManager();
        }
        return rManager;
    }

}
