/*
 * Starts MainActivity under Robolectric with native graphics on a fixed 360×640 dp xhdpi screen.
 * It drains the main looper so posted work such as page creation finishes, then prints the decor
 * view tree and renders it to a PNG. The checks are that the toolbar is visible, the pager is on
 * page 0, and the tree shows the Record page. tearDown drives the activity through the rest of its
 * lifecycle, so onDestroy unregisters the update listener.
 */
package ae.ucg.app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ae.ucg.app.recorder.activity.MainActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: launches MainActivity, prints its view tree and writes
 * target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Completes the lifecycle that setup began, so onDestroy runs after every test.
        controller.pause().stop().destroy();
    }

    @Test
    public void startsOnTheRecordPage() throws Exception {
        // setup runs create, start, resume and makes the window visible, giving the views a real
        // size.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Posted work runs now, so the pages are attached before the tree is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        print(root, "", tree);
        System.out.println(tree);

        // At xhdpi, 2 px per dp, the 360×640 dp screen gives a 720×1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The path is relative to the working directory, and the folders are created if missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }

        assertEquals(View.VISIBLE, activity.binding.toolbar.getVisibility());
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        // Either the class name or the group's id name in the printed tree is enough to pass.
        assertTrue(tree.toString().contains("RecordFragment") || tree.toString().contains("recordingGroup"));
    }

    private static void print(View view, String indent, StringBuilder out) {
        String id = "";
        // A view without an id has -1, so getResourceEntryName is only asked about ids above this
        // value.
        if (view.getId() > 0x7f000000) {
            id = " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Each line is the indent, the class name, an optional #id and " (hidden)" for non-visible
        // views, for example "  TextView #toolbarTitle".
        out.append(indent).append(view.getClass().getSimpleName()).append(id)
            .append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces.
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
