/*
 * Carries AliPay's resultStatus string to EventBus subscribers, null when the map lacks it.
 */
package app.pay.event;

public class PayEvent {
    public final String result;

    public PayEvent(String result) {
        this.result = result;
    }
}
