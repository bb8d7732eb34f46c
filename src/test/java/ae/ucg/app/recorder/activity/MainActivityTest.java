/*
 * Covers MainActivity under Robolectric. start() runs the full setup and drains the main looper,
 * except in the update test, which must assign a fake update manager before onCreate runs. The
 * tests check that the bottom navigation and pager stay in step, that a denied permission result
 * reaches the Record page, that the menu opens settings, and that the title opens a web view
 * intent or shows a toast when none resolves. They also drive a flexible update from download to
 * the install the snackbar starts.
 */
package ae.ucg.app.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.ucg.app.recorder.R;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.recorder.fragment.RecordFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Drains the main looper so the pager's first page and the permission request are done before
     * a test inspects them.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void bottomNavigationSwitchesPagesAndFollowsSwipes() {
        MainActivity activity = start();
        // Selecting an item calls the navigation listener, which moves the pager.
        activity.binding.bottomNavigation.setSelectedItemId(R.id.navigationRecordings);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        // "f1" is the adapter's tag for page 1; a non-null view means that page was created and
        // attached.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("f1").getView());

        // Without smooth scrolling the page changes at once, and onPageSelected checks the Record
        // item.
        activity.binding.viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigationRecord, activity.binding.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void startPermissionRequestResultReachesTheRecordPage() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED; the denied result must show the Record page's
        // scroll view and hide its card.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowLooper.idleMainLooper();
        RecordFragment page = (RecordFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(View.VISIBLE, page.binding.scrollView.getVisibility());
        assertEquals(View.GONE, page.binding.card.getVisibility());
    }

    @Test
    public void toolbarMenuOpensSettings() {
        MainActivity activity = start();
        // clickMenuItem runs onOptionsItemSelected with the settings item.
        shadowOf(activity).clickMenuItem(R.id.itemSettings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void titleOpensTheWebPageOrTellsWhyNot() {
        MainActivity activity = start();
        TextView title = activity.findViewById(R.id.toolbarTitle);
        title.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the end of the address is checked, the app query with the package name.
        assertTrue(intent.getDataString().endsWith("?app=ae.ucg.app.recorder"));

        // From here on, starting an activity that no app resolves throws, so the second click
        // takes the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        title.performClick();
        assertEquals(activity.getString(R.string.unable_to_open_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedUpdateOffersRestartThatCompletesIt() {
        // Building without setup constructs the activity without calling onCreate, which lets the
        // fake be assigned first.
        controller = Robolectric.buildActivity(MainActivity.class);
        FakeAppUpdateManager updates = new FakeAppUpdateManager(controller.get());
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        controller.get().appUpdateManager = updates;
        controller.setup();
        ShadowLooper.idleMainLooper();
        // onCreate found the update and started the flexible flow, which the fake shows as a
        // confirmation dialog.
        assertTrue(updates.isConfirmationDialogVisible());

        updates.userAcceptsUpdate();
        updates.downloadStarts();
        // Completing the download makes the fake report DOWNLOADED to the registered listener,
        // which shows the snackbar.
        updates.downloadCompletes();
        ShadowLooper.idleMainLooper();
        View snackbarText = controller.get().findViewById(R.id.snackbar_text);
        assertEquals(controller.get().getString(R.string.update_downloaded), ((TextView) snackbarText).getText().toString());
        // The install has not started yet; it waits for the snackbar action.
        assertFalse(updates.isInstallSplashScreenVisible());

        controller.get().findViewById(R.id.snackbar_action).performClick();
        // Tapping the action started the install, which the fake shows as its install splash
        // screen.
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
