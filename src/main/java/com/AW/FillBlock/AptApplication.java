/*
 * Initializes the MetaAdApi ad SDK once when the application process starts, before any activity
 * runs. It logs either success or the failure code and message.
 */
package com.AW.FillBlock;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;

public class AptApplication extends Application {

    private static final String TAG = "ContentValues";

    @Override
    public void onCreate() {
        super.onCreate();
        MetaAdApi.get().init(this, "YOUR_META_APP_ID", new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                // A failure is only logged and is not retried here.
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", code, msg));
            }
        });
    }
}
