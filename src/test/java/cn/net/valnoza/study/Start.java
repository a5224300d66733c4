/*
 * Drives the whole app from a steps file, one line at a time, printing for a person to read rather
 * than asserting anything. stack holds one controller per open page, in start order. settle keeps
 * it in step with the app: it builds each started activity, pauses and stops the page beneath, and
 * destroys finished pages while handing their result down. top and roots choose the window a step
 * acts on: the topmost dialog or popup, else the page. After each step, print writes the page, any
 * new toasts, a new alert and the texts visible on top.
 */
package cn.net.valnoza.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would: LaunchActivity, then every activity it starts, carrying out
 * the steps file named by -Dsteps (click ID, tap TEXT, type ID TEXT, back, shot NAME, wait) and
 * printing the screen after each step. Run alone: mvn test -Dtest=Start -Dsteps=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many of the shown toasts have already been printed, so each toast prints once.
     */
    private int toasts;
    /**
     * The last alert printed, so the same alert is not printed again on later steps.
     */
    private AlertDialog alert;

    @Test
    public void run() throws Exception {
        // Sends Android log output to standard out, alongside the step output.
        ShadowLog.stream = System.out;
        stack.add(Robolectric.buildActivity(LaunchActivity.class).setup());
        settle();
        print("start");
        String steps = System.getProperty("steps");
        // Without a steps file the run ends after printing the start screen.
        if (steps == null || steps.isEmpty()) {
            return;
        }
        // Read a line at a time, so that steps can come from a pipe while the app runs (for
        // example a code that the server printed).
        BufferedReader reader = Files.newBufferedReader(Paths.get(steps), StandardCharsets.UTF_8);
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // At most three words, so a type step keeps the spaces in its text: "type et_nick a b"
            // gives the id et_nick and the text "a b".
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "click":
                    click(find(top(), words[1]));
                    break;
                case "tap":
                    // The rest of the line after "tap " is the text, so it may hold spaces: "tap
                    // Log in" looks for "Log in".
                    tap(line.substring(4));
                    break;
                case "type":
                    ((EditText) find(top(), words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    back();
                    break;
                case "shot":
                    shot(words[1]);
                    break;
                case "wait":
                    // Moves the main looper's clock on by one second, so delayed posts due in that
                    // time run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // settle runs before print, so pages the step started or finished are built or torn
            // down before the screen is printed.
            settle();
            print(line);
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due, starts what was started and closes what finished, until nothing moves. */
    private void settle() {
        // Stops after 50 rounds, so pages that keep starting each other cannot loop forever. Each
        // round idles, builds the started pages, then removes the finished ones.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component, such as an implicit one aimed at another app, is
                // printed and skipped.
                if (next.getComponent() == null) {
                    System.out.println("[start] outside the app: " + next);
                    continue;
                }
                try {
                    Class<? extends Activity> page = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // The page beneath is paused and stopped, as when another page opens over it,
                    // unless it is finishing and will be torn down below.
                    if (!stack.isEmpty() && !current().isFinishing()) {
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    System.out.println("[start] " + page.getName());
                    stack.add(Robolectric.buildActivity(page, next).setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("[start] no such page: " + next.getComponent().getClassName());
                }
                moved = true;
            }
            // Walks from the top, so removing an entry does not shift the entries still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    Activity done = controller.get();
                    controller.pause().stop().destroy();
                    stack.remove(i);
                    // Only the loss of the top page brings back the one beneath, and that page
                    // gets the finished page's result code and intent first.
                    if (wasTop && !stack.isEmpty()) {
                        Activity below = current();
                        try {
                            // Delivers the result as onActivityResult would; the call throws when
                            // the finished page was not started for a result, and the catch
                            // absorbs that.
                            shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                                    shadowOf(done).getResultIntent());
                        } catch (RuntimeException e) {
                            // not started for a result
                        }
                        // A page beneath that is finishing itself is not resumed; the walk reaches
                        // it next and removes it.
                        if (!below.isFinishing()) {
                            stack.get(stack.size() - 1).restart().start().resume();
                        }
                    }
                    moved = true;
                }
            }
            // A round in which nothing started or finished means the app has settled.
            if (!moved) {
                return;
            }
        }
    }

    /** The window on top: a dialog or popup when one shows, else the current page's. */
    private View top() {
        List<View> roots = roots();
        // With no page open and no window shown, roots is empty and get throws.
        return roots.get(roots.size() - 1);
    }

    /** The shown windows, bottom to top: the current page's, then its dialogs and popups. */
    private List<View> roots() {
        // The decor view of every page in the stack, so that pages under the current one stay out
        // of the window list.
        List<View> pages = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            pages.add(controller.get().getWindow().getDecorView());
        }
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            // The current page goes in first, so it is the bottom of the list.
            roots.add(current().getWindow().getDecorView());
        }
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Shown windows that are not pages are dialogs and popups; they are kept in the window
        // manager's order, and the last one counts as the top.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && !pages.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The view with the id that shows on the screen (a pager's page in view, say), else the first. */
    private View find(View root, String idName) {
        // getIdentifier gives 0 for an unknown name, which is reported the same way as an id that
        // no shown view has.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        List<View> found = new ArrayList<>();
        withId(root, id, found);
        if (id == 0 || found.isEmpty()) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        for (View view : found) {
            // Of several matches, the first with a visible area on screen wins, such as the page a
            // pager shows; with none visible, the first in tree order is used.
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return found.get(0);
    }

    private void withId(View view, int id, List<View> found) {
        // Only shown views count, but the search still goes into every child.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void click(View view) {
        // Climbs from the view towards the root and stops at the first ancestor that is a list row
        // or is clickable, the view a real tap would reach.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row in an AdapterView is clicked through the list, so the item click listener gets
            // its position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        // With no clickable ancestor and no list, the view itself is clicked.
        view.performClick();
    }

    private void tap(String text) {
        List<View> found = new ArrayList<>();
        // Searches only the top window; the text must equal a TextView's trimmed text exactly, and
        // the first match in tree order is clicked.
        collect(top(), text, found);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no visible text " + text);
        }
        click(found.get(0));
    }

    private void collect(View view, String text, List<View> found) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    private void back() {
        View top = top();
        // The page itself gets back through onBackPressed; a dialog or popup gets a back key down
        // and up pair, as a key press sends.
        if (current() != null && top == current().getWindow().getDecorView()) {
            current().onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Draws every shown window, bottom to top, as the screen shows them. */
    private void shot(String name) throws Exception {
        // Once the app has closed there is no page to size or draw the picture from.
        if (current() == null) {
            System.out.println("[shot] nothing shows");
            return;
        }
        View screen = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts white, so areas that no view paints come out white rather than
        // transparent.
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View root : roots()) {
            if (root != screen) {
                // Each window above the page first dims everything drawn so far with translucent
                // black.
                canvas.drawColor(0x99000000);
            }
            root.getLocationOnScreen(at);
            canvas.save();
            // Windows other than the page are drawn centred: a 600-wide dialog over a 1080-wide
            // page starts at (1080 - 600) / 2 = 240.
            canvas.translate(root == screen ? 0 : (screen.getWidth() - root.getWidth()) / 2f,
                    root == screen ? 0 : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // Pictures go under target/shots, with folders made as needed; reusing a name overwrites
        // the earlier picture.
        File file = new File("target/shots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[shot] " + file.getAbsolutePath());
    }

    private void print(String step) {
        System.out.println("==> " + step);
        Activity page = current();
        System.out.println("page: " + (page == null ? "(none: the app has closed)" : page.getClass().getName()));
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only the toasts shown since the last step, reading each one's text field by
        // reflection.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // An alert is printed once, on the step where it first becomes the latest.
        if (latest != null && latest != alert) {
            alert = latest;
            System.out.println("alert: " + shadowOf(latest).getMessage());
        }
        if (page != null) {
            List<String> texts = new ArrayList<>();
            // Texts come from the top window only, so while a dialog shows, its texts are printed
            // instead of the page's.
            texts(top(), texts);
            System.out.println("texts: " + String.join(" | ", texts));
        }
    }

    private void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty input shows its hint in brackets, so untouched fields still appear; line
            // breaks become spaces to keep each text on one line.
            if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }
}
