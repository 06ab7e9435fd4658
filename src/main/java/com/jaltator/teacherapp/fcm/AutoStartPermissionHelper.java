package com.jaltator.teacherapp.fcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Some phone makers stop apps from starting in the background unless the user allows it in a
 * settings screen of their own, which keeps push messages from arriving. This finds that screen
 * for the phone's brand and opens it.
 */
public class AutoStartPermissionHelper {

    /**
     * This is created lazily on first getInstance. The helper keeps no other state.
     */
    private static AutoStartPermissionHelper instance;

    /** brand, settings package, settings activity */
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"redmi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"asus", "com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"},
    };

    public static synchronized AutoStartPermissionHelper getInstance() {
        if (instance == null) {
            instance = new AutoStartPermissionHelper();
        }
        return instance;
    }

    /**
     * Returns the brand whose auto-start screen the app can open, or "unknown" when the phone has
     * none.
     */
    public String isShowAutoStartPermission(Context context) {
        // The brand is returned lowercased, so "Xiaomi" gives "xiaomi".
        return screenFor(Build.BRAND) == null ? "unknown" : Build.BRAND.toLowerCase();
    }

    /**
     * Opens the brand's auto-start screen; returns false when the phone has none or it can't start.
     */
    public boolean getAutoStartPermission(Context context) {
        String[] screen = screenFor(Build.BRAND);
        if (screen == null) {
            return false;
        }
        try {
            context.startActivity(new Intent().setComponent(new ComponentName(screen[1], screen[2]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String[] screenFor(String brand) {
        for (String[] screen : AUTO_START_SCREENS) {
            if (screen[0].equalsIgnoreCase(brand)) {
                return screen;
            }
        }
        return null;
    }
}
