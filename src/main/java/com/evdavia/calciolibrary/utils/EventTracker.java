/*
 * Reports a named user event to the games backend as a "user_actions"/"new_event" request that
 * carries a signature. trackEvent takes the current Unix time in seconds and computes an
 * HMAC-SHA256 of the event name followed by that timestamp, keyed with a string joined from four
 * constants. It hex-encodes the result and sends the event name, timestamp and check through
 * GamesManager.GameRequestLoader. The response type is empty, so the outcome is only logged.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.Log;

import com.evdavia.calciolibrary.utils.games.GamesManager;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final String SECRET_KEY_PART_1 = "HMAC_";
    private static final String SECRET_KEY_PART_2 = "SECRET_";
    private static final String SECRET_KEY_PART_3 = "KEY_";
    private static final String SECRET_KEY_PART_4 = "PLACEHOLDER";

    /**
     * Two lowercase hex digits per byte, with 0x0F giving "0f", so a 32-byte HMAC becomes 64
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            result.append(String.format("%02x", b & 0xFF));
        }
        return result.toString();
    }

    private static String getSecretKey() {
        return SECRET_KEY_PART_1 + SECRET_KEY_PART_2 + SECRET_KEY_PART_3 + SECRET_KEY_PART_4;
    }

    /**
     * The signed data is a plain concatenation with no separator: event "open" and timestamp "123"
     * sign "open123". On any failure the check is "" and trackEvent still sends the request.
     */
    private static String generateCheck(String event, String timestamp) {
        String key = getSecretKey();
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            hmac.init(secretKey);

            String data = event + timestamp;
            byte[] hash = hmac.doFinal(data.getBytes("UTF-8"));

            return bytesToHex(hash);
        } catch (Exception e) {
            Log.e(TAG, "HMAC generation failed", e);
            return "";
        }
    }

    public static void trackEvent(Context ctx, final String event) {
        // Integer division drops the milliseconds, so the server receives whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String check = generateCheck(event, timestamp);
        // The parameters are a flat array of alternating names and values.
        GamesManager.GameRequest gameRequest = new GamesManager.GameRequest(
                "user_actions",
                "new_event",
                new String[]{
                        "event_name", event,
                        "timestamp", timestamp,
                        "check", check
                },
                true
        );

        GamesManager.GameRequestLoader<GamesManager.EmptyGameResponse> requestLoader = new GamesManager.GameRequestLoader<>(
                ctx,
                gameRequest,
                GamesManager.EmptyGameResponse.class,
                new GamesManager.GameResponseHandler<GamesManager.EmptyGameResponse>() {
                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.e(TAG, "Failed to track event: " + event, e);
                    }

                    @Override
                    public void handleGameResponse(GamesManager.EmptyGameResponse response) {
                        Log.d(TAG, "Event tracked: " + event);
                    }
                }
        );

        requestLoader.load();
    }
}
