/*
 * Renders the launch screen at a fixed size and density, with native graphics, so the decor view
 * can be drawn into a real bitmap. It then walks the visible view tree to print its texts. start
 * does the launch and drawing, and printTexts does the walk. It relies on TestServer both for the
 * server URL and for the looper idle that lets first replies reach the screen before drawing.
 */
package app.melvalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.melvalia.views.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher activity in Robolectric,
 * saves the screen to target/start/screen.png and prints the texts on it. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // start() has to run before the activity is built, since it sets the URL property the app
        // reads to reach the server.
        System.out.println("backend stand-in: " + TestServer.start().baseUrl());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        // These qualifiers give a screen of 822 by 1462 px (411 and 731 dp at xhdpi's factor of
        // 2). The bitmap takes the decor view's laid-out size, and createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        // The path is relative to the working directory; mkdirs creates target/start on the first
        // run so that FileOutputStream can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here also skips every child, so nothing under an invisible or gone parent is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an empty EditText shows its hint, in brackets: an empty field with hint
            // Password prints "text: [Password]", and a null hint prints "[null]". An empty plain
            // TextView yields "" and is dropped below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) {
                System.out.println("text: " + shown);
            }
        }
        // Children are visited depth-first in child order, so texts print in view-tree order
        // rather than screen position.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
