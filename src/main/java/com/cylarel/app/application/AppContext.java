/*
 * Application singleton that holds process-wide state. On start it records itself in a static
 * field, restores the login flag from stored user fields, picks storage paths and starts analytics
 * and push. User and H5 link data are kept as Properties through ConfigStore. UserProfileProps,
 * UserSessionProps and H5Properties write the same keys that loadUser and loadH5 read back and
 * clearUser removes. Small values such as the device id, user agent, location and first-start flag
 * live in SharedPreferences. Static helpers depend on onCreate having run, because instance is
 * null before that.
 */
package com.cylarel.app.application;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.cylarel.app.R;
import com.cylarel.app.bean.H5;
import com.cylarel.app.bean.User;
import com.cylarel.app.cache.CacheCleaner;
import com.cylarel.app.config.ConfigStore;
import com.cylarel.app.update.FileUtils;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseApplication;
import com.growingio.android.sdk.collection.GrowingIO;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public class AppContext extends BaseApplication {
    /**
     * Assigned in onCreate and null until the platform creates the application, so static callers
     * must tolerate a null result.
     */
    private static AppContext instance;

    private static final String UUID_KEY = "uuid";
    private static final String UA_KEY = "ua";

    /**
     * SDK level compared against Build.VERSION.SDK_INT in cleanUp before the disk cache directory
     * is cleared.
     */
    public static final int FROYO_SDK = 8;
    public static final String KEY_EXTRA = "key";
    public static final String PATH_EXTRA = "path";
    public static final String CAPTURE_EXTRA = "capture";
    /**
     * Threshold in megabytes used by hasEnoughSpace; it is also passed into the warning text as a
     * format argument.
     */
    public static final int MIN_FREE_SPACE_MB = 200;
    //最低可用空间

    public static final String FAIL_VALUE = "fail";
    //默认失败

    public static boolean enabled = true;


    /**
     * Held in memory only. It is rebuilt at each start from the stored user id, set by login, and
     * cleared by clearUser and logout.
     */
    private boolean loggedIn;
    //是否登陆
    public Bitmap cachedBitmap;

    /**
     * Always ends with a path separator, so the derived paths can append folder names directly.
     */
    public String storageRoot;
    //存储跟目录
    public int state = -1;
    public boolean openWebView;
    public boolean supportJs;
    public String status = "0";

    public String version = "0";
    public String extra = "";
    public String h5Source = "";
    public String questionLogin = "no";
    public String note = "";


    public final String folderName = "AppFiles";
    //根目录
    public String pdfPath = "";
    //pdf
    public String downloadPath = "";
    public String webViewUrl = "";
    public String webViewTitle = "";


    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set right after the base onCreate so that static helpers work for everything
        // that runs afterwards.
        instance = this;
        initUser();
        initStorage();
        GrowingIO.startTracing(this, "YOUR_GROWINGIO_ACCOUNT_ID");//项目id
        GrowingIO.setScheme("growing.YOUR_GROWINGIO_URL_SCHEME");//设置scheme
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


    }

    private void initStorage() {
        // Logging is turned off before the paths are set. With a private files directory of
        // /data/x/files, pdfPath becomes /data/x/files/AppFiles/pdfFile/ and downloadPath
        // /data/x/files/AppFiles/download/.
        LogUtil.enabled=false;
        if (isExternalStorageMounted()) {
            storageRoot = Environment.getExternalStorageDirectory()
                    + File.separator;
            pdfPath = storageRoot + folderName + File.separator + "pdfFile" + File.separator;
            downloadPath = storageRoot + folderName + File.separator + "download" + File.separator;
        } else {
            storageRoot = getFilesDir().getPath() + File.separator;
            pdfPath = storageRoot + folderName + File.separator + "pdfFile" + File.separator;
            downloadPath = storageRoot + folderName + File.separator + "download" + File.separator;
        }
    }

    public static boolean hasEnoughSpace() {
        // Before onCreate there is no context to measure with, so this reports "no space" instead
        // of failing.
        if (instance == null) return false;
        // With 150 MB free, 150 is below 200, so the toast is shown and false is returned; callers
        // must stop on false.
        if (FileUtils.getFreeSpaceMb(instance) < MIN_FREE_SPACE_MB) {
            showToast(instance.getString(R.string.record_check_available_faild, MIN_FREE_SPACE_MB));
            return false;
        }
        return true;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    private void initUser() {
        User user = loadUser();
        // A stored profile counts only when it has a user id. Otherwise any leftover profile
        // fields are removed and the app starts logged out.
        if (user == null || StringUtils.isEmpty(user.getUserId())) {
            clearUser();
            return;
        }
        loggedIn = true;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public boolean hasConfig(String key) {
        return getConfig().containsKey(key);
    }

    public void saveConfig(Properties properties) {
        ConfigStore.getInstance(this).mergeProperties(properties);
    }

    public Properties getConfig() {
        return ConfigStore.getInstance(this).loadProperties();
    }

    public void setConfig(String key, String value) {
          ConfigStore.getInstance(this).setProperty(key, value);
    }

    public String getConfigValue(String key) {
        return ConfigStore.getInstance(this).getProperty(key);
    }

    public void removeConfig(String... keys) {
        ConfigStore.getInstance(this).removeProperties(keys);
    }

    public String getDeviceUuid(Context context) {
        // The id is computed once and cached in SharedPreferences, and later calls return the
        // stored value.
        String uuid = loadUuid(context);
        if (uuid.equals(FAIL_VALUE)) {
            // 由设备信息计算 MD5 作为设备标识并保存
            String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            // "35" followed by one digit per Build field, each being the last digit of that
            // field's length. A BOARD of length 12 adds "2", so the result is always 15
            // characters.
            String buildInfo = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                    + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
            // Concatenates the telephony id, the build digits, the Wi-Fi MAC and the Bluetooth
            // address; any null String part appears as "null" in the text.
            String source = deviceId + buildInfo
                    + ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress()
                    + BluetoothAdapter.getDefaultAdapter().getAddress();
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            digest.update(source.getBytes(), 0, source.length());
            byte[] hash = digest.digest();
            String hex = new String();
            // Each byte is masked to 0–255 and padded to two hex digits, so 10 becomes "0a" and -1
            // becomes "ff". The 16-byte MD5 yields 32 characters, which are then uppercased.
            for (int i = 0; i < hash.length; i++) {
                int value = hash[i] & 0xff;
                if (value <= 15) {
                    hex = hex + "0";
                }
                hex = hex + Integer.toHexString(value);
            }
            uuid = hex.toUpperCase();
            // Saved so that every later call returns this same id.
            saveUuid(context, uuid);
        }
        return uuid;
    }

    public static boolean saveUuid(Context context, String uuid) {
        // A null or empty id is refused and reported as false; commit writes synchronously before
        // returning.
        if (uuid != null && !uuid.equals("")) {
            SharedPreferences.Editor editor = context.getSharedPreferences(UUID_KEY, MODE_PRIVATE).edit();
            editor.putString(UUID_KEY, uuid);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    public static String loadUuid(Context context) {
        return context.getSharedPreferences(UUID_KEY, MODE_PRIVATE).getString(UUID_KEY, FAIL_VALUE);
    }

    /**
     * Same rule as saveUuid, but under its own preferences file and key.
     */
    public static boolean saveUa(Context context, String ua) {
        if (ua != null && !ua.equals("")) {
            SharedPreferences.Editor editor = context.getSharedPreferences(UA_KEY, MODE_PRIVATE).edit();
            editor.putString(UA_KEY, ua);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    public static String loadUa(Context context) {
        return context.getSharedPreferences(UA_KEY, MODE_PRIVATE).getString(UA_KEY, FAIL_VALUE);
    }

    public PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
            packageInfo = null;
        }
        // Never returns null. When the package lookup fails, an empty PackageInfo with default
        // field values is returned, so callers need no null check.
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }


    public void login(User user) {
        // Sets the in-memory flag and writes the nine profile keys that loadUser reads. On the
        // next start, initUser restores the flag from the stored user id.
        loggedIn = true;
        saveConfig(new UserProfileProps(this, user));

    }

    public void saveUser(User user) {
        // Writes the same keys as login but leaves the logged-in flag unchanged.
        saveConfig(new UserSessionProps(this, user));
    }

    /**
     * Rebuilds a User from the keys written by login or saveUser. A key missing from config yields
     * whatever getConfigValue returns for an absent key.
     */
    public User loadUser() {
        User user = new User();
        user.setUserId(getConfigValue("userId"));
        user.setMobilePhone(getConfigValue("mobilePhone"));
        user.setDataIntegrity(getConfigValue("dataIntegrity"));
        user.setSex(getConfigValue("sex"));
        user.setAvatar(getConfigValue("avatar"));
        user.setBirthday(getConfigValue("birthday"));
        user.setUserName(getConfigValue("userName"));
        user.setEnglishName(getConfigValue("englishName"));
        user.setPname(getConfigValue("pname"));
        return user;
    }

    public void saveH5(H5 h5) {
        try {
            // H5Properties throws when the data bean or any link is null. The failure is then
            // logged and nothing is merged into config.
            saveConfig(new H5Properties(this, h5));
        } catch (Exception e) {
            LogUtil.log("写入H5链接错误", "写入H5链接错误");
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. If reading fails, the H5 is returned without its data bean set.
     */
    public H5 loadH5() {
        H5 h5 = new H5();
        try {
            H5.DataBean dataBean = new H5.DataBean();
            dataBean.setActivity(getConfigValue("activity"));
            dataBean.setNote(getConfigValue("note"));
            dataBean.setPublicclass(getConfigValue("publicclass"));
            dataBean.setMyactivity(getConfigValue("myactivity"));
            dataBean.setProtocol(getConfigValue("protocol"));
            h5.setData(dataBean);
        } catch (Exception e) {
            LogUtil.log("读取H5链接错误", "读取H5链接错误");
            e.printStackTrace();
        }
        return h5;
    }

    public void clearUser() {
        loggedIn = false;
        // This key list must match the keys written by UserProfileProps and UserSessionProps and
        // read by loadUser, or stale fields would survive a logout.
        removeConfig("userId",
                "mobilePhone",
                "dataIntegrity",
                "sex",
                "avatar",
                "birthday",
                "userName",
                "englishName",
                "pname");
    }


    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void logout() {
        // The stored user and cookie are removed before the broadcast, so receivers of the logout
        // action already see a logged-out state.
        clearUser();
        clearCookie();
        loggedIn = false;
        Intent broadcast = new Intent("com.cylarel.app.action.LOGOUT");
        sendBroadcast(broadcast);
    }


    public void clearCookie() {
        removeConfig("beile_cookie");
    }

    public void cleanUp() {
        CacheCleaner.clearInternalCache(this);
        CacheCleaner.clearExternalCache(this);
        // The disk cache directory is cleared only on SDK 8 and newer. After that, every config
        // key starting with "temp" is removed and the pdf folder is emptied.
        if (isSdkAtLeast(FROYO_SDK)) {
            CacheCleaner.clearDirectory(FileUtils.getDiskCacheDir(this));
        }
        for (Object keyObject : getConfig().keySet()) {
            String key = keyObject.toString();
            if (key.startsWith("temp")) {
                removeConfig(key);
            }
        }
        // The pdf folder is reached through getInstance, so onCreate must already have run.
        FileUtils.clearDirectory(AppContext.getInstance().pdfPath);
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }


    public static boolean isFirstStart() {
        SharedPreferences sp = getAppPreferences();
        // Reports true until setFirstStart writes a value.
        return sp.getBoolean("BEILE_KEY_FRIST_START", true);
    }

    public static void setFirstStart(boolean isFirst) {
        putBoolean("BEILE_KEY_FRIST_START", isFirst);
    }

    public static String getLatitude() {
        SharedPreferences sp = getAppPreferences();
        // Location values are stored as strings, and each getter returns its fallback when nothing
        // has been saved.
        return sp.getString("BEILE_KEY_LOCATION_LATITUDE", "0");
    }

    public static void setLatitude(String latitude) {
        putString("BEILE_KEY_LOCATION_LATITUDE", latitude);
    }

    public static String getLongitude() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString("BEILE_KEY_LOCATION_LONGITUDE", "0");
    }

    public static void setLongitude(String longitude) {
        putString("BEILE_KEY_LOCATION_LONGITUDE", longitude);
    }

    public static String getCity() {
        SharedPreferences sp = getAppPreferences();
        return sp.getString("BEILE_KEY_LOCATION_CITY", "0");
    }

    public static void setCity(String city) {
        putString("BEILE_KEY_LOCATION_CITY", city);
    }

    public static String getCityCode() {
        SharedPreferences sp = getAppPreferences();
        // Falls back to "010" when no city code has been saved.
        return sp.getString("BEILE_KEY_LOCATION_CITY_CODE", "010");
    }

    public static void setCityCode(String cityCode) {
        putString("BEILE_KEY_LOCATION_CITY_CODE", cityCode);
    }

    public String getQuestionLogin() {
        SharedPreferences sp = getAppPreferences();
        // Reads the preferences rather than the questionLogin field, so the two values can differ.
        return sp.getString("BEILE_KEY_QUESTION_ISLOGIN", "no");
    }

    public static void setQuestionLogin(String status) {
        putString("BEILE_KEY_QUESTION_ISLOGIN", status);
    }
}
