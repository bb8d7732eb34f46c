/*
 * Drives the recordings page of the main screen under Robolectric against real files in the app's
 * recordings directory. recording() writes a small file with a chosen age and registers its length
 * with the media shadows. openPage() switches the bottom navigation to the recordings page and
 * lays out its list. row(), menu() and input() then reach the view holders, the popup menu actions
 * and the dialog text field. Rows exist only after layout, so layout() is called again after each
 * change that rebinds the list.
 */
package app.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.ucg.app.recorder.App;
import ae.ucg.app.recorder.R;
import ae.ucg.app.recorder.activity.MainActivity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordingsPageTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A recording of the given length, modified the given number of minutes ago. */
    private static File recording(String name, int minutesAgo, int duration) throws IOException {
        File dir = App.getInstance().getRecordingsDir();
        // Creates the directory when it is missing and has no effect when it already exists, so
        // every call can make it.
        dir.mkdir();
        File file = new File(dir, name + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes keep the file from being empty, unlike the zero-length empty.mp3 that
            // the listing test expects to be left out.
            out.write(new byte[]{1, 2, 3});
        }
        // The current time is rounded down to a whole second before the minutes are subtracted.
        // For example, minutesAgo 30 sets the time 1,800,000 ms earlier, and these minute gaps fix
        // the newest-first order.
        file.setLastModified(System.currentTimeMillis() / 1000 * 1000 - minutesAgo * 60000L);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), 9, String.valueOf(duration));
        // Registered under the absolute path, so both metadata reading and playback see the given
        // length in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return file;
    }

    private FileViewerFragment openPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting the item makes the main activity show the recordings page, which is then found
        // under tag "f1".
        controller.get().binding.bottomNavigation.setSelectedItemId(R.id.navigationRecordings);
        ShadowLooper.idleMainLooper();
        FileViewerFragment page = (FileViewerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f1");
        layout(page);
        return page;
    }

    private static void layout(FileViewerFragment page) {
        ShadowLooper.idleMainLooper();
        // RecyclerView creates view holders only during layout. Measuring and laying out at 720 by
        // 1280 pixels gives findViewHolderForAdapterPosition rows to return.
        page.binding.list.measure(0, 0);
        page.binding.list.layout(0, 0, 720, 1280);
    }

    private static void confirm(AlertDialog dialog) {
        // Clicks the positive button, then idles the looper so anything the click posts has run
        // before the asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(FileViewerFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so the result does not depend on which
        // rows are laid out.
        for (var recording : page.getAdapter().recordings) {
            names.add(recording.name);
        }
        return names;
    }

    private static RecordingsAdapter.RecordingViewHolder row(FileViewerFragment page, int position) {
        return (RecordingsAdapter.RecordingViewHolder) page.binding.list.findViewHolderForAdapterPosition(position);
    }

    /** Picks an entry of the row's popup menu and returns the dialog it opens. */
    private AlertDialog menu(FileViewerFragment page, int position, int itemId) {
        MenuBuilder menu = new MenuBuilder(controller.get());
        // Calls the row's menu listener directly with an item of the wanted id and an empty title,
        // instead of opening the popup.
        new MenuItemListener(page.getAdapter(), row(page, position)).onMenuItemClick(menu.add(0, itemId, 0, ""));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText input(View view) {
        // Searches the view tree depth first and returns the first EditText found, or null if
        // there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsRecordingsNewestFirstWithNameDurationAndDate() throws IOException {
        recording("old", 30, 61000);
        recording("new", 1, 5000);
        recording("middle", 10, 1000);
        // A zero-length file without metadata, and a recording renamed to the upper-case .MP3
        // extension, are both absent from the list.
        new File(App.getInstance().getRecordingsDir(), "empty.mp3").createNewFile();
        recording("upper", 5, 1000).renameTo(new File(App.getInstance().getRecordingsDir(), "upper.MP3"));
        FileViewerFragment page = openPage();
        // Newest first: new (1 minute old), middle (10), old (30).
        assertEquals(List.of("new", "middle", "old"), names(page));
        assertEquals(View.GONE, page.binding.emptyMessage.getVisibility());
        RecordingsAdapter.RecordingViewHolder old = row(page, 2);
        assertEquals("old", old.nameView.getText().toString());
        // 61000 ms is one minute and one second, shown as "01:01".
        assertEquals("01:01", old.durationView.getText().toString());
        // The date text is a time with AM or PM, followed by two-, two- and four-digit parts
        // separated by backslashes.
        assertTrue(old.dateView.getText().toString().matches("\\d\\d:\\d\\d [AP]M \\d\\d\\\\\\d\\d\\\\\\d{4}"));
    }

    @Test
    public void emptyFolderShowsTheEmptyMessageUntilARecordingIsMade() throws IOException {
        FileViewerFragment page = openPage();
        assertTrue(page.getAdapter().recordings.isEmpty());
        assertEquals(View.VISIBLE, page.binding.emptyMessage.getVisibility());
        assertEquals(View.GONE, page.binding.storageAccessDeniedMessage.getVisibility());

        // Leaving the page and coming back reloads the folder, so a recording made in between
        // appears and the empty message hides.
        controller.get().binding.bottomNavigation.setSelectedItemId(R.id.navigationRecord);
        ShadowLooper.idleMainLooper();
        recording("made", 0, 1000);
        controller.get().binding.bottomNavigation.setSelectedItemId(R.id.navigationRecordings);
        layout(page);
        assertEquals(List.of("made"), names(page));
        assertEquals(View.GONE, page.binding.emptyMessage.getVisibility());
    }

    @Test
    public void tapPlaysInABottomSheetThatPausesSeeksAndCompletes() throws IOException {
        File file = recording("take", 1, 4000);
        FileViewerFragment page = openPage();
        row(page, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The bottom sheet is the PlaybackFragment under tag "dialog_playback", opened on the
        // tapped file and already playing.
        PlaybackFragment player = (PlaybackFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog_playback");
        assertEquals(file.getPath(), player.recordingPath);
        assertTrue(player.player.isPlaying());
        assertEquals("take", player.binding.fileName.getText().toString());
        assertEquals("00:04", player.binding.fileDuration.getText().toString());

        player.binding.playFab.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(player.binding.playFab.getDrawable()).getCreatedFromResId());
        player.binding.playFab.performClick();
        assertTrue(player.player.isPlaying());

        // A user-made slider change to 2000 seeks the player. 100 ms of looper time then lets the
        // position label catch up to "00:02".
        player.sliderListener.onValueChange(player.binding.seekBar, 2000f, true);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(player.player.getCurrentPosition() >= 2000);
        assertEquals("00:02", player.binding.currentProgress.getText().toString());

        // Another 2500 ms runs past the 4000 ms length, since only 2000 ms were left after the
        // seek. Playback completes: playState becomes -1, the label shows the full "00:04" and the
        // icon returns to play.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(-1, player.playState);
        assertEquals("00:04", player.binding.currentProgress.getText().toString());
        assertEquals(R.drawable.ic_play, shadowOf(player.binding.playFab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnAFileThatIsGoneDoesNothing() throws IOException {
        File file = recording("gone", 1, 1000);
        FileViewerFragment page = openPage();
        // The file is deleted after the list was built, so its row still exists but tapping it
        // opens no player.
        file.delete();
        row(page, 0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog_playback"));
    }

    @Test
    public void renameRenamesTheFileAndRowUnlessTheNameIsTakenOrBlank() throws IOException {
        File first = recording("first", 1, 1000);
        File second = recording("second", 2, 1000);
        FileViewerFragment page = openPage();

        AlertDialog dialog = menu(page, 0, R.id.itemRename);
        // The name is trimmed, so " second " clashes with second.mp3. A toast names the taken file
        // and the file keeps its name.
        input(dialog.getWindow().getDecorView()).setText(" second ");
        confirm(dialog);
        assertEquals(controller.get().getString(R.string.toast_file_exists, "second.mp3"), ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists());

        dialog = menu(page, 0, R.id.itemRename);
        (input(dialog.getWindow().getDecorView())).setText("  ");
        confirm(dialog);
        assertEquals(List.of("first", "second"), names(page));

        // A free name moves the file to renamed.mp3 and renames the row in place, leaving the
        // order and the other file unchanged.
        dialog = menu(page, 0, R.id.itemRename);
        (input(dialog.getWindow().getDecorView())).setText("renamed");
        confirm(dialog);
        assertFalse(first.exists());
        assertTrue(new File(first.getParentFile(), "renamed.mp3").exists());
        assertEquals(List.of("renamed", "second"), names(page));
        assertTrue(second.exists());

        // A directory named folder.mp3 makes the rename fail with a different toast, and the row
        // keeps pointing at the existing regular file.
        new File(first.getParentFile(), "folder.mp3").mkdir();
        dialog = menu(page, 0, R.id.itemRename);
        input(dialog.getWindow().getDecorView()).setText("folder");
        confirm(dialog);
        assertEquals(controller.get().getString(R.string.toast_rename_failed, "folder.mp3"), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("renamed", "second"), names(page));
        assertTrue(new File(page.getAdapter().recordings.get(0).filePath).isFile());
    }

    @Test
    public void deleteRemovesTheFileAndRowAfterConfirmation() throws IOException {
        File keep = recording("keep", 2, 1000);
        File drop = recording("drop", 1, 1000);
        FileViewerFragment page = openPage();
        // Row 0 is drop, the newer file. The toast names it without its extension.
        confirm(menu(page, 0, R.id.itemDelete));
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        assertEquals(List.of("keep"), names(page));
        assertEquals(controller.get().getString(R.string.toast_file_delete, "drop"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedRowsAreDeletedTogether() throws IOException {
        File a = recording("a", 1, 1000);
        File b = recording("b", 2, 1000);
        File c = recording("c", 3, 1000);
        FileViewerFragment page = openPage();
        assertFalse(page.isSelectionMode());
        // A long click enters selection mode with the pressed row selected and shows checkboxes on
        // every row.
        row(page, 0).itemView.performLongClick();
        layout(page);
        assertEquals(View.VISIBLE, row(page, 2).checkBox.getVisibility());
        row(page, 2).checkBox.performClick();
        assertEquals(2, page.selectedRecordings.size());
        layout(page);
        // In selection mode a tap toggles the row instead of playing it. Tapping b twice therefore
        // leaves two rows selected and opens no player.
        row(page, 1).itemView.performClick();
        layout(page);
        row(page, 1).itemView.performClick();
        assertEquals(2, page.selectedRecordings.size());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog_playback"));

        // The toolbar action deletes every selected file after one confirmation, leaves selection
        // mode and shows a single toast.
        shadowOf(controller.get()).clickMenuItem(R.id.itemDeleteSelected);
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(List.of("b"), names(page));
        assertFalse(page.isSelectionMode());
        assertEquals(controller.get().getString(R.string.files_deleted), ShadowToast.getTextOfLatestToast());
    }
}
