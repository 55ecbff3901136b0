/*
 * An Rx consumer that ignores the emitted Boolean and calls proceed on the start activity each
 * time a value arrives.
 */
package app.start;

import com.camera.pinhole.ui.start.StartActivity;

import io.reactivex.functions.Consumer;

public class StartConsumer implements Consumer<Boolean> {

    private final StartActivity activity;

    public StartConsumer(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        activity.proceed();
    }
}
