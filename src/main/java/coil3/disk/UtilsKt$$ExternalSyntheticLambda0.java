/*
 * Supplies lazily built values to whoever holds this Function0: each invoke() switches on the id
 * byte fixed at construction and returns either a shared constant or a newly built object. Case 0
 * builds a disk cache in the system temporary directory, sized from its volume. Cases 2 to 9
 * return image-loading defaults, a network client, immutable component lists or a main-thread
 * Handler. Case 10 and above return serializers for the stored data's maps, lists and enums.
 * Instances hold nothing but the id, so invoke() can run any number of times, and every
 * constructing case builds a fresh object per call.
 */
package coil3.disk;

import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import androidx.work.Worker;

/* coil's own defaults (cases 0 to 9 below), merged here by the shrinker: these names are gone from coil 3.3.0
import coil3.compose.AsyncImageModelEqualityDelegate$Companion$Default$1;
import coil3.compose.AsyncImagePreviewHandler$Companion$Default$1;
*/
import coil3.network.CacheStrategy;
/*
import coil3.network.UncoordinatedConcurrentRequestStrategy;
*/
import coil3.network.okhttp.internal.CallFactoryNetworkClient;
import coil3.network.okhttp.internal.OkHttpNetworkFetcherServiceLoaderTarget;
import coil3.util.DecoderServiceLoaderTarget;

import de.milatia.app.account.AccountFile;
import de.milatia.app.account.Segment;
import de.milatia.app.account.Votes;
import de.milatia.app.data.AppData;
import de.milatia.app.data.AudioQuality;
import de.milatia.app.data.CodecPref;
import de.milatia.app.data.DarkMode;
import de.milatia.app.data.DownloadEntry;
import de.milatia.app.data.DownloadKind;
import de.milatia.app.data.DownloadStatus;
import de.milatia.app.data.HistoryEntry;
import de.milatia.app.data.Playlist;
import de.milatia.app.data.PreloadMode;
import de.milatia.app.data.Settings;
import de.milatia.app.data.ThemeChoice;
import de.milatia.app.data.VideoRef;
import de.milatia.app.data.WatchState;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.SequencesKt;
/*
import kotlin.text.StringsKt__StringsKt$lineSequence$$inlined$Sequence$1;
*/

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import okhttp3.OkHttpClient;

import okio.FileSystem;
import okio.JvmSystemFileSystem;
import okio.Path;

/**
 * Lazily creates shared defaults and serializers; {@code $r8$classId} selects which one.
 */
public final class UtilsKt$$ExternalSyntheticLambda0 implements Function0 {
    /**
     * Chooses the branch taken by invoke(); any value not matched by cases 0 to 28, including
     * negative bytes, falls to the default branch.
     */
    public final byte $r8$classId;

    public UtilsKt$$ExternalSyntheticLambda0(byte b) {
        this.$r8$classId = b;
    }

