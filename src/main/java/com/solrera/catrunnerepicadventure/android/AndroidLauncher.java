/*
 * Android entry activity that starts the libGDX game and acts as its ActionResolver, turning game
 * requests for analytics events, score sharing, ads and Play Games access into platform calls.
 * onCreate builds the Play Games wrapper and the ad helper, then starts MainClass with this
 * activity as resolver, and finally initializes Flurry. The lifecycle overrides forward start,
 * stop, resume and activity results to those helpers, so Flurry sessions and the GameHelper
 * connection follow the activity's visible lifetime.
 */
package com.solrera.catrunnerepicadventure.android;

import android.content.Intent;
import android.os.Bundle;

import com.solrera.jelly.MainClass;
import com.solrera.jelly.resolvers.ActionResolver;
import com.solrera.jelly.resolvers.GPGServicesListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {
    private String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    private String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    private String UNITY_ID = "YOUR_UNITY_GAME_ID";

    private InAppServices inAppServices;
    private InAppAds inAppAds;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are built before initialize, so they already exist when the game, handed
        // this activity, calls showAds or GPGServices.
        inAppServices = new InAppServices(this, LEADERBOARD_ID, true); // true - Login on Start
        inAppAds = new InAppAds(this, UNITY_ID);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new MainClass(this), config);

        FlurryAgent.init(this, FLURRY_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inAppAds.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
        inAppServices.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session opened in onStart, keeping start and end calls paired for each
        // visible period.
        FlurryAgent.onEndSession(this);
        inAppServices.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result intents, including the screens InAppServices launches with request code 101,
        // reach GameHelper through this call.
        inAppServices.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void logFlurry(String event) {
        FlurryAgent.logEvent(event);
    }

    @Override
    public void logFlurry(String event, String key, String value) {
        // Wraps the single key and value in a one-entry map, the form FlurryAgent.logEvent takes
        // for event parameters.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(key, value);
        FlurryAgent.logEvent(event, parameters);
    }

    @Override
    public void shareScore(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // The plain-text send intent is started directly, without wrapping it in a chooser.
        startActivity(sendIntent);
    }

    @Override
    public void showAds() {
        inAppAds.show();
    }

    @Override
    public GPGServicesListener GPGServices() {
        return inAppServices;
    }
}
