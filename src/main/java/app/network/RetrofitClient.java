package app.network;

import android.os.Handler;
import android.os.Looper;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit;

    /**
     * One Retrofit for the app's server. Callbacks run on the main thread, as on Android, also
     * where Retrofit does not pick its Android platform (the JVM).
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.serverUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
