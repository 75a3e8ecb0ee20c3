package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solrera.catrunnerepicadventure.android.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone (this machine has none): it starts AndroidLauncher under Robolectric on
 * a 1280x720 landscape surface, acts as the GL thread (surface callbacks, then frames at 60 per
 * second of game time), and delivers touches and keys as Android's input does.
 * Run as the start command: mvn -q test -Dtest=Device -Dsteps="wait 5; tap 640 310; wait 1"
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    public static final int WIDTH = 1280, HEIGHT = 720;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static final Field LAST_FRAME_TIME;
    static {
        try {
            LAST_FRAME_TIME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            LAST_FRAME_TIME.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    private static final List<String> SERVICES = Arrays.asList("FlurryAgent", "InAppAds", "GameHelper", "Games");

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
                    : method.getReturnType() == boolean.class ? false
                    : method.getReturnType() == int.class ? 0 : null);
    private ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public AndroidGraphics graphics;
    public float time;
    private int logsShown;

    /** Launches the app: the activity's lifecycle, then the surface, whose change runs create(). */
    public Device launch() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
        return this;
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    /** One frame of 1/60 s of game time, then what the frame posted to the main thread. */
    public void frame() {
        try {
            LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - FRAME_NANOS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame(gl);
        time += 1f / 60;
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitSeconds(float seconds) {
        for (int i = Math.round(seconds * 60); i > 0; i--) frame();
    }

    /** A finger down and up at screen pixels x, y (origin top-left), a frame after each. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A key by its libGDX name (BACK, Z, X), down and up, then a frame. */
    public void key(String name) throws ReflectiveOperationException {
        int code = Input.Keys.class.getField(name).getInt(null);
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frame();
    }

    /** Pauses, stops and destroys the app while frames run as the GL thread would, then launches it again. */
    public void restart() throws InterruptedException {
        AtomicBoolean stopped = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!stopped.get()) {
                graphics.onDrawFrame(gl);
                Thread.yield();
            }
        });
        glThread.start();
        controller.pause().stop().destroy();
        stopped.set(true);
        glThread.join();
        launch();
    }

    /** The texts of the labels a person can see on the stage that takes input. */
    public List<String> labels() {
        List<String> texts = new ArrayList<>();
        if (Gdx.input.getInputProcessor() instanceof Stage) {
            collect(((Stage) Gdx.input.getInputProcessor()).getRoot(), texts);
        }
        return texts;
    }

    private static void collect(Actor actor, List<String> texts) {
        if (!actor.isVisible() || actor.getScaleX() == 0 || actor.getScaleY() == 0) return;
        if (actor instanceof Label && ((Label) actor).getText().length > 0) {
            texts.add(((Label) actor).getText().toString().replace("\n", " "));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
        }
    }

    /** Game time, the screen shown and its labels; under it the intents started and the stand-ins' log. */
    public String report() {
        StringBuilder out = new StringBuilder(String.format("%.2fs %s %s", time,
                game().getScreen() == null ? "-" : game().getScreen().getClass().getSimpleName(), labels()));
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.append("\n  intent ").append(intent.getAction()).append(' ').append(intent.getDataString())
                    .append(' ').append(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (SERVICES.contains(item.tag)) out.append("\n  ").append(item.tag).append(": ").append(item.msg);
        }
        if (activity.isFinishing()) out.append("\n  finished");
        return out.toString();
    }

    /** Runs the steps of -Dsteps (default: wait 6), printing a report after the launch and after each. */
    @Test
    public void run() throws Exception {
        launch();
        System.out.println(report());
        for (String step : System.getProperty("steps", "wait 6").split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "wait": waitSeconds(Float.parseFloat(w[1])); break;
                case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "key": key(w[1]); break;
                case "restart": restart(); break;
                default: if (!w[0].isEmpty()) throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println(step.trim() + " -> " + report());
        }
    }
}
