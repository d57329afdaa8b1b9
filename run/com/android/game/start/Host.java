package com.android.game.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.game.R;
import com.android.game.net.AppURL;
import com.android.game.ui.activity.SplashActivity;
import com.android.game.utils.SoundUtils;
import com.valvavo.android.answer.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.GameServer;

/**
 * Plays Android's part for the app under Robolectric: starts the activities the app asks for,
 * finishes those it finishes, lets the main looper, background threads and delayed messages run
 * as time passes, and reads back what a person would see.
 */
public class Host {

    /** Fake time that passes during each step, as a person takes a moment between taps. */
    private static final long STEP_MS = 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of live activities, oldest first; the last one is the foreground activity that
     * steps act on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Lines produced by steps (intents, returns, shots, process end) waiting for report, which
     * empties it.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Number of toasts already printed; report prints only those after it, and soundsSeen and
     * logsSeen work the same way.
     */
    private int toastsSeen;
    /**
     * Notification lines present at the last report; it is replaced each time, so a notification
     * that is removed and posted again is printed again.
     */
    private Set<String> notificationsSeen = new LinkedHashSet<>();
    /**
     * URL the foreground WebView had at the last report, or null when there was none.
     */
    private String lastUrl;
    private int soundsSeen;
    private int logsSeen;
    /**
     * Vibration summary at the last report, so an unchanged reading is not printed twice.
     */
    private String vibrationSeen;
    /**
     * Set once the app calls System.exit during a step and never reset.
     */
    private boolean ended;

    /** Starts the server stand-in where the app's host setting points, then the launcher. */
    @SuppressWarnings("removal")
    public void boot() {
        // Installs the guard only if it is not already in place, so a second boot in the same JVM
        // keeps it.
        if (System.getSecurityManager() != EXIT_GUARD) {
            System.setSecurityManager(EXIT_GUARD);
        }
        GameServer.start(URI.create(AppURL.getHOST()).getPort());
        // The same intent the home screen sends on an icon tap, aimed at SplashActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        launch(launcher);
        settle();
    }

    /** Android ends the process on System.exit; here the exit is turned into ProcessEnded. */
    public static class ProcessEnded extends SecurityException {
        ProcessEnded(int status) {
            super("the app ended its process with System.exit(" + status + ")");
        }
    }

    /**
     * True only while step runs; volatile because System.exit may be called on any thread. Outside
     * a step, such as during boot, an exit is not intercepted and ends the JVM.
     */
    private static volatile boolean guarding;

    /**
     * Both checkPermission overrides allow every permission, so installing this manager changes
     * nothing but exits.
     */
    private static final SecurityManager EXIT_GUARD = new SecurityManager() {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        // The exception unwinds the thread that called System.exit; step catches it only when that
        // is the thread running the step.
        @Override
        public void checkExit(int status) {
            if (guarding) {
                throw new ProcessEnded(status);
            }
        }
    };

    public void step(String step) throws Exception {
        // After the process has ended, each further step fails at once, and AppStart prints this
        // as an error line.
        if (ended) {
            throw new IllegalStateException("the app's process has ended");
        }
        // The guard is on only for the step's span; finally turns it off again even when the step
        // throws something else.
        guarding = true;
        try {
            run(step);
        } catch (ProcessEnded e) {
            // From now on, report shows the ended process and leaves out the dialog.
            ended = true;
            out.add("process: " + e.getMessage());
        } finally {
            guarding = false;
        }
    }

