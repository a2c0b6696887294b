/*
 * Measures storage speed by writing and reading a 16 MiB scratch file in the app cache, then
 * grades health from the free-space share and sequential read speed. Four timed phases run in a
 * fixed order: sequential write, sequential read, random 4 KiB writes and random 4 KiB reads. The
 * reads need the file that the write phase created and filled, so that order must be kept. The
 * result is returned and also saved as JSON under the key last_benchmark in the owner's
 * preferences, and the scratch file is deleted whether or not the phases succeed.
 */
package app.storage;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.random.Random;
import optimizer.storage.OptimizerPrefsStore;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import com.solvinia.optimizer.data.model.BenchmarkResult;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

/** Benchmark local de IO y margen libre. */
public final class StorageBenchmark extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the coroutine scope passed to create; invokeSuspend casts it but takes no action with
     * it.
     */
    public Object scope;
    public final GalleryAccessScanner owner;

    public StorageBenchmark(GalleryAccessScanner appComponents, Continuation continuation) {
        super(2, continuation);
        this.owner = appComponents;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StorageBenchmark storageBenchmark = new StorageBenchmark(this.owner, continuation);
        storageBenchmark.scope = value;
        return storageBenchmark;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StorageBenchmark) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

            ResultKt.throwOnFailure($result);

            CoroutineScope scope = (CoroutineScope) this.scope;

            // A fixed file name, so a file left by an earlier run is simply overwritten.
            File tempFile = new File(((Application) owner.application).getCacheDir(), "solvinia_io_bench.tmp");

            // One random 256 KiB block is written 64 times, giving a 16 MiB file; the random bytes
            // are generated before the timer starts and are not part of the measured time.
            byte[] block = new byte[256 * 1024];
            Random random = Random.Default;
            random.nextBytes(block);

            byte[] readed = new byte[256 * 1024];
            double seqWrite;
            double seqRead;
            double randWrite;
            double randRead;
            try {
                long s1 = System.nanoTime();
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                try {
                    int i = 0;
                    while (i < 64) {
                        raf.write(block);
                        i++;
                    }
                    // The sync makes the write time include flushing to storage, not just filling
                    // OS buffers.
                    raf.getFD().sync();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(raf, th);
                    throw th;
                }
                CloseableKt.closeFinally(raf, null);
                // Elapsed nanoseconds become seconds, with a floor of 1 ms so a very fast run
                // cannot divide by zero; the reported speed therefore tops out at 16 / 0.001 =
                // 16000 MB/s.
                double seqWriteSec = RangesKt.coerceAtLeast((System.nanoTime() - s1) / 1_000_000_000.0, 0.001);
                // 64 blocks of 256 KiB is 16384 KiB, divided by 1024 to give 16 MB, over the
                // elapsed seconds. Example: 0.08 s yields 200 MB/s.
                seqWrite = (64 * 256.0 / 1024.0) / seqWriteSec;

                long s2 = System.nanoTime();
                RandomAccessFile raf2 = new RandomAccessFile(tempFile, "r");
                try {
                    int j = 0;
                    while (j < 64) {
                        raf2.readFully(readed);
                        j++;
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(raf2, th);
                    throw th;
                }
                CloseableKt.closeFinally(raf2, null);
                // Reads the same 16 MiB back in 256 KiB pieces with the same 1 ms floor; the file
                // was just written, so the page cache may serve these reads.
                seqRead = (64 * 256.0 / 1024.0) / RangesKt.coerceAtLeast((System.nanoTime() - s2) / 1_000_000_000.0, 0.001);

                byte[] block4k = new byte[4096];
                Random random3 = Random.Default;
                random3.nextBytes(block4k);
                long s3 = System.nanoTime();
                RandomAccessFile raf3 = new RandomAccessFile(tempFile, "rw");
                try {
                    int k = 0;
                    while (k < 256) {
                        // The upper bound is the file size minus 4096, so every 4 KiB block fits
                        // inside the existing 16 MiB without growing the file. The offsets are not
                        // aligned to 4 KiB.
                        long offset = Random.Default.nextLong(0L, 64L * 256 * 1024 - 4096);

                        raf3.seek(offset);
                        raf3.write(block4k);
                        k++;
                    }
                    raf3.getFD().sync();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(raf3, th);
                    throw th;
                }
                CloseableKt.closeFinally(raf3, null);
                // 256 writes of 4096 bytes is exactly 1 MiB, so the speed is 1 divided by the
                // elapsed seconds.
                randWrite = ((256 * 4096.0) / 1048576.0) / RangesKt.coerceAtLeast((System.nanoTime() - s3) / 1_000_000_000.0, 0.001);

                byte[] readed4k = new byte[4096];
                long s4 = System.nanoTime();
                RandomAccessFile raf4 = new RandomAccessFile(tempFile, "r");
                try {
                    int l = 0;
                    while (l < 512) {
                        long offset2 = Random.Default.nextLong(0L, 64L * 256 * 1024 - 4096);

                        raf4.seek(offset2);
                        raf4.readFully(readed4k);
                        l++;
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(raf4, th);
                    throw th;
                }
                CloseableKt.closeFinally(raf4, null);
                // 512 random reads move 2 MiB in total, twice the random-write volume.
                randRead = ((512 * 4096.0) / 1048576.0) / RangesKt.coerceAtLeast((System.nanoTime() - s4) / 1_000_000_000.0, 0.001);
            } catch (Throwable th) {
                // Deletes the scratch file on any failure before rethrowing, so a failed run
                // leaves no 16 MiB file behind.
                tempFile.delete();
                throw th;
            }
            tempFile.delete();

            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

            // Uses the percentage of free space on primary external storage; if the total reports
            // 0, it falls back to 25 percent, which skips the low-space grades.
            double freePct = stat.getTotalBytes() > 0 ? ((double) stat.getAvailableBytes() / stat.getTotalBytes()) * 100.0 : 25.0;

            Pair<String, String> gradePair;
            // Free space is checked before speed, so a low margin always wins. Example: 12 percent
            // free gives C even at 300 MB/s; 50 percent free with 150 MB/s read gives A; 50
            // percent free with 90 MB/s gives B.
            if (freePct < 10.0) {
                gradePair = new Pair<>("D", "Crítico (< 10% libre): la memoria flash degrada velocidad de escritura y TRIM. Usa Offload a PC o Modo Rescate.");
            } else if (freePct < 16.0) {
                gradePair = new Pair<>("C", "Margen ajustado (< 16% libre): recomendamos mantener al menos 15-20% libre para fluidez del sistema.");
            } else if (seqRead >= 280.0) {
                gradePair = new Pair<>("A+", "Excelente rendimiento UFS y margen de almacenamiento saludable.");
            } else if (seqRead >= 120.0) {
                gradePair = new Pair<>("A", "Rendimiento óptimo y margen adecuado para caché del sistema.");
            } else {
                gradePair = new Pair<>("B", "Almacenamiento estable. Evita llenar por encima del 85% para mantener tiempos de carga bajos.");
            }

            String grade = gradePair.getFirst();
            String message = gradePair.getSecond();

            BenchmarkResult result = new BenchmarkResult(seqWrite, seqRead, randWrite, randRead, freePct, grade, message, System.currentTimeMillis());

            OptimizerPrefsStore prefsStore = (OptimizerPrefsStore) owner.prefsStore;
            JSONObject json = new JSONObject();
            json.put("seqWriteMBs", result.getSeqWriteMBs());
            json.put("seqReadMBs", result.getSeqReadMBs());
            json.put("randWriteMBs", result.getRandWriteMBs());
            json.put("randReadMBs", result.getRandReadMBs());
            json.put("freeMarginPercent", result.getFreeMarginPercent());
            json.put("healthGrade", result.getHealthGrade());
            json.put("healthMessage", result.getHealthMessage());
            json.put("timestampMs", result.getTimestampMs());
            // apply() writes the preference asynchronously, so the result is returned before the
            // preference is saved to disk.
            prefsStore.getPrefs().edit().putString("last_benchmark", json.toString()).apply();

            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Lets checked exceptions from the coroutine body pass without a throws clause. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
