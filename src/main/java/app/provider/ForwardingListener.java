/*
 * Splits consent outcomes between two targets: onLoaded goes to the consent callback and onFailure
 * to the failure listener, each passed on unchanged. The constructor accepts specific
 * implementations but stores them as the interface types.
 */
package app.provider;

public final class ForwardingListener implements consent.ConsentCallback, consent.FailureCallback {

    public final consent.ConsentCallback callback;
    public final consent.FailureCallback listener;

    public ForwardingListener(com.sybetec.aktuel.ConsentFormListener callback, com.applovin.exoplayer2.m.t listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(DialogController controller) {
        this.callback.onLoaded(controller);
    }

    @Override
    public final void onFailure(errors.LoadError error) {
        this.listener.onFailure(error);
    }
}
