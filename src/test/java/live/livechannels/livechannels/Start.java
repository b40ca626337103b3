package live.livechannels.livechannels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host here: the launcher activity that the manifest names.
 * It prints what the screen shows, then takes one step a line from standard input: the text of a
 * button, list row, spinner row or menu item taps it, "back" presses back. Activities that the app
 * starts come on top; one that finishes goes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Deque<Activity> screens = new ArrayDeque<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String step; !screens.isEmpty() && (step = in.readLine()) != null; ) {
            System.out.println("> " + step);
            View window = (dialog() != null ? dialog().getWindow() : screens.peek().getWindow()).getDecorView();
            if (step.equals("back")) {
                if (dialog() != null) dialog().onBackPressed(); else screens.peek().onBackPressed();
            } else if (!tap(window, step) && !menu(step)) {
                System.out.println("Nothing on the screen reads \"" + step + "\".");
            }
            settle();
        }
    }

    private void open(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        screens.push((Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get());
        settle();
    }

    /** Runs the main looper until the network answers, then moves between screens and prints the top one. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Dialog loading;
        do {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            loading = ShadowDialog.getLatestDialog();
        } while (loading instanceof ProgressDialog && loading.isShowing() && System.currentTimeMillis() < end);
        Activity top = screens.peek();
        for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("[sent to another app: " + next + "]");
            } else {
                if (top.isFinishing()) {
                    screens.remove(top);
                }
                open(next);
                return;
            }
        }
        if (top.isFinishing()) {
            screens.remove(top);
        }
        if (screens.isEmpty()) {
            System.out.println("[the app has closed]");
            return;
        }
        System.out.println("== " + screens.peek().getClass().getSimpleName());
        print(screens.peek().getWindow().getDecorView(), "");
        if (dialog() != null) {
            print(dialog().getWindow().getDecorView(), "  [dialog] ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** The dialog that the top screen shows, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == screens.peek() ? dialog : null;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println(indent + "[toolbar] " + ((Toolbar) view).getTitle());
        } else if (view instanceof Spinner) {
            System.out.println(indent + "[spinner] " + ((Spinner) view).getSelectedItem() + " " + rows((Spinner) view));
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "[row] ");
            }
        } else if (view instanceof WebView) {
            System.out.println(indent + "[web] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String rows(AdapterView<?> view) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            rows.append(i == 0 ? "(" : ", ").append(view.getAdapter().getItem(i));
        }
        return rows.append(")").toString();
    }

    private boolean tap(View view, String text) {
        if (view instanceof Spinner || view instanceof ListView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (view instanceof Spinner && String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                    ((Spinner) view).setSelection(i, false);
                    return true;
                }
                View row = view instanceof ListView ? list.getAdapter().getView(i, null, list) : null;
                if (row != null && tap(row, text)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    return true;
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return !view.isClickable() || view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean menu(String title) {
        RoboMenu menu = new RoboMenu(screens.peek());
        screens.peek().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                return screens.peek().onOptionsItemSelected(item);
            }
        }
        return false;
    }
}
