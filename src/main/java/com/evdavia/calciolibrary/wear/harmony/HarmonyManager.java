/*
 * Keeps a paired Huawei wearable in step with the phone's favorite teams and leagues over Wear
 * Engine peer-to-peer messages, and relays requests from the watch to HarmonyRequestManager.
 * Per-category "needs sync" flags live in default SharedPreferences. A favorites update sets a
 * flag and triggers syncData, which finds the first connected bonded device, gives it to the
 * request manager, registers a receiver on it and pushes every flagged category. The constructor
 * wires the instance into both singletons and runs one sync at once.
 */
package com.evdavia.calciolibrary.wear.harmony;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.wear.harmony.requests.HarmonyRequestManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class HarmonyManager implements FavoritesManager.FavoritesManagerHandler {

    private static final String TAG = "HarmonyManager";

    Context ctx;
    HarmonyRequestManager requestManager;
    private Receiver receiver;

    private static final String SYNC_LEAGUES_KEY = "harmony_sync_leagues";
    private static final String SYNC_TEAMS_KEY = "harmony_sync_teams";

    /**
     * ctx must be an Activity, because messages arriving from the watch are posted to its UI
     * thread through a cast in registerReceiver.
     */
    public HarmonyManager(Context ctx) {
        this.ctx = ctx;
        this.requestManager = HarmonyRequestManager.getInstance(ctx);
        this.requestManager.setHarmonyManager(this);
        FavoritesManager.getInstance(ctx).addHandler(this);
        initialize(); // do first synching
    }

    public static void registerDevice(HarmonyManager manager, Device device) {
        manager.registerReceiver(device);
    }

    /**
     * Each call creates a new client bound to the watch app's package name and signing
     * fingerprint, so messages go only to and from that peer app.
     */
    private P2pClient getP2pClient() {
        P2pClient client = HiWear.getP2pClient(ctx);
        client.setPeerPkgName("com.evdavia.harmony.calcio");
        client.setPeerFingerPrint("com.evdavia.harmony.calcio_BG47VQ1nrHj5cBCQxrkGkLaUpf0idsb24oVocY8i/5b6TanVBqk0TOhbGefpJ8dkoEKBVHs7mMBSyvBqzDgfhWw=");
        return client;
    }

    /**
     * A missing flag counts as needing sync, so both categories are pushed on first start. Only
     * the stored string "1" means true; "0" or any other value means false.
     */
    private boolean needsDataSync(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String syncFlag = sp.getString(key, null);
       return (syncFlag == null || syncFlag.compareTo("1") == 0);
    }

    /*
    Registers the Receiver
     */
    private void registerReceiver(Device device) {
        P2pClient p2pClient = getP2pClient();
        // Unregisters the previous receiver, so re-syncing a device does not leave two receivers
        // forwarding each message.
        if (receiver != null) {
            p2pClient.unregisterReceiver(receiver);
        }
        receiver = new Receiver() {
            @Override
            public void onReceiveMessage(Message message) {
                // The request text is passed to requestManager on the Activity's UI thread, not on
                // the thread that delivered the callback.
                final String req = new String(message.getData());

                Log.d(TAG, "onReceiveMessage: " + message + ", "+req);
                ((Activity)ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestManager.performRequest(req);
                    }
                });
            }
        };
        p2pClient.registerReceiver(device, receiver);

        Log.d(TAG, "registerReceiver: "+device);
    }

    private void setNeedsSync(String key, boolean sync) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();
        // Flags are stored as the strings "1" and "0", which is what needsDataSync reads. commit
        // writes synchronously, so the new value is in place before syncData runs.
        editor.putString(key, (sync) ? "1" : "0");
        editor.commit();

        // Every flag change triggers a full pass of device lookup and sending, even when the flag
        // was already set.
        syncData();
    }

    private void syncData() {
        DeviceClient deviceClient = HiWear.getDeviceClient(ctx);
        Log.d(TAG, "syncData: start");
        Task<List<Device>> bondedDevices = deviceClient.getBondedDevices();
        bondedDevices.addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                Log.d(TAG, "onSuccess: "+devices.size());
                // Only the first connected device is used: the break stops the loop after it, so
                // with two connected wearables the second one gets nothing.
                for (Device device : devices) {
                    if (device.isConnected()){
                        requestManager.setDevice(device);
                        HarmonyManager.registerDevice(HarmonyManager.this, device);
                        syncDataToDevice(device);
                        break;
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onFailure: ");
            }
        });
    }

    private void syncDataToDevice(Device device) {
        Log.d(TAG, "syncDataToDevice : " + device.getName());
        P2pClient p2pClient = getP2pClient();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Categories are checked independently, so a team change made while the league flag is "0"
        // sends only teams.
        if (needsDataSync(SYNC_TEAMS_KEY)) {
            String favoriteTeams = sp.getString("favorite_teams", null);
            syncFavorite(p2pClient, device, SYNC_TEAMS_KEY, favoriteTeams);
        }

        if (needsDataSync(SYNC_LEAGUES_KEY)) {
            String favoriteCompetitions = sp.getString("favorite_leagues", null);
            syncFavorite(p2pClient, device, SYNC_LEAGUES_KEY, favoriteCompetitions);
        }
    }

    private void syncFavorite(P2pClient p2pClient, Device device, String key, String content) {

        SendCallback sendCallback = new SendCallback() {
            @Override
            public void onSendResult(int ret) {
                Log.d(TAG, "onSendResult: " + ret);
            }

            @Override
            public void onSendProgress(long progress) {
                Log.d(TAG, "onSendProgress: " + progress);
            }
        };

        // Frames the message as key, then "|||", then content, for example "harmony_sync_teams|||"
        // followed by the stored teams string. A null content is concatenated as the text "null",
        // and the whole string is encoded as UTF-8.
        String payload = key+"|||"+content;
        try {
            Message.Builder builder = new Message.Builder();
            builder.setPayload(payload.getBytes(StandardCharsets.UTF_8));
            Message message = builder.build();


            if (message == null)
                return;


            // The send is asynchronous; its result, progress and failures are reported only to the
            // log.
            p2pClient.send(device, message, sendCallback).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "send onSuccess: ");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "send onFailure: "+e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initialize() {
        // Syncs only when at least one category is flagged; the || short-circuits, so the teams
        // flag is not read when leagues already need a sync.
        if (needsDataSync(SYNC_LEAGUES_KEY) || needsDataSync(SYNC_TEAMS_KEY)) {
            syncData();
        }
    }

    /**
     * Answers a watch request with the same framing, using requestId as the key and responseId as
     * the content.
     */
    public void sendRequestResult(Device device, String requestId, String responseId) {
        P2pClient p2pClient = getP2pClient();
        syncFavorite(p2pClient,device, requestId, responseId);
    }


    /**
     * Player favorites are not mirrored to the watch, so changes to them are ignored here.
     */
    @Override
    public void favoritePlayersUpdated() {
    }

    @Override
    public void favoriteCompetitionsUpdated() {
        setNeedsSync(SYNC_LEAGUES_KEY, true);
    }

    @Override
    public void favoriteTeamsUpdated() {
        setNeedsSync(SYNC_TEAMS_KEY, true);
    }
}