    private void run(String step) throws Exception {
        // Splits at the first colon: "click:link=Terms" gives verb "click" and argument
        // "link=Terms", while "back" has no colon, so its argument is empty.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "click":
                click(arg);
                break;
            case "type":
                // Splits at the first '=', so "type:name=a=b" puts "a=b" in the field name;
                // without '=', indexOf gives -1 and substring throws, which AppStart prints as an
                // error.
                int eq = arg.indexOf('=');
                ((EditText) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                break;
            case "js":
                // Bridge methods returning void give null and print nothing.
                Object result = js(arg);
                if (result != null) {
                    out.add("return: " + result);
                }
                break;
            case "wait":
                // The argument is a number of milliseconds of fake time.
                advance(Long.parseLong(arg));
                break;
            case "kv":
                // Reads straight from the "jh_mmkv" preferences file; a key that was never stored
                // prints as null.
                out.add("kv: " + arg + "=" + app.getSharedPreferences("jh_mmkv", Context.MODE_PRIVATE).getAll().get(arg));
                break;
            case "back":
                // A showing dialog takes the back press first, as on a device; with no dialog and
                // no activity the step does nothing.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "shot":
                shot(arg);
                break;
            case "server":
                int is = arg.indexOf('=');
                // Same form as the leading "server:" steps, but takes effect mid-run.
                GameServer.set(arg.substring(0, is), arg.substring(is + 1));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step ends with settle, so its effects are done before the next report.
        settle();
    }

    /** Calls MainActivity's public static bridge method, as the game script does. */
    public Object js(String call) throws Exception {
        // Parses "name(a,b)": the name runs to the first '(' and the arguments lie between it and
        // the last ')'.
        String name = call.substring(0, call.indexOf('('));
        String inner = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        // Arguments are always Strings; split with -1 keeps empty ones, so "f(a,)" passes "a" and
        // "", while "f()" passes none.
        Object[] args = inner.isEmpty() ? new Object[0] : inner.split(",", -1);
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // The first public method found with that name and argument count is invoked with
                // a null receiver, as a static method; an exception inside it arrives wrapped in
                // InvocationTargetException, which AppStart unwraps.
                return method.invoke(null, args);
            }
        }
        throw new IllegalArgumentException("no bridge method " + name + " with " + args.length + " arguments");
    }

    /** Clicks the view with that id name; with "=TEXT", the link over that text in it. */
    public void click(String target) {
        // "ok" clicks the view with id ok; "terms=Privacy" finds the first "Privacy" in that
        // TextView's text and clicks every ClickableSpan covering its first character.
        int eq = target.indexOf('=');
        View view = find(eq < 0 ? target : target.substring(0, eq));
        if (eq < 0) {
            view.performClick();
            return;
        }
        // The view must be a TextView whose text is Spanned, or the casts fail.
        CharSequence text = ((TextView) view).getText();
        int at = text.toString().indexOf(target.substring(eq + 1));
        for (ClickableSpan span : ((Spanned) text).getSpans(at, at + 1, ClickableSpan.class)) {
            span.onClick(view);
        }
    }

    /** The view with that id name, in the top dialog first, then in the foreground activity. */
    public View find(String idName) {
        // The name is tried as an app id first, then as a framework id such as "message" in a
        // standard AlertDialog.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog dialog = topDialog();
        // The dialog is searched first, so a view under an open dialog is not picked while the
        // dialog has the same id.
        View view = dialog == null || dialog.getWindow() == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null && top() != null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    /** Lets time pass in small slices; the app's background work of each slice ends within it. */
    public void advance(long ms) {
        // Walks in 100 ms slices, so 250 gives slices of 100, 100 and 50; each slice runs the
        // main-looper tasks due within it.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
            // Real-time cap: after each slice the loop waits for other threads running app code,
            // but no longer than 2 s, so a thread that never finishes only slows the run.
            long deadline = System.currentTimeMillis() + 2000;
            do {
                // The 2 ms pause comes first, so work just handed to another thread has a chance
                // to start before the busy check.
                pause(2);
            } while (appThreadsBusy() && System.currentTimeMillis() < deadline);
            // Activity starts and finishes requested in the slice are handled before the next
            // slice's time passes.
            manageActivities();
        }
    }

    /** Lets a step's moment pass, then runs what follows until the app is quiet. */
    public void settle() {
        // Fake time first: delayed messages the step posted run if they fall within the next
        // second.
        advance(STEP_MS);
        // Then it runs only tasks already due, round after round, until four rounds in a row
        // change nothing or 10 s of real time pass.
        long deadline = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = manageActivities();
            pause(20);
            // A round is quiet only when no activity changed, the main looper has nothing due and
            // no other thread is in app code; anything else restarts the count at 0.
            quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() || appThreadsBusy() ? 0 : quiet + 1;
        }
    }

    /** The packages of the app and of the stand-ins in stubs/. */
    private static final String[] APP_PACKAGES = {"com.android.game.", "com.valvavo.", "com.box.", "com.jukan.",
            "com.anythink.", "com.alipay.", "com.mpaas.", "com.bumptech.", "com.bytedance.", "com.sdk.engine.",
            "com.umeng.", "com.tencent.", "cn.shuzilm.", "net.security.", "org.cocos2dx.", "server.", "standin."};

    /** True while another thread runs the app's or a stand-in's code (a request, a decode). */
    private static boolean appThreadsBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // Skipped because the calling thread always runs Host itself, whose package starts
            // with "com.android.game.".
            if (entry.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                for (String prefix : APP_PACKAGES) {
                    if (frame.getClassName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if any intent was launched or printed or any activity torn down, which settle
     * treats as not quiet.
     */
    private boolean manageActivities() {
        boolean changed = false;
        Intent intent;
        // Drains the starts Robolectric recorded; an intent with no component, such as one that
        // only carries a URL, is printed instead of launched.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                out.add("intent: " + intent.getData());
            } else {
                launch(intent);
            }
            changed = true;
        }
        // Walks from the top down, so removing an entry does not shift entries not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            // Picks only activities that called finish and are not yet destroyed, so none is
            // destroyed twice.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                controller.pause().stop().destroy();
                stack.remove(i);
                // Removing the top brings the one under it back to the foreground; removing a
                // lower one leaves the foreground alone.
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes an unchecked exception, failing the step
            // or boot.
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        // Null once every activity has been torn down.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog topDialog() {
        // ShadowDialog keeps every dialog ever shown, so the newest one still showing is picked
        // and dismissed ones are skipped.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The lines a person would notice since the last call. */
    public List<String> report() {
        // Copies, then clears, so each queued line is reported once.
        List<String> lines = new ArrayList<>(out);
        out.clear();
        Activity top = top();
        if (ended) {
            lines.add("screen: (process ended)");
        } else if (top == null) {
            lines.add("screen: (app closed)");
        } else if (top.isTaskRoot() && shadowOf(top).isTaskMovedToBack()) {
            lines.add("screen: (home, " + top.getClass().getSimpleName() + " in the background)");
        } else {
            String title = top.getTitle() == null ? "" : " \"" + top.getTitle() + "\"";
            // The screen line gives the class name, the title in quotes if any, then every visible
            // text in view order.
            lines.add("screen: " + top.getClass().getSimpleName() + title + texts(top.getWindow().getDecorView()));
            WebView webView = findWebView(top.getWindow().getDecorView());
            String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(lastUrl)) {
                lines.add("browser: " + url);
            }
            // Stored even when null, so if the foreground activity has no WebView and the same URL
            // shows again later, it is printed again.
            lastUrl = url;
        }
        Dialog dialog = topDialog();
        if (!ended && dialog != null && dialog.getWindow() != null) {
            lines.add("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsSeen indexes into Robolectric's log list: tags starting with TopOnAT become ad
        // lines, JHACSLogsManager becomes event lines, and other tags are passed over for good.
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.tag.startsWith("TopOnAT")) {
                lines.add("ad: " + item.msg);
            } else if (item.tag.equals("JHACSLogsManager")) {
                lines.add("event: " + item.msg);
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            lines.add("toast: " + toastText(toasts.get(toastsSeen)));
        }
        // A set, so two notifications with identical title and text give one line.
        Set<String> notifications = new LinkedHashSet<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            notifications.add("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Only notifications absent at the last report are printed; ones still showing are not
        // repeated.
        for (String n : notifications) {
            if (!notificationsSeen.contains(n)) {
                lines.add(n);
            }
        }
        notificationsSeen = notifications;
        List<ShadowSoundPool.Playback> sounds = sounds();
        for (; soundsSeen < sounds.size(); soundsSeen++) {
            lines.add("sound: click at rate " + sounds.get(soundsSeen).rate);
        }
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        String vibrated = shadowOf(vibrator).getMilliseconds() + " ms, pattern " + Arrays.toString(shadowOf(vibrator).getPattern());
        // Printed when a vibration happened and its summary differs from the last report's; the
        // same duration and pattern again goes unnoticed.
        if (shadowOf(vibrator).getMilliseconds() > 0 && !vibrated.equals(vibrationSeen)) {
            lines.add("vibrate: " + vibrated);
        }
        vibrationSeen = vibrated;
        return lines;
    }

    public static String toastText(Toast toast) {
        try {
            // The shown text sits in ShadowToast's private text field and is read here by
            // reflection; newlines become spaces to keep one line.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast))).replace('\n', ' ');
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<ShadowSoundPool.Playback> sounds() {
        try {
            // Reaches SoundUtils' private singleton and its SoundPool; until the singleton exists,
            // no sounds are reported.
            Field field = SoundUtils.class.getDeclaredField("instance");
            field.setAccessible(true);
            Object sound = field.get(null);
            if (sound == null) {
                return new ArrayList<>();
            }
            Field pool = SoundUtils.class.getDeclaredField("soundPool");
            pool.setAccessible(true);
            // Only playbacks of the click sound are returned, each with the rate it was played at.
            return shadowOf((android.media.SoundPool) pool.get(sound)).getResourcePlaybacks(R.raw.click);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE is skipped with all its children.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView, EditText included, contributes its hint instead, as the screen
            // shows it.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                sb.append(" | ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * Returns the first WebView in depth-first order, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The foreground activity with the top dialog drawn over it, as a PNG. */
    public void shot(String file) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // The activity's decor view is laid out at the full display size before drawing, so the
        // image matches the screen even if no layout pass has run.
        View screen = top().getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View view = dialog.getWindow().getDecorView();
            int dialogWidth = dialog.getWindow().getAttributes().width;
            // A positive window width, capped at the screen, is used exactly; MATCH_PARENT and
            // WRAP_CONTENT are negative, so they let the dialog take up to the screen width.
            // Height is at most the screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth > 0 ? Math.min(dialogWidth, width) : width, dialogWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Alpha 77 of 255, about 30% black, dims the activity behind the dialog.
            canvas.drawARGB(77, 0, 0, 0);
            canvas.save();
            // Centres the dialog: on a 1080×1920 screen, an 800×600 dialog is moved by 140 and
            // 660.
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.add("shot: " + file);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than throwing, and the calling loops carry on.
            Thread.currentThread().interrupt();
        }
    }
}
