package app.home;

import java.lang.reflect.Type;
import java.util.List;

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
 * Same steps as the two-pack loader, but for key "input_merge_3", parsed as a list of plain
 * strings and published to _selectedModel.
 */
public final class MergeThreePackLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmojiViewModel viewModel;

    public MergeThreePackLoader(EmojiViewModel stickerPackViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = stickerPackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MergeThreePackLoader(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MergeThreePackLoader)create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons= CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);

            EmojiViewModel viewModel = this.viewModel;
            MutableStateFlow mutableStateFlow = viewModel._selectedModel;
            // Active value first, then default, else empty
            String str = new RemoteConfigReader().getString("input_merge_3");

            List list;
            // Empty input publishes an empty list without parsing.
            if (str.length() == 0) {
                list = EmptyList.INSTANCE;
            } else {

                Type type = Types.newParameterizedType(List.class, String.class);
                // Every element must be a JSON string; malformed JSON throws before _selectedModel is
                // touched.
                list = (List) new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(type).fromJson(str);
                // A null parse result is replaced so _selectedModel never receives null.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
            }
            mutableStateFlow.setValue(list);


            return Unit.INSTANCE;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (e.g. from fromJson) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
