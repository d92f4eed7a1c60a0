/*
 * Runnable that shows a fixed toast saying payment failed, on the activity reached through
 * this$1's this$0.
 */
package com.zalvivex.tankeapp.activity;

class BuyMemberActivity$12$1 implements Runnable {
    final BuyMemberActivity$12 this$1;

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.showToast("支付失败，请检查");
    }

    public BuyMemberActivity$12$1(BuyMemberActivity$12 buyMemberActivity$12) {
        this.this$1 = buyMemberActivity$12;
    }
}
