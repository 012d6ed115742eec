// Stand-in for the premium helper SDK's contact-support send job that norvolio.MultiActionClickListener
// launches: a coroutine block that sends nothing in this build.
package com.zipoapps.premiumhelper.ui.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContactSupportActivity$c implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ContactSupportActivity activity;
    public final String email;
    public final String rootDirectory;

    public ContactSupportActivity$c(ContactSupportActivity activity, String email, String rootDirectory, Continuation<?> completion) {
        this.activity = activity;
        this.email = email;
        this.rootDirectory = rootDirectory;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
