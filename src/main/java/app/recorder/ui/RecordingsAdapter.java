/*
 * Supplies the recordings list to a RecyclerView and keeps per-row selection state. Each row is
 * inflated from view_recording into a RecordingItemBinding and wrapped in a RecordingViewHolder.
 * The holder's constructor attaches the row's listeners, which reach back into the adapter's
 * recordings list, context and selectedItems. Other classes change the recordings list directly
 * and then call the matching notify method.
 */
package app.recorder.ui;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.info.AudioFileInfo;
import app.ui.binding.RecordingItemBinding;
import app.ui.util.SnackbarUtils;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;

public final class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.RecordingViewHolder> {
    public final View emptyView;
    public final SelectionListener itemSelectedListener;
    /**
     * Selection flags keyed by adapter position; a missing key reads as false.
     */
    public final SparseBooleanArray selectedItems;
    public List<AudioFileInfo> recordings;
    /**
     * Set when the adapter is attached to a RecyclerView and null before that; dialogs, messages
     * and fragment opening all use it.
     */
    public Context context;

    public RecordingsAdapter(View emptyView, SelectionListener itemSelectedListener) {
        this.emptyView = emptyView;
        this.itemSelectedListener = itemSelectedListener;
        selectedItems = new SparseBooleanArray();
        recordings = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        int itemCount = recordings.size();
        // Each count query also updates the empty view: 0 items makes it VISIBLE, and 3 items
        // makes it GONE.
        emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);

        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    @Override
    public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recording, parent, false);
        // missingId always names the view about to be looked up, so the exception below reports
        // the first one absent. For example, if fileDate is found but fileDuration is not, the
        // message names fileDuration.
        int missingId = R.id.fileDate;
        TextView fileDate = view.findViewById(R.id.fileDate);
        if (fileDate != null) {
            missingId = R.id.fileDuration;
            TextView fileDuration = view.findViewById(R.id.fileDuration);
            if (fileDuration != null) {
                missingId = R.id.fileName;
                TextView fileName = view.findViewById(R.id.fileName);
                if (fileName != null) {
                    missingId = R.id.fileOptions;
                    ImageView fileOptions = view.findViewById(R.id.fileOptions);
                    if (fileOptions != null) {
                        missingId = R.id.filePlay;
                        ImageView filePlay = view.findViewById(R.id.filePlay);
                        if (filePlay != null) {
                            missingId = R.id.selection;
                            CheckBox selection = view.findViewById(R.id.selection);
                            if (selection != null) {
                                MaterialCardView card = (MaterialCardView) view;
                                RecordingItemBinding binding = new RecordingItemBinding(card, fileDate, fileName, fileDuration, fileOptions, filePlay, selection);
                                return new RecordingViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecordingViewHolder holder, int position) {
        AudioFileInfo recording = recordings.get(position);

        holder.nameView.setText(recording.name);
        holder.durationView.setText(App.durationFormat.format(recording.duration));
        // Shows 12-hour time with an AM/PM marker, then day, month and year separated by literal
        // backslashes, in English.
        holder.dateView.setText(new SimpleDateFormat("hh:mm a dd\\MM\\yyyy", Locale.ENGLISH)
                .format(recording.lastModified));

        holder.checkBox.setVisibility(
                itemSelectedListener.isSelectionMode() ? View.VISIBLE : View.GONE);
        // Reads the flag for this row's position, so a row shows as checked only if
        // toggleSelection stored true for it.
        holder.checkBox.setChecked(selectedItems.get(holder.getAdapterPosition()));
        holder.recording = recording;
    }

    /**
     * Renames the file at the given position to newName inside the recordings directory. newName
     * must include the extension, since RenameConfirmListener supplies it with ".mp3" already
     * appended.
     */
    public final void renameRecording(int position, String newName) {
        File file = new File(App.getInstance().getRecordingsDir(), newName);

        // An existing regular file with that name blocks the rename with a message and no change.
        // A directory with that name falls through to the rename attempt.
        if (file.exists() && !file.isDirectory()) {
            SnackbarUtils.showShortToast(context, context.getString(R.string.toast_file_exists, newName));
        } else {
            String oldFilePath = recordings.get(position).filePath;
            // Try renaming the file; if the move is refused, the recording keeps its name and path
            if (!new File(oldFilePath).renameTo(file)) {
                SnackbarUtils.showShortToast(context, context.getString(R.string.toast_rename_failed, newName));
                return;
            }

            // And rename the reference within the app
            recordings.get(position).name = FilesKt.getNameWithoutExtension(file);
            recordings.get(position).filePath = file.getPath();

            notifyItemRangeChanged(position, 1, null);
        }
    }

    /**
     * Holds one row's views and the recording it currently shows. Every row listener is wired once
     * here, and each reads recording and the adapter position when it fires.
     */
    public final class RecordingViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView optionsButton;
        public final ImageView playButton;
        public final TextView nameView;
        public final TextView durationView;
        public final TextView dateView;
        public AudioFileInfo recording;

        public RecordingViewHolder(RecordingItemBinding view) {
            super(view.rootView);
            checkBox = view.checkBox;
            optionsButton = view.fileOptions;
            playButton = view.filePlay;
            nameView = view.title;
            durationView = view.duration;
            dateView = view.date;

            view.rootView.setOnClickListener(new RecordingClickListener(RecordingsAdapter.this, this));

            checkBox.setOnClickListener(new CheckBoxClickListener(RecordingsAdapter.this, this));

            view.rootView.setOnLongClickListener(new SelectionLongClickListener(this));

            optionsButton.setOnClickListener(new PopupMenuOpener(this));

            playButton.setOnClickListener(new ClickForwarder(view));

            // recording holds an object built from null and zero arguments until the first bind
            // replaces it.
            recording = new AudioFileInfo(null, null, 0L, 0L, 15);
        }

        public final RecordingsAdapter getAdapter() {
            return RecordingsAdapter.this;
        }

        /**
         * Flips the stored flag for this row's position, from false to true or back, and then
         * reports the row's recording and position to the SelectionListener.
         */
        public final void toggleSelection() {
            selectedItems.put(getAdapterPosition(), !selectedItems.get(getAdapterPosition(), false));
            itemSelectedListener.onItemSelected(recording, getAdapterPosition());
        }
    }

    /**
     * Implemented by the host to receive selection toggles and to report whether selection mode is
     * on; that answer controls checkbox visibility and what row taps do.
     */
    public interface SelectionListener {
        void onItemSelected(AudioFileInfo recording, int position);

        boolean isSelectionMode();
    }
}
