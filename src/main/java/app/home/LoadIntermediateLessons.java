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

public final class LoadIntermediateLessons extends SuspendLambda implements Function2 {
    public final HomeViewModel viewModel;

    public LoadIntermediateLessons(HomeViewModel homeViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LoadIntermediateLessons(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadIntermediateLessons) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checked exceptions from the JSON parsing are passed on unchecked.
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            HomeViewModel homeViewModel = this.viewModel;
            K_2 lessonsState = homeViewModel.categoriesState;
            ((AppConfigRepository) homeViewModel.appRepository).getClass();
            // Active value first, then default, else empty
            String value = new RemoteConfigReader().getString("list_lesson_intermediate");
            List lessons;
            if (value.length() == 0) {
                lessons = EmptyList.INSTANCE;
            } else {
                ParameterizedType2 type = JsonTypes.newParameterizedType(List.class, Lesson.class);
                AdapterListBuilder builder = new AdapterListBuilder(1);
                builder.add(new JsonAdapterFactory(6));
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

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
