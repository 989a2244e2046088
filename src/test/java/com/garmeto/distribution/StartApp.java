/*
 * Starts the backend and launches the activity the manifest registers for MAIN and LAUNCHER in the
 * app's package, then prints every visible text of its window. When PHONE is set in the
 * environment, it types PHONE and PASSWORD into the login fields and presses login. It then prints
 * either the login screen again, if no activity was started, or the activity the login started.
 */
package com.garmeto.distribution;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the backend stand-in up, then the manifest's launcher activity started
 * under Robolectric the way Android starts it, and the texts of its screen printed. With PHONE and
 * PASSWORD in the environment it logs in and prints the main screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Backend.start().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's activities; get(0) takes the first match and
        // throws if there is none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is loaded by the name the manifest gives and built with the launch intent.
        Activity login = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        print(login);
        String phone = System.getenv("PHONE");
        if (phone != null) {
            ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) login.findViewById(R.id.et_password)).setText(System.getenv("PASSWORD"));
            login.findViewById(R.id.btn_login).performClick();
            Backend.await("the reply to the login", () -> login.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
            // Null means the login started nothing, so the login screen is printed again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                print(login);
            } else {
                // The started activity is built from the intent's component class and given that
                // same intent.
                Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                Backend.await("the main screen's replies", () -> true);
                print(main);
            }
        }
        Backend.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text comes before hint, and a hint is printed in parentheses. EditText and Button
            // are TextViews, so fields and buttons are printed as well.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
