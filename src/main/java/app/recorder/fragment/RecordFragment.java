/*
 * Hosts the recording screen. onCreateView inflates the layout and builds the binding.
 * onViewCreated wires the two button listeners, registers a receiver for duration and volume
 * broadcasts, and attaches observers for permission results and recording state. Duration
 * broadcasts update RecordingViewModel, whose state observer redraws the fab icon and the timer
 * label. Permission results switch between the recording card and the denied message. The binding
 * lives from onCreateView to onDestroyView.
 */
package app.recorder.fragment;

import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.view.CircleProgressView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RecorderBinding;
import app.ui.permission.PermissionViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Reflection;

public final class RecordFragment extends Fragment {

    /**
     * Set in onCreateView and nulled in onDestroyView; the receiver, observers, listeners and
     * onResume all dereference it without a null check, so they rely on running only between those
     * two calls.
     */
    public RecorderBinding binding;

    /**
     * PermissionViewModel scoped to the host activity's store and factory, so every fragment of
     * that activity that builds it this way shares one instance; it is created on the first
     * getValue.
     */
    public final kotlin.Lazy sharedViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(PermissionViewModel.class),
        new ViewModelStoreProvider(0, this),
        new ActivityFactoryProvider(this)
    );

    /**
     * RecordingViewModel scoped to this fragment's own store through FragmentProvider; with a null
     * factory producer the fragment's default factory is used.
     */
    public final kotlin.Lazy recordingViewModel =
        androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecordingViewModel.class),
        new ViewModelStoreProvider(1, new FragmentProvider(this)),
        null);

    public static final int DEFAULT_INDEX = 0;

    /**
     * Handles only the two actions registered in onViewCreated; any other action falls through and is
     * ignored.
     */
    public final BroadcastReceiver recordingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final var action = intent.getAction();
            // A duration broadcast with a time extra moves the state to Active with that time; one
            // without the extra resets the state to Idle.
            if ("ae.ucg.recorder.Duration".equals(action)) {
                if (intent.hasExtra("time")) {
                    final long time = intent.getLongExtra("time", 0);
                    getRecordingViewModel()
                        .setRecordingState(new RecordingState.Active(time));
                    // The fab stays disabled until the reported time reaches 150: time 149 keeps
                    // it off and 150 enables it. RecordToggleListener disables it when recording
                    // starts.
                    binding.fab.setEnabled(time >= 150);
                } else {
                    getRecordingViewModel()
                        .setRecordingState(new RecordingState.Idle());
                }
                return;
            }
            if ("ae.ucg.recorder.Volume".equals(action)) {
                // A missing amplitude extra reads as 0, which sets the volume ring to zero
                // progress.
                final var amplitude = intent.getIntExtra("amplitude", 0);
                binding.progress.setProgress(amplitude);
                return;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        var view = inflater.inflate(
            R.layout.fragment_record,
            container,
            false
        );

        // Holds the first id not found, checked in the order button, message, fab, volume, card,
        // timer; only that first missing view is reported.
        int missingId;

        var button = (MaterialButton) view.findViewById(R.id.checkPermissionsButton);
        if (button != null) {

            var scrollView = (ScrollView) view.findViewById(R.id.permissionDeniedMessage);
            if (scrollView != null) {

                var fab = (FloatingActionButton) view.findViewById(R.id.record);
                if (fab != null) {

                    var progress = (CircleProgressView) view.findViewById(R.id.recordVolume);
                    if (progress != null) {

                        var card = (MaterialCardView) view.findViewById(R.id.recordingGroup);
                        if (card != null) {

                            var label = (TextView) view.findViewById(R.id.timer);
                            if (label != null) {

                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                var root = (ConstraintLayout) view;
                                binding = new RecorderBinding(
                                    root,
                                    button,
                                    scrollView,
                                    fab,
                                    progress,
                                    card,
                                    label
                                );

                                return root;

                            } else {
                                missingId = R.id.timer;
                            }
                        } else {
                            missingId = R.id.recordingGroup;
                        }
                    } else {
                        missingId = R.id.recordVolume;
                    }
                } else {
                    missingId = R.id.record;
                }
            } else {
                missingId = R.id.permissionDeniedMessage;
            }
        } else {
            missingId = R.id.checkPermissionsButton;
        }

        // Turns the id into its full resource name, of the form package:id/timer, so the exception
        // names the missing view.
        var missingResource = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered on the same context it was registered on in onViewCreated, before binding is cleared.
        requireContext().unregisterReceiver(recordingReceiver);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // binding is read without a check, which holds because onResume runs while the view
        // exists.
        var progress = binding.progress;

        var resources = getResources();
        var theme = requireContext().getTheme();
        int color;
        // The theme-aware getColor overload exists only from API 23; older versions fall back to
        // the deprecated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = resources.getColor(R.color.contentBackground, theme);
        } else {
            //noinspection deprecation
            color = resources.getColor(R.color.contentBackground);
        }
        // Re-read on every resume, so the unfinished arc of the ring uses the content background
        // color of the current theme.
        progress.setUnfinishedColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both listeners keep this fragment and read binding and the view models only when
        // clicked.
        binding.fab.setOnClickListener(new RecordToggleListener(this));

        binding.button.setOnClickListener(new RecordPermissionClickListener(this));

        var context = requireContext();
        var filter = new IntentFilter();
        filter.addAction("ae.ucg.recorder.Duration");
        filter.addAction("ae.ucg.recorder.Volume");

        // Paired with unregisterReceiver in onDestroyView.
        context.registerReceiver(recordingReceiver, filter);

        ((PermissionViewModel) sharedViewModel.getValue()).permissionResults
            .observe(getViewLifecycleOwner(), new PermissionResultObserver(this));

        // Both observers are tied to getViewLifecycleOwner() and dereference binding on every update.
        getRecordingViewModel().state
            .observe(getViewLifecycleOwner(), new RecordingStateObserver(this));
    }

    /**
     * Forces the lazy on first call; it must be called while the fragment is attached, because the
     * store comes from the fragment itself.
     */
    public final RecordingViewModel getRecordingViewModel() {
        return (RecordingViewModel) recordingViewModel.getValue();
    }
}
