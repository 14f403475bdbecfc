/*
 * Coroutine body that lists the device's images through MediaStore for AlbumListViewModel and
 * posts them as DevicePhoto values to its devicePhotos LiveData. It queries id, file path, display
 * name and album name, newest first, skips unusable rows, and closes the cursor whether the loop
 * ends or throws. A null cursor leaves the list empty, and that empty list is still posted.
 */
package app.home;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import data.repository.AppConfigRepository;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class LoadDevicePhotos extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumListViewModel viewModel;

    public LoadDevicePhotos(AlbumListViewModel albumListViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = albumListViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadDevicePhotos(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadDevicePhotos) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AlbumListViewModel albumListViewModel = this.viewModel;
        AppConfigRepository repository = (AppConfigRepository) albumListViewModel.getAppRepository();
        repository.getClass();
        ArrayList list = new ArrayList<>();
        // From API 29 the external volume URI is built by name; older releases use the fixed
        // EXTERNAL_CONTENT_URI constant.
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Images.Media.getContentUri("external")
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "_data", "_display_name", "bucket_display_name"};
        // Sorting by datetaken descending puts the newest photos first in the resulting list.
        Cursor cursor = repository.getContext().getContentResolver().query(uri, projection, null, null, "datetaken DESC");
        if (cursor != null) {
            Closeable closeable = (Closeable) cursor;
            try {
                Cursor rows = (Cursor) closeable;
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // missing, and the catch below still closes the cursor.
                int idColumn = rows.getColumnIndexOrThrow("_id");
                int dataColumn = rows.getColumnIndexOrThrow("_data");
                int nameColumn = rows.getColumnIndexOrThrow("_display_name");
                int bucketColumn = rows.getColumnIndexOrThrow("bucket_display_name");
                while (true) {
                    boolean moveToNext = rows.moveToNext();
                    // Reset for each row, so a bucket name is not carried over from the previous
                    // photo.
                    String bucket = null;
                    if (!moveToNext) {
                        break;
                    }
                    Long id;
                    if (rows.isNull(idColumn)) {
                        id = null;
                    } else {
                        id = rows.getLong(idColumn);
                    }
                    // Rows without an id or a file path are skipped.
                    if (id != null) {
                        long idValue = id;
                        String path;
                        if (rows.isNull(dataColumn)) {
                            path = null;
                        } else {
                            path = rows.getString(dataColumn);
                        }
                        if (path == null) {
                            continue;
                        }
                        String displayName;
                        if (rows.isNull(nameColumn)) {
                            displayName = null;
                        } else {
                            displayName = rows.getString(nameColumn);
                        }
                        // A missing display name or bucket becomes the four-letter string "null"
                        // rather than a Java null, so DevicePhoto gets non-null text for both.
                        String name = displayName == null ? "null" : displayName;
                        if (!rows.isNull(bucketColumn)) {
                            bucket = rows.getString(bucketColumn);
                        }
                        String bucketName = bucket == null ? "null" : bucket;
                        list.add(new DevicePhoto(idValue, path, name, bucketName));
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                // The original exception is rethrown after closeFinally closes the cursor, which
                // adds any close failure to it as suppressed.
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(closeable, e);
                }
            }
            // On the normal path the cursor is closed with no pending exception, so a close
            // failure would propagate.
            CloseableKt.closeFinally(closeable, null);
        }
        List photos = CollectionsKt.toList(list);
        // postValue is used because this may run on a background thread; observers receive a new
        // list copy.
        albumListViewModel.getDevicePhotos().postValue(CollectionsKt.toList((Iterable) photos));
        return Unit.INSTANCE;
    }
}
