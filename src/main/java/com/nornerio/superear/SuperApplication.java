/*
 * Keeps the app's login, user, equalizer and device state in static fields that any code in the
 * process can read. It loads them from the private preferences file "userInfo" and writes them
 * back through the write methods, each of which commits at once. onCreate stores the instance,
 * runs init, sets up the default Realm database, registers a process lifecycle observer and
 * subscribes to EventBus. reduceVolumeToHalf saves the music volume before lowering it, and an
 * ApplicationStopEvent puts that saved volume back through restoreVolume. init must run before any
 * write method, because those methods use the editor it creates.
 */
package com.nornerio.superear;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.norratix.earbuds.hearclarity.MyLifeCycleObserver;
import com.norratix.earbuds.hearclarity.database.RealmMigrations;
import com.norratix.earbuds.hearclarity.events.ApplicationStopEvent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nornerio.superear.protocol.structure.AUDIOITEM;
import com.nornerio.superear.protocol.structure.USERINFO;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperApplication extends Application {
    //应用实例
    private static SuperApplication instance;
    public static boolean linkButton = false;
    /**
     * True only while a non-empty token is stored; init sets it and logout clears it.
     */
    public static boolean login = false;
    public static String mobile;
    public static String token;
    public static String serviceTel;
    public static USERINFO userInfo;
    public static String deviceId;
    public static String authCode;
    public static Context mContext;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    public static double longitude;//经度
    public static double latitude;//纬度
    public static boolean _is_ha_switch_on = false;
    public static ArrayList<AUDIOITEM> audioLists = new ArrayList<>();
    /**
     * init fills this from the comma-separated "eqLeftData" preference, or with seven entries of
     * 50 when none is stored, and writeLeftDataValue saves it back. eqRightData follows the same
     * rules under its own key.
     */
    public static ArrayList<Integer> eqLeftData = new ArrayList<>();
    public static ArrayList<Integer> eqRightData = new ArrayList<>();
    /**
     * init fills this with seven zeros and it is never stored in preferences, so it starts at
     * zeros on every launch.
     */
    public static ArrayList<Integer> leftEar = new ArrayList<>();
    public static ArrayList<Integer> rightEar = new ArrayList<>();
    public static int _level_count = 0;
    public static int _mode_count  = 0;
    public static int _mode_index  = 0;
    public static int _device_index  = 1;
    public static int _level_index_left = 0;
    public static int _level_index_right = 0;

    //左耳电池电量
    public static int _battery_level_left = 0;
    //右耳电池电量
    public static int _battery_level_right = 0;
    public static int _specModeTable = 0;
    public static boolean _is_level_sync_switch = false;
    /**
     * -1 when no value is stored; writeCurrentValue saves it.
     */
    public static int current_id = -1;
    /**
     * Music volume captured by reduceVolumeToHalf; 0 means restoreVolume leaves the volume alone.
     */
    private int originalSoundVolume = 0;


    /**
     * Only replaces a null deviceId with an empty string and copies it into authCode; after init
     * both are already empty.
     */
    public void requestDeviceId() {
        if (deviceId==null)
            deviceId = "";
        authCode = deviceId;
    }

    /**
     * Reads the stored values into the static fields, fills the list defaults and sets up the
     * image loader. A malformed stored userinfo string makes the JSON parse throw JSONException,
     * which skips every later step, including the equalizer lists and the image loader. A
     * non-numeric entry in an equalizer string throws NumberFormatException, which onCreate does
     * not catch. The lists are appended to rather than cleared, so a second call in one process
     * would grow them.
     */
    public void init(Context app) throws JSONException {
        mContext = app;
        shared = app.getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();
        mobile = shared.getString("mobile", "");
        token = shared.getString("token", "");
        current_id = shared.getInt("current_id", -1);

        String userinfo = shared.getString("userinfo", "");
        deviceId = "";
        authCode = "";
        userInfo = new USERINFO();
        if (token.length()>0)
            login = true;
        else
            login = false;

        if (userinfo!=null && userinfo.length()>0) {
            JSONObject json = new JSONObject(userinfo);
            userInfo.fromJson(json);
        }

        String leftDataString = shared.getString("eqLeftData", "");
        String rightDataString = shared.getString("eqRightData", "");
        if (!leftDataString.isEmpty()) {
            // The list length follows the stored string rather than being fixed: "40,50,60" gives
            // [40, 50, 60], not seven entries.
            String[] numbersAsStrings = leftDataString.split(",");
            for (int i = 0; i < numbersAsStrings.length; i++) {
                eqLeftData.add(Integer.parseInt(numbersAsStrings[i]));
            }
        } else {
            for (int i = 0; i < 7; i++) {
                eqLeftData.add(50);
            }
        }

        if (!rightDataString.isEmpty()) {
            String[] numbersAsStrings = rightDataString.split(",");
            for (int i = 0; i < numbersAsStrings.length; i++) {
                eqRightData.add(Integer.parseInt(numbersAsStrings[i]));
            }
        } else {
            for (int i = 0; i < 7; i++) {
                eqRightData.add(50);
            }
        }

        for(int i=0; i<7; i++){
            leftEar.add(0);
            rightEar.add(0);
        }
        serviceTel = "10000000000";


        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        // The same "head" drawable is shown while loading, for an empty URI and on failure, and
        // images are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(MResource.getIdByName(mContext, "drawable", "head"))
                .showImageForEmptyUri(MResource.getIdByName(mContext, "drawable", "head"))
                .showImageOnFail(MResource.getIdByName(mContext, "drawable", "head")).cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Uses three loader threads at priority NORM_PRIORITY - 2, which is 3. LIFO order fetches
        // the most recently queued image first. Only one decoded size per image is kept in memory,
        // and the disk cache under the directory above has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        // ImageLoader has to be initialised here before any image is displayed through it.
        ImageLoader.getInstance().init(config);


    }

    /**
     * Clears the login fields in memory and persists the empty values; current_id and the
     * equalizer data stay as they were.
     */
    public void logout() throws JSONException {
        login = false;
        mobile="";
        token="";
        userInfo = new USERINFO();
        writeRefreshValue();
    }

    /**
     * Returns the instance as a Context, which is null before onCreate.
     */
    public static Context getMyApplication() {
        return instance;
    }

    /**
     * Serializes userInfo to JSON and stores it together with mobile and token. commit writes
     * synchronously, so the calling thread waits until the file is written.
     */
    public void writeRefreshValue() throws JSONException {
        String val = userInfo.toJson().toString();
        editor.putString("userinfo", val);
        editor.putString("mobile", mobile);
        editor.putString("token", token);
        editor.commit();
    }
    public void writeCurrentValue() {
        editor.putInt("current_id", current_id);
        editor.commit();
    }
    /**
     * Joins the list into the comma form that init parses, e.g. [40, 50, 60] becomes "40,50,60".
     */
    public void writeLeftDataValue() {
        String val = eqLeftData.stream()
                .map(String::valueOf)
                .collect(Collectors.joining(","));
        editor.putString("eqLeftData", val);
        editor.commit();
    }
    public void writeRightDataValue() {
        String val = eqRightData.stream()
                .map(String::valueOf)
                .collect(Collectors.joining(","));
        editor.putString("eqRightData", val);
        editor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that getMyApplication already works while init runs.
        instance = this;
        try {
            // Only JSONException is caught here, and the rest of onCreate still runs after it.
            init(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // initialize Realm
        Realm.init(this);
        // Uses the file "hear_clarity.realm" at schema version 3; when an older file is opened,
        // RealmMigrations is asked to upgrade it.
        RealmConfiguration conf =
                new RealmConfiguration.Builder()
                        .name("hear_clarity.realm")
                        .schemaVersion(3L)
                        .migration(new RealmMigrations())
                        .build();
        Realm.setDefaultConfiguration(conf);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifeCycleObserver());

        // Required for OnApplicationStopEvent to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run on devices.
        Realm.getDefaultInstance().close();
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }


    /**
     * Overwrites any previously saved volume, so calling it twice saves the already halved value.
     * The division is done in integers before rounding, so a maximum of 15 gives 7. Flag 0 sets
     * the volume without showing the system volume UI.
     */
    public void reduceVolumeToHalf() {
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        originalSoundVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.round(maxVolume / 2);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
    public void restoreVolume() {
        // Does not reset originalSoundVolume, so later calls set the same value again.
        if (originalSoundVolume > 0) {
            AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalSoundVolume, 0);
        }
    }

    /**
     * Because no thread mode is given, EventBus delivers this on the thread that posts the event.
     */
    @Subscribe
    public void OnApplicationStopEvent(ApplicationStopEvent event) {
        restoreVolume();
    }

}
