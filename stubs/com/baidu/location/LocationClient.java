// Stand-in for the Baidu location SDK's LocationClient: a device reporting, on the main thread, the fix from system properties iparty.lat/iparty.lng/iparty.city/iparty.district (default: Shanghai centre).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = currentFix();
            for (BDLocationListener l : listeners) l.onReceiveLocation(fix);
            if (started && option.getScanSpan() >= 1000) handler.postDelayed(this, option.getScanSpan());
        }
    };

    /**
     * The context is ignored and no location service is bound, unlike the real client.
     */
    public LocationClient(Context context) {
    }

    static BDLocation currentFix() {
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(System.getProperty("iparty.lat", "31.2304"));
        fix.longitude = Double.parseDouble(System.getProperty("iparty.lng", "121.4737"));
        fix.city = System.getProperty("iparty.city", "上海市");
        fix.district = System.getProperty("iparty.district", "黄浦区");
        fix.addrStr = fix.city + fix.district;
        return fix;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
