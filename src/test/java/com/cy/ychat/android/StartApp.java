/*
 * The single test starts the launcher activity and polls until that activity starts another one.
 * It then builds that activity from the intent it received. Next it prints the text of each
 * visible, non-empty text view depth-first, and renders the decor view into a bitmap saved as a
 * PNG. Native graphics mode lets the drawing produce real pixels. The screen size and density come
 * from the Config qualifiers.
 */
package com.cy.ychat.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.ychat.android.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): with the stub server running, launches the launcher activity,
 * follows it to the screen it shows, prints that screen's texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // the launcher forwards to the screen it decides on
        final Activity welcome = start(WelcomeActivity.class);
        // waitFor idles the main looper, which lets work the welcome screen posted run and start
        // its next activity.
        waitFor("the first screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        // The class is loaded from the name in the intent's component, and asSubclass throws if
        // that class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which follows from the qualifiers; for
        // PNG, the quality argument below has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, so hidden
        // texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
