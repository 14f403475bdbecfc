/*
 * Coroutine body for an EmojiViewModel that reads one remote config string, turns it into a list
 * of EmojiMerge2Pack with Moshi and writes the result to emptySketchList. invoke builds a copy via
 * create and runs invokeSuspend once. An empty string or a JSON null both end as an empty list,
 * while a parse error leaves the flow untouched and propagates.
 */
package app.home;

import java.lang.reflect.Type;
import java.util.List;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.remoteconfig.RemoteConfigReader;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

/**
 * Loads the "input_merge_2" remote config value as a JSON list of EmojiMerge2Pack and publishes it
 * to emptySketchList.
 */
public final class MergeTwoPackLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmojiViewModel viewModel;

    public MergeTwoPackLoader(EmojiViewModel stickerPackViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = stickerPackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MergeTwoPackLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MergeTwoPackLoader)create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons= CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);

            EmojiViewModel viewModel = this.viewModel;
            MutableStateFlow mutableStateFlow = viewModel.emptySketchList;
            // Active value first, then default, else empty
            String str = new RemoteConfigReader().getString("input_merge_2");

            List list;
            // An empty string skips Moshi entirely and publishes EmptyList.
            if (str.length() == 0) {
                list = EmptyList.INSTANCE;
            } else {

                // The runtime type List<EmojiMerge2Pack> lets the adapter decode each array
                // element as an EmojiMerge2Pack; KotlinJsonAdapterFactory handles Kotlin classes
                // by reflection.
                Type type = Types.newParameterizedType(List.class, EmojiMerge2Pack.class);
               // Malformed JSON throws here and is rethrown below, so emptySketchList keeps its
               // previous value.
               list = (List) new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(type).fromJson(str);
                // fromJson returns null for the JSON literal null, so for example the string
                // "null" publishes EmptyList.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
            }
            mutableStateFlow.setValue(list);


            return Unit.INSTANCE;
        } catch (Throwable error) {
            // Every Throwable is rethrown unchanged; the throw keyword only tells the compiler
            // this path ends, since sneakyThrow never returns.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (e.g. from fromJson) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast is not checked and the original Throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}
