/*
 * Application base that publishes itself to AppSingleton once a base context is attached. On
 * create it launches a coroutine on GlobalScope that compares the stored version code with the
 * installed one. A stored value of zero or less counts as a first run, and the current code is
 * simply recorded. A higher installed code calls the subclass's onAppUpdate and then records the
 * new code. An equal or lower code changes nothing.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.util.PrefDelegate;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;

public abstract class BaseApp extends Application {
    public static final int DEFAULT_VERSION = 0;

    public abstract void onAppUpdate();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The app is stored here rather than in onCreate, so AppGlobals getters already work for
        // anything that runs before Application.onCreate, such as content providers.
        AppSingleton.app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records the installed version code and reports first runs and updates
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.library.common.base.BaseApp$onCreate$1", f = "BaseApp.kt", l = {}, m = "invokeSuspend")
        final class CheckVersionTask extends SuspendLambda implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> {
            // The completion is null when the task is built directly for launch; create makes a
            // fresh instance bound to the real continuation.
            public CheckVersionTask(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new CheckVersionTask(completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, kotlin.coroutines.Continuation<? super Unit> completionArg) {
                Unit unit = Unit.INSTANCE;
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) completionArg;
                BaseApp app = BaseApp.this;
                completion.getContext();
                CoroutineUtils.throwOnFailure(unit);
                PrefDelegate versionPref = AppGlobals.lashVersionCode;
                KProperty[] properties = AppGlobals.delegatedProperties;
                int lastVersionCode = ((Number) versionPref.getValue(properties[1])).intValue();
                int currentVersionCode = AppUtils.getVersionCode();
                KProperty property;
                // Example: a stored -1 (never written) or 0 is a first run, so the current code is
                // saved without calling onAppUpdate.
                if (lastVersionCode <= 0L) {
                    AppUtils.logDebug("BaseApp", "App First Run");
                    property = properties[1];
                } else {
                    // Example: with 5 stored, an installed 5 or 4 returns here unchanged; an
                    // installed 6 calls onAppUpdate and then saves 6.
                    if (currentVersionCode <= lastVersionCode) {
                        return unit;
                    }
                    // onAppUpdate runs before the new code is saved, so if it throws, the old code
                    // stays and the update is reported again on the next launch.
                    app.onAppUpdate();
                    AppUtils.logDebug("BaseApp", "App Update");
                    property = properties[1];
                }
                versionPref.setValue(property, currentVersionCode);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                BaseApp app = BaseApp.this;
                PrefDelegate versionPref = AppGlobals.lashVersionCode;
                KProperty[] properties = AppGlobals.delegatedProperties;
                int lastVersionCode = ((Number) versionPref.getValue(properties[1])).intValue();
                int currentVersionCode = AppUtils.getVersionCode();
                KProperty property;
                // Same three-way decision as invoke: not above zero is a first run, strictly
                // greater is an update, and anything else leaves the preference as it is.
                if (lastVersionCode <= 0L) {
                    AppUtils.logDebug("BaseApp", "App First Run");
                    property = properties[1];
                    versionPref.setValue(property, currentVersionCode);
                } else if (currentVersionCode > lastVersionCode) {
                    app.onAppUpdate();
                    AppUtils.logDebug("BaseApp", "App Update");
                    property = properties[1];
                    versionPref.setValue(property, currentVersionCode);
                }
                return Unit.INSTANCE;
            }
        }
        // onCreate returns without waiting for this task, so code that runs right after it cannot
        // rely on the version preference being updated yet.
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new CheckVersionTask(null), 3, null);
    }
}
