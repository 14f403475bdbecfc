package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson;

import java.util.List;

import androidx.lifecycle.K_2;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;
import jsoninternal.AnnotationSet;
import jsoninternal.ParameterizedType2;
import scope.CoroutineScope2;
import json.JsonAdapterFactory;
import json.JsonTypes;
import json.Moshi;
import data.repository.AppConfigRepository;
import result.ResultKt;
import builders.AdapterListBuilder;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import app.remoteconfig.RemoteConfigReader;

/**
 * Reads the expert lesson list as JSON from remote config and publishes it to errorState.
 */
public final class LoadExpertLessons extends SuspendLambda implements Function2 {
    public final HomeViewModel viewModel;

    public LoadExpertLessons(HomeViewModel homeViewModel, Continuation2 continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LoadExpertLessons(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call runs on a fresh instance from create, so no state carries over between runs.
        return ((LoadExpertLessons) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checked exceptions from the JSON parsing are passed on unchecked.
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            HomeViewModel homeViewModel = this.viewModel;
            K_2 lessonsState = homeViewModel.errorState;
            ((AppConfigRepository) homeViewModel.appRepository).getClass();
            // Active value first, then default, else empty
            String value = new RemoteConfigReader().getString("list_lesson_expert");
            List lessons;
            if (value.length() == 0) {
                lessons = EmptyList.INSTANCE;
            } else {
                ParameterizedType2 type = JsonTypes.newParameterizedType(List.class, Lesson.class);
                AdapterListBuilder builder = new AdapterListBuilder(1);
                builder.add(new JsonAdapterFactory(6));
                // Malformed JSON throws from here. A literal JSON null gives an empty list
                // instead.
                lessons = (List) new Moshi(builder).adapter(type, AnnotationSet.NONE, null).fromJson(value);
                if (lessons == null) {
                    lessons = EmptyList.INSTANCE;
                }
            }
            lessonsState.i(lessons);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws any Throwable unchecked and never returns. The return type exists only for "throw
     * rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
