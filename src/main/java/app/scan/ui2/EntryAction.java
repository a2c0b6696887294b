package app.scan.ui2;

import com.solvinia.optimizer.data.model.PcRemoteEntry;

/**
 * Runs one of two callbacks for a single remote entry. Both kind branches do the same thing, so
 * kind does not change the outcome.
 */
public final class EntryAction implements k5.a_2 {
    public final int kind;
    public final PcRemoteEntry entry;
    public final k5.c_2 onDirectory;
    public final k5.c_2 onFile;

    public EntryAction(PcRemoteEntry entry, k5.c_2 onDirectory, k5.c_2 onFile, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.onDirectory = onDirectory;
        this.onFile = onFile;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PcRemoteEntry entry = this.entry;
                // A directory passes only its path to onDirectory. Anything else passes the whole
                // entry to onFile.
                if (entry.isDir()) {
                    this.onDirectory.invoke(entry.getPath());
                } else {
                    this.onFile.invoke(entry);
                    break;
                }
                break;
            }
            default: {
                PcRemoteEntry entry = this.entry;
                if (entry.isDir()) {
                    this.onDirectory.invoke(entry.getPath());
                } else {
                    this.onFile.invoke(entry);
                    break;
                }
                break;
            }
        }
        return V4.n_2.a;
    }
}
