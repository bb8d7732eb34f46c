package app.recorder.ui;

import java.io.File;
import java.util.Comparator;

// Orders files by last modification time, newest first
public final class ModifiedComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // b's time is passed first. Swapping the pair would flip the order.
        return kotlin.comparisons.ComparisonsKt.compareValues(((File) b).lastModified(), ((File) a).lastModified());
    }
}
