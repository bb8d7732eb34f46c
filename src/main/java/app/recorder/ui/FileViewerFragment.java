/*
 * Lists the recordings folder and handles multi-select delete. Each view gets a new
 * RecordingsAdapter, and the list reloads both when PermissionViewModel reports new permission
 * results and on every resume. Selection is stored twice: the adapter's boolean flags per
 * position, and this fragment's map of position to recording. onItemSelected copies the flag into
 * the map, and clearSelection empties both. The delete action is visible only while the map is
 * non-empty; it asks for confirmation and then hands the map to DeleteSelectedListener.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.media.info.AudioFileInfo;
import app.recorder.fragment.ActivityFactoryProvider;
import app.recorder.fragment.ViewModelStoreProvider;
import app.ui.binding.ListBinding;
import app.ui.permission.PermissionViewModel;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * The Recordings page: lists the recordings folder, and deletes the rows selected by a long press.
 */
public final class FileViewerFragment extends Fragment implements RecordingsAdapter.SelectionListener {

    /**
     * Set in onCreateView and null after onDestroyView.
     */
    public ListBinding binding;

    private RecordingsAdapter adapter;

    /**
     * The selected recordings by row position.
     */
    public final SparseArrayCompat<AudioFileInfo> selectedRecordings = new SparseArrayCompat<>();

    /**
     * The activity's view model, the same one that RecordFragment shares.
     */
    public final kotlin.Lazy sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(PermissionViewModel.class),
        new ViewModelStoreProvider(0, this),
        new ActivityFactoryProvider(this)
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(R.layout.fragment_file_viewer, container, false);
        binding = new ListBinding((FrameLayout) view, view.findViewById(R.id.storageAccessDeniedMessage),
            view.findViewById(R.id.recordings), view.findViewById(R.id.emptyMessage));
        // The adapter receives the empty-message view so it can show the message when the list has
        // no rows.
        adapter = new RecordingsAdapter(binding.emptyMessage, this);
        binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.list.setAdapter(adapter);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((PermissionViewModel) sharedViewModel.getValue()).permissionResults
            .observe(getViewLifecycleOwner(), new RecordingsObserver(this));
    }

    /**
     * Reloads the list each time the page is shown, so a new recording appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The observer is called directly with an empty result map, so the list reloads without
        // waiting for a new permission result.
        new RecordingsObserver(this).onChanged(Collections.emptyMap());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; the adapter field still holds the last adapter.
        binding = null;
    }

    public final RecordingsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemSelected(AudioFileInfo recording, int position) {
        // Reads the flag the adapter set for this row, so the adapter must update it before
        // calling. A first long press on row 2 stores it, and a second one removes it.
        if (adapter.selectedItems.get(position)) {
            selectedRecordings.put(position, recording);
        } else {
            selectedRecordings.remove(position);
        }
        // Entering or leaving selection mode shows or hides every checkbox and the delete action.
        adapter.notifyDataSetChanged();
        // Re-runs onCreateOptionsMenu so the delete action's visibility follows the selection.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean isSelectionMode() {
        return selectedRecordings.size() > 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.selection_menu, menu);
        // Always inflated, but visible only while at least one row is selected.
        menu.findItem(R.id.itemDeleteSelected).setVisible(isSelectionMode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.itemDeleteSelected) {
            return super.onOptionsItemSelected(item);
        }
        // Nothing is deleted unless the positive button is pressed; cancelling keeps the
        // selection.
        new AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_delete_file)
            .setMessage(R.string.txt_delete_selected)
            .setPositiveButton(R.string.dialog_positive_delete,
                new DeleteSelectedListener(selectedRecordings, this::clearSelection, adapter))
            .setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
            .show();
        return true;
    }

    /**
     * Ends selection mode once the selected recordings are deleted.
     */
    private Unit clearSelection() {
        // Both stores are cleared; leaving the adapter's flags set would put the next press out of
        // step with the empty map.
        selectedRecordings.clear();
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        requireActivity().invalidateOptionsMenu();
        return Unit.INSTANCE;
    }
}
