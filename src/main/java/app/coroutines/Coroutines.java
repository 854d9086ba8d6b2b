/*
 * Resumes coroutine continuations with a Unit result after intercepting them. Any throwable raised
 * on the way is delivered to a completion continuation as a failure and then rethrown unchecked.
 */
package app.coroutines;

import dispatch.AccountFeatureHelper;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class Coroutines {

    /**
     * Resumes the continuation with a failure Result built from the exception, then throws it. The
     * catch passes it to sneakyThrow, so the method never returns normally.
     */
    private static final void resumeWithException(Continuation $this$resumeWithException,
                                                  Throwable exception) {
        try {
            Result.Companion companion = Result.Companion;
            $this$resumeWithException.resumeWith(Result.b(ResultKt.createFailure(exception)));
            throw exception;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Resumes the intercepted first continuation with Unit. Any throw is reported to the second
     * continuation.
     */
    public static final void runAndResume(Continuation continuation, Continuation continuation2) {
        try {
            Continuation continuation3 = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            AccountFeatureHelper.resumeIntercepted(continuation3, Result.b(Unit.INSTANCE));
        } catch (Throwable exception) {
            resumeWithException(continuation2, exception);
        }
    }

    /**
     * Creates a coroutine from function2 with obj as its receiver and continuation as its
     * completion, intercepts it and resumes it with Unit. A failure in creation or startup goes to
     * that completion.
     */
    public static final void startCoroutine(Function2 function2, Object obj,
                                            Continuation continuation) {
        try {
            Continuation continuation2 = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, obj,
                    continuation));
            Result.Companion companion = Result.Companion;
            AccountFeatureHelper.resumeIntercepted(continuation2, Result.b(Unit.INSTANCE));
        } catch (Throwable exception) {
            resumeWithException(continuation, exception);
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged. The return type only
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
