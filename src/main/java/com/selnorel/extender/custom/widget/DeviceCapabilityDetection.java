/*
 * View that probes the device when it is constructed: screen width and height, camera feature,
 * whether a GPS location provider exists, and the telephony device id. getDeviceInformation calls
 * each probe once and returns a new JSONObject with nothing added to it. The probe results are not
 * stored; only the wm and telephonyManager fields remain set. The context must be an Activity.
 */
package com.selnorel.extender.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONObject;

public class DeviceCapabilityDetection extends View{
    private boolean hasCamera = false;
    private WindowManager wm;
    private Activity activity;
    TelephonyManager telephonyManager;
    public DeviceCapabilityDetection(Context context) {
        super(context);
        // The cast throws ClassCastException if the context is not an Activity.
        activity=(Activity)context;
        getDeviceInformation(context,activity);

    }
    /**
     * Returns false when the location service or its provider list is missing. Otherwise it
     * returns whether GPS is among all providers, whether or not that provider is enabled.
     */
    private boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ( mgr == null )
            return false;
        final List<String> providers = mgr.getAllProviders();
        if ( providers == null )
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    @SuppressWarnings("deprecation")
    private int getDeviceWidth(Context ctx){
        wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display =wm.getDefaultDisplay();
        // Width in pixels of the default display.
        int width=display.getWidth();
        return width;
    }

    @SuppressWarnings("deprecation")
    private int getDeviceHeight(Context ctx){
        wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display =wm.getDefaultDisplay();
        int height=display.getHeight();
        return height;
    }

    private boolean detectCamera(PackageManager pm) {
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Returns "not available" when telephony gives no id.
     */
    private String getDeviceID(TelephonyManager telephonyManager){
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null){
            deviceId = "not available";
        }
        int phoneType = telephonyManager.getPhoneType();
        // The switch has only a default case, so the phone type does not change the result.
        switch(phoneType){
            default:
                break;
        }
        return deviceId;
    }

    private JSONObject getDeviceInformation(Context context,Activity act){
        PackageManager pm=context.getPackageManager();
        getDeviceWidth(context);
        getDeviceHeight(context);
        detectCamera(pm);
        hasGPSDevice(context);
        // The activity supplies the telephony service while the other probes use context; the
        // constructor passes the same object as both.
        telephonyManager=(TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
        getDeviceID(telephonyManager);
        JSONObject jsonObject=new JSONObject();
        return jsonObject;

    }
}
