package com.miretro.streammagic.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;
import com.google.android.material.slider.Slider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, for the start driver and the tests: starts
 * the launcher activity of the application Robolectric made from the manifest, starts the
 * activities the app starts and closes those that finish (handing a result to the one that asked
 * for it), idles the main looper so replies from other threads arrive, finds shown views by id or
 * text, taps, types, goes back, opens links, prints the screen and, as the phone's mail, new mail.
 */
public class Host {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out;
    /** The last intent the app sent to another app (a browser), not yet handled by browse(). */
    private Intent otherApp;
    /** Activities started for a result, with the intent their starter asked with. */
    private final Map<Activity, Intent> forResult = new HashMap<>();
    /** How much of the sign-in service's mail has been shown. */
    private int mailShown;

    public Host() {
        this(System.out);
    }

    public Host(PrintStream out) {
        this.out = out;
    }

    /** Starts the launcher activity and lets it settle. */
    public Host launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the content providers the manifest declares before any activity.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        }
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(1);
        return this;
    }

    public boolean hasActivity() {
        return !stack.isEmpty();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Idles the main looper for about the given time, letting replies from other threads arrive. */
    public void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            // the main looper's clock follows real time, so work posted with a delay runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followActivities();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
    }

    /** Starts what the top activity started and closes what finished. */
    private void followActivities() throws ClassNotFoundException {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.peek();
            Intent next = shadowOf(top.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ShadowActivity.IntentForResult asked = shadowOf(top.get()).peekNextStartedActivityForResult();
                boolean wantsResult = asked != null && asked.intent.filterEquals(next);
                if (wantsResult) shadowOf(top.get()).getNextStartedActivityForResult();
                start(next);
                if (wantsResult) forResult.put(top(), asked.intent);
                continue;
            }
            if (next != null) {
                out.println("(intent for another app: " + next + ")");
                otherApp = next;
            }
            // an activity that finished is gone, wherever it stands on the stack
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != top && c.get().isFinishing()) {
                    stack.remove(c);
                    c.destroy();
                }
            }
            if (top.get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                Intent asked = forResult.remove(done);
                if (!stack.isEmpty()) {
                    stack.peek().restart().start();
                    if (asked != null) shadowOf(top()).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    stack.peek().resume();
                }
                continue;
            }
            break;
        }
        List<FirebaseAuth.Mail> mail = FirebaseAuth.mailbox();
        for (; mailShown < mail.size(); mailShown++) {
            out.println("(mail to " + mail.get(mailShown).to + ": " + mail.get(mailShown).link + ")");
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        return roots;
    }

    /** The shown dialogs of the activities on the stack, the topmost (last shown) last. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            boolean onStack = false;
            for (ActivityController<? extends Activity> a : stack) onStack |= a.get() == c;
            if (d.isShowing() && onStack && !shown.contains(d)) shown.add(0, d);
        }
        return shown;
    }

    /**
     * Whether some of the view's width lies in the visible part of every parent, up to its window
     * (not on a pager's page beside the shown one, nor scrolled aside). Across only: the plain
     * layouts stack their views past the window's foot, where a device's layouts place them on screen.
     * A view with no width yet (not laid out since it showed) is judged by where it stands.
     */
    private static boolean onScreen(View v) {
        float left = 0, right = v.getWidth();
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            float shift = c.getX() - p.getScrollX();
            left = Math.max(left + shift, 0);
            right = Math.min(right + shift, p.getWidth());
            if (left > right || (left == right && v.getWidth() > 0)) return false;
        }
        return true;
    }

    public void show() {
        if (stack.isEmpty()) return;
        Activity a = top();
        out.println("== " + a.getClass().getSimpleName() + (a instanceof FragmentActivity
                ? "  fragments: " + fragments(((FragmentActivity) a).getSupportFragmentManager()) : ""));
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) out.println("-- dialog");
            print(roots.get(i), 1);
        }
    }

    private String fragments(FragmentManager fm) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : fm.getFragments()) {
            if (!f.isAdded() || f.isHidden()) continue;
            sb.append(f.getClass().getSimpleName());
            String inner = fragments(f.getChildFragmentManager());
            if (!inner.isEmpty()) sb.append("[").append(inner).append("]");
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String desc = onScreen(v) ? describe(v) : null;
        if (desc != null) out.println("  ".repeat(depth) + desc);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), desc == null ? depth : depth + 1);
        }
    }

    private String describe(View v) {
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id == null && (text == null || text.length() == 0) && !isCheckable(v)) return null;
        StringBuilder sb = new StringBuilder("[" + v.getClass().getSimpleName() + "]");
        if (id != null) sb.append(" #").append(id);
        if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
        if (v instanceof EditText && ((EditText) v).getHint() != null) sb.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        if (isCheckable(v)) sb.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
        if (!v.isEnabled()) sb.append(" [disabled]");
        if (v.isSelected()) sb.append(" [selected]");
        return sb.toString();
    }

    private static boolean isCheckable(View v) {
        if (v instanceof MaterialButton) return ((MaterialButton) v).isCheckable();
        if (v instanceof MaterialCardView) return ((MaterialCardView) v).isCheckable();
        return v instanceof Checkable;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The last shown view whose id or text is the given one (dialogs come after the activity). */
    public View find(String key) {
        View found = null;
        for (View root : roots()) {
            View f = find(root, key);
            if (f != null) found = f;
        }
        if (found == null) throw new IllegalArgumentException("no view shows \"" + key + "\"");
        return found;
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        if (!onScreen(v)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        return null;
    }

    /** Settles until a view shows the key, for at most the given time, as a user waits for a screen. */
    public View await(String key, double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            try {
                return find(key);
            } catch (IllegalArgumentException e) {
                if (System.currentTimeMillis() > end) throw e;
                settle(0.1);
            }
        }
    }

    /** Whether a shown view has that id or text. */
    public boolean shows(String key) {
        try {
            find(key);
            return true;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    public void tap(String key) throws Exception {
        View v = await(key, 5);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        if (!v.isEnabled()) {
            out.println("(" + key + " is disabled: the tap does nothing)");
        } else if (!v.isClickable() && v.getParent() instanceof AbsListView) {
            // a row of a list: the list selects it, as under a finger
            AbsListView list = (AbsListView) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    public void type(String arg) {
        String[] parts = arg.split("\\s+", 2);
        View v = find(parts[0]);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(parts[0] + " is no text field");
        v.requestFocus();
        ((EditText) v).setText(parts.length > 1 ? parts[1] : "");
    }

    /**
     * Drags the shown slider or seek bar with that id to the value as a finger does: down on its
     * thumb, along the track, let go there (its listeners hear it from the user, with touch start
     * and stop). A slider drawn upright (taller than wide) runs from the bottom up.
     */
    public void slide(String key, float value) throws Exception {
        View v = find(key);
        float from, to, at, left, length;
        if (v instanceof Slider) {
            Slider s = (Slider) v;
            from = s.getValueFrom();
            to = s.getValueTo();
            at = s.getValue();
            left = s.getTrackSidePadding();
            length = s.getTrackWidth();
        } else if (v instanceof AbsSeekBar) {
            AbsSeekBar s = (AbsSeekBar) v;
            from = s.getMin();
            to = s.getMax();
            at = s.getProgress();
            left = s.getPaddingLeft();
            length = s.getWidth() - s.getPaddingLeft() - s.getPaddingRight();
        } else {
            throw new IllegalArgumentException(key + " is no slider");
        }
        float start = left + length * (at - from) / (to - from);
        float end = left + length * (value - from) / (to - from);
        if (v.getHeight() > v.getWidth()) {
            drag(v, v.getWidth() / 2f, v.getHeight() - start, v.getWidth() / 2f, v.getHeight() - end);
        } else {
            drag(v, start, v.getHeight() / 2f, end, v.getHeight() / 2f);
        }
    }

    /** Scrolls the shown list with that id down by a screenful, as a finger swiping up over it does. */
    public void scroll(String key) throws Exception {
        View v = find(key);
        drag(v, v.getWidth() / 2f, v.getHeight() - 1, v.getWidth() / 2f, 0);
    }

    /**
     * A finger on the view: down at one point of it, moving to another, held there and let go (so
     * no fling follows), each touch as the view gets it from its window.
     */
    private void drag(View v, float x0, float y0, float x1, float y1) throws Exception {
        long down = SystemClock.uptimeMillis();
        touch(v, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(v, down, down + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(v, down, down + 400, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, down, down + 400, MotionEvent.ACTION_UP, x1, y1);
        settle(0.1);
    }

    private static void touch(View v, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses and lets go a hardware key (volume_up, volume_down), delivered to the window in front as Android does. */
    public void key(String name) {
        int code;
        switch (name) {
            case "volume_up": code = KeyEvent.KEYCODE_VOLUME_UP; break;
            case "volume_down": code = KeyEvent.KEYCODE_VOLUME_DOWN; break;
            default: throw new IllegalArgumentException("no key " + name);
        }
        List<View> roots = roots();
        View front = roots.get(roots.size() - 1);
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Does the browser's part for the page the app opened in it (a login): loads the page and hands
     * its redirect back to the app, as Android delivers a link of the app's scheme.
     */
    public void browse() throws Exception {
        for (int i = 0; i < 100 && otherApp == null; i++) settle(0.05);
        if (otherApp == null || !Intent.ACTION_VIEW.equals(otherApp.getAction())) {
            throw new IllegalStateException("the app opened no page in a browser");
        }
        HttpURLConnection page = (HttpURLConnection) new URL(otherApp.getData().toString()).openConnection();
        otherApp = null;
        page.setInstanceFollowRedirects(false);
        int status = page.getResponseCode();
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        if (status != HttpURLConnection.HTTP_MOVED_TEMP || redirect == null) {
            throw new IllegalStateException("the page answered " + status + ", no redirect back to the app");
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(top(), new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
    }

    /** The link in the newest mail the sign-in service sent. */
    public String mailedLink() {
        List<FirebaseAuth.Mail> mail = FirebaseAuth.mailbox();
        if (mail.isEmpty()) throw new IllegalStateException("no mail has come");
        return mail.get(mail.size() - 1).link;
    }

    /** Opens a link as Android does: the activity whose intent filter in the manifest matches it gets it. */
    public void open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo match = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (match == null) throw new IllegalArgumentException("no activity opens " + link);
        start(view.setClassName(match.activityInfo.packageName, match.activityInfo.name));
    }

    /** The phone joins a network (back on the home Wi-Fi): the system tells every network callback. */
    public void networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** The user leaves the app (the phone's home button): the activity in front pauses and stops. */
    public void leave() throws Exception {
        stack.peek().pause().stop();
        settle(0.5);
    }

    /** The user comes back to the app left with leave(): the activity in front starts and resumes. */
    public void comeBack() throws Exception {
        stack.peek().restart().start().resume();
        settle(0.5);
    }

    /**
     * The user turns the phone: Android makes the activity in front anew from its saved state (its
     * fragments rebuilt by their manager), as it does on any change of configuration.
     */
    public void turn() throws Exception {
        Activity before = top();
        stack.peek().recreate();
        Intent asked = forResult.remove(before);
        if (asked != null) forResult.put(top(), asked);
        settle(0.5);
    }

    public void back() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) { dialogs.get(dialogs.size() - 1).onBackPressed(); return; }
        top().onBackPressed();
    }
}
