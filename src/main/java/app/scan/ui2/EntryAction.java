/*
 * Routes one PcRemoteEntry to one of two handlers when invoked: a directory goes to onDirectory as
 * its path string, anything else goes to onFile as the whole entry.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PcRemoteEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EntryAction implements Function0 {
    public final int kind;
    public final PcRemoteEntry entry;
    public final Function1 onDirectory;
    public final Function1 onFile;

    public EntryAction(PcRemoteEntry entry, Function1 onDirectory, Function1 onFile, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.onDirectory = onDirectory;
        this.onFile = onFile;
    }

    @Override
    public final Object invoke() {
        // Every kind value takes the same branch logic, so kind does not change which handler is
        // chosen.
        switch (this.kind) {
            case 0: {
                PcRemoteEntry entry = this.entry;
                // Exactly one handler runs per call; for example, a directory entry sends
                // getPath() to onDirectory and onFile is not called at all.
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
        return Unit.INSTANCE;
    }
}