    /**
     * Fixes the id at 1, so invoke() on such an instance always throws; the worker argument is not
     * kept.
     */
    public UtilsKt$$ExternalSyntheticLambda0(Worker worker) {
        this.$r8$classId = 1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Iterator it;
        switch (this.$r8$classId) {
            /* Cases 0 to 9 are coil's and WorkManager's own lazy defaults, merged here by the shrinker; they
               name coil internals that coil 3.3.0 no longer has. No project class selects them.
            case 0:
                JvmSystemFileSystem jvmSystemFileSystem = FileSystem.SYSTEM;
                Path directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                // Fallback size in bytes, kept when creating the directory or reading its volume
                // statistics throws, since the catch below leaves it untouched.
                long maxSize = 10485760;
                try {
                    File file = directory.toFile();
                    file.mkdir();
                    // StatFs needs an existing path, which is why mkdir runs first; its boolean
                    // result is ignored, so a directory that already exists is fine.
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // 2% of the volume, kept between 10 MiB and 250 MiB
                    maxSize = RangesKt.coerceIn((long) (statFs.getBlockCountLong() * statFs.getBlockSizeLong() * 0.02d), (long) 10485760, (long) 262144000);
                } catch (Exception e) {
                }
                // The clamp works in bytes: a 64 GiB volume gives 68719476736 * 0.02 ≈ 1374389534,
                // so 262144000 is used, while a 256 MiB volume gives ≈ 5368709 and is raised to
                // 10485760.
                return new RealDiskCache(maxSize, jvmSystemFileSystem, directory);
            case 1:
                // Reached only by instances made with the Worker constructor or with id 1.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            case 2:
                return AsyncImageModelEqualityDelegate$Companion$Default$1.Default;
            case 3:
                return AsyncImagePreviewHandler$Companion$Default$1.INSTANCE;
            case 4:
                return CacheStrategy.DEFAULT;
            case 5:
                return UncoordinatedConcurrentRequestStrategy.UNCOORDINATED;
            case 6:
                // Each call builds a new OkHttp client from default builder settings and wraps it
                // as a network client; nothing is cached here.
                return new CallFactoryNetworkClient(new OkHttpClient(new OkHttpClient.Builder()));
            case 7:
                try {
                    // The candidate list is a fixed one-element array; any throwable while
                    // building its iterator is rethrown as ServiceConfigurationError with the same
                    // message and cause.
                    it = Arrays.asList(new OkHttpNetworkFetcherServiceLoaderTarget[]{new OkHttpNetworkFetcherServiceLoaderTarget()}).iterator();
                } catch (Throwable e) {
                    String message = e.getMessage();
                    throw new ServiceConfigurationError(message, e);
                }
                // The iterator is wrapped in a sequence that can be iterated only once, collected
                // to a list and then made immutable, so the result does not share the iterator.
                return coil3.util.UtilsKt.toImmutableList(SequencesKt.toList(new ConstrainedOnceSequence(new StringsKt__StringsKt$lineSequence$$inlined$Sequence$1(it, (byte) 2))));
            case 8:
                try {
                    // The array here is empty, so this case always yields an empty immutable list.
                    it = Arrays.asList(new DecoderServiceLoaderTarget[0]).iterator();
                } catch (Throwable e) {
                    String message = e.getMessage();
                    throw new ServiceConfigurationError(message, e);
                }
                return coil3.util.UtilsKt.toImmutableList(SequencesKt.toList(new ConstrainedOnceSequence(new StringsKt__StringsKt$lineSequence$$inlined$Sequence$1(it, (byte) 2))));
            case 9:
                Looper mainLooper = Looper.getMainLooper();
                // A new Handler bound to the main looper on each call, so work posted through it
                // runs on the main thread.
                return new Handler(mainLooper);
            */
            case 10: {
                // Reading the companion field initializes the owning class before its serializer
                // is built; the branches below do the same for their own types.
                AccountFile.Companion companion = AccountFile.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 11: {
                AppData.Companion companion = AppData.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, WatchState.$serializer.INSTANCE);
            }
            case 12: {
                AppData.Companion companion = AppData.Companion;
                return new ArrayListSerializer(HistoryEntry.Companion.serializer());
            }
            case 13: {
                AppData.Companion companion = AppData.Companion;
                return new ArrayListSerializer(Playlist.Companion.serializer());
            }
            case 14: {
                AppData.Companion companion = AppData.Companion;
                return new ArrayListSerializer(DownloadEntry.Companion.serializer());
            }
            case 15: {
                AppData.Companion companion = AppData.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 16: {
                AppData.Companion companion = AppData.Companion;
                // Nested serializer: each map value is itself a list of segments.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, new ArrayListSerializer(Segment.Companion.serializer()));
            }
            case 17: {
                AppData.Companion companion = AppData.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, Votes.$serializer.INSTANCE);
            }
            case 18:
                // Each call builds a new enum serializer from the qualified serial name and the
                // current constant array of the enum.
                return new EnumSerializer("de.milatia.app.data.AudioQuality", AudioQuality.values());
            case 19:
                return new EnumSerializer("de.milatia.app.data.CodecPref", CodecPref.values());
            case 20:
                return new EnumSerializer("de.milatia.app.data.DarkMode", DarkMode.values());
            case 21: {
                DownloadEntry.Companion companion = DownloadEntry.Companion;
                // Cases 21, 22, 27, 28 and the default delegate to the enum companions' own
                // serializer(), while 20, 23, 24 and 26 build EnumSerializer instances directly
                // for the same types.
                return DownloadKind.Companion.serializer();
            }
            case 22: {
                DownloadEntry.Companion companion = DownloadEntry.Companion;
                return DownloadStatus.Companion.serializer();
            }
            case 23:
                return new EnumSerializer("de.milatia.app.data.DownloadKind", DownloadKind.values());
            case 24:
                return new EnumSerializer("de.milatia.app.data.DownloadStatus", DownloadStatus.values());
            case 25: {
                Playlist.Companion companion = Playlist.Companion;
                return new ArrayListSerializer(VideoRef.Companion.serializer());
            }
            case 26:
                return new EnumSerializer("de.milatia.app.data.PreloadMode", PreloadMode.values());
            case 27: {
                Settings.Companion companion = Settings.Companion;
                return ThemeChoice.Companion.serializer();
            }
            case 28: {
                Settings.Companion companion = Settings.Companion;
                return DarkMode.Companion.serializer();
            }
            // Catches every id not listed above, for example 29 or any negative byte.
            default: {
                Settings.Companion companion = Settings.Companion;
                return PreloadMode.Companion.serializer();
            }
        }
    }
}
