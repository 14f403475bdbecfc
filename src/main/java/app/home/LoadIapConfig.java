/*
 * Loads the in-app purchase settings for MainViewModel in a coroutine. It reads a JSON string from
 * AppConfigs, decodes it with Moshi into an IapConfig and stores it in iapConfigState. A failed
 * read, an empty string or a JSON null all fall back to an IapConfig with an empty first field and
 * a null second.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.squareup.moshi.Moshi;
import data.repository.AppConfigRepository;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui2.AppConfigs;

public final class LoadIapConfig extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public LoadIapConfig(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadIapConfig(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A new instance is made per call and its body runs at once with Unit as the resume value.
        return ((LoadIapConfig) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checked exceptions from the JSON parsing are passed on unchecked.
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            MainViewModel mainViewModel = this.viewModel;
            ((AppConfigRepository) mainViewModel.getAppRepository()).getClass();
            String value;
            // An Exception from the lookup is printed and treated like an empty value, so the
            // lookup alone does not abort the load.
            try {
                value = AppConfigs.INSTANCE.getString("config_iap_draw_sketch");
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
            IapConfig config;
            if (value.length() == 0) {
                config = new IapConfig("", null);
            } else {
                Moshi.Builder builder = new Moshi.Builder();
                builder.add(new KotlinJsonAdapterFactory());
                // Malformed JSON throws from fromJson and is passed out by the catch below, so
                // iapConfigState is left untouched in that case.
                config = (IapConfig) builder.build().adapter(IapConfig.class).fromJson(value);
                if (config == null) {
                    config = new IapConfig("", null);
                }
            }
            MutableStateFlow mutableStateFlow = mainViewModel.getIapConfigState();
            mutableStateFlow.getClass();
            // compareAndSet stores the config only when the state still holds null. The first
            // config loaded wins, and a later run cannot replace a value already set elsewhere.
            mutableStateFlow.compareAndSet(null, config);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is rethrown as it is. The return type
     * lets the caller use throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
