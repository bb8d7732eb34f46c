/*
 * Builds the main screen by hand into a MainBinding and keeps a two-page pager in step with the
 * bottom navigation in both directions. On each create it asks the in-app update library for a
 * flexible update and starts that flow when one is allowed. An install-state listener, registered
 * in onCreate and removed in onDestroy, shows a restart snackbar once the download finishes. It
 * also requests RECORD_AUDIO on every create, and the launcher hands the result to the
 * activity-scoped PermissionViewModel. A replacement update manager only takes effect if it is
 * assigned before onCreate.
 */
package ae.ucg.app.recorder.activity;

import ae.ucg.app.recorder.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.recorder.fragment.RecordFragment;
import app.recorder.ui.FileViewerFragment;
import app.ui.binding.MainBinding;
import app.ui.listener.InstallStateListener;
import app.ui.listener.InstallUpdateAction;
import app.ui.listener.OpenBrowserListener;
import app.ui.listener.PermissionResultObserver;
import app.ui.permission.PermissionViewModel;
import app.ui.util.SnackbarUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;

/**
 * The main screen: a toolbar, the Record and Recordings pages in a pager, and a bottom navigation
 * that switches them.
 */
public final class MainActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate and null before then; the tests read the toolbar, pager and navigation
     * through it.
     */
    public MainBinding binding;

    /**
     * Filled from AppUpdateManagerFactory in onCreate, unless a test has set it before then.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Built at construction so the same instance is registered and later unregistered; the cast
     * turns the listener's untyped callback into an InstallState.
     */
    public final InstallStateListener installStateListener =
        new InstallStateListener(state -> onInstallState((InstallState) state));

    /**
     * The RECORD_AUDIO result goes to the shared PermissionViewModel, which both pages observe.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultObserver(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because setContentView attaches the root below.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null);
        TextView toolbarTitle = view.findViewById(R.id.toolbarTitle);
        // The cast requires activity_main's root to be a CoordinatorLayout, or a
        // ClassCastException is thrown here.
        binding = new MainBinding((CoordinatorLayout) view, view.findViewById(R.id.appBar),
            view.findViewById(R.id.bottomNavigation), view.findViewById(R.id.content),
            view.findViewById(R.id.viewPager), toolbarTitle, view.findViewById(R.id.toolbar));
        setContentView(binding.rootView);
        setSupportActionBar(binding.toolbar);
        // The stock title is hidden because the clickable toolbarTitle view shows the title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setOnClickListener(new OpenBrowserListener(this));

        binding.viewPager.setAdapter(new PagesAdapter(this));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The page position is used as a menu index, so the menu items must be in page
                // order: Record first, then Recordings.
                binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            // Any item other than navigationRecord selects page 1, and the pager's callback then
            // checks the matching item.
            binding.viewPager.setCurrentItem(item.getItemId() == R.id.navigationRecord ? 0 : 1);
            // Returning true lets the navigation show the tapped item as selected.
            return true;
        });

        // The null check keeps a manager assigned before onCreate, for example a fake update
        // manager.
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        }
        appUpdateManager.registerListener(installStateListener);
        // Only the success path is handled; when the lookup fails, nothing is offered.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateInfo);

        // Runs on every onCreate, including recreation, and the result goes through
        // PermissionResultObserver.
        permissionLauncher.launch(new String[]{"android.permission.RECORD_AUDIO"});
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity gets no more install
        // states.
        appUpdateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final PermissionViewModel getViewModel() {
        // Scoped to this activity, so every call, and the pages using the activity's store,
        // receive the same instance.
        return new ViewModelProvider(this).get(PermissionViewModel.class);
    }

    private void onUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The flexible flow shows a confirmation and downloads in the background; progress
            // comes back through installStateListener.
            appUpdateManager.startUpdateFlow(info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
        }
    }

    /**
     * Once a flexible update has downloaded, a snackbar offers to install it.
     */
    private Unit onInstallState(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // An indefinite snackbar stays until the user acts on it; the action hands the install
            // to InstallUpdateAction.
            SnackbarUtils.showSnackbar(binding.rootView, Snackbar.LENGTH_INDEFINITE,
                R.string.update_downloaded, R.string.update_restart, new InstallUpdateAction(appUpdateManager));
        }
        // The listener is a Kotlin function type, so it must return Unit.
        return Unit.INSTANCE;
    }

    private static final class PagesAdapter extends FragmentStateAdapter {

        PagesAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 gives the Recordings page. With default item ids, the
            // adapter tags the pages "f0" and "f1".
            return position == 0 ? new RecordFragment() : new FileViewerFragment();
        }

        @Override
        public int getItemCount() {
            // Must match the two navigation items, because onPageSelected indexes the menu by
            // position.
            return 2;
        }
    }
}
