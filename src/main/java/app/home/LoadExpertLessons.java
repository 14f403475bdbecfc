/*
 * Decodes the text with Moshi's Kotlin reflection adapter into a List of Lesson. An empty config
 * string or a JSON null falls back to an empty list, and a parse error leaves the coroutine
 * unchanged. Each invocation builds a new instance and runs the body straight through without
 * suspending.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import java.lang.reflect.Type;
import data.repository.AppConfigRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import app.remoteconfig.RemoteConfigReader;

/**
 * Reads the expert lesson list as JSON from remote config and publishes it to expertLessonsState.
 */
public final class LoadExpertLessons extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public LoadExpertLessons(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadExpertLessons(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // create ignores the scope and binds only the view model and continuation, so no state
        // carries over between runs.
        return ((LoadExpertLessons) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checked exceptions from the JSON parsing are passed on unchecked.
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown here, so a cancelled or failed start never reads
            // the config.
            ResultKt.throwOnFailure(obj);
            HomeViewModel homeViewModel = this.viewModel;
            MutableLiveData lessonsState = homeViewModel.expertLessonsState;
            ((AppConfigRepository) homeViewModel.appRepository).getClass();
            // Active value first, then default, else empty
            String value = new RemoteConfigReader().getString("list_lesson_expert");
            List lessons;
            // Empty text means there is nothing to parse, and Moshi would throw on it, so an empty
            // list is used.
            if (value.length() == 0) {
                lessons = EmptyList.INSTANCE;
            } else {
                Type type = Types.newParameterizedType(List.class, Lesson.class);
                // The parameterized type tells Moshi to build a list adapter whose elements use
                // the reflective Lesson adapter.
                lessons = (List) new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(type).fromJson(value);
                if (lessons == null) {
                    // A JSON null decodes to null, which is replaced so observers never receive
                    // null from this path.
                    lessons = EmptyList.INSTANCE;
                }
            }
            // postValue is safe from a worker thread and delivers on the main thread. If several
            // posts land before delivery, observers may see only the last.
            lessonsState.postValue(lessons);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Relies on erasure: the unchecked cast does nothing at run time, so the caught throwable is
     * rethrown as it is, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
