package com.selnefen.themessenger;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        // Activating here, in Application.onCreate, lets tracking cover every activity from
        // launch.
        super.onCreate();
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), "YOUR_APPMETRICA_API_KEY");
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }

}
